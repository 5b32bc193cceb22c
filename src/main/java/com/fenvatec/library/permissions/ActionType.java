/*
 * Defines three outcome values: granted, denied, and not found.
 */
package com.fenvatec.library.permissions;

public enum ActionType {
    GRANTED,
    DENIED,
    NOT_FOUND
}

/*
 * Empty Serializable event type with no fields; instances carry no data.
 */
package com.jalravel.soulmia.event;

import java.io.Serializable;

public class AfEvent implements Serializable {
}

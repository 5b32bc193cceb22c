/*
 * Class with no members; instances carry only their type.
 */
package app.model.common;

public class EmptyModel {
}

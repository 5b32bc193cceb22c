/*
 * Class with no members; instances carry only their type.
 */
package app.model.detail;

public class DetailMarker {
}

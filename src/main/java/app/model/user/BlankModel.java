/*
 * Class with no members; instances carry only their type.
 */
package app.model.user;

public class BlankModel {
}

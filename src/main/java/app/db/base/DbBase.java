/*
 * Holds an empty public class that has no fields or methods.
 */
package app.db.base;

public class DbBase {

}

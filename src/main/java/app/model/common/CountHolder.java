/*
 * Mutable holder for one int count, which starts at zero.
 */
package app.model.common;

public class CountHolder{
    public int count;
}

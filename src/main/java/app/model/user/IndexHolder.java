/*
 * Immutable carrier of a single int index, fixed at construction.
 */
package app.model.user;

public class IndexHolder {
    public final int index;

    public IndexHolder(int index) {
        this.index = index;
    }
}

/*
 * Holds an integer count; the no-argument constructor leaves it at zero.
 */
package app.events;

public class Counter {
    public int count;

    public Counter() {}

    public int getCount() {
        return count;
    }

    public Counter(int count){
        this.count = count;
    }
}

/*
 * Carries a single mutable name string, set by the constructor.
 */
package app.events;

public class Label {

    public String name;

    public Label(String name) {
        this.name = name;
    }
}

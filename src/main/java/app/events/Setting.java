/*
 * Immutable pair of an enabled flag and a label string.
 */
package app.events;

public class Setting {
    public final boolean enabled;
    public final String label;

    public Setting(boolean enabled, String label) {
        this.enabled = enabled;
        this.label = label;
    }
}

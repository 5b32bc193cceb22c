/*
 * Holds no fields, its constructor argument included; both review fragments react to the type.
 */
package app.events;

public class RefreshReviewedEvent {

    public RefreshReviewedEvent(int value) {
    }
}

/*
 * A data-free EventBus signal; DiscoverFragment and ProductDetailsDiscoverFragment react to its
 * type alone.
 */
package app.events;

public class RefreshDiscoverEvent {

    public RefreshDiscoverEvent() {
    }
}

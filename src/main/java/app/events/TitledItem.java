/*
 * A BaseEvent subclass carrying one mutable title string.
 */
package app.events;

import app.event.BaseEvent;

public class TitledItem extends BaseEvent {
    public String title;

    public TitledItem(String title) {
        this.title = title;
    }
}

/*
 * Carries an int position, default 0, to ProductDetailsFragment's image handler.
 */
package app.events;

public class ImgChangedEvent {
    public int position = 0;

    public ImgChangedEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }

}

/*
 * Carries an address string to CheckOutOrderFragment's main-thread EventBus handler.
 */
package app.events;

public class CurrentAddressEvent {
    public String address;
    public CurrentAddressEvent(String address){
        this.address = address;
    }

    public String getAddress() {
        return address;
    }
}

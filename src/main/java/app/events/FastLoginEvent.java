/*
 * Carries one boolean flag to LoginActivity's onFastLoginEvent handler via EventBus.
 */
package app.events;

public class FastLoginEvent {

    public final boolean fastLogin;

    public FastLoginEvent(boolean fastLogin) {
        this.fastLogin = fastLogin;
    }

}

/*
 * A data-free signal delivered to AccountFragment's refreshUserInfo handler on the main thread.
 */
package app.events;

public class RefreshUserInfoEvent {


    public RefreshUserInfoEvent() {
    }
}

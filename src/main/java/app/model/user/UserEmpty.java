/*
 * BaseEvent subclass adding no members, so only its type tells it apart.
 */
package app.model.user;

import app.event.BaseEvent;

public class UserEmpty extends BaseEvent {

}

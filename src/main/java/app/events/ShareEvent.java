/*
 * Carries a content string to BrowserFragment's onShareEvent, which runs on the posting thread.
 */
package app.events;

import app.event.BaseEvent;

public class ShareEvent extends BaseEvent{

    public String content;
    public ShareEvent(String content){
       this.content = content;
    }
}

/*
 * Handler that passes each delivered Message to a listener held only weakly, so it never keeps the
 * listener reachable; once the listener is collected, messages are logged and dropped.
 */
package app.handler;

import android.os.Handler;
import android.os.Message;

import app.logger.KLog;

import java.lang.ref.WeakReference;

public final class MessageHandler extends Handler {
    public final WeakReference<MessageListener> listenerRef;

    public MessageHandler(MessageListener messageListener) {
        // The no-argument Handler constructor binds to the Looper of the thread building this
        // object, so onMessage runs on that thread.
        super();
        this.listenerRef = new WeakReference<>(messageListener);
    }

    @Override
    public void handleMessage(Message msg) {
        MessageListener listener = this.listenerRef.get();
        StringBuilder sb = new StringBuilder();
        sb.append("handleMessage>>>>listener=");
        sb.append(listener);
        KLog.debug(sb.toString());
        if (listener != null) {
            listener.onMessage(msg);
        }
    }

    public interface MessageListener {
        void onMessage(Message msg);
    }
}

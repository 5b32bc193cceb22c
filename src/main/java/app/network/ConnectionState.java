/*
 * Immutable value recording whether a network connection is available.
 */
package app.network;

import com.fenvatec.library.enums.NetworkType;

public final class ConnectionState {
    public final boolean connected;

    public ConnectionState(boolean connected, NetworkType type) {
        this.connected = connected;
    }
}

package com.telteria.client.realtime;

import com.telteria.client.core.ConnectionConfig;
import com.telteria.client.core.CoreContext;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * One socket.io connection to one host. Messages go both ways as JSON objects on the event "msg".
 * On connect it sends a handshake; the server's "ready" makes it connected. socket.io's own
 * reconnection is off: a drop is reported, and RealtimeConnector decides about retrying.
 */
public class RealtimeConnection {

    public enum ConnectionState {
        REALTIME_CONNECTING, REALTIME_CONNECTED, REALTIME_DISCONNECTED
    }

    public interface ConnectionListener {
        void onReady(long timestamp);

        void onDataMessage(Map<String, Object> message);

        void onDisconnect();

        void onInterrupted(String reason);
    }

    private final CoreContext context;
    private final ConnectionConfig config;
    private final ConnectionListener listener;
    private volatile ConnectionState state = ConnectionState.REALTIME_DISCONNECTED;
    private volatile Socket socket;

    public RealtimeConnection(CoreContext context, ConnectionConfig config, ConnectionListener listener) {
        this.context = context;
        this.config = config;
        this.listener = listener;
    }

    /**
     * The URL is the setting telteria.realtimeUrl with the host in place of %s.
     */
    public void open() {
        // Set before the socket exists, so a failure in IO.socket reaches the listener through
        // drop() instead of being ignored as already disconnected.
        state = ConnectionState.REALTIME_CONNECTING;
        IO.Options options = new IO.Options();
        // Each open gets its own socket.io manager instead of sharing one with other sockets to
        // the same host.
        options.forceNew = true;
        options.reconnection = false;
        options.query = config.options;
        if (config.path != null) {
            options.path = config.path;
        }
        String url = String.format(System.getProperty("telteria.realtimeUrl", "https://%s"), config.host);
        try {
            socket = IO.socket(url, options);
        } catch (Exception e) {
            drop();
            return;
        }
        // Shared by connect error, timeout and disconnect; only the first of them reaches the
        // listener, because drop() leaves the state disconnected.
        Emitter.Listener dropped = new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                drop();
            }
        };
        // The handshake goes out on every socket connect; the state becomes connected only when
        // the server answers "ready".
        socket.on(Socket.EVENT_CONNECT, new Emitter.Listener() {
            @Override
            public void call(Object... args) {
                Map<String, Object> handshake = new HashMap<String, Object>();
                handshake.put("a", "hs");
                handshake.put("ua", context.getPlatform().getUserAgent(context));
                handshake.put("v", context.getPlatform().getPlatformVersion());
                send(handshake);
            }
        });
        socket.on("msg", new MessageListener(this));
        socket.on(Socket.EVENT_CONNECT_ERROR, dropped);
        socket.on(Socket.EVENT_CONNECT_TIMEOUT, dropped);
        socket.on(Socket.EVENT_DISCONNECT, dropped);
        // All listeners are registered before connecting, so no early event is missed.
        socket.connect();
    }

    public void send(Map<String, Object> message) {
        // Read once into a local, since socket is volatile and open() may replace it.
        Socket current = socket;
        if (current != null) {
            // With no socket, the message is discarded.
            current.emit("msg", new JSONObject(message));
        }
    }

    /**
     * Closes without reporting a drop.
     */
    public void close() {
        // The state is set first and the listeners are removed before closing, so closing raises
        // no drop report.
        state = ConnectionState.REALTIME_DISCONNECTED;
        Socket current = socket;
        if (current != null) {
            current.off();
            current.close();
        }
    }

    public ConnectionState getState() {
        return state;
    }

    /**
     * "ready" (with the server time) and "interrupt" are the connection's own; every other message
     * is data.
     */
    public void handleMessage(Map<String, Object> message) {
        if (message == null) {
            return;
        }
        Object type = message.get("t");
        if ("ready".equals(type)) {
            state = ConnectionState.REALTIME_CONNECTED;
            // ts must be present and numeric; otherwise this throws.
            listener.onReady(((Number) message.get("ts")).longValue());
        } else if ("interrupt".equals(type)) {
            listener.onInterrupted(String.valueOf(message.get("reason")));
        } else {
            listener.onDataMessage(message);
        }
    }

    /**
     * The listener hears of the drop while the state still tells what was lost.
     */
    private void drop() {
        // Only the first drop after open() reaches the listener.
        if (state == ConnectionState.REALTIME_DISCONNECTED) {
            return;
        }
        // This runs before close(), so getState() inside the callback still gives CONNECTING or
        // CONNECTED.
        listener.onDisconnect();
        close();
    }
}

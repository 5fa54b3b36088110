// Stand-in for the sync service: name-service lookup and realtime (socket.io) server, on loopback.
package standin;

import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIOServer;
import com.sun.net.httpserver.HttpServer;
import com.telteria.client.core.ServerValues;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the sync service, on loopback only, over a SyncTree: the name service (POST
 * /v1/lookup?appId=..., on the JDK's HTTP server, naming this machine as the app's one host) and
 * the realtime server (netty-socketio). Point the library here with the settings
 * telteria.lookupUrl = lookupUrl() and telteria.realtimeUrl = realtimeUrl(), as shared() does.
 *
 * Realtime messages are JSON objects on the event "msg", as the library's Repo sends them: hs
 * (answered with ready and the server time), l/u listen and unlisten (a listen is answered with
 * the value at its path, then again on every change at, above or below it), and with a request id,
 * answered with an ack: m merge, t compare-and-set (stale: the current value comes back), op/om/oc
 * on-disconnect set, merge and cancel; a connection's on-disconnect writes run when it drops. Each
 * write that it applies has its server values ({".sv": "timestamp"}) replaced by its time then.
 */
public class SyncServer {
    private static final String HOST = "127.0.0.1";

    private static SyncServer shared;

    private final SyncTree tree;
    private final Map<UUID, Session> sessions = new ConcurrentHashMap<>();
    private SocketIOServer realtime;
    private HttpServer lookup;

    private static class Session {
        final SocketIOClient client;
        final Set<String> listens = ConcurrentHashMap.newKeySet();
        final List<Map<String, Object>> onDisconnect = new ArrayList<>();

        Session(SocketIOClient client) {
            this.client = client;
        }
    }

    public SyncServer(SyncTree tree) {
        this.tree = tree;
        tree.addListener(this::changed);
    }

    /**
     * The one server of this JVM, started on first use, with the library's settings pointed at it.
     */
    public static synchronized SyncServer shared() throws IOException {
        if (shared == null) {
            shared = new SyncServer(new SyncTree());
            shared.start();
            System.setProperty("telteria.lookupUrl", shared.lookupUrl());
            System.setProperty("telteria.realtimeUrl", shared.realtimeUrl());
        }
        return shared;
    }

    public SyncTree tree() {
        return tree;
    }

    public void start() throws IOException {
        Configuration config = new Configuration();
        config.setHostname(HOST);
        try (ServerSocket probe = new ServerSocket(0)) {
            config.setPort(probe.getLocalPort());
        }
        realtime = new SocketIOServer(config);
        realtime.addConnectListener(client -> sessions.put(client.getSessionId(), new Session(client)));
        realtime.addDisconnectListener(this::disconnected);
        realtime.addEventListener("msg", Map.class, (client, message, ack) -> handle(client, message));
        realtime.start();

        lookup = HttpServer.create(new InetSocketAddress(HOST, 0), 0);
        lookup.createContext("/v1/lookup", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            boolean known = query != null && query.matches("(.*&)?appId=[^&]+.*");
            byte[] body = (known ? "{\"nssList\":[\"" + HOST + "\"]}" : "{\"errcode\":26106}")
                    .getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        lookup.start();
    }

    public String lookupUrl() {
        return "http://" + HOST + ":" + lookup.getAddress().getPort() + "/v1/lookup";
    }

    public String realtimeUrl() {
        return "http://%s:" + realtime.getConfiguration().getPort();
    }

    public void stop() {
        realtime.stop();
        lookup.stop(0);
    }

    @SuppressWarnings("unchecked")
    private void handle(SocketIOClient client, Map<String, Object> message) {
        Session session = sessions.get(client.getSessionId());
        String path = (String) message.get("p");
        Object data = message.get("d");
        switch ((String) message.get("a")) {
            case "hs":
                client.sendEvent("msg", map("t", "ready", "ts", System.currentTimeMillis()));
                return;
            case "l":
                synchronized (tree) {
                    session.listens.add(path);
                    client.sendEvent("msg", map("t", "d", "p", path, "d", tree.get(path)));
                }
                return;
            case "u":
                session.listens.remove(path);
                return;
            case "m":
                tree.update(path, (Map<String, Object>) resolve(data));
                break;
            case "t":
                synchronized (tree) {
                    if (!tree.compareAndSet(path, message.get("h"), resolve(data))) {
                        client.sendEvent("msg", map("t", "ack", "r", message.get("r"), "s", "datastale",
                                "c", 26201, "m", "The value changed", "d", tree.get(path)));
                        return;
                    }
                }
                break;
            case "op":
            case "om":
                synchronized (session) {
                    session.onDisconnect.add(message);
                }
                break;
            case "oc":
                synchronized (session) {
                    session.onDisconnect.removeIf(op -> SyncTree.atOrBelow((String) op.get("p"), path));
                }
                break;
            default:
                client.sendEvent("msg", map("t", "ack", "r", message.get("r"), "s", "failure",
                        "c", 26106, "m", "Unknown action"));
                return;
        }
        client.sendEvent("msg", map("t", "ack", "r", message.get("r"), "s", "ok"));
    }

    @SuppressWarnings("unchecked")
    private void disconnected(SocketIOClient client) {
        Session session = sessions.remove(client.getSessionId());
        if (session == null) {
            return;
        }
        synchronized (session) {
            for (Map<String, Object> op : session.onDisconnect) {
                if ("op".equals(op.get("a"))) {
                    tree.set((String) op.get("p"), resolve(op.get("d")));
                } else {
                    tree.update((String) op.get("p"), (Map<String, Object>) resolve(op.get("d")));
                }
            }
        }
    }

    /** Runs under the tree's lock, so each client gets the changes in order. */
    private void changed(String path) {
        for (Session session : sessions.values()) {
            for (String listen : session.listens) {
                if (SyncTree.atOrBelow(listen, path) || SyncTree.atOrBelow(path, listen)) {
                    session.client.sendEvent("msg", map("t", "d", "p", listen, "d", tree.get(listen)));
                }
            }
        }
    }

    /** The data with each server value in it replaced by this server's time now. */
    @SuppressWarnings("unchecked")
    private static Object resolve(Object data) {
        Object value = ServerValues.resolveValue(data, Map.of("timestamp", System.currentTimeMillis()));
        if (value instanceof Map) {
            Map<String, Object> resolved = new LinkedHashMap<>();
            ((Map<String, Object>) value).forEach((key, child) -> resolved.put(key, resolve(child)));
            return resolved;
        }
        return value;
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}

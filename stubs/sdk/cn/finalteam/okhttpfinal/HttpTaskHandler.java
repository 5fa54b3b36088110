// Stand-in for the okhttpfinal HTTP library (cn.finalteam.okhttpfinal), written on okhttp3.
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/** The requests in flight, by the task key of the screen that sent them. */
public class HttpTaskHandler {
    private static final HttpTaskHandler instance = new HttpTaskHandler();
    private final Map<String, List<Call>> tasks = new HashMap<>();

    public static HttpTaskHandler getInstance() {
        return instance;
    }

    synchronized void addTask(String key, Call call) {
        List<Call> calls = tasks.get(key);
        if (calls == null) {
            calls = new ArrayList<>();
            tasks.put(key, calls);
        }
        calls.add(call);
    }

    /** Takes the call off its key; false when it was already dropped, so nothing is delivered. */
    synchronized boolean finishTask(String key, Call call) {
        List<Call> calls = tasks.get(key);
        if (calls == null || !calls.remove(call)) return false;
        if (calls.isEmpty()) tasks.remove(key);
        return true;
    }

    /** Cancels the key's requests; none of their callbacks runs after this. */
    public synchronized void removeTask(String key) {
        List<Call> calls = tasks.remove(key);
        if (calls == null) return;
        for (Call call : calls) {
            call.cancel();
        }
    }
}

// Stand-in for the okhttpfinal HTTP library (cn.finalteam.okhttpfinal), written on okhttp3.
package cn.finalteam.okhttpfinal;

import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;

/** Form fields of one request, and the task key of the screen that sends it. */
public class RequestParams {
    final String httpTaskKey;
    private final List<String[]> fields = new ArrayList<>();

    public RequestParams(HttpCycleContext cycleContext) {
        httpTaskKey = cycleContext.getHttpTaskKey();
    }

    /** A null value is sent as an empty one. */
    public void addFormDataPart(String key, String value) {
        fields.add(new String[]{key, value == null ? "" : value});
    }

    public void addFormDataPart(String key, int value) {
        addFormDataPart(key, String.valueOf(value));
    }

    public void addFormDataPart(String key, double value) {
        addFormDataPart(key, String.valueOf(value));
    }

    FormBody toFormBody() {
        FormBody.Builder builder = new FormBody.Builder();
        for (String[] field : fields) {
            builder.add(field[0], field[1]);
        }
        return builder.build();
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        for (String[] field : fields) {
            if (sb.length() > 0) sb.append('&');
            sb.append(field[0]).append('=').append(field[1]);
        }
        return sb.toString();
    }
}

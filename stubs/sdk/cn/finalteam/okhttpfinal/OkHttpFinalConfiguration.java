// Stand-in for the okhttpfinal HTTP library (cn.finalteam.okhttpfinal), written on okhttp3.
package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

/** The client settings; the app sets none, so it holds a default okhttp3 client. */
public class OkHttpFinalConfiguration {
    final OkHttpClient client;

    private OkHttpFinalConfiguration(OkHttpClient client) {
        this.client = client;
    }

    public static class Builder {
        public OkHttpFinalConfiguration build() {
            return new OkHttpFinalConfiguration(new OkHttpClient());
        }
    }
}

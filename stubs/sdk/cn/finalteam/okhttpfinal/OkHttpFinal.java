// Stand-in for the okhttpfinal HTTP library (cn.finalteam.okhttpfinal), written on okhttp3.
package cn.finalteam.okhttpfinal;

import okhttp3.OkHttpClient;

/** Holds the client that HttpRequest sends with, set once by init. */
public class OkHttpFinal {
    private static final OkHttpFinal instance = new OkHttpFinal();
    private OkHttpClient client;

    public static OkHttpFinal getInstance() {
        return instance;
    }

    public void init(OkHttpFinalConfiguration configuration) {
        client = configuration.client;
    }

    OkHttpClient getClient() {
        return client;
    }
}

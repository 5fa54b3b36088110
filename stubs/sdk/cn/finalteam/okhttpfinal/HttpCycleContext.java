// Stand-in for the okhttpfinal HTTP library (cn.finalteam.okhttpfinal), written on okhttp3.
package cn.finalteam.okhttpfinal;

/** A screen that starts requests: they are kept under its task key. */
public interface HttpCycleContext {
    String getHttpTaskKey();
}

// Stand-in for the okhttpfinal HTTP library (cn.finalteam.okhttpfinal), written on okhttp3.
package cn.finalteam.okhttpfinal;

/**
 * What a request reports: onStart in post() itself, then on the main thread either onSuccess with
 * the response body or onFailure, then onFinish.
 */
public class BaseHttpRequestCallback<T> {
    public void onStart() {
    }

    protected void onSuccess(T t) {
    }

    public void onFailure(int errorCode, String msg) {
    }

    public void onFinish() {
    }
}

package com.vellalor.client.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.support.v4.content.FileProvider;

import com.vellalor.client.tools.Constants;
import com.vellalor.client.tools.FutileUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a new apk. Bind it with the extras download_url, title and app_name (the file's name);
 * the download starts when the bound screen sets its listener, which then hears the progress and
 * the end on the main thread. A finished download is handed to the system's package installer, as
 * a content URI of the manifest's FileProvider. The file's path is kept under
 * Constants.SP_DOWNLOAD_PATH, so the next update check can delete it.
 */
public class DownloadService extends Service {
    /**
     * Posts to the main looper, so the listener always runs on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnProgressListener onProgressListener;
    private String url;
    private File apk;

    public interface OnProgressListener {
        /**
         * fraction: 0 to 1.
         */
        void onProgress(float fraction);

        void onComplete(boolean success, String msg);
    }

    public class DownloadBinder extends Binder {
        public DownloadService getService() {
            return DownloadService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Each bind sets the url and the target file afresh.
        url = intent.getStringExtra("download_url");
        // A file of the same name is overwritten by the next download.
        apk = new File(getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), intent.getStringExtra("app_name") + ".apk");
        return new DownloadBinder();
    }

    public void setOnProgressListener(OnProgressListener listener) {
        onProgressListener = listener;
        // Each call starts another download, so set the listener once per bind.
        new Thread(this::download).start();
    }

    private void download() {
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            // contentLength is -1 when the server sends no length; the fraction then stays 0.
            long total = response.body().contentLength();
            long done = 0;
            byte[] buffer = new byte[8192];
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(apk)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    final float fraction = total > 0 ? done / (float) total : 0;
                    // One post per read of up to 8192 bytes; fraction is final, so each post
                    // carries its own value.
                    handler.post(() -> onProgressListener.onProgress(fraction));
                }
            }
            // Recorded only after the whole body is written, so a failed download is never saved
            // as the path.
            FutileUtils.saveValue(this, Constants.SP_DOWNLOAD_PATH, apk.getPath());
            // The authority must match the FileProvider declared in the manifest; the read grant
            // lets the installer open the file.
            final Intent install = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk),
                            "application/vnd.android.package-archive")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            handler.post(() -> {
                onProgressListener.onComplete(true, "下载完成");
                // The listener hears of success before the installer opens.
                startActivity(install);
            });
        } catch (IOException | RuntimeException e) {
            // RuntimeException also covers a malformed url from Request.Builder and a file outside
            // the FileProvider's paths.
            handler.post(() -> onProgressListener.onComplete(false, "下载失败"));
        }
    }
}

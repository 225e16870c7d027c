/*
 * Stand-in for OkGo's file callback: saves a response body as destFileDir/destFileName and
 * reports progress on the main thread as bytes arrive.
 */
package com.lzy.okgo.callback;

import android.os.Handler;
import android.os.SystemClock;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Response;

public abstract class FileCallback {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public abstract void onSuccess(File file, Call call, Response response);

    /**
     * progress is the share received, 0..1; networkSpeed is in bytes per second.
     */
    public void downloadProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }

    public void onError(Call call, Response response, Exception e) {
    }

    /**
     * Writes the body to the file on the calling thread, posting progress to main.
     */
    public File saveFile(Response response, Handler main) throws IOException {
        File dir = new File(destFileDir);
        dir.mkdirs();
        File file = new File(dir, destFileName);
        long total = response.body().contentLength();
        long start = SystemClock.elapsedRealtime();
        long current = 0;
        byte[] buffer = new byte[8192];
        InputStream in = response.body().byteStream();
        FileOutputStream out = new FileOutputStream(file);
        try {
            postProgress(main, 0, total, start);
            int n;
            // Progress is posted after every buffer read, unlike OkGo, which limits how often it
            // refreshes download progress.
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
                current += n;
                postProgress(main, current, total, start);
            }
        } finally {
            out.close();
            in.close();
        }
        return file;
    }

    private void postProgress(Handler main, final long current, final long total, long start) {
        long elapsed = Math.max(1, SystemClock.elapsedRealtime() - start);
        final long speed = current * 1000 / elapsed;
        final float progress = total > 0 ? (float) current / total : 0;
        main.post(new Runnable() {
            @Override
            public void run() {
                downloadProgress(current, total, progress, speed);
            }
        });
    }
}

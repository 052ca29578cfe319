package com.aries.library.fast.retrofit;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import io.reactivex.observers.DefaultObserver;
import okhttp3.ResponseBody;

/**
 * Stand-in for FastLib's FastDownloadObserver (FastLib is not served by a registry).
 * Subscribed to {@link FastRetrofit#downloadFile}: writes the body to dir/name on the thread the
 * body arrives on, and reports progress, success and failure on the main thread.
 */
public abstract class FastDownloadObserver extends DefaultObserver<ResponseBody> {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String mDir;
    private final String mName;

    public FastDownloadObserver(String dir, String name) {
        mDir = dir;
        mName = name;
    }

    /** The file has been written completely. */
    public abstract void onSuccess(File file);

    public abstract void onFail(Throwable e);

    /**
     * @param progress fraction written, 0..1
     * @param current  bytes written so far
     * @param total    content length (-1 when unknown)
     */
    public abstract void onProgress(float progress, long current, long total);

    @Override
    public void onNext(ResponseBody body) {
        try {
            final File file = writeToFile(body);
            MAIN.post(() -> onSuccess(file));
        } catch (IOException e) {
            MAIN.post(() -> onFail(e));
        }
    }

    @Override
    public void onError(Throwable e) {
        MAIN.post(() -> onFail(e));
    }

    @Override
    public void onComplete() {
    }

    private File writeToFile(ResponseBody body) throws IOException {
        File file = new File(mDir, mName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            throw new IOException("Cannot create " + parent);
        }
        final long total = body.contentLength();
        long current = 0;
        int lastPercent = -1;
        byte[] buffer = new byte[8192];
        boolean complete = false;
        try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
                current += read;
                float progress = total > 0 ? (float) current / total : 0f;
                int percent = (int) (progress * 100);
                // Report once per percent step (or per chunk when the length is unknown).
                if (percent != lastPercent || total <= 0) {
                    lastPercent = percent;
                    final long done = current;
                    MAIN.post(() -> onProgress(progress, done, total));
                }
            }
            complete = true;
        } finally {
            body.close();
            if (!complete) {
                // Do not leave a half-written file behind.
                file.delete();
            }
        }
        return file;
    }
}

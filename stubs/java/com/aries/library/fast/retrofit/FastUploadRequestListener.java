package com.aries.library.fast.retrofit;

/**
 * Stand-in for FastLib's FastUploadRequestListener (FastLib is not served by a registry):
 * progress callbacks of a {@link FastUploadRequestBody}.
 */
public interface FastUploadRequestListener {

    /**
     * @param progress fraction written, 0..1
     * @param current  bytes written so far
     * @param total    content length in bytes
     */
    void onProgress(float progress, long current, long total);

    void onFail(Throwable e);
}

package com.aries.library.fast.retrofit;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

/**
 * Stand-in for FastLib's FastUploadRequestBody (FastLib is not served by a registry):
 * wraps a RequestBody and reports the bytes written to the network to a listener
 * (called on the thread OkHttp writes on).
 */
public class FastUploadRequestBody extends RequestBody {

    private final RequestBody mDelegate;
    private final FastUploadRequestListener mListener;

    public FastUploadRequestBody(RequestBody delegate, FastUploadRequestListener listener) {
        mDelegate = delegate;
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() throws IOException {
        return mDelegate.contentLength();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        final long total = contentLength();
        BufferedSink counting = Okio.buffer(new ForwardingSink(sink) {
            private long written;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                super.write(source, byteCount);
                written += byteCount;
                if (mListener != null) {
                    float progress = total > 0 ? (float) written / total : 0f;
                    mListener.onProgress(progress, written, total);
                }
            }
        });
        try {
            mDelegate.writeTo(counting);
            counting.flush();
        } catch (IOException | RuntimeException e) {
            if (mListener != null) {
                mListener.onFail(e);
            }
            throw e;
        }
    }
}

/*
 * Wraps another RequestBody, keeping its length and content type, and reports upload progress
 * while it is written. Bytes pass through a forwarding sink that counts them and calls the
 * listener before handing them on.
 */
package com.dorratro.doctor.network;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;

public class MyMultipartBody extends RequestBody {
    private RequestBody mRequestBody;
    private UploadProgressListener mListener;//可以写个回调，传出上传进度

    public MyMultipartBody(RequestBody requestBody, UploadProgressListener listener) {
        mRequestBody = requestBody;
        mListener = listener;
    }


    public long contentLength() throws IOException {
        return mRequestBody.contentLength();
    }


    public MediaType contentType() {
        return mRequestBody.contentType();
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        ForwardingSink forwardingSink = new ForwardingSink(sink) {
            long bytesWritten = 0L;
            long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // The total is fetched lazily on the first write; a delegate that reports 0 is
                // asked again on each write, and -1 for an unknown length reaches the listener as
                // is.
                if (contentLength == 0) {
                    contentLength = contentLength();
                }
                bytesWritten += byteCount;//已经写入的数量
                if (mListener != null) {//有监听，在回调
                    // Called before the chunk is forwarded, so the count includes bytes about to
                    // be written; e.g. a 10000-byte body ends with onProgress(10000, 10000).
                    mListener.onProgress(contentLength, bytesWritten);
                }
                super.write(source, byteCount);
            }
        };
        BufferedSink bufferedSink = Okio.buffer(forwardingSink);
        mRequestBody.writeTo(bufferedSink);
        // Without this flush, bytes still held in the buffer would never reach the counting sink
        // or the listener.
        bufferedSink.flush();//强制提交
    }
}

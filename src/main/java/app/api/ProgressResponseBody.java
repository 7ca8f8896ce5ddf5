/*
 * Wraps an OkHttp response body so that reading it reports download percentage to a
 * DownloadHelper.ProgressListener on the main thread. source() wraps the upstream source once.
 * Each read on that wrapper adds up the bytes and posts a message to a main-looper handler, which
 * passes the percentage to the listener. Content type and length come straight from the upstream
 * body.
 */
package app.api;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    public ResponseBody upstream;
    public DownloadHelper.ProgressListener listener;
    public BufferedSource bufferedSource;
    public static final String TAG = ProgressResponseBody.class.getName();

    public Handler handler;

    public ProgressResponseBody(ResponseBody upstream, DownloadHelper.ProgressListener listener) {
        this.upstream = upstream;
        this.listener = listener;

        // handler is always null at this point in the constructor, so each body gets its own
        // ProgressHandler bound to the main looper.
        if (handler == null) {
            handler = new ProgressHandler();
        }

    }

    public static DownloadHelper.ProgressListener getListener(ProgressResponseBody body) {
        return body.listener;
    }

    public static Handler getHandler(ProgressResponseBody body) {
        return body.handler;
    }

    @Override
    public MediaType contentType() {
        return upstream.contentType();
    }

    @Override
    public long contentLength() {
        return upstream.contentLength();
    }

    @Override
    public BufferedSource source() {
        // Cached so every caller shares one buffered source and one running byte total; wrapping
        // again would restart the count from zero.
        if (bufferedSource == null) {
            bufferedSource = Okio.buffer(wrapWithProgress(upstream.source()));
        }
        return bufferedSource;
    }

    public final Source wrapWithProgress(Source source) {
        return new ForwardingSource(source) {
            public long totalBytesRead = 0;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead = super.read(sink, byteCount);
                // The end-of-stream -1 adds nothing to the total, but a message is still posted
                // for that read.
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;

                Message message = Message.obtain();
                message.what = 1;
                // Percentage of bytes read over contentLength(), for example 512 of 2048 bytes
                // gives 25.
                // With an unknown length (-1), 0 is reported until end of stream, then 100.
                long length = contentLength();
                message.obj = length > 0
                        ? (int) ((float) totalBytesRead / length * 100.0F)
                        : (bytesRead == -1 ? 100 : 0);
                getHandler(ProgressResponseBody.this).sendMessage(message);
                return bytesRead;
            }
        };
    }


    public class ProgressHandler extends Handler {
        //      指定了主线程的looper
        public ProgressHandler() {
            super(Looper.getMainLooper());
        }

        //      重写由looper调用的handleMessage
        @Override
        public void handleMessage(Message msg) {
            // Only what 1 is handled, and its obj holds the boxed int percentage.
            switch (msg.what) {
                case 1:
                    if (getListener(ProgressResponseBody.this) != null) {
                        getListener(ProgressResponseBody.this).onProgress((int) (msg.obj));
                    }
                    break;
            }
        }
    }

}

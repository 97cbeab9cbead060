/** Stand-in for ProgressManager ProgressResponseBody (not served): a response body that reports the bytes read to listeners. */
package me.jessyan.progressmanager.body;

import android.os.Handler;
import android.os.SystemClock;

import java.io.IOException;
import java.util.List;

import me.jessyan.progressmanager.ProgressListener;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {

    /** Listeners hear at most once per this many milliseconds, and at the end. */
    private static final int REFRESH_TIME = 150;

    private final Handler mHandler;
    private final ResponseBody mDelegate;
    private final List<ProgressListener> mListeners;
    /** One object for the whole transfer, as listeners may keep it and read it later. */
    private final ProgressInfo mInfo;
    private BufferedSource mBufferedSource;

    public ProgressResponseBody(Handler handler, ResponseBody responseBody, List<ProgressListener> listeners) {
        this.mHandler = handler;
        this.mDelegate = responseBody;
        this.mListeners = listeners;
        this.mInfo = new ProgressInfo(SystemClock.elapsedRealtimeNanos(), responseBody.contentLength());
    }

    @Override
    public MediaType contentType() {
        return mDelegate.contentType();
    }

    @Override
    public long contentLength() {
        return mDelegate.contentLength();
    }

    @Override
    public BufferedSource source() {
        if (mBufferedSource == null) {
            mBufferedSource = Okio.buffer(source(mDelegate.source()));
        }
        return mBufferedSource;
    }

    private Source source(Source source) {
        return new ForwardingSource(source) {
            private long totalBytesRead;
            private long lastRefreshTime;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                long bytesRead;
                try {
                    bytesRead = super.read(sink, byteCount);
                } catch (IOException e) {
                    for (final ProgressListener listener : mListeners) {
                        final IOException error = e;
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onError(mInfo.getId(), error);
                            }
                        });
                    }
                    throw e;
                }
                if (bytesRead != -1) {
                    totalBytesRead += bytesRead;
                }
                long now = SystemClock.elapsedRealtime();
                if (bytesRead == -1 || now - lastRefreshTime >= REFRESH_TIME) {
                    lastRefreshTime = now;
                    mInfo.update(totalBytesRead, bytesRead == -1);
                    final ProgressInfo info = mInfo;
                    for (final ProgressListener listener : mListeners) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                listener.onProgress(info);
                            }
                        });
                    }
                }
                return bytesRead;
            }
        };
    }
}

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
    /** One object for the whole transfer, as listeners may keep it and read it later; each report sets its
     * moment's figures on it just before the listener hears, on the handler's thread. */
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
            private boolean finished;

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
                } else if (finished) {
                    // the end is reported once, however often it is read
                    return bytesRead;
                }
                long now = SystemClock.elapsedRealtime();
                if (bytesRead == -1 || now - lastRefreshTime >= REFRESH_TIME) {
                    lastRefreshTime = now;
                    finished = bytesRead == -1;
                    // the figures of this moment: the report runs later, after further reads
                    final long currentBytes = totalBytesRead;
                    final boolean finish = finished;
                    for (final ProgressListener listener : mListeners) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                mInfo.update(currentBytes, finish);
                                listener.onProgress(mInfo);
                            }
                        });
                    }
                }
                return bytesRead;
            }
        };
    }
}

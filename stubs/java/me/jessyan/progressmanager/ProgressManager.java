/** Stand-in for ProgressManager (not served): an OkHttp interceptor that reports download progress to the listeners registered for a URL. */
package me.jessyan.progressmanager;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import me.jessyan.progressmanager.body.ProgressResponseBody;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public final class ProgressManager {

    private static volatile ProgressManager mProgressManager;

    /** Listeners hear on the main thread. */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Map<String, List<ProgressListener>> mResponseListeners = new WeakHashMap<>();
    private final Interceptor mInterceptor = new Interceptor() {
        @Override
        public Response intercept(Chain chain) throws IOException {
            // Only the response is wrapped here; the library also wraps the request body on its
            // way out, so that listeners added for a URL with addRequestListener hear upload
            // progress.
            Response response = chain.proceed(chain.request());
            return wrapResponseBody(response);
        }
    };

    private ProgressManager() {
    }

    public static ProgressManager getInstance() {
        if (mProgressManager == null) {
            synchronized (ProgressManager.class) {
                if (mProgressManager == null) {
                    mProgressManager = new ProgressManager();
                }
            }
        }
        return mProgressManager;
    }

    /** Adds the progress interceptor to the builder. */
    public OkHttpClient.Builder with(OkHttpClient.Builder builder) {
        return builder.addNetworkInterceptor(mInterceptor);
    }

    public void addResponseListener(String url, ProgressListener listener) {
        List<ProgressListener> listeners;
        synchronized (ProgressManager.class) {
            listeners = mResponseListeners.get(url);
            if (listeners == null) {
                listeners = new ArrayList<>();
                mResponseListeners.put(url, listeners);
            }
        }
        listeners.add(listener);
    }

    /** Tells the URL's listeners of an error that happened outside the body reads. */
    public void notifyOnErorr(String url, final Exception e) {
        List<ProgressListener> listeners = mResponseListeners.get(url);
        if (listeners == null) {
            return;
        }
        for (final ProgressListener listener : listeners) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(-1, e);
                }
            });
        }
    }

    private Response wrapResponseBody(Response response) {
        String url = response.request().url().toString();
        List<ProgressListener> listeners = mResponseListeners.get(url);
        if (listeners == null || response.body() == null) {
            return response;
        }
        return response.newBuilder()
                .body(new ProgressResponseBody(mHandler, response.body(), listeners))
                .build();
    }
}

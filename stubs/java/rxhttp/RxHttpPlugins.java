/** Stand-in for RxHttp's RxHttpPlugins (not served): holds the OkHttpClient every request runs on. */
package rxhttp;

import okhttp3.OkHttpClient;

public class RxHttpPlugins {

    private static OkHttpClient okClient;

    public static void init(OkHttpClient okHttpClient) {
        okClient = okHttpClient;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (okClient == null) okClient = new OkHttpClient();
        return okClient;
    }
}

/** Stand-in for the app's generated RxHttp entry (not served, obfuscated name k): params, then a POST run on OkHttp + RxJava 3. */
package rxhttp;

import com.meltevel.community.parser.ResponseParser;
import com.meltevel.community.upload.UploadRequest;
import com.meltevel.intellectualproperty.config.ApiConfig;

import java.lang.reflect.Type;
import java.util.List;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import okhttp3.Call;
import okhttp3.Request;
import rxhttp.p.c.e_2;
import rxhttp.wrapper.param.c;

public class k {

    protected final c param;

    protected k(c param) {
        this.param = param;
    }

    /** POST to BASE_URL + method through an UploadRequest param */
    public static o p(String method) {
        return new o(new UploadRequest(ApiConfig.BASE_URL + method));
    }

    /** add */
    public k c(String key, Object value) {
        param.s(key, value);
        return this;
    }

    /** add(key, value, isAdd) */
    public k d(String key, Object value, boolean isAdd) {
        if (isAdd) param.s(key, value);
        return this;
    }

    /** asResponse: the reply's data as T */
    public <T> Observable<T> h(Class<T> type) {
        return asParser(new ResponseParser<T>(type));
    }

    /** asResponseList: the reply's data as List<T> */
    public <T> Observable<List<T>> i(Class<T> type) {
        Type listType = e_2.a(List.class, type);
        return asParser(new ResponseParser<List<T>>(listType));
    }

    private <T> Observable<T> asParser(rxhttp.wrapper.parse.a<T> parser) {
        return Observable.<T>create(emitter -> {
            // The URL is built before the body: UploadRequest signs the params as they were added.
            Request request = new Request.Builder()
                    .url(param.m())
                    .method(param.getMethod().name(), param.k())
                    .build();
            Call call = RxHttpPlugins.getOkHttpClient().newCall(request);
            emitter.setCancellable(() -> call.cancel());
            try {
                T t = parser.a(call.execute());
                emitter.onNext(t);
                emitter.onComplete();
            } catch (Throwable e) {
                emitter.tryOnError(e);
            }
        }).subscribeOn(Schedulers.io());
    }
}

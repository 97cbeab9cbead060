/** Stand-in for RxHttp's converter utility (not served, obfuscated rxhttp.p.f.c): reply body to a type with Gson. */
package rxhttp.p.f;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.Response;

public class c {

    private static final Gson GSON = new Gson();

    /** convert(response, type): a reply outside 2xx is an error, as in RxHttp */
    public static <T> T a(Response response, Type type) throws IOException {
        if (!response.isSuccessful()) throw new IOException(response.code() + " " + response.message());
        return GSON.fromJson(response.body().string(), type);
    }
}

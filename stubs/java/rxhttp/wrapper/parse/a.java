/** Stand-in for RxHttp's AbstractParser (not served, obfuscated name a): turns an OkHttp response into T. */
package rxhttp.wrapper.parse;

import java.io.IOException;
import java.lang.reflect.Type;

public abstract class a<T> {

    /** mType: the type to parse into */
    protected Type a_4;

    public a(Type type) {
        this.a_4 = type;
    }

    /** onParse */
    public abstract T a(okhttp3.Response response) throws IOException;
}

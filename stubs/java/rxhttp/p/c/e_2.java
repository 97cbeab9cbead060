/** Stand-in for RxHttp's ParameterizedTypeImpl (not served, obfuscated rxhttp.p.c.e): builds Raw<Args> via Gson. */
package rxhttp.p.c;

import com.google.gson.reflect.TypeToken;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class e_2 {

    /** get(rawType, actualTypeArguments) */
    public static ParameterizedType a(Type rawType, Type... actualTypeArguments) {
        return (ParameterizedType) TypeToken.getParameterized(rawType, actualTypeArguments).getType();
    }
}

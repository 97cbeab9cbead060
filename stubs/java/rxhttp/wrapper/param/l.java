/** Stand-in for RxHttp's Param (not served, obfuscated name l): what a request is built from. */
package rxhttp.wrapper.param;

import okhttp3.HttpUrl;
import okhttp3.RequestBody;

public interface l {

    Method getMethod();

    /** getHttpUrl */
    HttpUrl m();

    /** getRequestBody */
    RequestBody k();
}

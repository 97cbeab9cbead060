/** Stand-in for the app's generated RxHttpFormParam (not served, obfuscated name m): a form-body request. */
package rxhttp;

import rxhttp.wrapper.param.c;

public class m extends k {

    protected m(c param) {
        super(param);
    }
}

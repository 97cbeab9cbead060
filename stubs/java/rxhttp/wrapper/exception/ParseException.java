/** Stand-in for RxHttp's ParseException (not served): a reply the parser refused, with the server's code. */
package rxhttp.wrapper.exception;

import java.io.IOException;

import okhttp3.Response;

public class ParseException extends IOException {

    private final String errorCode;

    public ParseException(String code, String message, Response response) {
        super(message);
        this.errorCode = code;
    }

    /** getErrorCode */
    public String a() {
        return errorCode;
    }
}

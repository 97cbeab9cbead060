/** Stand-in for RxHttp's Method (not served): the HTTP method of a param. */
package rxhttp.wrapper.param;

public enum Method {
    POST
}

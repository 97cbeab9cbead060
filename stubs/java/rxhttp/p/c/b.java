/** Stand-in for RxHttp's KeyValuePair (not served, obfuscated rxhttp.p.c.b): one body param. */
package rxhttp.p.c;

public class b {

    private final String key;
    private final Object value;

    public b(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    /** getKey */
    public String a() {
        return key;
    }

    /** getValue */
    public Object b() {
        return value;
    }
}

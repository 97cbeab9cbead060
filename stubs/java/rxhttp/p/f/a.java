/** Stand-in for RxHttp's BuildUtil (not served, obfuscated rxhttp.p.f.a): media type from a file name. */
package rxhttp.p.f;

import java.net.URLConnection;

import okhttp3.MediaType;

public class a {

    /** getMediaType */
    public static MediaType e(String fileName) {
        String contentType = URLConnection.guessContentTypeFromName(fileName);
        return MediaType.get(contentType != null ? contentType : "application/octet-stream");
    }
}

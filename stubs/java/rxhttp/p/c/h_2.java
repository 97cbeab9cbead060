/** Stand-in for RxHttp's UpFile (not served, obfuscated rxhttp.p.c.h): a file to upload under a form key. */
package rxhttp.p.c;

import java.io.File;

public class h_2 {

    private final String key;
    private final File file;
    private final String filename;

    public h_2(String key, File file) {
        this.key = key;
        this.file = file;
        this.filename = file.getName();
    }

    /** getFile */
    public File a() {
        return file;
    }

    /** getFilename */
    public String b() {
        return filename;
    }

    /** getKey */
    public String c() {
        return key;
    }
}

/** Stand-in for the app's generated RxHttp class of UploadRequest (not served, obfuscated name o): form/multipart upload. */
package rxhttp;

import com.meltevel.community.upload.UploadRequest;

import java.io.File;
import java.util.List;

public class o extends m {

    protected o(UploadRequest param) {
        super(param);
    }

    /** setImageKey */
    public o v(String key) {
        ((UploadRequest) param).setImageKey(key);
        return this;
    }

    /** addFile */
    public o s(String key, File file) {
        param.c(key, file);
        return this;
    }

    /** addFiles */
    public o t(String key, List<File> files) {
        for (File file : files) {
            param.c(key, file);
        }
        return this;
    }

    /** setMultiForm */
    public o u() {
        param.setMultiForm();
        return this;
    }
}

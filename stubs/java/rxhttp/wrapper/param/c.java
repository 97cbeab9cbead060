/** Stand-in for RxHttp's FormParam (not served, obfuscated name c): form or multipart body over OkHttp. */
package rxhttp.wrapper.param;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import rxhttp.p.c.b;
import rxhttp.p.c.h_2;

/**
 * Unlike RxHttp's FormParam, which also carries request headers, this stub holds only the URL, the
 * method, form fields and file parts, so a request built from it carries no headers set through
 * the param.
 */
public class c implements l {

    private final String url;
    private final Method method;
    private MediaType multiType;
    private List<MultipartBody.Part> partList;
    private List<b> bodyParam;

    public c(String url, Method method) {
        this.url = url;
        this.method = method;
    }

    @Override
    public Method getMethod() {
        return method;
    }

    /** getSimpleUrl */
    public String f() {
        return url;
    }

    /** getHttpUrl */
    @Override
    public HttpUrl m() {
        return HttpUrl.get(f());
    }

    /** add */
    public l s(String key, Object value) {
        if (bodyParam == null) bodyParam = new ArrayList<>();
        bodyParam.add(new b(key, value));
        return this;
    }

    /** removeAllBody */
    public l y() {
        if (bodyParam != null) bodyParam.clear();
        return this;
    }

    /** getBodyParam */
    public List<b> v() {
        return bodyParam;
    }

    /** addFile(key, file) */
    public l c(String key, File file) {
        return h(new h_2(key, file));
    }

    /** addFile(UpFile) */
    public l h(h_2 file) {
        RequestBody body = RequestBody.create(rxhttp.p.f.a.e(file.b()), file.a());
        return u(MultipartBody.Part.createFormData(file.c(), file.b(), body));
    }

    /** addPart: a part makes the body multipart */
    public l u(MultipartBody.Part part) {
        if (partList == null) {
            partList = new ArrayList<>();
            if (!x()) setMultiForm();
        }
        partList.add(part);
        return this;
    }

    /** getPartList */
    public List<MultipartBody.Part> w() {
        return partList;
    }

    public l setMultiForm() {
        multiType = MultipartBody.FORM;
        return this;
    }

    /** isMultipart */
    public boolean x() {
        return multiType != null;
    }

    /** getRequestBody */
    @Override
    public RequestBody k() {
        if (x()) {
            MultipartBody.Builder builder = new MultipartBody.Builder().setType(multiType);
            if (bodyParam != null) {
                for (b pair : bodyParam) {
                    builder.addFormDataPart(pair.a(), String.valueOf(pair.b()));
                }
            }
            if (partList != null) {
                for (MultipartBody.Part part : partList) {
                    builder.addPart(part);
                }
            }
            return builder.build();
        }
        FormBody.Builder builder = new FormBody.Builder();
        if (bodyParam != null) {
            for (b pair : bodyParam) {
                builder.add(pair.a(), String.valueOf(pair.b()));
            }
        }
        return builder.build();
    }
}

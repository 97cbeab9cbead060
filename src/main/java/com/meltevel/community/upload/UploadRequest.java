/*
 * Builds a signed multipart POST for uploads. Plain parameters are gathered into one JSON object
 * and sent as a single "data" form field, and the same JSON is passed to UrlSigner when the URL is
 * built. Attached files become multipart parts, with a media type chosen from the file extension.
 * When an image key has been declared, k() adds an empty placeholder file under that key if no
 * existing part mentions it.
 */
package com.meltevel.community.upload;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.community.signing.UrlSigner;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.util.Utils;

import java.io.File;
import java.util.List;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import rxhttp.p.c.b;
import rxhttp.p.c.h_2;
import rxhttp.wrapper.param.Method;
import rxhttp.wrapper.param.c;
import rxhttp.wrapper.param.l;

/**
 * 上传Body构造器
 */
public class UploadRequest extends c {

    /**
     * Set through setImageKey; tells k() to make sure a part named by imageKey exists.
     */
    private boolean hasImage;
    private String imageKey;
    private boolean hasAudio;
    private String audioKey;
    // 显式指定是否在URL上拼接data
    private boolean useExplicitSign;
    private boolean explicitSign;

    public UploadRequest(String url) {
        super(url, Method.POST);
    }

    /**
     * A missing path or a directory is rejected with IllegalArgumentException before any part is
     * built.
     */
    public c addFile(h_2 file) {
        File file1 = file.a();
        if (!file1.exists()) {
            throw new IllegalArgumentException("File '" + file1.getAbsolutePath() + "' does not exist");
        } else if (!file1.isFile()) {
            throw new IllegalArgumentException("File '" + file1.getAbsolutePath() + "' is not a file");
        } else {
            MediaType mediaType;
            try {
                // ext->文件拓展名
                String ext = "";
                // The extension is taken after the last dot only when that dot is not the first
                // character. So ".png" yields no extension, while "a.JPG" gives "jpg".
                int i = file.b().lastIndexOf('.');
                if (i > 0) {
                    ext = file.b().substring(i + 1).toLowerCase();
                }
                // jpg and jpeg map to image/jpg and wav maps to audio/wav. Other extensions, and
                // any exception here, fall back to rxhttp.p.f.a.e applied to b().
                if ("jpg".equals(ext) || "jpeg".equals(ext)) {
                    mediaType = MediaType.get("image/jpg");
                } else if ("wav".equals(ext)) {
                    mediaType = MediaType.get("audio/wav");
                } else {
                    mediaType = rxhttp.p.f.a.e(file.b());
                }
            } catch (Exception e) {
                mediaType = rxhttp.p.f.a.e(file.b());
            }
            RequestBody requestBody = RequestBody.create(mediaType, file1);
            // The part uses c() as its form field name and b() as its filename.
            u(MultipartBody.Part.createFormData(file.c(), file.b(), requestBody));
        }
        return this;
    }

    /**
     * 将图片表单提交键名声明给请求对象
     * 依此标记是否有img字段，无img字段是否自动补一个img参数
     *
     * @param key key
     */
    public UploadRequest setImageKey(String key) {
        this.hasImage = true;
        this.imageKey = key;
        return this;
    }

    /**
     * 生成空文件（仅用于上传标记参数）
     * img字段无必要内容，只是制定了img字段的名称
     * audio字段无必要内容，只是制定了audio字段的名称
     */
    public File createEmptyImage() {
        // Reuses one zero-byte empty.png in the app cache directory. Creation failures are only
        // printed, and the File is returned whether or not it exists.
        File emptyImage = new File(Utils.getApp().getCacheDir(), "empty.png");
        try {
            if (!emptyImage.exists()) {
                emptyImage.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emptyImage;
    }

    public File createEmptyAudio() {
        // Works like createEmptyImage, but uses empty.wav.
        File emptyAudio = new File(Utils.getApp().getCacheDir(), "empty.wav");
        try {
            if (!emptyAudio.exists()) {
                emptyAudio.createNewFile();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return emptyAudio;
    }

    @Override
    public l h(h_2 file) {
        addFile(file);
        return this;
    }

    @Override
    public RequestBody k() {
        // The parameters are serialised to JSON first, and the result is then sent as one field
        // named data.
        String jsonData = buildJsonData();
        y();
        s("data", jsonData);
        if (hasImage || hasAudio) {
            boolean requiredDoImage = false;
            boolean requiredDoAudio = false;
            // Placeholders are needed only for declared keys that no existing part mentions; with
            // no parts at all, every declared key gets one.
            if (w() != null && w().size() > 0) {
                // 本次并非没有附件
                // hasRelatedImage, hasRelatedAudio标明，当前文件表单是否已经自带必要字段文件
                boolean hasRelatedImage = false;
                boolean hasRelatedAudio = false;
                // 标记附件中是否有允许的img，audio
                for (MultipartBody.Part part : w()) {
                    // Matching is a substring test on the Content-Disposition header, so a key
                    // "img" also matches a part named "img2".
                    String parameter = part.headers().get("Content-Disposition");
                    if (parameter != null && !StringUtils.isEmpty(imageKey) && parameter.contains(imageKey))
                        hasRelatedImage = true;
                    if (parameter != null && !StringUtils.isEmpty(audioKey) && parameter.contains(audioKey))
                        hasRelatedAudio = true;
                }
                requiredDoImage = hasImage && !hasRelatedImage;
                requiredDoAudio = hasAudio && !hasRelatedAudio;
            } else {
                requiredDoImage = hasImage;
                requiredDoAudio = hasAudio;
            }
            // A declared key that is null or empty never gets a placeholder.
            if (requiredDoImage && !StringUtils.isEmpty(imageKey))
                c(imageKey, createEmptyImage());
            if (requiredDoAudio && !StringUtils.isEmpty(audioKey))
                c(audioKey, createEmptyAudio());
        }
        return super.k();
    }

    @Override
    public HttpUrl m() {
        // The explicit flag overrides x() only when useExplicitSign is true; otherwise x() decides
        // whether data is appended to the URL.
        boolean signable = useExplicitSign ? explicitSign : x();
        // Signs f() with freshly built JSON of the current parameters; HttpUrl.get throws
        // IllegalArgumentException if the result is not a valid URL.
        return HttpUrl.get(UrlSigner.signUrl(f(), buildJsonData(), signable));
    }

    private String buildJsonData() {
        // A later duplicate key overwrites an earlier one in the JSON; with no parameters the
        // result is "{}".
        JSONObject jsonObject = new JSONObject();
        List<b> params = v();
        if (null != params && params.size() > 0) {
            for (b kp : params) {
                jsonObject.put(kp.a(), kp.b());
            }
        }
        return jsonObject.toJSONString();
    }

}

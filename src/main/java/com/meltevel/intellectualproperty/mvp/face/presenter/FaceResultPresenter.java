/*
 * Uploads a face photo as a JPEG file, either for a resident identified by peopleId or for the
 * logged-in user, and turns the reply into one of three view calls. Both entry points build the
 * project and user parameters and share upload, which shows an uploading toast first. Without a
 * logged-in user, both return before any toast or request.
 */
package com.meltevel.intellectualproperty.mvp.face.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.ui.load.LoadView;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传人脸照片。回复为照片地址 faceImg 与人脸状态 picState：合格时交给 showLoadError，不合格交给 showRetryHint，
 * 请求失败交给 showError。
 */
public class FaceResultPresenter {
    private Context context;
    private LoadView view;
    private SignedHttpClient client = new SignedHttpClient();

    public FaceResultPresenter(Context context, LoadView view) {
        this.context = context;
        this.view = view;
    }

    /**
     * 上传住户人口的人脸照片
     */
    public void uploadMemberFace(int peopleId, File file) {
        UserBean user = App.getInstance().getCurrentUser();
        if (user == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        params.put("peopleId", peopleId);
        upload("uploadFacePic", params, file);
    }

    /**
     * 上传当前用户自己的人脸照片
     */
    public void uploadUserFace(File file) {
        UserBean user = App.getInstance().getCurrentUser();
        if (user == null) return;
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        upload("uploadUserFacePic", params, file);
    }

    /**
     * The file is sent under the form field "file" with type image/jpeg. The view is called
     * directly in every callback, so it has to stay valid until the request finishes.
     */
    private void upload(String method, Map<String, Object> params, File file) {
        view.showToast(context.getString(R.string.uping));
        client.uploadFile(context, method, params, file, "file", "image/jpeg", false, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String response) {
                // A reply that doesn't parse to an object leaves face null, which gives a null
                // faceImg and the retry path.
                JSONObject face = JSON.parseObject(response);
                String faceImg = face == null ? null : face.getString("faceImg");
                // getIntValue returns 0 for a missing picState, so only an explicit 1 counts as a
                // good photo; for example {"faceImg":"a.jpg","picState":2} reaches
                // showRetryHint("a.jpg").
                if (face != null && face.getIntValue("picState") == 1) {
                    view.showLoadError(faceImg);
                } else {
                    view.showRetryHint(faceImg);
                }
            }

            @Override
            public void onError(String code, String msg) {
                view.showError(msg);
            }
        });
    }
}

/*
 * Shows the outcome of a face capture with the image, loaded from a remote URL or a local file,
 * and a colored status line, and lets the user preview the image or retake it with the camera. Its
 * state arrives as intent extras in initData. Uploads go through FaceResultPresenter, which
 * reports back through the LoadView callbacks below. The mode field picks the target of each
 * upload and what each callback does: mode 1 uploads for the person given by peopleId, and mode 2
 * uploads for the current user and also updates the face cached in AppSession. Callbacks store a
 * new picState and redraw the status with updateStatusView.
 */
package com.meltevel.intellectualproperty.module.intoface.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.app.callback.Action;
import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.user.UserFace;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.intellectualproperty.module.common.activity.ChooseHouseActivity;
import com.meltevel.intellectualproperty.module.common.activity.RoomSearchActivity;
import com.meltevel.intellectualproperty.module.household.activity.HouseHoldMemberListActivity;
import com.meltevel.intellectualproperty.mvp.face.presenter.FaceResultPresenter;
import com.meltevel.intellectualproperty.ui.load.LoadView;
import com.meltevel.intellectualproperty.permission.CameraPermission;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/IntoFace/Result")
public class IntoFaceResultActivity extends BaseMvpActivity<LoadView, FaceResultPresenter, BaseEvent> implements LoadView {
    @BindView(R.id.image)
    CircleImageView mImage;
    @BindView(R.id.status)
    TextView mStatusText;

    /**
     * Read once in initData and defaults to 1 when the extra is absent; any value other than 1 or
     * 2 makes uploads and result callbacks do nothing beyond showing messages.
     */
    private int mode; // 模式, 1-向户和人口传递上传照片, 2-上传用户当前照片

    /**
     * Defaults to 0 when the extra is absent, and is sent unchanged with every mode 1 upload.
     */
    private int peopleId; // 录入人脸时人口id
    private String title; // 标题
    /**
     * When true, uploadPendingImage uploads imagePath; in mode 1 it also keeps this screen open
     * after an accepted upload instead of closing the household screens.
     */
    private boolean initUpload; // 是否是初始上传
    private String imageUrl; // 图片url
    /**
     * Local file path, either from the extra or replaced by a camera result; it is preferred over
     * imageUrl for the preview.
     */
    private String imagePath; // 图片path
    /**
     * Kept as a string because it arrives as a string extra; callbacks overwrite it with "1" or
     * "-1".
     */
    private String picState; // 图片状态

    private PermissionDialog actionRunner;

    /**
     * Maps picState to text and color; null or any code other than "-1", "1" or "-2" falls to the
     * neutral prompt, so a screen opened without the extra asks the user to capture a face.
     */
    private void updateStatusView() {
        // 人脸状态, -1:不合格, 1:合格, -2:已过期
        if (picState != null && picState.equals("-1")) {
            mStatusText.setText("人脸信息不合格");
            mStatusText.setTextColor(getResources().getColor(R.color.state_red));

        } else if (picState != null && picState.equals("1")) {
            mStatusText.setText("人脸信息合格");
            mStatusText.setTextColor(getResources().getColor(R.color.state_green));

        } else if (picState != null && picState.equals("-2")) {
            mStatusText.setText("人脸信息已过期");
            mStatusText.setTextColor(getResources().getColor(R.color.state_red));

        } else {
            mStatusText.setText("请采集人脸信息");
            mStatusText.setTextColor(getResources().getColor(R.color.state_normal));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_into_face_result;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initData() {
        peopleId = getIntent().getIntExtra("peopleId", 0);
        initUpload = getIntent().getBooleanExtra("initUpload", false);
        imageUrl = getIntent().getStringExtra("imageUrl");
        imagePath = getIntent().getStringExtra("imagePath");
        picState = getIntent().getStringExtra("picState");
        // A missing mode extra means mode 1, as when this screen is opened from the start screen,
        // which passes none.
        mode = getIntent().getIntExtra("mode", 1);
        title = getIntent().getStringExtra("title");
        // A null or empty title falls back to the default page title.
        if (StringUtils.isEmpty(title)) {
            title = "录入结果";
        }
        setPageTitle(title);
        initBack();

        // Created before any click so the camera button can run through the permission dialog.
        actionRunner = new PermissionDialog(this);

        // 设置上传状态显示
        updateStatusView();

        // The remote URL takes priority; the local file is drawn only when no URL was passed.
        if (StringUtils.isNotEmpty(imageUrl)) {
            Glide.with(this).load(imageUrl).into(mImage);

        } else if (StringUtils.isNotEmpty(imagePath)) {
            Glide.with(this).load(new File(imagePath)).into(mImage);
        }
    }

    /**
     * Uploads the local image only for a first upload with a non-empty path; for example,
     * initUpload true with imagePath "/a.jpg" in mode 2 calls uploadUserFace, while initUpload
     * false returns before any File is built.
     */
    @Override
    protected void uploadPendingImage() {
        if (!initUpload || !StringUtils.isNotEmpty(imagePath)) {
            return;
        }
        File faceFile = new File(imagePath);
        if (mode == 1) {
            presenter.uploadMemberFace(peopleId, faceFile);

        } else if (mode == 2) {
            presenter.uploadUserFace(faceFile);
        }
    }

    @Override
    public void showLoading() {
        showLoadingView();
    }

    @Override
    public void showLoadSuccess(String url) {
        showSuccessTip(url);
    }

    /**
     * Shows the commit-success text, then records the face as qualified (state 1) according to
     * mode.
     */
    @Override
    public void showLoadError(String imageUrl) {
        showMessage(getString(R.string.txt_commit_success));
        // In mode 1, a first upload refreshes member lists through EventBus and stays here showing
        // the qualified state; a repeat upload closes the house, room search and member list
        // screens from the activity stack along with this one.
        if (mode == 1) {
            if (initUpload) {
                EventBus.getDefault().post(new BaseEvent(Event.MANAGE_MEMBER_REFRESH));
                picState = String.valueOf(1);
                updateStatusView();

            } else {
                ActivityStack.finishActivity(ChooseHouseActivity.class);
                ActivityStack.finishActivity(RoomSearchActivity.class);
                ActivityStack.finishActivity(HouseHoldMemberListActivity.class);
                finish();
            }
        } else if (mode == 2) {
            // The parameter shadows the field, so this.imageUrl is needed to keep the returned
            // URL.
            this.imageUrl = imageUrl;
            picState = String.valueOf(1);
            updateStatusView();

            // 设置本地信息
            UserFace userFace = new UserFace();
            userFace.setFaceImg(this.imageUrl);
            userFace.setPicState(1);
            AppSession.getInstance().setUserFace(userFace);
            EventBus.getDefault().post(new BaseEvent(Event.PERSON_FACE_UPDATE));
        }
    }

    /**
     * Shows the invalid-face text and records state -1; unlike the accepted path, mode 1 never
     * closes screens here.
     */
    @Override
    public void showRetryHint(String imageUrl) {
        showMessage(getString(R.string.up_person_face_invalid));
        if (mode == 1) {
            EventBus.getDefault().post(new BaseEvent(Event.MANAGE_MEMBER_REFRESH));
            picState = String.valueOf(-1);
            updateStatusView();

        } else if (mode == 2) {
            this.imageUrl = imageUrl;
            picState = String.valueOf(-1);
            updateStatusView();

            // 设置本地信息
            UserFace userFace = new UserFace();
            userFace.setFaceImg(this.imageUrl);
            userFace.setPicState(-1);
            AppSession.getInstance().setUserFace(userFace);
            EventBus.getDefault().post(new BaseEvent(Event.PERSON_FACE_UPDATE));
        }
    }

    @Override
    public void showEmptyMessage(String msg) {
        showMessage(msg);
    }

    @Override
    public void showError(String msg) {
        // A null or empty message falls back to the generic upload-error string.
        showMessage(StringUtils.isEmpty(msg) ? getString(R.string.up_person_face_error) : msg);
    }

    @Override
    protected FaceResultPresenter createPresenter() {
        return new FaceResultPresenter(this, this);
    }

    @Override
    public void initView() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 100 is the request code used when the camera is launched from this screen; the camera
        // screen must answer with result code 106 and the path in the "faceUrl" extra.
        if (resultCode == 106 && requestCode == 100) {
            // The new path replaces the old one, so later previews show this capture; the upload
            // runs at once, regardless of initUpload.
            imagePath = data.getStringExtra("faceUrl");
            File imageFile = new File(imagePath);
            Glide.with(this).load(imageFile).into(mImage);
            if (mode == 1) {
                presenter.uploadMemberFace(peopleId, imageFile);

            } else if (mode == 2) {
                presenter.uploadUserFace(imageFile);
            }
        }
    }

    @OnClick({R.id.camera, R.id.image})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.image:
                // Does nothing when neither a path nor a URL is known.
                if (!StringUtils.isEmpty(imagePath) || !StringUtils.isEmpty(imageUrl)) {
                    // The local path wins: with imagePath "/a.jpg" and an imageUrl both set, the
                    // preview gets the file with fileModel true.
                    boolean fileModel = !StringUtils.isEmpty(imagePath);
                    ArrayList<String> photos = new ArrayList<>();
                    photos.add(fileModel ? imagePath : imageUrl);
                    ARouter.getInstance().build("/Common/PhotoPreview")
                            .withStringArrayList("url", photos)
                            .withInt("position", 0)
                            .withBoolean("fileModel", fileModel)
                            .navigation();
                }
                break;
            case R.id.camera:
                // The camera opens only through the permission dialog's action, and request code
                // 100 routes its result to onActivityResult.
                actionRunner.show(new CameraPermission(new Action() {
                    @Override
                    public void execute() {
                        ARouter.getInstance()
                                .build("/IntoFace/Camera")
                                .navigation(getActivity(), 100);
                    }
                }));
                break;
        }
    }
}

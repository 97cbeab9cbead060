/*
 * Lets the user pick a face image from the gallery or the camera, each behind its own permission
 * dialog. A gallery pick comes back in onActivityResult. navigateToResult then either opens the
 * result screen with initUpload set, so that screen uploads the file for peopleId, or, when
 * peopleId is 0, posts the path as a CHOOSE_FACE_SUCCESS event. The camera path hands peopleId and
 * picState to the camera screen and closes this one, so no camera result returns here.
 */
package com.meltevel.intellectualproperty.module.intoface.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.callback.Action;
import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.module.photo.PhotoPicker;
import com.meltevel.intellectualproperty.permission.CameraPermission;
import com.meltevel.intellectualproperty.permission.ChoosePhotoPermission;

import java.io.File;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/IntoFace/Start")
public class IntoFaceStartActivity extends AppActivity {
    /**
     * 0 when the extra is missing, which switches navigateToResult to the event path.
     */
    private int peopleId;
    /**
     * Only passed on to the next screen, never read here.
     */
    private String picState;

    private PermissionDialog actionRunner;

    @Override
    public void initData() {
        peopleId = getIntent().getIntExtra("peopleId", 0);
        picState = getIntent().getStringExtra("picState");
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_into_face_start;
    }

    @Override
    public void initView() {
        setPageTitle(getString(R.string.into_face_start_title));
        initBack();
        actionRunner = new PermissionDialog(this);
    }

    @Override
    public void initListener() {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 233 is the request code this screen expects the picker result under; a cancelled pick or
        // an empty list does nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == 233) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && photos.size() > 0) {
                // Only the first photo is used, matching the photo count of 1 set on the picker.
                File faceFile = new File(photos.get(0));
                navigateToResult(faceFile.getAbsolutePath());
            }
        }
    }

    @OnClick({R.id.choosePhoto, R.id.camera})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.choosePhoto:
                actionRunner.show(new ChoosePhotoPermission(new Action() {
                    @Override
                    public void execute() {
                        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
                        builder.setPhotoCount(1);
                        // Four columns and no camera tile in the picker, so capture goes only
                        // through the camera button.
                        builder.setGridColumnCount(4);
                        builder.setShowCamera(false);
                        builder.start(IntoFaceStartActivity.this);
                    }
                }));
                break;
            case R.id.camera:
                actionRunner.show(new CameraPermission(new Action() {
                    @Override
                    public void execute() {
                        ARouter.getInstance()
                                .build("/IntoFace/Camera")
                                .withInt("peopleId", peopleId)
                                .withString("picState", picState)
                                .navigation(getActivity());
                        // Finishes right after starting the camera, so the camera screen takes
                        // over the flow.
                        finish();
                    }
                }));
            break;
        }
    }

    private void navigateToResult(String imageUrl) {
        if (peopleId != 0) {
            // No mode extra is sent, so the result screen runs in its default mode 1 and uploads
            // for this peopleId.
            ARouter.getInstance()
                    .build("/IntoFace/Result")
                    .withInt("peopleId", peopleId)
                    .withString("picState", picState)
                    .withBoolean("initUpload", true)
                    .withString("imagePath", imageUrl)
                    .navigation(getActivity());
            finish();

        } else {
            // The path is the event payload, and this screen closes without any upload.
            EventBus.getDefault().post(new BaseEvent(Event.CHOOSE_FACE_SUCCESS, imageUrl));
            finish();
        }
    }
}

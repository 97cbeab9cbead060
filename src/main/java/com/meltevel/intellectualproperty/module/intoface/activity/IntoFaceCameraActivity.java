/*
 * Takes a face photo with no layout of its own: on first creation it starts CameraActivity for a
 * result, and when a photo comes back it either hands the path back to the caller or opens the
 * result screen with an upload requested. Which of the two happens depends on
 * getCallingActivity(), which is non-null only when this screen was itself started with
 * startActivityForResult. It finishes after every camera result, whether a photo came back or not.
 */
package com.meltevel.intellectualproperty.module.intoface.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.common.camera.CameraActivity;
import com.meltevel.community.common.camera.CameraResult;

/**
 * 拍摄人脸照片。从录入结果页打开时（startActivityForResult）以结果码 106 和 "faceUrl" 返回照片路径；
 * 从录入开始页打开时带着 peopleId、picState 进入录入结果页并上传。
 */
@Route(path = "/IntoFace/Camera")
public class IntoFaceCameraActivity extends AppCompatActivity {
    private static final int REQUEST_CAMERA = 1;
    public static final int RESULT_FACE = 106;

    private int peopleId;
    private String picState;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        peopleId = getIntent().getIntExtra("peopleId", 0);
        picState = getIntent().getStringExtra("picState");
        // Only on a fresh start; after a recreation the camera request is already outstanding, and
        // launching again would open a second camera.
        if (savedInstanceState == null) {
            startActivityForResult(new Intent(this, CameraActivity.class), REQUEST_CAMERA);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for any other request code are ignored and the screen stays open.
        if (requestCode != REQUEST_CAMERA) return;
        if (resultCode == RESULT_OK && data != null) {
            CameraResult result = data.getParcelableExtra("result");
            if (result != null) {
                // Non-null only when the opener used startActivityForResult, as the result page
                // does.
                if (getCallingActivity() != null) {
                    setResult(RESULT_FACE, new Intent().putExtra("faceUrl", result.getPath()));
                } else {
                    ARouter.getInstance()
                            .build("/IntoFace/Result")
                            .withInt("peopleId", peopleId)
                            .withString("picState", picState)
                            .withBoolean("initUpload", true)
                            .withString("imagePath", result.getPath())
                            .navigation(this);
                }
            }
        }
        // Also runs on cancel, missing data or a null CameraResult, so the caller then gets
        // Android's default RESULT_CANCELED and no "faceUrl".
        finish();
    }
}

/*
 * Opens the PictureSelector gallery as soon as the activity is created, set up from the
 * PhotoPicker extras. It turns the chosen LocalMedia into a list of path strings and returns it
 * with RESULT_OK. On cancel it finishes without setting a result.
 */
package com.meltevel.intellectualproperty.module.photo;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;
import com.meltevel.community.common.weiget.pictureselector.ImageEngineFactory;

import java.util.ArrayList;
import java.util.List;

/**
 * 打开 PictureSelector 相册，把选中图片的路径以 "SELECTED_PHOTOS" 返回
 */
public class PhotoPickerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is restored from saved state, it does not launch the gallery again.
        if (savedInstanceState != null) return;
        int maxCount = getIntent().getIntExtra(PhotoPicker.EXTRA_MAX_COUNT, 9);
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .imageEngine(ImageEngineFactory.create())
                .maxSelectNum(maxCount)
                .imageSpanCount(getIntent().getIntExtra(PhotoPicker.EXTRA_GRID_COLUMN, 4))
                .isCamera(getIntent().getBooleanExtra(PhotoPicker.EXTRA_SHOW_CAMERA, true))
                .selectionMode(maxCount > 1 ? PictureConfig.MULTIPLE : PictureConfig.SINGLE)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(List<LocalMedia> result) {
                        ArrayList<String> photos = new ArrayList<>();
                        for (LocalMedia media : result) {
                            // The real path is used when it is not empty; otherwise the selector's
                            // path is used.
                            photos.add(TextUtils.isEmpty(media.getRealPath()) ? media.getPath() : media.getRealPath());
                        }
                        setResult(RESULT_OK, new Intent().putStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS, photos));
                        finish();
                    }

                    @Override
                    public void onCancel() {
                        // No result is set here, so the caller gets RESULT_CANCELED with no data.
                        finish();
                    }
                });
    }
}

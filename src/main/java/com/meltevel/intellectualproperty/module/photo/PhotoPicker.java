/*
 * Provides a builder that starts PhotoPickerActivity for a result, passing a maximum count
 * (default 9), a grid column count (default 4) and a show-camera flag (default true). The result
 * comes back to the calling activity's onActivityResult with REQUEST_CODE, and the paths are under
 * KEY_SELECTED_PHOTOS.
 */
package com.meltevel.intellectualproperty.module.photo;

import android.app.Activity;
import android.content.Intent;

/**
 * 从相册选图片。结果以请求码 233 返回，图片路径列表在 "SELECTED_PHOTOS"
 */
public class PhotoPicker {
    public static final int REQUEST_CODE = 233;
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";

    /**
     * These package-private keys are shared with PhotoPickerActivity, which reads them with the
     * same defaults.
     */
    static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    static final String EXTRA_GRID_COLUMN = "COLUMN";
    static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";

    public static PhotoPickerBuilder builder() {
        return new PhotoPickerBuilder();
    }

    public static class PhotoPickerBuilder {
        private int photoCount = 9;
        private int gridColumnCount = 4;
        private boolean showCamera = true;

        public PhotoPickerBuilder setPhotoCount(int photoCount) {
            this.photoCount = photoCount;
            return this;
        }

        public PhotoPickerBuilder setGridColumnCount(int gridColumnCount) {
            this.gridColumnCount = gridColumnCount;
            return this;
        }

        public PhotoPickerBuilder setShowCamera(boolean showCamera) {
            this.showCamera = showCamera;
            return this;
        }

        public void start(Activity activity) {
            Intent intent = new Intent(activity, PhotoPickerActivity.class);
            intent.putExtra(EXTRA_MAX_COUNT, photoCount);
            intent.putExtra(EXTRA_GRID_COLUMN, gridColumnCount);
            intent.putExtra(EXTRA_SHOW_CAMERA, showCamera);
            // The request is started from the activity, so the result is delivered to that
            // activity's onActivityResult.
            activity.startActivityForResult(intent, REQUEST_CODE);
        }
    }
}

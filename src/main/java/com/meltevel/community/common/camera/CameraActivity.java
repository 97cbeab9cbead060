/*
 * Has no layout of its own: onCreate names a target file and starts the capture intent,
 * onSaveInstanceState keeps the file path across recreation, and onActivityResult reports the
 * photo or deletes the file.
 */
package com.meltevel.community.common.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * 调用系统相机拍一张照片，以 Parcelable 的 "result"（CameraResult）返回；
 * 照片存于缓存目录 camera 下，经 FileProvider "包名.fileprovider" 交给相机
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private static final String STATE_FILE = "photoFile";

    private File photoFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated while the camera is open: only the path is restored and the camera is not
        // started again, since its result still arrives here.
        if (savedInstanceState != null) {
            photoFile = new File(savedInstanceState.getString(STATE_FILE));
            return;
        }
        File dir = new File(getCacheDir(), "camera");
        if (!dir.exists())
            dir.mkdirs();
        // Named by the current time in milliseconds.
        photoFile = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // The authority must match a FileProvider declared for this package.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", photoFile);
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        // Lets the camera app write the photo through the content URI.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        startActivityForResult(intent, REQUEST_CAPTURE);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(STATE_FILE, photoFile.getAbsolutePath());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_CAPTURE)
            return;
        // A length of zero means the camera returned OK without writing the photo, and that is
        // treated as a cancel.
        if (resultCode == RESULT_OK && photoFile.length() > 0) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Reads only the header for width and height without decoding pixels; both are -1 if
            // the file cannot be read.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(photoFile.getAbsolutePath(), options);
            String path = photoFile.getAbsolutePath();
            // The same path fills both realPath and path.
            CameraResult result = new CameraResult(path, path, options.outWidth, options.outHeight, photoFile.length());
            setResult(RESULT_OK, new Intent().putExtra("result", result));
        } else {
            photoFile.delete();
            setResult(RESULT_CANCELED);
        }
        finish();
    }
}

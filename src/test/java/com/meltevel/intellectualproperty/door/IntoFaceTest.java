package com.meltevel.intellectualproperty.door;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.device.Ui;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.intoface.activity.IntoFaceResultActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import javax.imageio.ImageIO;

import org.junit.Test;

/** A resident's face photo, from the gallery or the camera, uploaded and judged by the server. */
public class IntoFaceTest extends AppTestCase {

    /** The enrolment start screen as the household add result opens it, the permissions granted. */
    private Activity start() {
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        User.signIn();
        return Ui.open(ARouter.getInstance().build("/IntoFace/Start")
                .withInt("peopleId", 3).withString("picState", "0"));
    }

    @Test
    public void aGalleryPhotoIsUploaded() throws Exception {
        Activity start = start();
        Ui.click(start, R.id.choosePhoto);
        Intent gallery = shadowOf(start).getNextStartedActivityForResult().intent;
        shadowOf(AppHost.app()).getNextStartedActivity();
        File file = new File(AppHost.app().getCacheDir(), "face.jpg");
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "jpg", file);
        shadowOf(start).receiveResult(gallery, Activity.RESULT_OK, new Intent()
                .putStringArrayListExtra("SELECTED_PHOTOS", new ArrayList<>(Collections.singletonList(file.getPath()))));
        Activity result = AppHost.follow();
        assertTrue(result instanceof IntoFaceResultActivity);
        assertTrue(Ui.texts(result).contains("人脸信息合格"));
        assertEquals("1", server.store.find("resident", "peopleId", 3).getString("picState"));
    }

    /** Opens the face camera from the screen's camera button; the camera app takes a square shot of the size. */
    private static void shoot(Activity screen, int size) throws Exception {
        Ui.click(screen, R.id.camera);
        AppHost.follow();
        Activity camera = AppHost.follow();
        Intent capture = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(AppHost.app()).getNextStartedActivity();
        Uri shot = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // the camera app writes the shot where the provider's uri points: the cache's camera folder
        ImageIO.write(new BufferedImage(size, size, BufferedImage.TYPE_INT_RGB), "jpg",
                new File(new File(AppHost.app().getCacheDir(), "camera"), shot.getLastPathSegment()));
        shadowOf(camera).receiveResult(capture, Activity.RESULT_OK, null);
    }

    @Test
    public void aCameraPhotoTheServerFindsUnusableIsMarked() throws Exception {
        shoot(start(), 40);
        Activity result = AppHost.follow();
        assertTrue(result instanceof IntoFaceResultActivity);
        assertTrue(Ui.texts(result).contains("人脸信息不合格"));
        assertEquals("-1", server.store.find("resident", "peopleId", 3).getString("picState"));

        // a new shot from the result screen comes back to it (its camera was started for a result)
        shoot(result, 300);
        assertNull(AppHost.follow());
        assertTrue(Ui.texts(result).contains("人脸信息合格"));
        assertEquals("1", server.store.find("resident", "peopleId", 3).getString("picState"));
    }
}

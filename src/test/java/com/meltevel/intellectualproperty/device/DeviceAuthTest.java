/*
 * Drives the device authorisation screen against the test server. It checks the first rows and
 * which serials appear, adds a serial by scanning a generated QR code and confirming the dialog,
 * and checks both the stored record and the list. It then narrows the list by type and by state.
 * Rows are read as one string through Ui.texts.
 */
package com.meltevel.intellectualproperty.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;

import androidx.recyclerview.widget.RecyclerView;

import com.eltenor.scan.activity.ScanActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.huawei.hms.hmsscankit.RemoteView;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;

import org.junit.Test;

/** Device authorisation: the registered serials with their filters, and a serial added by its QR code. */
public class DeviceAuthTest extends AppTestCase {

    private static Bitmap qr(String text) throws WriterException {
        // Encodes the text as a 200 by 200 QR matrix.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap image = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set modules become black and the rest white, giving the scanner an ordinary
                // black-on-white code.
                image.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        return image;
    }

    /**
     * Reads the list again on every call, so each assertion sees the list as it is after the
     * latest refresh.
     */
    private static String rows(Activity screen) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        return Ui.texts(list);
    }

    @Test
    public void listFiltersTheSerialsAndAScannedSerialIsAdded() throws Exception {
        User.signIn();
        Activity auth = Ui.open("/DeviceAuth/Index");
        // Passing the rows as the message shows the actual list when the assertion fails.
        assertTrue(rows(auth), rows(auth).startsWith("FTM10010099|未使用|人脸测温仪|"));
        assertTrue(rows(auth).contains("IN10010099|") && !rows(auth).contains("IN10010001|"));

        auth.findViewById(R.id.info).performClick();
        // The first option offered after tapping info has to lead to the scan screen, as the next
        // assertion requires.
        Ui.pick(0);
        Activity scan = AppHost.follow();
        assertTrue(scan instanceof ScanActivity);
        // The payload carries the type and the serial as JSON; scanImage must accept it.
        assertTrue(RemoteView.scanImage(qr("{\"type\":\"EN\",\"sn\":\"EN10010100\"}")));
        AppHost.follow();
        assertEquals("EN10010100", ((android.widget.TextView) AppHost.dialog().findViewById(R.id.dialog_title)).getText());
        Ui.confirm();
        // The scanned serial is stored with type 1.
        assertEquals(1, server.store.find("deviceAuth", "sn", "EN10010100").getIntValue("type"));
        assertTrue(rows(auth), rows(auth).startsWith("EN10010100|未使用|门禁梯控|"));

        Ui.click(auth, R.id.selectType);
        Ui.pick(1);
        // After picking type option 1, only rows of that type remain, so no EN serial is listed.
        assertTrue(rows(auth), rows(auth).startsWith("IN10010099|未使用|室内分机|"));
        assertTrue(!rows(auth).contains("EN100"));
        Ui.click(auth, R.id.selectState);
        // State option 0 brings back rows already in use, such as IN10010001.
        Ui.pick(0);
        assertTrue(rows(auth), rows(auth).contains("IN10010001|已使用|室内分机|"));
    }
}

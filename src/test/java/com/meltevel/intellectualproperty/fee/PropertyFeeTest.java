/*
 * Tests the property-fee screens: the home menu opening the unpaid and paid household lists,
 * paging and the house filter on the unpaid list, one household's charge details, and the pay QR
 * dialog. The helpers open screens by ARouter route and take the started activity from
 * AppHost.follow. The tests read row views through shared helpers and decode the QR bitmap with
 * ZXing to check its text. The filter test first adds rooms and bills to the server's store, so
 * the list has more than one page.
 */
package com.meltevel.intellectualproperty.fee;

import static com.meltevel.intellectualproperty.main.WorkBenchTest.row;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static com.meltevel.intellectualproperty.workorder.WorkOrderRecordTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;

import org.junit.Test;

import java.util.ArrayList;

/** Property fees: home, unpaid and paid household lists (paging, house filter), a household's charges, the pay QR. */
public class PropertyFeeTest extends AppTestCase {

    @Test
    public void homeOpensTheUnpaidAndPaidLists() {
        // open signs in only when no screen is shown, so a second call does not sign in again.
        Activity home = open("/PropertyFee/Main");
        RecyclerView menus = home.findViewById(R.id.recycler_view);
        row(menus, 0).findViewById(R.id.container).performClick();
        Activity unpaid = AppHost.follow();
        // Exactly one view containing the title text shows this is the unpaid list.
        assertEquals(1, found(unpaid.getWindow().getDecorView(), "未缴住户列表").size());
        RecyclerView rows = unpaid.findViewById(R.id.recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("王芳", text(row(rows, 0), R.id.tv_name));
        // The layout may use a fullwidth yen sign; replacing it lets either sign match.
        assertEquals("¥713.25", text(row(rows, 0), R.id.tv_money).replace("￥", "¥"));
        // Unpaid rows show the pay icon, while paid rows hide it.
        assertEquals(View.VISIBLE, row(rows, 0).findViewById(R.id.iv_pay).getVisibility());
        // The unpaid list is finished so that home is the top screen again before the next menu
        // tap.
        unpaid.finish();

        row(menus, 1).findViewById(R.id.container).performClick();
        Activity paid = AppHost.follow();
        rows = paid.findViewById(R.id.recyclerView);
        assertEquals(3, rows.getAdapter().getItemCount());
        assertEquals("陈静", text(row(rows, 1), R.id.tv_name));
        assertEquals(View.GONE, row(rows, 1).findViewById(R.id.iv_pay).getVisibility());
    }

    @Test
    public void aHouseFilterAfterLoadMoreStartsAgainAtPageOne() {
        // Ten more rooms in building 2 each get a copy of bill 6; cloning keeps each inserted bill
        // a separate row. That makes 13 unpaid households, more than one page of 10.
        for (int i = 1; i <= 10; i++) {
            JSONObject room = new JSONObject();
            room.put("punitId", "1001");
            room.put("buId", 2);
            room.put("bueId", -1);
            room.put("burId", 200 + i);
            room.put("name", String.valueOf(200 + i));
            server.store.table("room").add(room);
            JSONObject bill = (JSONObject) server.store.find("feeBill", "id", 6).clone();
            bill.put("burId", 200 + i);
            server.store.insert("feeBill", "id", bill);
        }
        Activity list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        assertEquals(10, rows.getAdapter().getItemCount());
        rows.scrollBy(0, 100000);
        AppHost.idle();
        // Scrolling far past the end loads the next page, adding the last 3 rows.
        assertEquals(13, rows.getAdapter().getItemCount());

        ViewGroup titleBar = list.findViewById(R.id.title_bar);
        // The house filter is the title bar's last child.
        titleBar.getChildAt(titleBar.getChildCount() - 1).performClick();
        Activity house = AppHost.follow();
        tapRow(house.findViewById(R.id.recyclerView1), "1号楼");
        tapRow(house.findViewById(R.id.recyclerView2), "1单元");
        tapRow(house.findViewById(R.id.recyclerView3), "101");
        // follow first hands the picker's result back to the list, which reloads; the screen it
        // returns is not needed.
        AppHost.follow();
        // The filter restarts at page one, so the list holds the single match instead of adding it
        // to the 13 loaded rows.
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("1号楼-1单元-101", text(list.getWindow().getDecorView(), R.id.tv_current_house));

        list.findViewById(R.id.tv_house_reset).performClick();
        AppHost.idle();
        // Resetting loads page one of all households again and hides the current-house header.
        assertEquals(10, rows.getAdapter().getItemCount());
        assertEquals(View.GONE, list.findViewById(R.id.header_layout).getVisibility());
    }

    @Test
    public void aHouseholdsChargeDetails() {
        Activity list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        row(rows, 0).findViewById(R.id.btn_detail).performClick();
        Activity detail = AppHost.follow();
        assertEquals("王芳", text(detail.getWindow().getDecorView(), R.id.people_name_text));
        assertEquals("1号楼1单元101", text(detail.getWindow().getDecorView(), R.id.unit_name_text));
        assertEquals("89.5m²", text(detail.getWindow().getDecorView(), R.id.area_size_text));
        // The charge count in the heading matches the two rows below it.
        assertEquals(1, found(detail.getWindow().getDecorView(), "费用明细（2条）").size());
        RecyclerView charges = detail.findViewById(R.id.recycler_view);
        assertEquals("1、物业服务费", text(row(charges, 0), R.id.title_text));
        assertEquals("2、水费", text(row(charges, 1), R.id.title_text));
    }

    @Test
    public void thePayQrShowsThePayAddressAtFullBrightness() throws Exception {
        Activity list = openList();
        RecyclerView rows = list.findViewById(R.id.recyclerView);
        row(rows, 0).findViewById(R.id.iv_pay).performClick();
        Dialog dialog = AppHost.dialog();
        assertTrue(dialog.isShowing());
        // Showing the QR raises the window's brightness to 1.
        assertEquals(1f, list.getWindow().getAttributes().screenBrightness, 0.01f);
        assertEquals("1号楼1单元101", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        Bitmap qr = ((BitmapDrawable) ((ImageView) dialog.findViewById(R.id.iv_qrcode)).getDrawable()).getBitmap();
        // The drawable's pixels are handed to ZXing, which reads the encoded text.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        String content = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)))).getText();
        // The address carries burId 101, the room of the first row.
        assertEquals("https://pay.example.com/propertyfee?burId=101", content);

        dialog.findViewById(R.id.close_image).performClick();
        AppHost.idle();
        assertFalse(dialog.isShowing());
        // Closing the dialog lowers the brightness again.
        assertTrue(list.getWindow().getAttributes().screenBrightness < 1f);
    }

    private static Activity open(String path) {
        if (AppHost.top() == null) {
            User.signIn();
        }
        ARouter.getInstance().build(path).navigation();
        return AppHost.follow();
    }

    /**
     * The list opened with isPay false is the one whose rows carry the pay icon and detail button
     * these tests tap.
     */
    private static Activity openList() {
        User.signIn();
        ARouter.getInstance().build("/PropertyFee/List").withBoolean("isPay", false).navigation();
        return AppHost.follow();
    }

    /**
     * FIND_VIEWS_WITH_TEXT matches every view whose shown text contains the string, so callers
     * check the count or take the first match.
     */
    private static ArrayList<View> found(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return found;
    }
}

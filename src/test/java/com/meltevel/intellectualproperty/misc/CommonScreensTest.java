/*
 * Opens several stand-alone screens through ARouter after sign-in and checks them against the fake
 * server's data. Rows are read with HouseHoldTest's row and text helpers. Car query lists and
 * searches plates. Door authorisation writes pmAuth rows and lists them. UnionPay scene photos are
 * picked through the picture selector's listener, uploaded, listed and previewed. The image pager
 * starts at a given index, and the staff picker returns the picked member together with a value
 * passed through unchanged.
 */
package com.meltevel.intellectualproperty.misc;

import static com.meltevel.intellectualproperty.misc.FeedbackTest.photo;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.row;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.job.PropertyMember;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.host.User;
import com.meltevel.intellectualproperty.module.carquery.activity.CarQuerySearchActivity;
import com.meltevel.intellectualproperty.module.common.activity.PhotoPreviewActivity;
import com.meltevel.intellectualproperty.module.doorauth.activity.DoorAuthorizedListActivity;
import com.meltevel.intellectualproperty.module.yunshanfu.activity.YunShanFuRecordActivity;

import org.junit.Test;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Car query, staff door authorisation, UnionPay scene photos, photo paging and the staff picker. */
public class CommonScreensTest extends AppTestCase {

    @Test
    public void carsAreListedAndSearched() {
        User.signIn();
        ARouter.getInstance().build("/CarQuery/List").navigation();
        Activity cars = AppHost.follow();
        // The fake server holds three cars, and the first row shows its plate and the house it
        // belongs to.
        assertEquals(3, ((RecyclerView) cars.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertEquals("浙A12345", text(row(cars, R.id.recyclerView, 0), R.id.tvPlate));
        assertEquals("1号楼-1单元-101", text(row(cars, R.id.recyclerView, 0), R.id.tvHouse));

        cars.findViewById(R.id.search).performClick();
        Activity search = AppHost.follow();
        assertTrue(search instanceof CarQuerySearchActivity);
        ((EditText) search.findViewById(R.id.etKeyword)).setText("杨磊");
        // Typing filters with no button press; idling lets the search finish before the row is
        // read.
        AppHost.idle();
        assertEquals("浙A0T888", text(row(search, R.id.recyclerView, 0), R.id.tvPlate));
        // The matched car has no mobile, so its call button is hidden.
        assertEquals("no mobile, no call", View.GONE, row(search, R.id.recyclerView, 0).findViewById(R.id.btnCall).getVisibility());
    }

    @Test
    public void doorAuthorisationIsRequestedAndListed() {
        User.signIn();
        ARouter.getInstance().build("/DoorAuth/Index").navigation();
        Activity auth = AppHost.follow();
        // Picks the unit at position 1, finishes, confirms the dialog and follows to the result
        // screen. The pmAuth table then holds 2 rows, and toFlow opens the list whose second row
        // is titled "云栖苑".
        row(auth, R.id.recyclerView, 1).findViewById(R.id.container).performClick();
        auth.findViewById(R.id.finish).performClick();
        AppHost.dialog().findViewById(R.id.dialog_ok).performClick();
        Activity result = AppHost.follow();
        assertEquals(2, server.store.table("pmAuth").size());
        result.findViewById(R.id.toFlow).performClick();
        Activity list = AppHost.follow();
        assertTrue(list instanceof DoorAuthorizedListActivity);
        assertEquals("云栖苑", text(row(list, R.id.recyclerView, 1), R.id.title));
    }

    @Test
    public void unionPayPhotosAreUploadedListedAndPreviewed() throws IOException {
        User.signIn();
        ARouter.getInstance().build("/YunShanFu/Edit").navigation();
        Activity edit = AppHost.follow();
        // Opening the edit screen shows a dialog, which has to be confirmed before the photo list
        // takes taps.
        AppHost.dialog().findViewById(R.id.dialog_ok).performClick();
        row(edit, R.id.photo_recycler, 0).performClick();
        List<LocalMedia> picked = new ArrayList<>(Arrays.asList(photo("door.jpg"), photo("gate.jpg")));
        // The selector's result is delivered straight through its static listener, as if two
        // photos had been chosen, so no real picker screen is driven.
        PictureSelectionConfig.listener.onResult(picked);
        ((ViewGroup) edit.findViewById(R.id.bottom_submit)).getChildAt(0).performClick();
        Activity result = AppHost.follow();
        assertEquals(3, server.store.table("upayImage").size());
        assertTrue(edit.isFinishing());

        result.findViewById(R.id.info).performClick();
        Activity record = AppHost.follow();
        assertTrue(record instanceof YunShanFuRecordActivity);
        assertEquals(3, ((RecyclerView) record.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        row(record, R.id.recyclerView, 0).findViewById(R.id.imageView).performClick();
        Activity preview = AppHost.follow();
        assertTrue(preview instanceof PhotoPreviewActivity);
        // The indicator counts from 1, so the first of three images shows "1/3".
        assertEquals("1/3", text(preview.getWindow().getDecorView(), R.id.tvIndicator));
    }

    @Test
    public void imagePagerStartsAtTheGivenImage() {
        User.signIn();
        ARouter.getInstance().build("/Common/ImagePager")
                .withStringArrayList("image_urls", new ArrayList<>(Arrays.asList("/a.jpg", "/b.jpg", "/c.jpg")))
                .withInt("image_index", 1).navigation();
        Activity pager = AppHost.follow();
        assertEquals("2/3", text(pager.getWindow().getDecorView(), R.id.tvIndicator));
    }

    @Test
    public void staffPickerReturnsThePickedMember() {
        User.signIn();
        ARouter.getInstance().build("/Common/PropertyMember").withInt("type", 1).withInt("pmuid", 2001)
                .withSerializable("serValue", "task-7").withString("title", "更换负责人")
                .withBoolean("tipMemberVisible", true).navigation();
        Activity picker = AppHost.follow();
        // tipMemberVisible shows the member named by pmuid 2001.
        assertEquals("张伟", text(picker.getWindow().getDecorView(), R.id.tvTipMember));
        row(picker, R.id.recyclerView, 1).performClick();
        assertTrue(picker.isFinishing());
        Intent data = shadowOf(picker).getResultIntent();
        assertEquals("2002", ((PropertyMember) data.getSerializableExtra("value")).getPmuid());
        // serValue is handed back unchanged with the picked member, here pmuid 2002 from row 1.
        assertEquals("task-7", data.getSerializableExtra("serValue"));
    }
}

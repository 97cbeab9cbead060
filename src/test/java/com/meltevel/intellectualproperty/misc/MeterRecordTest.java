/*
 * Checks meter reading for room 101, which is reached through the house-picker helper of
 * HouseHoldTest with the meterRecord key. One test sees an invalid reading refused, confirms a
 * valid one in a dialog and finds it stored for the current month. The other goes from the edit
 * screen's history to one month's detail and reads the meters listed there.
 */
package com.meltevel.intellectualproperty.misc;

import static com.meltevel.intellectualproperty.people.HouseHoldTest.row;
import static com.meltevel.intellectualproperty.people.HouseHoldTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.module.meterrecord.activity.MeterRecordDetailActivity;
import com.meltevel.intellectualproperty.people.HouseHoldTest;
import com.meltevel.intellectualproperty.module.meterrecord.activity.MeterRecordEditActivity;
import com.meltevel.intellectualproperty.module.meterrecord.activity.MeterRecordHistoryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;

/** Meter reading of a room chosen in the house picker (menu "智能抄表"); the room's history and a month's detail. */
public class MeterRecordTest extends AppTestCase {

    @Test
    public void readingIsConfirmedAndSaved() {
        // The room-101 helper is given the menu key, and the screen it returns must be the meter
        // edit screen.
        Activity edit = HouseHoldTest.openRoom101("meterRecord");
        assertTrue(edit instanceof MeterRecordEditActivity);
        View screen = edit.getWindow().getDecorView();
        assertEquals("1号水表", text(screen, R.id.meterDevice));
        // The previous reading is compared with any trailing run of zeros after the point removed,
        // so "135.0" and "135.00" both become "135"; "135.5" would stay as it is and fail.
        assertEquals("135", text(screen, R.id.preMonthReadings).replaceAll("\\.0+$", ""));

        // a lone decimal point is no reading
        ((EditText) edit.findViewById(R.id.currentReadings)).setText(".");
        edit.findViewById(R.id.save).performClick();
        AppHost.idle();
        // The refusal is only a toast; no confirm dialog is awaited and nothing is looked up in
        // the store.
        assertEquals(edit.getString(R.string.please_input_current_readings), ShadowToast.getTextOfLatestToast());

        ((EditText) edit.findViewById(R.id.currentReadings)).setText("150.5");
        edit.findViewById(R.id.save).performClick();
        // A valid reading first brings up a confirm dialog titled with the room, and only that
        // dialog's save button stores the reading.
        Dialog confirm = AppHost.dialog();
        assertEquals("1号楼-1单元-101", text(confirm.getWindow().getDecorView(), R.id.title));
        confirm.findViewById(R.id.save).performClick();
        AppHost.idle();

        // The saved reading is found by the current year and month in yyyy-MM form, so the lookup
        // matches whatever day the test runs.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        JSONObject saved = server.store.find("meterReading", "date", month);
        assertEquals(1, saved.getIntValue("deviceId"));
        assertEquals(150.5, saved.getDoubleValue("readings"), 0.001);
        // After saving, the latest dialog is one that has a nextEdit view.
        assertTrue(AppHost.dialog().findViewById(R.id.nextEdit) != null);
    }

    @Test
    public void historyOpensTheMonthDetail() {
        Activity edit = HouseHoldTest.openRoom101("meterRecord");
        // The info button opens the room's history, where row 0 is the 2024-04 water meter entry.
        edit.findViewById(R.id.info).performClick();
        Activity history = AppHost.follow();
        assertTrue(history instanceof MeterRecordHistoryActivity);
        View first = row(history, R.id.recyclerView, 0);
        assertEquals("2024-04", text(first, R.id.date));
        assertEquals("水表", text(first, R.id.type));

        first.findViewById(R.id.llContainer).performClick();
        Activity detail = AppHost.follow();
        assertTrue(detail instanceof MeterRecordDetailActivity);
        // The detail is opened with meterType 1 and lists each water meter of that month with its
        // usage, for example 14.5 for the first meter.
        assertEquals(1, detail.getIntent().getIntExtra("meterType", 0));
        assertEquals("1号水表", text(row(detail, R.id.recyclerView, 0), R.id.dname));
        assertEquals("14.5", text(row(detail, R.id.recyclerView, 0), R.id.usage));
        assertEquals("2号水表", text(row(detail, R.id.recyclerView, 1), R.id.dname));
    }
}

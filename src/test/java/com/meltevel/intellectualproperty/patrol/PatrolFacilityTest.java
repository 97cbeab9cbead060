/*
 * Walks the 巡更点设施 list. It filters the list by type and by region, then opens a patrol point's
 * sign records, one record's detail and the point's info. A second test seeds a patrol log and a
 * check log for point 3 with a single answered item. It then expects them under 配电房 as a check
 * record whose detail shows the question, the answer and the remark, and it also opens the
 * facility info. shown collects every text in a screen's window.
 */
package com.meltevel.intellectualproperty.patrol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.host.AppHost;
import com.meltevel.intellectualproperty.host.AppTestCase;
import com.meltevel.intellectualproperty.module.patrolmg.activity.PatrolMgRecordDetailActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.facility.PatrolMgFacilityDetailActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.facility.PatrolMgFacilityInfoActivity;
import com.meltevel.intellectualproperty.module.patrolmg.activity.point.PatrolMgPointInfoActivity;

import org.junit.Test;

import java.util.List;

/** Points and facilities: the filtered list, one point's records, its info, and a record's detail. */
public class PatrolFacilityTest extends AppTestCase {

    /**
     * Reads the texts of the whole decor view, so values held in plain TextViews outside any list
     * are included too.
     */
    private static List<String> shown(Activity screen) {
        return Patrol.texts(screen.getWindow().getDecorView());
    }

    @Test
    public void patrolPointsByTypeAndRegionWithTheirSignsAndInfo() {
        Activity list = Patrol.menu(Patrol.home(), "巡更点设施");
        assertTrue(Patrol.texts(list.findViewById(R.id.recyclerView)).containsAll(List.of("配电房", "消防泵房")));
        // Picking 巡更 as the type keeps the patrol points and drops 配电房 from the list.
        list.findViewById(R.id.typeContainer).performClick();
        Patrol.answer("巡更");
        List<String> points = Patrol.texts(list.findViewById(R.id.recyclerView));
        assertTrue(points.toString(), points.containsAll(List.of("东门岗亭", "地下车库入口")) && !points.contains("配电房"));
        // The title's right button opens the region choice. 地下-地下车库 then leaves 地下车库入口 and drops
        // 东门岗亭.
        list.findViewById(R.id.title_right_tv).performClick();
        Patrol.answer("地下-地下车库");
        points = Patrol.texts(list.findViewById(R.id.recyclerView));
        assertTrue(points.toString(), points.contains("地下车库入口") && !points.contains("东门岗亭"));

        Patrol.click(list.findViewById(R.id.recyclerView), "地下车库入口");
        Activity signs = Patrol.open();
        assertTrue(signs instanceof PatrolMgFacilityDetailActivity);
        assertTrue(shown(signs).contains("签到记录"));
        // A sign record row is labelled by its signer. The detail it opens carries the type extra
        // 3, whereas the facility's check screen below carries 2.
        Patrol.click(signs.findViewById(R.id.recyclerView), "签到人：张伟");
        Activity detail = Patrol.open();
        assertTrue(detail instanceof PatrolMgRecordDetailActivity);
        assertEquals(3, detail.getIntent().getIntExtra("type", 0));
        assertEquals("上月巡更", ((TextView) detail.findViewById(R.id.planName)).getText().toString());
        assertEquals("地下车库入口", ((TextView) detail.findViewById(R.id.clockNames)).getText().toString());

        signs.findViewById(R.id.info).performClick();
        Activity info = Patrol.open();
        assertTrue(info instanceof PatrolMgPointInfoActivity);
        assertTrue(shown(info).toString(), shown(info).containsAll(List.of("地下车库入口", "AC233F000002", "地下-地下车库", "80")));
    }

    @Test
    public void facilityCheckRecordAndFacilityInfo() {
        // The patrol log and the check log share recordId 3, pointId 3 and pmuid 2001. That user
        // is shown as 检查人：张伟, the same person whose id 2001 the plan tests get for 张伟.
        JSONObject log = new JSONObject();
        log.put("punitId", "1001");
        log.put("pointId", 3);
        log.put("recordId", 3);
        log.put("pmuid", "2001");
        log.put("createDate", 1714530000L);
        log.put("state", 3);
        log.put("type", 2);
        server.store.insert("patrolLog", "id", log);
        JSONObject check = new JSONObject();
        check.put("recordId", 3);
        check.put("pointId", 3);
        check.put("pmuid", "2001");
        check.put("remark", "电压不稳");
        check.put("state", 2);
        check.put("images", List.of());
        check.put("createDate", 1714530100L);
        // The result is stored as a JSON string holding a one-item array: the question, its
        // options and the answer 异常. The detail screen is expected to show both the question and
        // 异常 as texts.
        check.put("result", JSON.toJSONString(List.of(JSON.parseObject(
                "{\"id\":3,\"name\":\"设备运行是否正常\",\"options\":[\"正常\",\"异常\"],\"answer\":\"异常\"}"))));
        server.store.insert("patrolCheckLog", "id", check);

        Activity list = Patrol.menu(Patrol.home(), "巡更点设施");
        Patrol.click(list.findViewById(R.id.recyclerView), "配电房");
        Activity checks = Patrol.open();
        // The screen a facility opens is given the type extra 2, and it lists 检查记录 rather than the
        // 签到记录 shown for a patrol point.
        assertEquals(2, checks.getIntent().getIntExtra("type", 0));
        assertTrue(shown(checks).contains("检查记录"));
        Patrol.click(checks.findViewById(R.id.recyclerView), "检查人：张伟");
        Activity detail = Patrol.open();
        List<String> texts = shown(detail);
        assertTrue(texts.toString(), texts.containsAll(List.of("设施月检", "设备运行是否正常", "异常", "电压不稳", "检查")));

        checks.findViewById(R.id.info).performClick();
        Activity info = Patrol.open();
        assertTrue(info instanceof PatrolMgFacilityInfoActivity);
        assertTrue(shown(info).toString(), shown(info).containsAll(List.of("配电房", "室内-设备区")));
    }
}

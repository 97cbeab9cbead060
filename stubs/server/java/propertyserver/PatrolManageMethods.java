/** Part of the property-server stand-in (test scope), not of the app. */
package propertyserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import propertyserver.PropertyServer.Call;
import propertyserver.PropertyServer.Fail;

/**
 * Patrol management: plans (a route walked every `period` days between two dates, with a head, members and a
 * label), routes (ordered points of one type), labels, regions, and the points (the patrol area's patrolPoint
 * table) with their sign logs and check logs (patrolLog, patrolCheckLog, tasks in patrolRecord). Times are in
 * seconds. Tables: patrolPlan, patrolRoute, patrolLabel, patrolRegion, patrolPlanPeriod.
 */
final class PatrolManageMethods {
    private static final int PAGE_SIZE = 10;

    private PatrolManageMethods() {
    }

    static void register(PropertyServer server) {
        server.register("getPatrolPlanList", PatrolManageMethods::getPatrolPlanList);
        server.register("getPatrolPlan", PatrolManageMethods::getPatrolPlan);
        server.register("addPatrolPlan", PatrolManageMethods::addPatrolPlan);
        server.register("getPatrolRoutes", PatrolManageMethods::getPatrolRoutes);
        server.register("getPatrolPlanPeriods", PatrolManageMethods::getPatrolPlanPeriods);
        server.register("getPatrolPlanRecords", PatrolManageMethods::getPatrolPlanRecords);

        server.register("getPatrolLabelList", PatrolManageMethods::getPatrolLabelList);
        server.register("addPatrolLabel", PatrolManageMethods::addPatrolLabel);
        server.register("deletePatrolLabel", PatrolManageMethods::deletePatrolLabel);

        server.register("getPatrolRegionList", PatrolManageMethods::getPatrolRegionList);
        server.register("getPatrolPointList", PatrolManageMethods::getPatrolPointList);
        server.register("getPatrolPointInfo", PatrolManageMethods::getPatrolPointInfo);
        server.register("deletePatrolPoint", PatrolManageMethods::deletePatrolPoint);
        server.register("getPatrolPointLogs", PatrolManageMethods::getPatrolPointLogs);
        server.register("getPatrolLogDetail", PatrolManageMethods::getPatrolLogDetail);
    }

    /** The staff member of the call (its pmuid), working in the unit it sends. */
    private static JSONObject user(Call call) throws Fail {
        JSONObject staff = call.store.find("staff", "pmuid", call.need("pmuid"));
        if (staff == null) {
            throw new Fail(2, "账号不存在");
        }
        if (!staff.getJSONArray("punitIds").contains(call.need("punitId"))) {
            throw new Fail(2, "不是该项目的工作人员");
        }
        return staff;
    }

    private static boolean inUnit(Call call, JSONObject row) {
        return row != null && call.str("punitId").equals(row.getString("punitId"));
    }

    /** A row of the call's unit by id, or a refusal. */
    private static JSONObject own(Call call, String table, int id, String missing) throws Fail {
        JSONObject row = call.store.find(table, "id", id);
        if (!inUnit(call, row)) {
            throw new Fail(1, missing);
        }
        return row;
    }

    private static String typeText(int type) {
        return type == 1 ? "巡更" : type == 2 ? "设施" : "";
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
    }

    // ---- plans ----

    private static JSONObject plan(Call call, JSONObject row) {
        JSONObject route = call.store.find("patrolRoute", "id", row.get("routeId"));
        JSONObject label = call.store.find("patrolLabel", "id", row.get("labelId"));
        List<String> names = new ArrayList<>();
        for (Object pmuid : row.getJSONArray("pmuids")) {
            names.add(call.store.staffName(pmuid));
        }
        int planId = row.getIntValue("id");
        JSONObject plan = new JSONObject(true);
        plan.put("id", planId);
        plan.put("name", row.getString("name"));
        plan.put("type", row.getIntValue("type"));
        plan.put("typeText", typeText(row.getIntValue("type")));
        plan.put("state", row.getIntValue("state"));
        plan.put("stateText", row.getIntValue("state") == 1 ? "启用" : "停用");
        plan.put("routeId", row.getIntValue("routeId"));
        plan.put("routeName", route == null ? "" : route.getString("name"));
        plan.put("period", row.getIntValue("period"));
        plan.put("startDate", row.getString("startDate"));
        plan.put("endDate", row.getString("endDate"));
        plan.put("workStartTime", row.getString("workStartTime"));
        plan.put("workEndTime", row.getString("workEndTime"));
        plan.put("headName", call.store.staffName(row.get("headUid")));
        plan.put("pmuNames", String.join("、", names));
        plan.put("preMinute", row.getIntValue("preMinute"));
        plan.put("overtime", row.getIntValue("overtime"));
        plan.put("remark", row.getString("remark"));
        plan.put("validateTime", row.getBooleanValue("validateTime"));
        plan.put("autoStart", row.getBooleanValue("autoStart"));
        plan.put("labelId", label == null ? -1 : label.getIntValue("id"));
        plan.put("labelName", label == null ? "" : label.getString("name"));
        plan.put("taskCount", call.store.where("patrolRecord", r -> r.getIntValue("planId") == planId).size());
        plan.put("ended", row.getString("endDate").compareTo(today()) < 0);
        return plan;
    }

    /** The unit's plans filtered by type (0 all), state (0 all) and name keyword, newest first, paged. */
    private static Object getPatrolPlanList(Call call) throws Fail {
        user(call);
        int type = call.num("type");
        int state = call.num("state");
        String keyword = call.str("keyword");
        List<JSONObject> rows = call.store.where("patrolPlan", r -> inUnit(call, r)
                && (type == 0 || r.getIntValue("type") == type)
                && (state == 0 || r.getIntValue("state") == state)
                && (keyword == null || keyword.isEmpty() || r.getString("name").contains(keyword)));
        rows.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("id")).reversed());
        List<JSONObject> plans = new ArrayList<>();
        for (JSONObject row : rows) {
            plans.add(plan(call, row));
        }
        return Store.page(plans, call.num("page"), PAGE_SIZE).get("data");
    }

    private static Object getPatrolPlan(Call call) throws Fail {
        user(call);
        return plan(call, own(call, "patrolPlan", call.num("planId"), "巡更计划不存在"));
    }

    private static boolean isDate(String text) {
        return text != null && text.matches("\\d{4}-\\d{2}-\\d{2}");
    }

    private static boolean isTime(String text) {
        return text != null && text.matches("\\d{2}:\\d{2}");
    }

    private static Object addPatrolPlan(Call call) throws Fail {
        user(call);
        String name = call.need("name");
        int type = call.num("type");
        if (type != 1 && type != 2) {
            throw new Fail(1, "计划类型不正确");
        }
        int routeId = call.params.containsKey("routeId") ? call.num("routeId") : -1;
        if (routeId != -1) {
            JSONObject route = own(call, "patrolRoute", routeId, "巡更路线不存在");
            if (route.getIntValue("type") != type) {
                throw new Fail(1, "路线与计划类型不符");
            }
        }
        int period = call.num("period");
        if (period <= 0) {
            throw new Fail(1, "请选择巡更周期");
        }
        String startDate = call.need("startDate");
        String endDate = call.need("endDate");
        if (!isDate(startDate) || !isDate(endDate)) {
            throw new Fail(1, "日期格式不正确");
        }
        if (endDate.compareTo(startDate) < 0) {
            throw new Fail(1, "结束日期不能早于开始日期");
        }
        String workStartTime = call.need("workStartTime");
        String workEndTime = call.need("workEndTime");
        if (!isTime(workStartTime) || !isTime(workEndTime)) {
            throw new Fail(1, "时间格式不正确");
        }
        JSONObject head = call.store.find("staff", "pmuid", call.need("headUid"));
        if (head == null || !head.getJSONArray("punitIds").contains(call.str("punitId"))) {
            throw new Fail(1, "负责人不存在");
        }
        JSONArray pmuids = new JSONArray();
        String ids = call.str("pmuids");
        if (ids != null) {
            for (String id : ids.split(",")) {
                JSONObject member = call.store.find("staff", "pmuid", id.trim());
                if (member == null || !member.getJSONArray("punitIds").contains(call.str("punitId"))) {
                    throw new Fail(1, "巡更人员不存在");
                }
                if (!pmuids.contains(member.getString("pmuid"))) {
                    pmuids.add(member.getString("pmuid"));
                }
            }
        }
        int labelId = call.params.containsKey("labelId") ? call.num("labelId") : -1;
        if (labelId != -1) {
            own(call, "patrolLabel", labelId, "标签不存在");
        }
        JSONObject row = new JSONObject(true);
        row.put("punitId", call.str("punitId"));
        row.put("name", name);
        row.put("type", type);
        row.put("state", 1);
        row.put("routeId", routeId);
        row.put("period", period);
        row.put("startDate", startDate);
        row.put("endDate", endDate);
        row.put("workStartTime", workStartTime);
        row.put("workEndTime", workEndTime);
        row.put("headUid", head.getString("pmuid"));
        row.put("pmuids", pmuids);
        row.put("preMinute", number(call.str("preMinute")));
        row.put("overtime", number(call.str("overtime")));
        row.put("remark", call.str("remark"));
        row.put("validateTime", call.params.getBooleanValue("validateTime"));
        row.put("autoStart", call.params.getBooleanValue("autoStart"));
        row.put("labelId", labelId);
        call.store.insert("patrolPlan", "id", row);
        return "";
    }

    /** An optional number sent as text; empty means none (0). */
    private static int number(String text) throws Fail {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        try {
            return Integer.parseInt(text);
        } catch (NumberFormatException e) {
            throw new Fail(1, "参数格式不正确");
        }
    }

    /** The unit's routes of one type, each as {id, name, value: its number of points}. */
    private static Object getPatrolRoutes(Call call) throws Fail {
        user(call);
        int type = call.num("type");
        JSONArray routes = new JSONArray();
        for (JSONObject row : call.store.where("patrolRoute", r -> inUnit(call, r) && r.getIntValue("type") == type)) {
            JSONObject route = new JSONObject(true);
            route.put("id", row.getIntValue("id"));
            route.put("name", row.getString("name"));
            route.put("value", row.getJSONArray("points").size());
            routes.add(route);
        }
        JSONObject map = new JSONObject(true);
        map.put("id", type);
        map.put("name", typeText(type));
        map.put("routeList", routes);
        return map;
    }

    /** The periods (days) a plan may repeat at. */
    private static Object getPatrolPlanPeriods(Call call) throws Fail {
        user(call);
        JSONArray days = new JSONArray();
        for (JSONObject row : call.store.rows("patrolPlanPeriod")) {
            days.add(row.getIntValue("days"));
        }
        return days;
    }

    private static JSONObject path(Call call, JSONObject log) {
        JSONObject point = call.store.find("patrolPoint", "id", log.get("pointId"));
        JSONObject path = new JSONObject(true);
        path.put("logId", log.getIntValue("id"));
        path.put("pointId", log.getIntValue("pointId"));
        path.put("pointName", point == null ? "" : point.getString("name"));
        path.put("state", 1);
        path.put("stateText", log.getIntValue("state") == 3 ? "异常" : "正常");
        path.put("pmuName", call.store.staffName(log.get("pmuid")));
        path.put("signTime", log.getLongValue("createDate"));
        return path;
    }

    /** The signs made in the plan's tasks, newest first. */
    private static Object getPatrolPlanRecords(Call call) throws Fail {
        user(call);
        int planId = own(call, "patrolPlan", call.num("planId"), "巡更计划不存在").getIntValue("id");
        List<Integer> tasks = new ArrayList<>();
        for (JSONObject task : call.store.where("patrolRecord", r -> r.getIntValue("planId") == planId)) {
            tasks.add(task.getIntValue("id"));
        }
        List<JSONObject> logs = call.store.where("patrolLog", r -> tasks.contains(r.getIntValue("recordId")));
        logs.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createDate")).reversed());
        JSONArray paths = new JSONArray();
        int sort = 0;
        for (JSONObject log : logs) {
            JSONObject path = path(call, log);
            path.put("sort", ++sort);
            paths.add(path);
        }
        return paths;
    }

    // ---- labels ----

    private static Object getPatrolLabelList(Call call) throws Fail {
        user(call);
        JSONArray labels = new JSONArray();
        for (JSONObject row : call.store.where("patrolLabel", r -> inUnit(call, r))) {
            JSONObject label = new JSONObject(true);
            label.put("id", row.getIntValue("id"));
            label.put("name", row.getString("name"));
            labels.add(label);
        }
        return labels;
    }

    private static Object addPatrolLabel(Call call) throws Fail {
        user(call);
        String name = call.need("name").trim();
        if (!call.store.where("patrolLabel", r -> inUnit(call, r) && r.getString("name").equals(name)).isEmpty()) {
            throw new Fail(1, "标签已存在");
        }
        JSONObject row = new JSONObject(true);
        row.put("punitId", call.str("punitId"));
        row.put("name", name);
        call.store.insert("patrolLabel", "id", row);
        return "";
    }

    /** Deletes a label; the plans that had it keep no label. */
    private static Object deletePatrolLabel(Call call) throws Fail {
        user(call);
        int labelId = own(call, "patrolLabel", call.num("labelId"), "标签不存在").getIntValue("id");
        call.store.delete("patrolLabel", "id", labelId);
        for (JSONObject plan : call.store.where("patrolPlan", r -> r.getIntValue("labelId") == labelId)) {
            plan.put("labelId", -1);
        }
        return "";
    }

    // ---- regions, points and their logs ----

    private static Object getPatrolRegionList(Call call) throws Fail {
        user(call);
        JSONArray regions = new JSONArray();
        for (JSONObject row : call.store.where("patrolRegion", r -> inUnit(call, r))) {
            JSONObject region = new JSONObject(true);
            region.put("id", row.getIntValue("id"));
            region.put("name", row.getString("name"));
            region.put("pName", row.getString("pName"));
            regions.add(region);
        }
        return regions;
    }

    /** The region of a point: its regionId, or the region of its unit named as its region. */
    private static JSONObject region(Call call, JSONObject point) {
        if (point.containsKey("regionId")) {
            return call.store.find("patrolRegion", "id", point.get("regionId"));
        }
        List<JSONObject> found = call.store.where("patrolRegion", r -> r.getString("punitId").equals(point.getString("punitId"))
                && r.getString("name").equals(point.getString("region")));
        return found.isEmpty() ? null : found.get(0);
    }

    private static JSONObject point(Call call, JSONObject row) {
        JSONObject region = region(call, row);
        JSONObject point = new JSONObject(true);
        point.put("id", row.getIntValue("id"));
        point.put("name", row.getString("name"));
        point.put("sn", row.getString("sn"));
        point.put("type", row.getIntValue("type"));
        point.put("regionId", region == null ? -1 : region.getIntValue("id"));
        point.put("regionName", region == null ? "" : region.getString("pName") + region.getString("name"));
        point.put("addr", row.getString("addr"));
        point.put("photoNeed", row.getBooleanValue("photoNeed"));
        point.put("electricity", row.getIntValue("electricity"));
        point.put("remark", row.getString("remark"));
        return point;
    }

    /** The unit's points filtered by region (-1 all), type (0 all) and a keyword in the name or sn, paged. */
    private static Object getPatrolPointList(Call call) throws Fail {
        user(call);
        int regionId = call.params.containsKey("regionId") ? call.num("regionId") : -1;
        int type = call.num("type");
        String keyword = call.str("keyword");
        List<JSONObject> points = new ArrayList<>();
        for (JSONObject row : call.store.where("patrolPoint", r -> inUnit(call, r)
                && (type == 0 || r.getIntValue("type") == type)
                && (keyword == null || keyword.isEmpty() || r.getString("name").contains(keyword)
                || r.getString("sn").toUpperCase(Locale.ROOT).contains(keyword.toUpperCase(Locale.ROOT))))) {
            JSONObject point = point(call, row);
            if (regionId == -1 || point.getIntValue("regionId") == regionId) {
                points.add(point);
            }
        }
        return Store.page(points, call.num("page"), PAGE_SIZE).get("data");
    }

    private static Object getPatrolPointInfo(Call call) throws Fail {
        user(call);
        return point(call, own(call, "patrolPoint", call.num("id"), "巡更点不存在"));
    }

    /** Deletes a point that no task still to be done passes; it leaves the routes too. */
    private static Object deletePatrolPoint(Call call) throws Fail {
        user(call);
        int pointId = own(call, "patrolPoint", call.num("id"), "巡更点不存在").getIntValue("id");
        if (!call.store.where("patrolRecord", r -> r.getIntValue("state") <= 2
                && r.getJSONArray("route").contains(pointId)).isEmpty()) {
            throw new Fail(1, "巡更点在未完成的任务中，不能删除");
        }
        call.store.delete("patrolPoint", "id", pointId);
        for (JSONObject route : call.store.rows("patrolRoute")) {
            route.getJSONArray("points").remove(Integer.valueOf(pointId));
        }
        return "";
    }

    /** The signs at one point, newest first, paged. */
    private static Object getPatrolPointLogs(Call call) throws Fail {
        user(call);
        int pointId = own(call, "patrolPoint", call.num("id"), "巡更点不存在").getIntValue("id");
        List<JSONObject> logs = call.store.where("patrolLog", r -> r.getIntValue("pointId") == pointId);
        logs.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createDate")).reversed());
        List<JSONObject> records = new ArrayList<>();
        for (JSONObject log : logs) {
            JSONObject record = new JSONObject(true);
            record.put("id", log.getIntValue("id"));
            record.put("createDate", log.getLongValue("createDate"));
            record.put("isOffline", log.getIntValue("isOffline"));
            record.put("pmuid", log.getLongValue("pmuid"));
            record.put("pmuName", call.store.staffName(log.get("pmuid")));
            record.put("state", log.getIntValue("state"));
            record.put("stateText", log.getIntValue("state") == 3 ? "异常" : "正常");
            record.put("type", log.getIntValue("type"));
            records.add(record);
        }
        return Store.page(records, call.num("page"), PAGE_SIZE).get("data");
    }

    /**
     * One sign with its task and check: the check items with their answers (an answer "异常" is abnormal),
     * the remark and photos, and the sign and check as its log.
     */
    private static Object getPatrolLogDetail(Call call) throws Fail {
        user(call);
        JSONObject log = own(call, "patrolLog", call.num("id"), "记录不存在");
        JSONObject point = call.store.find("patrolPoint", "id", log.get("pointId"));
        JSONObject task = call.store.find("patrolRecord", "id", log.get("recordId"));
        List<JSONObject> checks = call.store.where("patrolCheckLog", r -> r.getIntValue("recordId") == log.getIntValue("recordId")
                && r.getIntValue("pointId") == log.getIntValue("pointId"));
        JSONObject check = checks.isEmpty() ? null : checks.get(0);

        JSONObject record = new JSONObject(true);
        record.put("planName", task == null ? "" : task.getString("planName"));
        record.put("headName", task == null ? "" : call.store.staffName(task.get("headUid")));
        List<String> names = new ArrayList<>();
        if (task != null) {
            for (Object pmuid : task.getJSONArray("pmuids")) {
                names.add(call.store.staffName(pmuid));
            }
        }
        record.put("pmuNames", String.join("、", names));
        record.put("pmuName", call.store.staffName(log.get("pmuid")));
        record.put("clockNames", point == null ? "" : point.getString("name"));
        record.put("createDate", log.getLongValue("createDate"));
        record.put("endDate", check == null ? 0 : check.getLongValue("createDate"));
        record.put("remark", check == null ? "" : check.getString("remark"));
        record.put("pics", check == null ? new JSONArray() : check.getJSONArray("images"));

        JSONArray items = new JSONArray();
        JSONArray answers = check == null || check.getString("result") == null || check.getString("result").isEmpty()
                ? (task == null ? new JSONArray() : task.getJSONArray("itemList"))
                : JSON.parseArray(check.getString("result"));
        for (int i = 0; i < answers.size(); i++) {
            JSONObject answer = answers.getJSONObject(i);
            JSONArray options = answer.getJSONArray("options");
            String value = answer.getString("answer");
            int state = check == null ? 1 : "异常".equals(value) ? 3 : 2;
            JSONObject item = new JSONObject(true);
            item.put("name", answer.getString("name"));
            item.put("checkItem", answer.getString("name"));
            item.put("showType", options == null || options.isEmpty() ? 2 : 1);
            item.put("textValue", value == null ? "" : value);
            item.put("state", state);
            item.put("stateText", state == 1 ? "未检查" : state == 3 ? "异常" : "正常");
            items.add(item);
        }
        record.put("itemList", items);

        int state;
        if (check != null) {
            state = check.getIntValue("state") == 2 ? 3 : 2;
        } else if (!items.isEmpty()) {
            state = 1;
        } else {
            state = log.getIntValue("state") == 3 ? 3 : 2;
        }
        record.put("state", state);
        record.put("stateText", state == 1 ? "未检查" : state == 3 ? "异常" : "正常");

        JSONArray logList = new JSONArray();
        JSONObject sign = new JSONObject(true);
        sign.put("id", log.getIntValue("id"));
        sign.put("createDate", log.getLongValue("createDate"));
        sign.put("pmuName", call.store.staffName(log.get("pmuid")));
        sign.put("stateText", log.getIntValue("isOffline") == 1 ? "离线签到" : "签到");
        logList.add(sign);
        if (check != null) {
            JSONObject checked = new JSONObject(true);
            checked.put("id", check.getIntValue("id"));
            checked.put("createDate", check.getLongValue("createDate"));
            checked.put("pmuName", call.store.staffName(check.get("pmuid")));
            checked.put("stateText", "检查");
            logList.add(checked);
        }
        record.put("logList", logList);
        return record;
    }
}

/** Part of the property-server stand-in (test scope), not of the app. */
package propertyserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import propertyserver.PropertyServer.Call;
import propertyserver.PropertyServer.FilePart;
import propertyserver.PropertyServer.Fail;

/**
 * Patrol: points (beacon sn, type 1 patrol point / 2 facility) of a unit, tasks ("patrolRecord": a plan's run
 * over a route of points, with check items, state 1 pending / 2 running / 3 finished / 4 closed), sign logs
 * (online and uploaded offline), check logs with photos, task notes, and the option lists of the task filters.
 * Times are in seconds. Tables: patrolPoint, patrolRecord, patrolLog, patrolCheckLog, patrolNote,
 * patrolSearchType, patrolAdmin (staff who manage every task of their unit).
 */
final class PatrolMethods {
    private static final int PAGE_SIZE = 10;
    private static final String[] STATE_TEXT = {"", "待开始", "进行中", "已完成", "已关闭"};

    private PatrolMethods() {
    }

    static void register(PropertyServer server) {
        server.register("getPatrolPointSns", PatrolMethods::getPatrolPointSns);
        server.register("getPatrolRecodeBySn", PatrolMethods::getPatrolRecodeBySn);
        server.register("getPatrolHistory", PatrolMethods::getPatrolHistory);
        server.register("addPatrolPointLog", PatrolMethods::addPatrolPointLog);
        server.register("addPatrolPointLogOffline", PatrolMethods::addPatrolPointLogOffline);
        server.register("checkPatrolCheckLog", PatrolMethods::checkPatrolCheckLog);
        server.register("addPatrolCheckLogV2", PatrolMethods::addPatrolCheckLogV2);

        server.register("getPatrolRecordList", PatrolMethods::getPatrolRecordList);
        server.register("getPatrolSearchType", PatrolMethods::getPatrolSearchType);
        server.register("getPatrolRecord", PatrolMethods::getPatrolRecord);
        server.register("startPatrolRecord", PatrolMethods::startPatrolRecord);
        server.register("finishPatrolRecord", PatrolMethods::finishPatrolRecord);
        server.register("deletePatrolRecord", PatrolMethods::deletePatrolRecord);
        server.register("closePatrolRecord", PatrolMethods::closePatrolRecord);
        server.register("changePatrolRecordHead", PatrolMethods::changePatrolRecordHead);
        server.register("getPatrolRecordPath", PatrolMethods::getPatrolRecordPath);
        server.register("addPatrolRecordNote", PatrolMethods::addPatrolRecordNote);
        server.register("getPatrolRecordNotes", PatrolMethods::getPatrolRecordNotes);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    /** The staff member of the call (its pmuid), working in the unit it sends. */
    private static JSONObject user(Call call) throws Fail {
        JSONObject staff = call.store.find("staff", "pmuid", call.need("pmuid"));
        if (staff == null) {
            throw new Fail(2, "账号不存在");
        }
        String punitId = call.need("punitId");
        if (!staff.getJSONArray("punitIds").contains(punitId)) {
            throw new Fail(2, "不是该项目的工作人员");
        }
        return staff;
    }

    private static boolean allAuth(Call call, JSONObject user) {
        String punitId = call.str("punitId");
        return !call.store.where("patrolAdmin", r -> r.getString("pmuid").equals(user.getString("pmuid"))
                && r.getString("punitId").equals(punitId)).isEmpty();
    }

    /** A point of the call's unit, or a refusal. */
    private static JSONObject point(Call call, int pointId) throws Fail {
        JSONObject point = call.store.find("patrolPoint", "id", pointId);
        if (point == null || !point.getString("punitId").equals(call.str("punitId"))) {
            throw new Fail(1, "巡更点不存在");
        }
        return point;
    }

    /** A task of the call's unit, or a refusal. */
    private static JSONObject record(Call call, int recordId) throws Fail {
        JSONObject record = call.store.find("patrolRecord", "id", recordId);
        if (record == null || !record.getString("punitId").equals(call.str("punitId"))) {
            throw new Fail(1, "巡更任务不存在");
        }
        return record;
    }

    private static boolean isMember(JSONObject record, JSONObject user) {
        String pmuid = user.getString("pmuid");
        return record.getString("headUid").equals(pmuid) || record.getJSONArray("pmuids").contains(pmuid);
    }

    private static String normalizeSn(String sn) {
        return sn == null ? "" : sn.replace(":", "").toUpperCase(Locale.ROOT);
    }

    private static String time(long seconds) {
        return seconds <= 0 ? "" : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.ROOT).format(new Date(seconds * 1000));
    }

    /** The sign log of a point within a task, or null. */
    private static JSONObject signLog(Call call, int recordId, int pointId) {
        List<JSONObject> logs = call.store.where("patrolLog",
                r -> r.getIntValue("recordId") == recordId && r.getIntValue("pointId") == pointId);
        return logs.isEmpty() ? null : logs.get(0);
    }

    private static JSONObject newLog(Call call, JSONObject point, int recordId, String pmuid, long time, int offline) {
        JSONObject log = new JSONObject(true);
        log.put("punitId", point.getString("punitId"));
        log.put("pointId", point.getIntValue("id"));
        log.put("recordId", recordId);
        log.put("pmuid", pmuid);
        log.put("createDate", time);
        log.put("isOffline", offline);
        log.put("state", 2);
        log.put("type", point.getIntValue("type"));
        return call.store.insert("patrolLog", "id", log);
    }

    // ---- points and signs ----

    private static Object getPatrolPointSns(Call call) throws Fail {
        user(call);
        JSONArray devices = new JSONArray();
        for (JSONObject point : call.store.where("patrolPoint", r -> r.getString("punitId").equals(call.str("punitId")))) {
            JSONObject device = new JSONObject(true);
            device.put("name", point.getString("name"));
            device.put("sn", point.getString("sn"));
            device.put("type", point.getIntValue("type"));
            devices.add(device);
        }
        return devices;
    }

    /** The point by beacon sn (or facility id fid) with the running tasks of the user that pass it. */
    private static Object getPatrolRecodeBySn(Call call) throws Fail {
        JSONObject user = user(call);
        JSONObject point;
        if (call.str("sn") != null) {
            String sn = normalizeSn(call.str("sn"));
            List<JSONObject> found = call.store.where("patrolPoint",
                    r -> r.getString("punitId").equals(call.str("punitId")) && normalizeSn(r.getString("sn")).equals(sn));
            if (found.isEmpty()) {
                throw new Fail(1, "巡更点不在当前项目内");
            }
            point = found.get(0);
        } else {
            point = point(call, call.num("fid"));
            if (point.getIntValue("type") != 2) {
                throw new Fail(1, "未找到巡检设施");
            }
        }
        int pointId = point.getIntValue("id");
        JSONArray records = new JSONArray();
        for (JSONObject record : call.store.where("patrolRecord", r -> r.getString("punitId").equals(call.str("punitId"))
                && r.getIntValue("state") == 2 && r.getJSONArray("route").contains(pointId))) {
            if (!isMember(record, user)) {
                continue;
            }
            JSONObject item = new JSONObject(true);
            item.put("recordId", record.getIntValue("id"));
            item.put("planName", record.getString("planName"));
            item.put("itemList", record.getJSONArray("itemList"));
            records.add(item);
        }
        JSONObject result = new JSONObject(true);
        result.put("id", pointId);
        result.put("name", point.getString("name"));
        result.put("photoNeed", point.getBooleanValue("photoNeed"));
        result.put("recordList", records);
        return result;
    }

    /** The signs at a point (pointId, or facId for a facility), newest first. */
    private static Object getPatrolHistory(Call call) throws Fail {
        user(call);
        int pointId = call.params.containsKey("pointId") ? call.num("pointId") : call.num("facId");
        point(call, pointId);
        List<JSONObject> logs = call.store.where("patrolLog", r -> r.getIntValue("pointId") == pointId);
        logs.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createDate")).reversed());
        JSONArray history = new JSONArray();
        for (JSONObject log : logs) {
            JSONObject row = new JSONObject(true);
            row.put("id", log.getIntValue("id"));
            row.put("createDate", log.getLongValue("createDate"));
            row.put("isOffline", log.getIntValue("isOffline"));
            row.put("pmuid", log.getLongValue("pmuid"));
            row.put("pmuName", call.store.staffName(log.get("pmuid")));
            row.put("state", log.getIntValue("state"));
            row.put("stateText", log.getIntValue("state") == 3 ? "异常" : "正常");
            row.put("type", log.getIntValue("type"));
            history.add(row);
        }
        return history;
    }

    private static Object addPatrolPointLog(Call call) throws Fail {
        JSONObject user = user(call);
        JSONObject point = point(call, call.num("pointId"));
        int recordId = call.num("recordId");
        if (recordId != 0) {
            JSONObject record = record(call, recordId);
            if (record.getIntValue("state") != 2) {
                throw new Fail(1, "任务不在进行中");
            }
            if (!record.getJSONArray("route").contains(point.getIntValue("id"))) {
                throw new Fail(1, "该巡更点不在任务路线上");
            }
            if (!isMember(record, user)) {
                throw new Fail(1, "您不是该任务的执行人");
            }
        }
        if (call.params.containsKey("electricity")) {
            point.put("electricity", call.num("electricity"));
        }
        JSONObject log = newLog(call, point, recordId, user.getString("pmuid"), now(), 0);
        JSONObject result = new JSONObject(true);
        result.put("id", log.getIntValue("id"));
        result.put("signType", point.getIntValue("type"));
        return result;
    }

    /** Signs made offline, uploaded later: each by the sn of a point of its unit; unknown sns are skipped. */
    private static Object addPatrolPointLogOffline(Call call) throws Fail {
        JSONObject user = user(call);
        JSONArray records = JSON.parseArray(call.need("records"));
        int count = 0;
        for (int i = 0; i < records.size(); i++) {
            JSONObject record = records.getJSONObject(i);
            String sn = normalizeSn(record.getString("sn"));
            String punitId = record.getString("punitId");
            List<JSONObject> found = call.store.where("patrolPoint",
                    r -> r.getString("punitId").equals(punitId) && normalizeSn(r.getString("sn")).equals(sn));
            if (found.isEmpty()) {
                continue;
            }
            newLog(call, found.get(0), 0, user.getString("pmuid"), record.getLongValue("signTime"), 1);
            count++;
        }
        return JSON.toJSONString(Collections.singletonMap("count", count));
    }

    private static Object checkPatrolCheckLog(Call call) throws Fail {
        user(call);
        int recordId = call.num("recordId");
        int pointId = call.num("pointId");
        boolean exists = !call.store.where("patrolCheckLog",
                r -> r.getIntValue("recordId") == recordId && r.getIntValue("pointId") == pointId).isEmpty();
        return JSON.toJSONString(Collections.singletonMap("check", exists ? 1 : 0));
    }

    /** A check result (item answers, remark, state 1 normal / 2 abnormal, photos); the reply names the next point. */
    private static Object addPatrolCheckLogV2(Call call) throws Fail {
        JSONObject user = user(call);
        JSONObject point = point(call, call.num("pointId"));
        int recordId = call.num("recordId");
        JSONObject record = recordId != 0 ? record(call, recordId) : null;
        if (point.getBooleanValue("photoNeed") && call.files.isEmpty()) {
            throw new Fail(1, "请拍照作为凭证");
        }
        int state = call.num("state");
        JSONArray images = new JSONArray();
        for (FilePart file : call.files) {
            images.add(file.filename);
        }
        JSONObject check = new JSONObject(true);
        check.put("punitId", point.getString("punitId"));
        check.put("recordId", recordId);
        check.put("pointId", point.getIntValue("id"));
        check.put("pmuid", user.getString("pmuid"));
        check.put("result", call.str("result"));
        check.put("remark", call.str("remark"));
        check.put("state", state);
        check.put("images", images);
        check.put("createDate", now());
        call.store.insert("patrolCheckLog", "id", check);

        // A facility is signed by its check; an abnormal check marks the sign abnormal.
        JSONObject log = signLog(call, recordId, point.getIntValue("id"));
        if (log == null) {
            log = newLog(call, point, recordId, user.getString("pmuid"), now(), 0);
        }
        if (state == 2) {
            log.put("state", 3);
        }

        String nextPoint = "";
        if (record != null) {
            for (Object id : record.getJSONArray("route")) {
                if (signLog(call, recordId, (Integer) id) == null) {
                    nextPoint = "下一个巡更点：" + call.store.find("patrolPoint", "id", id).getString("name");
                    break;
                }
            }
        }
        return JSON.toJSONString(Collections.singletonMap("nextPoint", nextPoint));
    }

    // ---- tasks ----

    private static JSONObject task(Call call, JSONObject record, JSONObject user) {
        int recordId = record.getIntValue("id");
        JSONArray route = record.getJSONArray("route");
        int checked = 0;
        int errors = 0;
        for (Object id : route) {
            JSONObject log = signLog(call, recordId, (Integer) id);
            if (log != null) {
                checked++;
                if (log.getIntValue("state") == 3) {
                    errors++;
                }
            }
        }
        List<String> names = new ArrayList<>();
        for (Object pmuid : record.getJSONArray("pmuids")) {
            names.add(call.store.staffName(pmuid));
        }
        JSONObject task = new JSONObject(true);
        task.put("id", recordId);
        task.put("type", record.getIntValue("type"));
        task.put("state", record.getIntValue("state"));
        task.put("stateText", STATE_TEXT[record.getIntValue("state")]);
        task.put("planName", record.getString("planName"));
        task.put("headName", call.store.staffName(record.get("headUid")));
        task.put("headUid", record.getIntValue("headUid"));
        task.put("labelName", record.getString("labelName"));
        task.put("pmuNames", String.join("、", names));
        task.put("period", record.getString("period"));
        task.put("planTimeStr", time(record.getLongValue("planStart")) + " 至 " + time(record.getLongValue("planEnd")));
        String real = time(record.getLongValue("realStart"));
        if (record.getLongValue("realEnd") > 0) {
            real += " 至 " + time(record.getLongValue("realEnd"));
        }
        task.put("realTimeStr", real);
        task.put("sortType", record.getString("sortType"));
        task.put("signFlag", record.getString("signFlag"));
        task.put("totalCount", route.size());
        task.put("checkCount", checked);
        task.put("uncheckCount", route.size() - checked);
        task.put("errorCount", errors);
        task.put("customTask", record.getBooleanValue("customTask"));
        task.put("allAuth", allAuth(call, user));
        task.put("admin", record.getString("headUid").equals(user.getString("pmuid")));
        return task;
    }

    /** The user's tasks (all of the unit's for a manager), running (history 0) or ended (history 1), filtered and paged. */
    private static Object getPatrolRecordList(Call call) throws Fail {
        JSONObject user = user(call);
        boolean all = allAuth(call, user);
        boolean history = call.num("history") == 1;
        int type = call.num("type");
        int state = call.num("state");
        int planId = call.params.containsKey("planId") ? call.num("planId") : -1;
        String month = call.str("month");
        String keyword = call.str("keyword");
        List<JSONObject> rows = call.store.where("patrolRecord", r -> {
            int s = r.getIntValue("state");
            return r.getString("punitId").equals(call.str("punitId"))
                    && (all || isMember(r, user))
                    && (history ? s >= 3 : s <= 2)
                    && (type == 0 || r.getIntValue("type") == type)
                    && (state == 0 || s == state)
                    && (planId == -1 || r.getIntValue("planId") == planId)
                    && (month == null || month.isEmpty() || new SimpleDateFormat("yyyy-MM", Locale.ROOT)
                    .format(new Date(r.getLongValue("planStart") * 1000)).equals(month))
                    && (keyword == null || keyword.isEmpty() || r.getString("planName").contains(keyword));
        });
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("planStart")).reversed());
        List<JSONObject> tasks = new ArrayList<>();
        for (JSONObject row : rows) {
            tasks.add(task(call, row, user));
        }
        return Store.page(tasks, call.num("page"), PAGE_SIZE).get("data");
    }

    /** One option list of the patrol filters and plan form (type: the list's name). */
    private static Object getPatrolSearchType(Call call) throws Fail {
        user(call);
        String type = call.need("type");
        JSONArray options = new JSONArray();
        for (JSONObject row : call.store.where("patrolSearchType", r -> r.getString("type").equals(type))) {
            JSONObject option = new JSONObject(true);
            option.put("id", row.getIntValue("id"));
            option.put("name", row.getString("name"));
            option.put("value", row.getIntValue("value"));
            options.add(option);
        }
        return options;
    }

    private static Object getPatrolRecord(Call call) throws Fail {
        JSONObject user = user(call);
        return task(call, record(call, call.num("recordId")), user);
    }

    /** A task the user may act on: its head, a manager, or (to start and finish) one of its members. */
    private static JSONObject ownRecord(Call call, JSONObject user, boolean membersToo) throws Fail {
        JSONObject record = record(call, call.num("recordId"));
        boolean head = record.getString("headUid").equals(user.getString("pmuid"));
        if (!head && !allAuth(call, user) && !(membersToo && isMember(record, user))) {
            throw new Fail(1, "没有操作该任务的权限");
        }
        return record;
    }

    private static Object startPatrolRecord(Call call) throws Fail {
        JSONObject record = ownRecord(call, user(call), true);
        if (record.getIntValue("state") != 1) {
            throw new Fail(1, "任务不是待开始状态");
        }
        record.put("state", 2);
        record.put("realStart", now());
        return "";
    }

    /** Ends a running task; with points not yet signed it answers code 1 unless force is 1. */
    private static Object finishPatrolRecord(Call call) throws Fail {
        JSONObject user = user(call);
        JSONObject record = ownRecord(call, user, true);
        if (record.getIntValue("state") != 2) {
            throw new Fail(2, "任务不在进行中");
        }
        int unsigned = 0;
        for (Object id : record.getJSONArray("route")) {
            if (signLog(call, record.getIntValue("id"), (Integer) id) == null) {
                unsigned++;
            }
        }
        if (unsigned > 0 && call.num("force") != 1) {
            throw new Fail(1, "还有" + unsigned + "个巡更点未签到，确定要结束任务吗？");
        }
        record.put("state", 3);
        record.put("realEnd", now());
        String remark = call.str("remark");
        if (remark != null && !remark.trim().isEmpty()) {
            addNote(call, record.getIntValue("id"), user, remark);
        }
        return "";
    }

    private static Object deletePatrolRecord(Call call) throws Fail {
        JSONObject user = user(call);
        JSONObject record = record(call, call.num("recordId"));
        if (!allAuth(call, user)) {
            throw new Fail(1, "没有删除任务的权限");
        }
        call.store.delete("patrolRecord", "id", record.getIntValue("id"));
        return "";
    }

    private static Object closePatrolRecord(Call call) throws Fail {
        JSONObject record = ownRecord(call, user(call), false);
        if (record.getIntValue("state") > 2) {
            throw new Fail(1, "任务已结束");
        }
        record.put("state", 4);
        record.put("realEnd", now());
        return "";
    }

    private static Object changePatrolRecordHead(Call call) throws Fail {
        JSONObject record = ownRecord(call, user(call), false);
        JSONObject head = call.store.find("staff", "pmuid", call.need("headUid"));
        if (head == null || !head.getJSONArray("punitIds").contains(record.getString("punitId"))) {
            throw new Fail(1, "负责人不存在");
        }
        record.put("headUid", head.getString("pmuid"));
        return "";
    }

    /** The task's route in order, each point with its sign (logId 0 while not signed). */
    private static Object getPatrolRecordPath(Call call) throws Fail {
        user(call);
        JSONObject record = record(call, call.num("recordId"));
        JSONArray paths = new JSONArray();
        int sort = 0;
        for (Object id : record.getJSONArray("route")) {
            JSONObject point = call.store.find("patrolPoint", "id", id);
            JSONObject log = signLog(call, record.getIntValue("id"), (Integer) id);
            JSONObject path = new JSONObject(true);
            path.put("logId", log == null ? 0 : log.getIntValue("id"));
            path.put("pointId", id);
            path.put("pointName", point.getString("name"));
            path.put("sort", ++sort);
            path.put("state", log == null ? 0 : 1);
            path.put("stateText", log == null ? "未签到" : "已签到");
            path.put("pmuName", log == null ? "" : call.store.staffName(log.get("pmuid")));
            path.put("signTime", log == null ? 0 : log.getLongValue("createDate"));
            paths.add(path);
        }
        return paths;
    }

    private static void addNote(Call call, int recordId, JSONObject user, String note) {
        JSONObject row = new JSONObject(true);
        row.put("recordId", recordId);
        row.put("pmuid", user.getString("pmuid"));
        row.put("note", note);
        row.put("createDate", now());
        call.store.insert("patrolNote", "id", row);
    }

    private static Object addPatrolRecordNote(Call call) throws Fail {
        JSONObject user = user(call);
        JSONObject record = record(call, call.num("recordId"));
        addNote(call, record.getIntValue("id"), user, call.need("note"));
        return "";
    }

    private static Object getPatrolRecordNotes(Call call) throws Fail {
        user(call);
        JSONObject record = record(call, call.num("recordId"));
        List<JSONObject> rows = call.store.where("patrolNote", r -> r.getIntValue("recordId") == record.getIntValue("id"));
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createDate")).reversed());
        JSONArray notes = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject note = new JSONObject(true);
            note.put("id", row.getIntValue("id"));
            note.put("note", row.getString("note"));
            note.put("pmuName", call.store.staffName(row.get("pmuid")));
            note.put("createDate", row.getLongValue("createDate"));
            notes.add(note);
        }
        return notes;
    }
}

/** Part of the property-server stand-in (test scope), not of the app. */
package propertyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.DayOfWeek;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import propertyserver.PropertyServer.Call;
import propertyserver.PropertyServer.Fail;

/**
 * People: staff attendance (group, shift, clock-in places, logs, month calendar), temp passes of residents,
 * the residents of a room (list, register, edit, delete; rows of house.json's resident table), people
 * attribute lists, the unit's required member fields, the staff address book and internal notices.
 */
final class PeopleMethods {
    private static final int PAGE_SIZE = 10;
    private static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    private static final DateTimeFormatter HOUR_MINUTE = DateTimeFormatter.ofPattern("HH:mm");
    private static final double EARTH_RADIUS = 6378137.0;

    /** Attribute types (PeopleAttrType.getVal()). */
    private static final int ATTR_TEMP_PASS = 1;
    private static final int ATTR_GENDER = 2;
    private static final int ATTR_PEOPLE_TYPE = 3;
    private static final int ATTR_CARD_TYPE = 4;
    private static final int ATTR_NATIONALITY = 5;
    private static final int ATTR_NATION = 6;
    private static final int ATTR_HOUSE_TYPE = 7;
    private static final int ATTR_CATEGORY = 8;
    private static final int ATTR_SEP_STATE = 9;

    /** A register/update request's fields and their names in the messages. */
    private static final String[][] FIELD_NAMES = {
            {"name", "姓名"}, {"mobile", "手机号码"}, {"idCard", "证件号码"}, {"gender", "性别"}, {"type", "住户类型"},
            {"cardType", "证件类型"}, {"nationalityCode", "国籍"}, {"nationCode", "民族"}, {"birthPlace", "籍贯"},
            {"dateOfBirth", "出生日期"}, {"houseType", "房屋类型"}, {"checkInTime", "入住时间"}, {"pcategory", "人员类别"},
            {"houseSepState", "人户分离"}, {"comeTime", "来本地时间"}, {"visaValidPeriod", "签证有效期"},
            {"engLastName", "英文姓"}, {"engName", "英文名"}};
    /** Fields kept on a resident as sent. */
    private static final String[] TEXT_FIELDS = {"name", "mobile", "idCard", "nationalityCode", "nationCode", "birthPlace",
            "dateOfBirth", "checkInTime", "houseSepState", "comeTime", "visaValidPeriod", "engLastName", "engName"};

    private PeopleMethods() {
    }

    static void register(PropertyServer server) {
        server.register("easPage", PeopleMethods::easPage);
        server.register("uploadEasLog", PeopleMethods::uploadEasLog);
        server.register("easRule", PeopleMethods::easRule);
        server.register("easLog", PeopleMethods::easLog);

        server.register("getPeopleAttrTypeList", PeopleMethods::getPeopleAttrTypeList);
        server.register("submitLeave", PeopleMethods::submitLeave);
        server.register("getLeaveList", PeopleMethods::getLeaveList);
        server.register("deleteLeave", PeopleMethods::deleteLeave);

        server.register("getPeopleList", PeopleMethods::getPeopleList);
        server.register("getPeopleById", PeopleMethods::getPeopleById);
        server.register("regPeople", PeopleMethods::regPeople);
        server.register("updatePeopleById", PeopleMethods::updatePeopleById);
        server.register("deletePeopleById", PeopleMethods::deletePeopleById);
        server.register("getPeopleRequiredFields", PeopleMethods::getPeopleRequiredFields);

        server.register("getContactList", PeopleMethods::getContactList);

        server.register("getNoticeList", PeopleMethods::getNoticeList);
        server.register("readNotice", PeopleMethods::readNotice);
    }

    /*- Attendance -*/

    /** The clock page: server time, the caller's group, today's shift with its punches, the clock-in places. */
    private static Object easPage(Call call) throws Fail {
        JSONObject employee = employee(call);
        JSONObject group = call.store.find("attendanceGroup", "groupId", employee.get("groupId"));
        LocalDate today = LocalDate.now();
        JSONObject config = new JSONObject(true);
        config.put("currentTime", System.currentTimeMillis() / 1000L);
        config.put("groupId", group.getLongValue("groupId"));
        config.put("groupName", group.getString("groupName"));
        config.put("employeeId", employee.getLongValue("employeeId"));
        config.put("classesType", group.getIntValue("classesType"));
        config.put("addressList", addresses(call, group));
        JSONArray classesList = new JSONArray();
        int count = 0;
        if (isWorkDay(group, today)) {
            JSONObject classes = classes(call, group);
            List<JSONObject> logs = logs(call, employee, today);
            JSONArray times = classes.getJSONArray("times");
            for (int i = 0; i < times.size(); i++) {
                JSONObject item = new JSONObject(true);
                item.put("name", times.getJSONObject(i).getString("name"));
                item.put("time", times.getJSONObject(i).getString("time"));
                item.put("clockTime", i < logs.size() ? hourMinute(logs.get(i).getLongValue("time")) : "");
                classesList.add(item);
            }
            count = Math.min(logs.size(), times.size());
            config.put("classesId", classes.getLongValue("classesId"));
        } else {
            config.put("classesId", 0);
        }
        config.put("classesList", classesList);
        config.put("attendanceCount", count);
        return config;
    }

    /** A punch at (lat, lng): kept when it lies within a clock-in place of the group on a work day. */
    private static Object uploadEasLog(Call call) throws Fail {
        JSONObject employee = employee(call);
        if (employee.getLongValue("employeeId") != call.params.getLongValue("eid")) {
            throw new Fail(11, "考勤人员不符");
        }
        call.need("sn");
        double lat = Double.parseDouble(call.need("lat"));
        double lng = Double.parseDouble(call.need("lng"));
        JSONObject group = call.store.find("attendanceGroup", "groupId", employee.get("groupId"));
        LocalDate today = LocalDate.now();
        if (!isWorkDay(group, today)) {
            throw new Fail(12, "今日无排班");
        }
        JSONObject place = null;
        for (JSONObject address : call.store.where("attendanceAddress",
                r -> r.getIntValue("groupId") == group.getIntValue("groupId"))) {
            if (distance(lat, lng, address.getDoubleValue("latitude"), address.getDoubleValue("longitude"))
                    <= address.getDoubleValue("range")) {
                place = address;
                break;
            }
        }
        if (place == null) {
            throw new Fail(13, "不在打卡范围内");
        }
        long now = System.currentTimeMillis() / 1000L;
        JSONObject log = new JSONObject(true);
        log.put("employeeId", employee.getLongValue("employeeId"));
        log.put("date", today.format(DAY));
        log.put("time", now);
        log.put("addrName", place.getString("name"));
        log.put("addr", call.str("addr"));
        log.put("lat", lat);
        log.put("lng", lng);
        log.put("sn", call.str("sn"));
        log.put("deviceName", call.str("deviceName"));
        log.put("model", call.str("model"));
        call.store.insert("attendanceLog", "id", log);
        JSONObject result = new JSONObject(true);
        result.put("date", today.format(DAY));
        result.put("time", now);
        return result.toJSONString();
    }

    /** The group's clock-in places and the texts of its shift and late rules. */
    private static Object easRule(Call call) throws Fail {
        employee(call);
        JSONObject group = call.store.find("attendanceGroup", "groupId", call.need("gid"));
        if (group == null) {
            throw new Fail(14, "考勤组不存在");
        }
        JSONObject classes = call.store.find("attendanceClasses", "classesId", call.need("cid"));
        if (classes == null) {
            throw new Fail(15, "班次不存在");
        }
        JSONObject rule = new JSONObject(true);
        rule.put("addressList", addresses(call, group));
        rule.put("ruleStr", workDaysText(group) + " " + classesText(classes));
        int lateMinutes = classes.getIntValue("lateMinutes");
        rule.put("lateStr", lateMinutes > 0 ? "上班晚于 " + lateMinutes + " 分钟记为迟到" : "上班晚于打卡时间记为迟到");
        return rule;
    }

    /** The month of the given day: each day up to today with its state and punches, and the month's counts. */
    private static Object easLog(Call call) throws Fail {
        JSONObject employee = employee(call);
        if (employee.getLongValue("employeeId") != call.params.getLongValue("eid")
                || employee.getLongValue("groupId") != call.params.getLongValue("gid")) {
            throw new Fail(11, "考勤人员不符");
        }
        LocalDate date;
        try {
            date = LocalDate.parse(call.need("date"), DAY);
        } catch (RuntimeException e) {
            throw new Fail(16, "日期格式错误");
        }
        JSONObject group = call.store.find("attendanceGroup", "groupId", employee.get("groupId"));
        JSONObject classes = classes(call, group);
        JSONArray times = classes.getJSONArray("times");
        LocalDate today = LocalDate.now();
        JSONArray records = new JSONArray();
        int duty = 0;
        int late = 0;
        int leave = 0;
        for (LocalDate day = date.withDayOfMonth(1); day.getMonth() == date.getMonth() && !day.isAfter(today);
             day = day.plusDays(1)) {
            List<JSONObject> logs = logs(call, employee, day);
            JSONObject record = new JSONObject(true);
            record.put("date", day.format(DAY));
            boolean rest = !isWorkDay(group, day);
            record.put("rest", rest);
            record.put("name", rest ? "休" : "");
            record.put("rule", rest ? "休息" : classesText(classes));
            String state;
            int status;
            if (rest) {
                state = "休息";
                status = 0;
            } else if (onLeave(call, employee, day)) {
                state = "请假";
                status = 2;
                leave++;
            } else if (logs.isEmpty()) {
                state = day.equals(today) ? "未打卡" : "缺卡";
                status = day.equals(today) ? 0 : 2;
            } else if (isLate(classes, times, logs.get(0))) {
                state = "迟到";
                status = 2;
                late++;
            } else if (logs.size() < times.size()) {
                state = day.equals(today) ? "未完成" : "缺卡";
                status = day.equals(today) ? 0 : 2;
            } else {
                state = "正常";
                status = 1;
            }
            if (!rest && !logs.isEmpty()) {
                duty++;
            }
            record.put("status", status);
            record.put("dutyStateStr", state);
            JSONArray logList = new JSONArray();
            for (int i = 0; i < logs.size(); i++) {
                JSONObject item = new JSONObject(true);
                item.put("time", hourMinute(logs.get(i).getLongValue("time")));
                item.put("name", i < times.size() ? times.getJSONObject(i).getString("name") + "打卡" : "打卡");
                item.put("addr", logs.get(i).getString("addrName"));
                logList.add(item);
            }
            record.put("logList", logList);
            records.add(record);
        }
        JSONObject calendar = new JSONObject(true);
        calendar.put("recordList", records);
        calendar.put("dutyStr", String.valueOf(duty));
        calendar.put("lateStr", String.valueOf(late));
        calendar.put("leaveStr", String.valueOf(leave));
        return calendar;
    }

    /** The caller's attendance membership in the unit, or code 10 (not in a group). */
    private static JSONObject employee(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        String pmuid = call.str("pmuid");
        List<JSONObject> rows = call.store.where("attendanceEmployee",
                r -> pmuid.equals(r.getString("pmuid")) && punitId.equals(r.getString("punitId")));
        if (rows.isEmpty()) {
            throw new Fail(10, "未加入考勤组");
        }
        return rows.get(0);
    }

    private static JSONArray addresses(Call call, JSONObject group) {
        JSONArray list = new JSONArray();
        for (JSONObject address : call.store.where("attendanceAddress",
                r -> r.getIntValue("groupId") == group.getIntValue("groupId"))) {
            JSONObject row = new JSONObject(true);
            row.put("name", address.getString("name"));
            row.put("latitude", address.getDoubleValue("latitude"));
            row.put("longitude", address.getDoubleValue("longitude"));
            row.put("range", address.getIntValue("range"));
            list.add(row);
        }
        return list;
    }

    private static JSONObject classes(Call call, JSONObject group) {
        return call.store.find("attendanceClasses", "classesId", group.get("classesId"));
    }

    private static boolean isWorkDay(JSONObject group, LocalDate day) {
        return group.getJSONArray("workDays").contains(day.getDayOfWeek().getValue());
    }

    /** The employee's punches of the day, in time order. */
    private static List<JSONObject> logs(Call call, JSONObject employee, LocalDate day) {
        String date = day.format(DAY);
        List<JSONObject> logs = call.store.where("attendanceLog",
                r -> r.getLongValue("employeeId") == employee.getLongValue("employeeId") && date.equals(r.getString("date")));
        logs.sort(Comparator.comparingLong(r -> r.getLongValue("time")));
        return logs;
    }

    private static boolean onLeave(Call call, JSONObject employee, LocalDate day) {
        String date = day.format(DAY);
        return !call.store.where("attendanceLeave",
                r -> r.getLongValue("employeeId") == employee.getLongValue("employeeId") && date.equals(r.getString("date"))).isEmpty();
    }

    /** The first punch is late when it comes after the first shift time plus the allowed minutes. */
    private static boolean isLate(JSONObject classes, JSONArray times, JSONObject firstLog) {
        if (times.isEmpty()) {
            return false;
        }
        LocalTime start = LocalTime.parse(times.getJSONObject(0).getString("time"), HOUR_MINUTE)
                .plusMinutes(classes.getIntValue("lateMinutes"));
        LocalTime punched = Instant.ofEpochSecond(firstLog.getLongValue("time")).atZone(ZoneId.systemDefault()).toLocalTime();
        return punched.withSecond(0).withNano(0).isAfter(start);
    }

    private static String classesText(JSONObject classes) {
        StringBuilder text = new StringBuilder(classes.getString("name"));
        JSONArray times = classes.getJSONArray("times");
        for (int i = 0; i < times.size(); i++) {
            text.append(i == 0 ? " " : "-").append(times.getJSONObject(i).getString("time"));
        }
        return text.toString();
    }

    private static String workDaysText(JSONObject group) {
        String[] names = {"一", "二", "三", "四", "五", "六", "日"};
        StringBuilder text = new StringBuilder("每周");
        for (DayOfWeek day : DayOfWeek.values()) {
            if (group.getJSONArray("workDays").contains(day.getValue())) {
                text.append(names[day.getValue() - 1]);
            }
        }
        return text.toString();
    }

    private static String hourMinute(long seconds) {
        return Instant.ofEpochSecond(seconds).atZone(ZoneId.systemDefault()).toLocalTime().format(HOUR_MINUTE);
    }

    /** Great-circle distance in metres (the same sphere as the app's DistanceUtil). */
    private static double distance(double lat1, double lng1, double lat2, double lng2) {
        double a1 = Math.toRadians(lat1);
        double a2 = Math.toRadians(lat2);
        double dLat = a2 - a1;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(a1) * Math.cos(a2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    /*- People attributes and temp passes -*/

    /** The attribute list of a type: {id, code, name}. */
    private static Object getPeopleAttrTypeList(Call call) throws Fail {
        call.unitOfStaff();
        int type = Integer.parseInt(call.need("type"));
        List<JSONObject> attrs = call.store.where("peopleAttr", r -> r.getIntValue("type") == type);
        if (attrs.isEmpty()) {
            throw new Fail(20, "人员属性类型不存在");
        }
        JSONArray list = new JSONArray();
        for (JSONObject attr : attrs) {
            JSONObject row = new JSONObject(true);
            row.put("id", attr.getIntValue("id"));
            row.put("code", attr.getString("code"));
            row.put("name", attr.getString("name"));
            list.add(row);
        }
        return list;
    }

    /** A temp pass for a resident of the room: a temp pass type and an end after the begin (seconds). */
    private static Object submitLeave(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        int burId = Integer.parseInt(call.need("burId"));
        JSONObject resident = resident(call, punitId, call.num("peopleId"));
        if (resident.getIntValue("burId") != burId) {
            throw new Fail(21, "住户不在该房屋");
        }
        int type = call.num("type");
        if (attrName(call, ATTR_TEMP_PASS, type) == null) {
            throw new Fail(22, "请选择类型");
        }
        long begin = call.params.getLongValue("beginTime");
        long end = call.params.getLongValue("endTime");
        if (begin <= 0 || end <= begin) {
            throw new Fail(23, "结束时间须晚于开始时间");
        }
        JSONObject pass = new JSONObject(true);
        pass.put("punitId", punitId);
        pass.put("burId", burId);
        pass.put("peopleId", resident.getIntValue("peopleId"));
        pass.put("type", type);
        pass.put("content", call.str("content") == null ? "" : call.str("content"));
        pass.put("beginTime", begin);
        pass.put("endTime", end);
        call.store.insert("tempPass", "id", pass);
        return "提交成功";
    }

    /** One page of the room's temp passes, newest first; optionally of one resident, or residents named like keyword. */
    private static Object getLeaveList(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        int burId = Integer.parseInt(call.need("burId"));
        Integer peopleId = call.params.containsKey("peopleId") ? call.num("peopleId") : null;
        String keyword = call.str("keyword") == null ? "" : call.str("keyword").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject pass : call.store.where("tempPass",
                r -> punitId.equals(r.getString("punitId")) && r.getIntValue("burId") == burId)) {
            if (peopleId != null && pass.getIntValue("peopleId") != peopleId) {
                continue;
            }
            JSONObject resident = call.store.find("resident", "peopleId", pass.getIntValue("peopleId"));
            String name = resident == null ? "" : resident.getString("name");
            if (!keyword.isEmpty() && !name.contains(keyword)) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("id", pass.getIntValue("id"));
            row.put("name", name);
            row.put("mobile", resident == null ? "" : resident.getString("mobile"));
            row.put("typeName", attrName(call, ATTR_TEMP_PASS, pass.getIntValue("type")));
            row.put("beginTime", pass.getLongValue("beginTime"));
            row.put("endTime", pass.getLongValue("endTime"));
            row.put("content", pass.getString("content"));
            rows.add(row);
        }
        rows.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("id")).reversed());
        return Store.page(rows, call.num("pageNum"), PAGE_SIZE).get("data");
    }

    private static Object deleteLeave(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        JSONObject pass = call.store.find("tempPass", "id", call.need("id"));
        if (pass == null || !punitId.equals(pass.getString("punitId"))) {
            throw new Fail(24, "记录不存在");
        }
        call.store.delete("tempPass", "id", pass.getIntValue("id"));
        return "删除成功";
    }

    /*- Residents -*/

    /** One page of the room's residents, those whose name or mobile contains the keyword. */
    private static Object getPeopleList(Call call) throws Fail {
        String punitId = call.need("punitId");
        int burId = Integer.parseInt(call.need("burId"));
        String keyword = call.str("keyword") == null ? "" : call.str("keyword").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject resident : call.store.where("resident",
                r -> punitId.equals(r.getString("punitId")) && r.getIntValue("burId") == burId)) {
            if (!keyword.isEmpty() && !String.valueOf(resident.getString("name")).contains(keyword)
                    && !String.valueOf(resident.getString("mobile")).contains(keyword)) {
                continue;
            }
            rows.add(member(call, resident));
        }
        return Store.page(rows, call.num("pageNum"), PAGE_SIZE).get("data");
    }

    private static Object getPeopleById(Call call) throws Fail {
        return member(call, resident(call, call.need("punitId"), call.num("peopleId")));
    }

    /** Registers a resident in a room of the unit; replies the new peopleId. */
    private static Object regPeople(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        JSONObject room = room(call, punitId);
        checkFields(call, punitId);
        JSONObject resident = new JSONObject(true);
        resident.put("punitId", punitId);
        resident.put("buId", room.getIntValue("buId"));
        resident.put("bueId", room.getIntValue("bueId"));
        resident.put("burId", room.getIntValue("burId"));
        resident.put("picState", "0");
        resident.put("faceImg", "");
        fill(call, resident);
        call.store.insert("resident", "peopleId", resident);
        return resident.getIntValue("peopleId");
    }

    private static Object updatePeopleById(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        JSONObject resident = resident(call, punitId, call.num("peopleId"));
        JSONObject room = room(call, punitId);
        checkFields(call, punitId);
        resident.put("buId", room.getIntValue("buId"));
        resident.put("bueId", room.getIntValue("bueId"));
        resident.put("burId", room.getIntValue("burId"));
        fill(call, resident);
        return "保存成功";
    }

    private static Object deletePeopleById(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        JSONObject resident = resident(call, punitId, call.num("peopleId"));
        int peopleId = resident.getIntValue("peopleId");
        call.store.delete("resident", "peopleId", peopleId);
        call.store.delete("tempPass", "peopleId", peopleId);
        return "删除成功";
    }

    /** The member fields the unit requires besides the name. */
    private static Object getPeopleRequiredFields(Call call) throws Fail {
        return requiredFields(call, call.need("punitId"));
    }

    private static JSONArray requiredFields(Call call, String punitId) {
        JSONObject config = call.store.find("peopleRequired", "punitId", punitId);
        return config == null ? new JSONArray() : config.getJSONArray("fields");
    }

    /** The name, every field the unit requires and the picked attributes must be given and known. */
    private static void checkFields(Call call, String punitId) throws Fail {
        call.need("name");
        JSONArray required = requiredFields(call, punitId);
        for (String[] field : FIELD_NAMES) {
            if (!required.contains(field[0])) {
                continue;
            }
            String value = call.str(field[0]);
            if (value == null || value.trim().isEmpty() || "-1".equals(value.trim())) {
                throw new Fail(1, field[1] + "不能为空");
            }
        }
        String mobile = call.str("mobile");
        if (mobile != null && !mobile.isEmpty() && !mobile.matches("1\\d{10}")) {
            throw new Fail(25, "手机号码格式不正确");
        }
        if (attrName(call, ATTR_PEOPLE_TYPE, call.num("type")) == null) {
            throw new Fail(26, "请选择住户类型");
        }
    }

    /** Copies the request's member fields onto the resident row. */
    private static void fill(Call call, JSONObject resident) {
        for (String key : TEXT_FIELDS) {
            resident.put(key, call.str(key) == null ? "" : call.str(key));
        }
        resident.put("type", call.num("type"));
        resident.put("cardType", call.params.containsKey("cardType") ? call.num("cardType") : -1);
        resident.put("gender", call.params.containsKey("gender") ? call.num("gender") : -1);
        resident.put("houseType", call.params.containsKey("houseType") ? call.num("houseType") : -1);
        resident.put("pcategory", call.params.containsKey("pcategory") ? call.num("pcategory") : -1);
        resident.put("openDoorPush", call.num("openDoorPush"));
        resident.put("isAdmin", call.num("isAdmin"));
        JSONArray dchList = call.params.getJSONArray("dchList");
        resident.put("dchList", dchList == null ? new JSONArray() : dchList);
    }

    /** A resident as the app reads it (ManagerMemberBean). */
    private static JSONObject member(Call call, JSONObject r) {
        JSONObject m = new JSONObject(true);
        m.put("id", r.getIntValue("peopleId"));
        m.put("name", r.getString("name"));
        m.put("mobile", text(r, "mobile"));
        m.put("idCard", text(r, "idCard"));
        m.put("faceImg", text(r, "faceImg"));
        m.put("picState", r.getString("picState") == null ? "0" : r.getString("picState"));
        m.put("type", String.valueOf(r.getIntValue("type")));
        m.put("typeStr", attrName(call, ATTR_PEOPLE_TYPE, r.getIntValue("type")));
        int gender = r.containsKey("gender") ? r.getIntValue("gender") : -1;
        m.put("gender", gender == -1 ? "" : String.valueOf(gender));
        m.put("genderStr", attrName(call, ATTR_GENDER, gender));
        int cardType = r.containsKey("cardType") ? r.getIntValue("cardType") : -1;
        m.put("cardType", cardType);
        m.put("cardTypeStr", attrName(call, ATTR_CARD_TYPE, cardType));
        m.put("isAdmin", r.getIntValue("isAdmin"));
        m.put("openDoorPush", r.getIntValue("openDoorPush") == 1);
        m.put("authList", r.getJSONArray("dchList") == null ? new JSONArray() : r.getJSONArray("dchList"));
        m.put("buId", String.valueOf(r.getIntValue("buId")));
        m.put("burId", String.valueOf(r.getIntValue("burId")));
        m.put("nationalityCode", text(r, "nationalityCode"));
        m.put("nationality", attrName(call, ATTR_NATIONALITY, text(r, "nationalityCode")));
        m.put("nationCode", text(r, "nationCode"));
        m.put("nation", attrName(call, ATTR_NATION, text(r, "nationCode")));
        m.put("birthPlace", text(r, "birthPlace"));
        m.put("dateOfBirth", text(r, "dateOfBirth"));
        int houseType = r.containsKey("houseType") ? r.getIntValue("houseType") : -1;
        m.put("houseType", houseType);
        m.put("houseTypeStr", attrName(call, ATTR_HOUSE_TYPE, houseType));
        m.put("checkInTime", text(r, "checkInTime"));
        int category = r.containsKey("pcategory") ? r.getIntValue("pcategory") : -1;
        m.put("pcategory", category);
        m.put("pcategoryStr", attrName(call, ATTR_CATEGORY, category));
        m.put("houseSepState", text(r, "houseSepState"));
        m.put("houseSepStateStr", attrName(call, ATTR_SEP_STATE, text(r, "houseSepState")));
        m.put("comeTime", text(r, "comeTime"));
        m.put("visaValidPeriod", text(r, "visaValidPeriod"));
        m.put("engLastName", text(r, "engLastName"));
        m.put("engName", text(r, "engName"));
        return m;
    }

    private static String text(JSONObject row, String key) {
        return row.getString(key) == null ? "" : row.getString(key);
    }

    private static JSONObject resident(Call call, String punitId, int peopleId) throws Fail {
        JSONObject resident = call.store.find("resident", "peopleId", peopleId);
        if (resident == null || !punitId.equals(resident.getString("punitId"))) {
            throw new Fail(27, "住户不存在");
        }
        return resident;
    }

    private static JSONObject room(Call call, String punitId) throws Fail {
        JSONObject room = call.store.find("room", "burId", call.need("burId"));
        if (room == null || !punitId.equals(room.getString("punitId"))) {
            throw new Fail(28, "房屋不存在");
        }
        return room;
    }

    /** The name of an attribute by id (null when unknown). */
    private static String attrName(Call call, int type, int id) {
        for (JSONObject attr : call.store.where("peopleAttr", r -> r.getIntValue("type") == type && r.containsKey("id"))) {
            if (attr.getIntValue("id") == id) {
                return attr.getString("name");
            }
        }
        return null;
    }

    /** The name of an attribute by code ("" when none). */
    private static String attrName(Call call, int type, String code) {
        for (JSONObject attr : call.store.where("peopleAttr", r -> r.getIntValue("type") == type)) {
            if (code.equals(attr.getString("code"))) {
                return attr.getString("name");
            }
        }
        return "";
    }

    /*- Address book and notices -*/

    /** The unit's staff contacts, those whose name contains the keyword. */
    private static Object getContactList(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        String keyword = call.str("keyword") == null ? "" : call.str("keyword").trim();
        JSONArray list = new JSONArray();
        for (JSONObject contact : call.store.where("contact", r -> punitId.equals(r.getString("punitId"))
                && r.getString("realName").contains(keyword))) {
            JSONObject row = new JSONObject(true);
            row.put("realName", contact.getString("realName"));
            row.put("mobile", contact.getString("mobile"));
            row.put("depName", contact.getString("depName"));
            row.put("faceImg", contact.getString("faceImg"));
            list.add(row);
        }
        return list;
    }

    /** One page of the unit's notices, newest first. */
    private static Object getNoticeList(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        List<JSONObject> rows = call.store.where("notice", r -> punitId.equals(r.getString("punitId")));
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("time")).reversed());
        return Store.page(rows, call.num("page"), PAGE_SIZE).get("data");
    }

    /** Counts a staff member's first reading of a notice. */
    private static Object readNotice(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        JSONObject notice = call.store.find("notice", "id", call.need("id"));
        if (notice == null || !punitId.equals(notice.getString("punitId"))) {
            throw new Fail(29, "公告不存在");
        }
        String pmuid = call.str("pmuid");
        if (call.store.where("noticeRead", r -> r.getIntValue("id") == notice.getIntValue("id")
                && pmuid.equals(r.getString("pmuid"))).isEmpty()) {
            JSONObject read = new JSONObject(true);
            read.put("id", notice.getIntValue("id"));
            read.put("pmuid", pmuid);
            call.store.table("noticeRead").add(read);
            notice.put("readCount", notice.getIntValue("readCount") + 1);
        }
        return "";
    }

}

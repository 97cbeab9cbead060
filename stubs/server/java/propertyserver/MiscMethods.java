/** Part of the property-server stand-in (test scope), not of the app. */
package propertyserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import propertyserver.PropertyServer.Call;
import propertyserver.PropertyServer.Fail;
import propertyserver.PropertyServer.FilePart;

/**
 * Feedback, meter readings per room, visitors (the unit's visitor settings and types, reservations to approve,
 * visitor records with their pass codes), member registration applications, the unit's cars, and the staff
 * member's personal info and password. Rows in seed/misc.json; houses and residents from seed/house.json,
 * staff and units from seed/account.json (extra staff info from seed/fee.json).
 */
final class MiscMethods {
    private static final int PAGE_SIZE = 10;

    private static final String[] METER_TYPES = {"", "水表", "电表", "燃气表"};
    private static final String[] VISITOR_STATES = {"未到访", "已到访", "已离开"};
    private static final String[] APPLY_STATES = {"待审核", "已通过", "已拒绝"};

    private MiscMethods() {
    }

    static void register(PropertyServer server) {
        server.register("feedBackNew", MiscMethods::feedBackNew);
        server.register("getFeedBackListByPmuid", MiscMethods::getFeedBackListByPmuid);

        server.register("getMeterDevices", MiscMethods::getMeterDevices);
        server.register("getMeterReadings", MiscMethods::getMeterReadings);
        server.register("saveMeterReadings", MiscMethods::saveMeterReadings);
        server.register("getMeterRecordHistory", MiscMethods::getMeterRecordHistory);
        server.register("getMeterRecordDetail", MiscMethods::getMeterRecordDetail);

        server.register("getVisitorConfig", MiscMethods::getVisitorConfig);
        server.register("getVisitorTypeList", MiscMethods::getVisitorTypeList);
        server.register("getVisitorReservationDetail", MiscMethods::getVisitorReservationDetail);
        server.register("checkVisitorReservation", call -> checkVisitorReservation(server, call));
        server.register("getVisitorRecordList", call -> getVisitorRecordList(server, call));
        server.register("getVisitorRecordDetail", call -> recordView(server, call, record(call)));
        server.register("resendVisitorSms", MiscMethods::resendVisitorSms);
        server.register("addVisitor", call -> saveVisitor(server, call, null));
        server.register("updateVisitor", call -> saveVisitor(server, call, record(call)));
        server.register("deleteVisitor", MiscMethods::deleteVisitor);
        server.register("getVisitorQRCode", MiscMethods::getVisitorQRCode);

        server.register("getMemberApplyList", MiscMethods::getMemberApplyList);
        server.register("getMemberApplyDetail", call -> applyView(call, apply(call, call.unitOfStaff())));
        server.register("checkMemberApply", MiscMethods::checkMemberApply);

        server.register("getCarList", MiscMethods::getCarList);

        server.register("getPersonalInfo", MiscMethods::getPersonalInfo);
        server.register("modifyPassword", MiscMethods::modifyPassword);
    }

    /*- Feedback -*/

    /** Stores the feedback of the staff member ruid with its images ("files"); the text is required. */
    private static Object feedBackNew(Call call) throws Fail {
        JSONObject staff = call.store.find("staff", "pmuid", call.need("ruid"));
        if (staff == null) {
            throw new Fail(2, "账号不存在");
        }
        String content = call.str("content");
        if (content == null || content.trim().isEmpty()) {
            throw new Fail(41, "请输入反馈内容");
        }
        JSONObject row = new JSONObject(true);
        row.put("pmuid", staff.getString("pmuid"));
        row.put("punitId", call.str("punitId"));
        row.put("busiType", 0);
        row.put("content", content.trim());
        row.put("createTime", now());
        row.put("voiceUrl", "");
        row.put("reply", false);
        row.put("replyTime", 0);
        row.put("replyMsg", "");
        row.put("phoneModel", call.str("phoneModel") + " " + call.str("phoneSysModel"));
        row.put("appVer", call.str("appVer"));
        call.store.insert("feedback", "id", row);
        JSONArray attachs = new JSONArray();
        for (FilePart file : call.files) {
            if ("files".equals(file.name) && file.content.length > 0) {
                attachs.add("/feedback/" + row.getIntValue("id") + "-" + (attachs.size() + 1) + "-" + file.filename);
            }
        }
        row.put("attachs", attachs);
        return "提交成功";
    }

    /** One page of the staff member's feedback, newest first. */
    private static Object getFeedBackListByPmuid(Call call) throws Fail {
        JSONObject staff = call.staff();
        List<JSONObject> rows = call.store.where("feedback", r -> staff.getString("pmuid").equals(r.getString("pmuid")));
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("createTime")).reversed());
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject record = new JSONObject(true);
            record.put("id", row.getIntValue("id"));
            record.put("busiType", row.getIntValue("busiType"));
            record.put("content", row.getString("content"));
            record.put("createDateStr", dateTime(row.getLongValue("createTime")));
            record.put("voiceUrl", row.getString("voiceUrl"));
            record.put("attachs", row.getJSONArray("attachs"));
            record.put("reply", row.getBooleanValue("reply"));
            record.put("replyDateStr", row.getBooleanValue("reply") ? dateTime(row.getLongValue("replyTime")) : "");
            record.put("replyMsg", row.getString("replyMsg"));
            record.put("stateStr", row.getBooleanValue("reply") ? "已回复" : "待回复");
            list.add(record);
        }
        return Store.page(list, call.num("page"), PAGE_SIZE).get("data");
    }

    /*- Meter readings: per room (burId), meter type (1 water, 2 electricity, 3 gas), device (-1 the default) and month -*/

    /** The room's meters of a type, as {id, dname}. */
    private static Object getMeterDevices(Call call) throws Fail {
        JSONObject room = room(call, call.unitOfStaff());
        int type = call.num("type");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject device : call.store.where("meterDevice", d -> d.getIntValue("burId") == room.getIntValue("burId")
                && d.getIntValue("type") == type)) {
            JSONObject row = new JSONObject(true);
            row.put("id", device.getIntValue("id"));
            row.put("dname", device.getString("dname"));
            list.add(row);
        }
        return list;
    }

    /** {preReadings, curReadings}: the latest reading before the month, and the month's reading, each null when none. */
    private static Object getMeterReadings(Call call) throws Fail {
        JSONObject room = room(call, call.unitOfStaff());
        String month = month(call);
        JSONObject pre = previous(call, room.getIntValue("burId"), call.num("type"), call.num("deviceId"), month);
        JSONObject cur = reading(call, room.getIntValue("burId"), call.num("type"), call.num("deviceId"), month);
        JSONObject result = new JSONObject(true);
        result.put("preReadings", pre == null ? null : pre.getDouble("readings"));
        result.put("curReadings", cur == null ? null : cur.getDouble("readings"));
        return result;
    }

    /** Records (or corrects) the month's reading; not for a future month, nor below the previous reading. */
    private static Object saveMeterReadings(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        JSONObject staff = call.staff();
        JSONObject room = room(call, punitId);
        int burId = room.getIntValue("burId");
        int type = call.num("type");
        int deviceId = call.num("deviceId");
        String month = month(call);
        if (type < 1 || type >= METER_TYPES.length) {
            throw new Fail(42, "抄表类型错误");
        }
        if (deviceId != -1 && call.store.where("meterDevice", d -> d.getIntValue("id") == deviceId
                && d.getIntValue("burId") == burId && d.getIntValue("type") == type).isEmpty()) {
            throw new Fail(43, "仪表不存在");
        }
        if (month.compareTo(new SimpleDateFormat("yyyy-MM").format(new Date())) > 0) {
            throw new Fail(44, "不能抄录未来月份");
        }
        Double readings = call.params.getDouble("readings");
        if (readings == null || readings < 0) {
            throw new Fail(45, "请输入正确的读数");
        }
        JSONObject pre = previous(call, burId, type, deviceId, month);
        if (pre != null && readings < pre.getDoubleValue("readings")) {
            throw new Fail(46, "本期读数不能小于上期读数");
        }
        JSONObject row = reading(call, burId, type, deviceId, month);
        if (row == null) {
            row = new JSONObject(true);
            row.put("punitId", punitId);
            row.put("burId", burId);
            row.put("type", type);
            row.put("deviceId", deviceId);
            row.put("date", month);
            call.store.insert("meterReading", "id", row);
        }
        row.put("readings", readings);
        row.put("pmuid", staff.getString("pmuid"));
        row.put("realName", staff.getString("realName"));
        row.put("time", now());
        return "保存成功";
    }

    /** One page of the room's months and meter types, newest month first: the readings and usage summed over devices. */
    private static Object getMeterRecordHistory(Call call) throws Fail {
        JSONObject room = room(call, call.unitOfStaff());
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        List<JSONObject> readings = call.store.where("meterReading", r -> r.getIntValue("burId") == room.getIntValue("burId"));
        readings.sort(Comparator.comparing((JSONObject r) -> r.getString("date")).reversed()
                .thenComparingInt(r -> r.getIntValue("type")));
        for (JSONObject reading : readings) {
            String key = reading.getString("date") + "/" + reading.getIntValue("type");
            JSONObject group = groups.get(key);
            if (group == null) {
                group = new JSONObject(true);
                group.put("date", reading.getString("date"));
                group.put("meterType", reading.getIntValue("type"));
                group.put("typeStr", METER_TYPES[reading.getIntValue("type")]);
                group.put("readings", 0d);
                group.put("usage", 0d);
                groups.put(key, group);
            }
            group.put("readings", group.getDoubleValue("readings") + reading.getDoubleValue("readings"));
            group.put("usage", group.getDoubleValue("usage") + usage(call, reading));
        }
        return Store.page(new ArrayList<>(groups.values()), call.num("page"), PAGE_SIZE).get("data");
    }

    /** Each device's reading of the room for a month and meter type. */
    private static Object getMeterRecordDetail(Call call) throws Fail {
        JSONObject room = room(call, call.unitOfStaff());
        String month = month(call);
        int type = call.num("type");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject reading : call.store.where("meterReading", r -> r.getIntValue("burId") == room.getIntValue("burId")
                && r.getIntValue("type") == type && month.equals(r.getString("date")))) {
            JSONObject device = call.store.find("meterDevice", "id", reading.getIntValue("deviceId"));
            JSONObject pre = previous(call, reading.getIntValue("burId"), type, reading.getIntValue("deviceId"), month);
            JSONObject row = new JSONObject(true);
            row.put("dname", device == null ? "默认" : device.getString("dname"));
            row.put("preReadings", pre == null ? null : pre.getDouble("readings"));
            row.put("readings", reading.getDoubleValue("readings"));
            row.put("usage", usage(call, reading));
            row.put("realName", reading.getString("realName"));
            row.put("time", reading.getLongValue("time"));
            list.add(row);
        }
        return list;
    }

    private static JSONObject reading(Call call, int burId, int type, int deviceId, String month) {
        List<JSONObject> rows = call.store.where("meterReading", r -> r.getIntValue("burId") == burId && r.getIntValue("type") == type
                && r.getIntValue("deviceId") == deviceId && month.equals(r.getString("date")));
        return rows.isEmpty() ? null : rows.get(0);
    }

    /** The latest reading of the device before the month, or null. */
    private static JSONObject previous(Call call, int burId, int type, int deviceId, String month) {
        JSONObject latest = null;
        for (JSONObject r : call.store.where("meterReading", r -> r.getIntValue("burId") == burId && r.getIntValue("type") == type
                && r.getIntValue("deviceId") == deviceId && r.getString("date").compareTo(month) < 0)) {
            if (latest == null || r.getString("date").compareTo(latest.getString("date")) > 0) {
                latest = r;
            }
        }
        return latest;
    }

    private static double usage(Call call, JSONObject reading) {
        JSONObject pre = previous(call, reading.getIntValue("burId"), reading.getIntValue("type"), reading.getIntValue("deviceId"),
                reading.getString("date"));
        return pre == null ? 0 : reading.getDoubleValue("readings") - pre.getDoubleValue("readings");
    }

    /** The month param, yyyy-MM. */
    private static String month(Call call) throws Fail {
        String month = call.need("date");
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM");
            format.setLenient(false);
            format.parse(month);
        } catch (ParseException e) {
            throw new Fail(47, "月份格式错误");
        }
        return month;
    }

    /*- Visitors -*/

    /** The unit's visitor settings; a unit without settings limits nothing. */
    private static Object getVisitorConfig(Call call) throws Fail {
        return config(call, call.unitOfStaff());
    }

    private static Object getVisitorTypeList(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject type : call.store.where("visitorType", t -> punitId.equals(t.getString("punitId")))) {
            JSONObject row = new JSONObject(true);
            row.put("id", type.getIntValue("id"));
            row.put("name", type.getString("name"));
            list.add(row);
        }
        return list;
    }

    private static Object getVisitorReservationDetail(Call call) throws Fail {
        return reservationView(call, reservation(call, call.unitOfStaff()));
    }

    /**
     * Approves a pending reservation: the visitor gets a record for the chosen room, from beginTime (seconds) to
     * validDate (yyyy-MM-dd HH:mm), within the unit's day and use-count limits. Replies the pass:
     * {beginDate, validDate, code, qrcodeMsg, qrcodeUrl, smsMsg}; a visitor with a car plate gets a plate pass.
     */
    private static Object checkVisitorReservation(PropertyServer server, Call call) throws Fail {
        String punitId = call.unitOfStaff();
        JSONObject staff = call.staff();
        JSONObject reservation = reservation(call, punitId);
        if (reservation.getIntValue("state") != 0) {
            throw new Fail(51, "该预约已审核");
        }
        JSONObject room = room(call, punitId);
        long begin = call.params.getLongValue("beginTime");
        long valid = seconds(call.need("validDate"));
        JSONObject record = new JSONObject(true);
        record.put("punitId", punitId);
        record.put("vname", reservation.getString("name"));
        record.put("vmobile", reservation.getString("mobile"));
        record.put("faceImg", reservation.getString("faceImg"));
        record.put("burId", room.getIntValue("burId"));
        record.put("plateNum", reservation.getString("plateNum"));
        record.put("visitorType", 0);
        record.put("reservationId", reservation.getIntValue("id"));
        fill(call, record, punitId, begin, valid);
        record.put("state", 0);
        record.put("code", code(call));
        record.put("pmuid", staff.getString("pmuid"));
        call.store.insert("visitorRecord", "id", record);
        reservation.put("state", 1);
        JSONObject view = recordView(server, call, record);
        JSONObject pass = new JSONObject(true);
        pass.put("beginDate", dateTime(begin));
        pass.put("validDate", dateTime(valid));
        pass.put("code", record.getString("code"));
        pass.put("qrcodeMsg", view.getString("qrcodeMsg"));
        pass.put("qrcodeUrl", view.getString("qrcodeUrl"));
        pass.put("smsMsg", view.getString("smsMsg"));
        return pass;
    }

    /** One page of the unit's visitor records, newest first; optional state, and a keyword matching the visitor's mobile or name. */
    private static Object getVisitorRecordList(PropertyServer server, Call call) throws Fail {
        String punitId = call.unitOfStaff();
        Integer state = call.params.getInteger("state");
        String keyword = call.str("keyword");
        List<JSONObject> rows = call.store.where("visitorRecord", r -> punitId.equals(r.getString("punitId"))
                && (state == null || state == -1 || r.getIntValue("state") == state)
                && (keyword == null || keyword.trim().isEmpty()
                || (r.getString("vmobile") + r.getString("vname")).contains(keyword.trim())));
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("beginTime")).reversed());
        List<JSONObject> list = new ArrayList<>();
        for (Object row : (List<?>) Store.page(rows, call.num("page"), PAGE_SIZE).get("data")) {
            list.add(recordView(server, call, (JSONObject) row));
        }
        return list;
    }

    /** "Sends" the pass SMS again: it is kept in the smsLog table; replies what was sent. */
    private static Object resendVisitorSms(Call call) throws Fail {
        JSONObject record = record(call);
        JSONObject sms = new JSONObject(true);
        sms.put("mobile", record.getString("vmobile"));
        sms.put("recordId", record.getIntValue("id"));
        sms.put("time", now());
        call.store.table("smsLog").add(sms);
        return "短信已发送至" + record.getString("vmobile");
    }

    /**
     * Registers a visitor (record null) or changes one: room, name, 11-digit mobile, a type of the unit, the
     * start (visitDate, yyyy-MM-dd HH:mm) and validHours, within the unit's limits; a "face" file replaces the photo.
     */
    private static Object saveVisitor(PropertyServer server, Call call, JSONObject record) throws Fail {
        String punitId = call.unitOfStaff();
        JSONObject staff = call.staff();
        JSONObject room = room(call, punitId);
        String name = call.need("vname").trim();
        String mobile = call.need("vmobile").trim();
        if (!mobile.matches("1\\d{10}")) {
            throw new Fail(52, "手机号码格式错误");
        }
        int typeId = call.num("visitorType");
        if (call.store.where("visitorType", t -> punitId.equals(t.getString("punitId")) && t.getIntValue("id") == typeId).isEmpty()) {
            throw new Fail(53, "请选择访客类型");
        }
        int hours = call.num("validHours");
        if (hours <= 0) {
            throw new Fail(54, "请选择有效时长");
        }
        long begin = seconds(call.need("visitDate"));
        JSONObject values = new JSONObject(true);
        values.put("vname", name);
        values.put("vmobile", mobile);
        values.put("faceImg", call.str("faceImg") == null ? "" : call.str("faceImg"));
        values.put("burId", room.getIntValue("burId"));
        values.put("plateNum", call.str("plateNum") == null ? "" : call.str("plateNum").trim());
        values.put("visitorType", typeId);
        values.put("remark", record == null ? "" : record.getString("remark"));
        fill(call, values, punitId, begin, begin + hours * 3600L);
        if (record == null) {
            record = new JSONObject(true);
            record.put("punitId", punitId);
            record.put("state", 0);
            record.put("code", code(call));
            record.put("pmuid", staff.getString("pmuid"));
            record.putAll(values);
            call.store.insert("visitorRecord", "id", record);
        } else {
            record.putAll(values);
        }
        for (FilePart file : call.files) {
            if ("face".equals(file.name) && file.content.length > 0) {
                record.put("faceImg", "/visitor/record-" + record.getIntValue("id") + "-" + file.filename);
            }
        }
        return recordView(server, call, record);
    }

    private static Object deleteVisitor(Call call) throws Fail {
        JSONObject record = record(call);
        call.store.delete("visitorRecord", "id", record.getIntValue("id"));
        return "删除成功";
    }

    /** The pass's QR for the current minute (its content changes each minute), for a still valid pass of the staff member's units. */
    private static Object getVisitorQRCode(Call call) throws Fail {
        JSONObject staff = call.staff();
        String code = call.need("code");
        JSONObject record = call.store.find("visitorRecord", "code", code);
        if (record == null || !staff.getJSONArray("punitIds").contains(record.getString("punitId"))) {
            throw new Fail(55, "通行码不存在");
        }
        if (record.getLongValue("validTime") < now()) {
            throw new Fail(56, "通行码已过期");
        }
        return passQr(record, code + ":" + System.currentTimeMillis() / 60000);
    }

    /** A visitor pass QR as the app's scanner reads it: {type 1 (visitor), content, id of the record}. */
    private static String passQr(JSONObject record, String content) {
        JSONObject qr = new JSONObject(true);
        qr.put("type", 1);
        qr.put("content", content);
        qr.put("id", String.valueOf(record.getIntValue("id")));
        return qr.toJSONString();
    }

    /** Checks and stores the limits, times and channels shared by approving a reservation and registering a visitor. */
    private static void fill(Call call, JSONObject record, String punitId, long begin, long valid) throws Fail {
        JSONObject config = config(call, punitId);
        if (begin >= valid) {
            throw new Fail(57, "生效时间须早于失效时间");
        }
        int dayLimit = config.getIntValue("dayLimit");
        if (dayLimit != -1 && (begin > now() + dayLimit * 86400L || valid > now() + dayLimit * 86400L)) {
            throw new Fail(58, "最多可提前" + dayLimit + "天登记");
        }
        int countLimit = config.getIntValue("countLimit");
        int useCount = call.params.getIntValue("useCount");
        if (countLimit != -1 && (useCount < 0 || useCount > countLimit)) {
            throw new Fail(59, "使用次数最多" + countLimit + "次");
        }
        String channels = call.str("dchList");
        record.put("beginTime", begin);
        record.put("validTime", valid);
        record.put("useCount", useCount);
        record.put("outConfirm", config.getIntValue("outConfirm") == 1 && call.num("outConfirm") == 1);
        if (call.str("remark") != null) {
            record.put("remark", call.str("remark"));
        }
        record.put("dchList", channels == null || channels.isEmpty() ? new JSONArray() : JSON.parseArray(channels));
    }

    private static JSONObject config(Call call, String punitId) {
        JSONObject config = call.store.find("visitorConfig", "punitId", punitId);
        JSONObject result = new JSONObject(true);
        result.put("dayLimit", config == null ? -1 : config.getIntValue("dayLimit"));
        result.put("countLimit", config == null ? -1 : config.getIntValue("countLimit"));
        result.put("outConfirm", config == null ? 0 : config.getIntValue("outConfirm"));
        return result;
    }

    /** The visitor record "id" of the call's unit. */
    private static JSONObject record(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        JSONObject record = call.store.find("visitorRecord", "id", call.num("id"));
        if (record == null || !punitId.equals(record.getString("punitId"))) {
            throw new Fail(60, "访客记录不存在");
        }
        return record;
    }

    private static JSONObject reservation(Call call, String punitId) throws Fail {
        JSONObject reservation = call.store.find("visitorReservation", "id", call.num("id"));
        if (reservation == null || !punitId.equals(reservation.getString("punitId"))) {
            throw new Fail(61, "访客预约不存在");
        }
        return reservation;
    }

    private static JSONObject reservationView(Call call, JSONObject reservation) {
        JSONObject view = new JSONObject(true);
        view.put("id", reservation.getIntValue("id"));
        view.put("punitId", reservation.getString("punitId"));
        view.put("unitName", unitName(call, reservation.getString("punitId")));
        view.put("name", reservation.getString("name"));
        view.put("mobile", reservation.getString("mobile"));
        view.put("burName", call.store.houseName(reservation.getIntValue("burId")));
        view.put("plateNum", reservation.getString("plateNum"));
        view.put("faceImg", reservation.getString("faceImg"));
        view.put("visitTime", reservation.getLongValue("visitTime"));
        view.put("state", reservation.getIntValue("state"));
        return view;
    }

    /** The record as the app reads it, with its room, type and state names and the pass texts. */
    private static JSONObject recordView(PropertyServer server, Call call, JSONObject record) {
        JSONObject view = new JSONObject(true);
        view.putAll(record);
        view.remove("dchList");
        view.remove("pmuid");
        JSONObject type = call.store.find("visitorType", "id", record.getIntValue("visitorType"));
        String unitName = unitName(call, record.getString("punitId"));
        String code = record.getString("code");
        boolean plate = record.getString("plateNum") != null && !record.getString("plateNum").isEmpty();
        view.put("burName", call.store.houseName(record.getIntValue("burId")));
        view.put("typeStr", type == null ? "" : type.getString("name"));
        view.put("stateStr", VISITOR_STATES[record.getIntValue("state")]);
        view.put("unitName", unitName);
        view.put("qrcodeMsg", plate ? "" : passQr(record, code));
        view.put("qrcodeUrl", server.url() + "visitor/pass/" + code);
        view.put("smsMsg", plate
                ? "您的车辆" + record.getString("plateNum") + "已登记，可于" + dateTime(record.getLongValue("beginTime")) + "至"
                + dateTime(record.getLongValue("validTime")) + "进入" + unitName
                : "您的访客通行密码为*" + code + "#，有效期" + dateTime(record.getLongValue("beginTime")) + "至"
                + dateTime(record.getLongValue("validTime")) + "，请在" + unitName + "门口输入或出示二维码");
        return view;
    }

    /** A 6-digit pass code no record has. */
    private static String code(Call call) {
        Random random = new Random();
        String code;
        do {
            code = String.format("%06d", random.nextInt(1000000));
        } while (call.store.find("visitorRecord", "code", code) != null);
        return code;
    }

    /*- Member registration applications: status 0 pending, 1 approved, 2 refused -*/

    /** One page of the applications of the staff member's current unit, newest first; status -1 is all. */
    private static Object getMemberApplyList(Call call) throws Fail {
        JSONObject staff = call.staff();
        String punitId = staff.getString("punitId");
        int status = call.params.getIntValue("status");
        String keyword = call.str("keyword");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject apply : call.store.where("memberApply", a -> punitId.equals(a.getString("punitId"))
                && (status == -1 || a.getIntValue("status") == status))) {
            JSONObject view = applyView(call, apply);
            if (keyword == null || keyword.trim().isEmpty()
                    || (view.getString("name") + view.getString("mobile") + view.getString("burName")).contains(keyword.trim())) {
                list.add(view);
            }
        }
        list.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("applyTime")).reversed());
        return Store.page(list, call.num("page"), PAGE_SIZE).get("data");
    }

    /** Approves (status 1) or refuses (status 2) a pending application; an approved applicant becomes a resident: {peopleId}. */
    private static Object checkMemberApply(Call call) throws Fail {
        JSONObject staff = call.staff();
        JSONObject apply = call.store.find("memberApply", "id", call.num("id"));
        if (apply == null || !staff.getJSONArray("punitIds").contains(apply.getString("punitId"))) {
            throw new Fail(62, "注册申请不存在");
        }
        if (apply.getIntValue("status") != 0) {
            throw new Fail(63, "该申请已审核");
        }
        int status = call.num("status");
        if (status != 1 && status != 2) {
            throw new Fail(64, "审核结果错误");
        }
        apply.put("status", status);
        apply.put("remark", call.str("remark"));
        apply.put("checkPmuid", staff.getString("pmuid"));
        apply.put("checkTime", now());
        JSONObject result = new JSONObject(true);
        if (status == 1) {
            JSONObject room = call.store.find("room", "burId", apply.getIntValue("burId"));
            JSONObject resident = new JSONObject(true);
            resident.put("punitId", apply.getString("punitId"));
            resident.put("buId", room == null ? -1 : room.getIntValue("buId"));
            resident.put("bueId", room == null ? -1 : room.getIntValue("bueId"));
            resident.put("burId", apply.getIntValue("burId"));
            resident.put("name", apply.getString("name"));
            resident.put("mobile", apply.getString("mobile"));
            resident.put("type", apply.getIntValue("type"));
            call.store.insert("resident", "peopleId", resident);
            result.put("peopleId", resident.getIntValue("peopleId"));
        }
        return result;
    }

    private static JSONObject apply(Call call, String punitId) throws Fail {
        JSONObject apply = call.store.find("memberApply", "id", call.num("id"));
        if (apply == null || !punitId.equals(apply.getString("punitId"))) {
            throw new Fail(62, "注册申请不存在");
        }
        return apply;
    }

    private static JSONObject applyView(Call call, JSONObject apply) {
        JSONObject view = new JSONObject(true);
        view.put("id", apply.getIntValue("id"));
        view.put("punitId", apply.getString("punitId"));
        view.put("burId", apply.getIntValue("burId"));
        view.put("name", apply.getString("name"));
        view.put("mobile", apply.getString("mobile"));
        view.put("burName", call.store.houseName(apply.getIntValue("burId")));
        JSONObject type = call.store.where("peopleAttr", a -> a.getIntValue("type") == 3 && a.getIntValue("id") == apply.getIntValue("type"))
                .stream().findFirst().orElse(null);
        view.put("typeStr", type == null ? "" : type.getString("name"));
        view.put("applyTime", apply.getLongValue("applyTime"));
        view.put("status", apply.getIntValue("status"));
        view.put("statusStr", APPLY_STATES[apply.getIntValue("status")]);
        return view;
    }

    /*- Cars -*/

    /** One page of the unit's cars; the keyword matches the plate, the owner or the mobile. */
    private static Object getCarList(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        String keyword = call.str("keyword");
        List<JSONObject> list = new ArrayList<>();
        for (JSONObject car : call.store.where("car", c -> punitId.equals(c.getString("punitId"))
                && (keyword == null || keyword.trim().isEmpty()
                || (c.getString("plateNum") + c.getString("ownerName") + c.getString("mobile")).contains(keyword.trim())))) {
            JSONObject view = new JSONObject(true);
            view.putAll(car);
            view.put("burName", call.store.houseName(car.getIntValue("burId")));
            list.add(view);
        }
        return Store.page(list, call.num("page"), PAGE_SIZE).get("data");
    }

    /*- Personal info and password -*/

    /** The staff member's mobile, department, role and face photo with its state (1 valid, -1 invalid, 0 none). */
    private static Object getPersonalInfo(Call call) throws Fail {
        JSONObject staff = call.staff();
        call.unitOfStaff();
        JSONObject extra = call.store.find("staffInfo", "pmuid", staff.getString("pmuid"));
        String faceImg = staff.getString("faceImg") != null ? staff.getString("faceImg")
                : extra == null ? "" : extra.getString("faceImg");
        JSONObject info = new JSONObject(true);
        info.put("realName", staff.getString("realName"));
        info.put("mobile", staff.getString("mobile"));
        info.put("depName", extra == null ? "" : extra.getString("depName"));
        info.put("roleName", extra == null ? "" : extra.getString("roleName"));
        info.put("faceImg", faceImg);
        info.put("picState", staff.containsKey("picState") ? staff.getIntValue("picState") : faceImg == null || faceImg.isEmpty() ? 0 : 1);
        return info;
    }

    /** Checks the old password, then sets the new one (6 to 20 characters). */
    private static Object modifyPassword(Call call) throws Fail {
        JSONObject staff = AccountMethods.staff(call, call.need("mobile"));
        if (!staff.getString("password").equals(call.need("oldPass"))) {
            throw new Fail(3, "原密码错误");
        }
        String password = call.need("newPass");
        if (password.length() < 6 || password.length() > 20) {
            throw new Fail(6, "密码为6-20位");
        }
        staff.put("password", password);
        return "";
    }

    /*- Shared -*/

    /** The room "burId" of the unit. */
    private static JSONObject room(Call call, String punitId) throws Fail {
        JSONObject room = call.store.find("room", "burId", call.num("burId"));
        if (room == null || !punitId.equals(room.getString("punitId"))) {
            throw new Fail(48, "房间不存在");
        }
        return room;
    }

    private static String unitName(Call call, String punitId) {
        JSONObject unit = call.store.find("punit", "punitId", punitId);
        return unit == null ? "" : unit.getString("unitName");
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String dateTime(long seconds) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /** yyyy-MM-dd HH:mm as seconds. */
    private static long seconds(String text) throws Fail {
        try {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            format.setLenient(false);
            return format.parse(text).getTime() / 1000;
        } catch (ParseException e) {
            throw new Fail(49, "时间格式错误");
        }
    }
}

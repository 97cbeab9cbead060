/** Part of the property-server stand-in (test scope), not of the app. */
package propertyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import javax.imageio.ImageIO;

import propertyserver.PropertyServer.Call;
import propertyserver.PropertyServer.Fail;
import propertyserver.PropertyServer.FilePart;

/**
 * Doors: staff door authorisation per unit, remote opening and open records, the unit's door controllers
 * (doorDevice, shared with the device methods) and channels with lift floors, face photos, monitoring cameras.
 */
final class DoorMethods {
    /**
     * Used only by getMonitoringList.
     */
    private static final int PAGE_SIZE = 10;
    /** A face photo smaller than this (pixels, either side) is refused as not usable. */
    private static final int FACE_MIN_SIZE = 100;
    /** openType of a remote open record. */
    private static final int OPEN_TYPE_REMOTE = 3;

    private DoorMethods() {
    }

    /**
     * getCurUnitDoorChannel and getDoorChannel are two names for the same handler.
     */
    static void register(PropertyServer server) {
        server.register("getPmAuthList", DoorMethods::getPmAuthList);
        server.register("uploadPmAuth", DoorMethods::uploadPmAuth);

        server.register("getAuthDoors", DoorMethods::getAuthDoors);
        server.register("remoteOpenDoor", DoorMethods::remoteOpenDoor);
        server.register("uploadOpenDoorRecord", DoorMethods::uploadOpenDoorRecord);
        server.register("getCurUnitDoorChannel", DoorMethods::getDoorChannel);
        server.register("getDoorChannel", DoorMethods::getDoorChannel);
        server.register("getDoorBlock", DoorMethods::getDoorBlock);
        server.register("getDoorChannelList", DoorMethods::getDoorChannelList);

        server.register("uploadFacePic", DoorMethods::uploadFacePic);
        server.register("uploadUserFacePic", DoorMethods::uploadUserFacePic);

        server.register("getMonitoringList", DoorMethods::getMonitoringList);
    }

    /*- Staff door authorisation -*/

    /** Each unit the staff member works in, with whether door opening is authorised there and since when. */
    private static Object getPmAuthList(Call call) throws Fail {
        JSONObject staff = call.staff();
        JSONArray list = new JSONArray();
        // One row per unit in the staff member's punitIds. A unit missing from punit still gets a
        // row, with an empty name.
        for (Object punitId : staff.getJSONArray("punitIds")) {
            JSONObject unit = call.store.find("punit", "punitId", punitId);
            JSONObject auth = auth(call, staff.getString("pmuid"), String.valueOf(punitId));
            JSONObject row = new JSONObject(true);
            row.put("punitId", String.valueOf(punitId));
            row.put("unitName", unit == null ? "" : unit.getString("unitName"));
            row.put("auth", auth != null);
            // authDate is in seconds, as uploadPmAuth writes it. It is 0 when the unit is not
            // authorised.
            row.put("authDate", auth == null ? 0 : auth.getLongValue("authDate"));
            list.add(row);
        }
        return list;
    }

    /** Authorises door opening in the given units ("id1,id2"), each one the staff member works in. */
    private static Object uploadPmAuth(Call call) throws Fail {
        JSONObject staff = call.staff();
        String pmuid = staff.getString("pmuid");
        List<String> ids = new ArrayList<>();
        // Blanks and spaces are dropped, so "a,,b " gives [a, b].
        for (String id : call.need("punitIds").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        // Every id is checked before any write, so one unit the staff member doesn't work in
        // refuses the whole call with code 3 and authorises nothing.
        for (String id : ids) {
            if (!staff.getJSONArray("punitIds").contains(id)) {
                throw new Fail(3, "无权访问该项目");
            }
        }
        long now = System.currentTimeMillis() / 1000L;
        for (String id : ids) {
            // An existing row for the staff member and unit is reused, so each pair keeps one row
            // and authorising again only refreshes authDate.
            JSONObject auth = auth(call, pmuid, id);
            if (auth == null) {
                auth = new JSONObject(true);
                auth.put("pmuid", pmuid);
                auth.put("punitId", id);
                call.store.table("pmAuth").add(auth);
            }
            auth.put("authDate", now);
        }
        return "";
    }

    /*- Doors -*/

    /** The unit's doors the staff member may open remotely: none without the unit's authorisation. */
    private static Object getAuthDoors(Call call) throws Fail {
        // Refuses with code 20 unless the unit has a pmAuth row for the caller.
        String punitId = authorisedUnit(call);
        JSONArray list = new JSONArray();
        for (JSONObject door : doors(call, punitId)) {
            JSONObject row = new JSONObject(true);
            row.put("sn", door.getString("sn"));
            row.put("dname", door.getString("dname"));
            row.put("dcName", door.getString("dcName"));
            list.add(row);
        }
        return list;
    }

    /** Opens a door of the unit for the staff member of the mobile number; an offline door refuses. */
    private static Object remoteOpenDoor(Call call) throws Fail {
        // The staff member is taken from the mobile parameter, through AccountMethods.staff,
        // rather than from call.staff().
        JSONObject staff = AccountMethods.staff(call, call.need("mobile"));
        String punitId = call.need("punitId");
        if (auth(call, staff.getString("pmuid"), punitId) == null) {
            throw new Fail(21, "无开门权限");
        }
        // The serial is matched with ":" removed and case ignored, and the door must belong to
        // this punitId, or the call refuses with code 22.
        JSONObject door = door(call, call.need("sn"));
        if (door == null || !punitId.equals(door.getString("punitId"))) {
            throw new Fail(22, "门禁不存在");
        }
        // A door with no online key counts as online. Only an explicit false refuses, with code
        // 23.
        if (door.containsKey("online") && !door.getBooleanValue("online")) {
            throw new Fail(23, "门禁离线");
        }
        JSONObject record = new JSONObject(true);
        record.put("punitId", punitId);
        record.put("sn", door.getString("sn"));
        record.put("pmuid", staff.getString("pmuid"));
        record.put("mobile", staff.getString("mobile"));
        // The record is marked as a remote open (openType 3), going in (ioType 1) and successful
        // (openStatus 1), with openTime in seconds.
        record.put("openType", OPEN_TYPE_REMOTE);
        record.put("ioType", 1);
        record.put("openStatus", 1);
        record.put("openTime", System.currentTimeMillis() / 1000L);
        record.put("num", call.num("num"));
        call.store.insert("openRecord", "id", record);
        return "";
    }

    /** Stores the record of an open done by the app itself (Bluetooth). */
    private static Object uploadOpenDoorRecord(Call call) throws Fail {
        JSONObject staff = AccountMethods.staff(call, call.need("mobile"));
        // bleMac is matched against the door serials through normalize, so "aa:bb:cc" finds a
        // serial stored as "AABBCC". The unit comes from the door, and no pmAuth check is made.
        JSONObject door = door(call, call.need("bleMac"));
        if (door == null) {
            throw new Fail(22, "门禁不存在");
        }
        JSONObject record = new JSONObject(true);
        record.put("punitId", door.getString("punitId"));
        record.put("sn", door.getString("sn"));
        record.put("pmuid", staff.getString("pmuid"));
        record.put("mobile", staff.getString("mobile"));
        record.put("openType", call.num("openType"));
        record.put("ioType", call.num("ioType"));
        record.put("openStatus", call.num("openStatus"));
        // openTime is the app's own value. getLongValue gives 0 when it is absent.
        record.put("openTime", call.params.getLongValue("openTime"));
        call.store.insert("openRecord", "id", record);
        return "";
    }

    /**
     * The unit's door controllers (GuardMac/GuardBean rows) the staff member may open, those of "sns" only
     * when it is given; none without the unit's authorisation.
     */
    private static Object getDoorChannel(Call call) throws Fail {
        JSONObject staff = call.staff();
        String punitId = call.need("punitId");
        JSONArray list = new JSONArray();
        // An unauthorised unit gives an empty list here, whereas getAuthDoors refuses with code
        // 20.
        if (auth(call, staff.getString("pmuid"), punitId) == null) {
            return list;
        }
        // Each serial in sns is normalized. An empty or absent sns leaves only empty, and then
        // every door of the unit is listed.
        String sns = call.str("sns") == null ? "" : call.str("sns").trim();
        List<String> only = new ArrayList<>();
        for (String sn : sns.split(",")) {
            if (!sn.trim().isEmpty()) {
                only.add(normalize(sn));
            }
        }
        for (JSONObject door : doors(call, punitId)) {
            if (!only.isEmpty() && !only.contains(normalize(door.getString("sn")))) {
                continue;
            }
            list.add(guardMac(call, door));
        }
        return list;
    }

    /** The door's block: its channel and building, to be written to the controller. */
    private static Object getDoorBlock(Call call) throws Fail {
        call.staff();
        String punitId = call.need("punitId");
        // Only the unit is checked here, not pmAuth.
        JSONObject door = door(call, call.need("sn"));
        if (door == null || !punitId.equals(door.getString("punitId"))) {
            throw new Fail(22, "门禁不存在");
        }
        return guardMac(call, door);
    }

    /** The unit's door channels (leaves of the channel tree) with the lift floors of lift channels. */
    private static Object getDoorChannelList(Call call) throws Fail {
        String punitId = call.need("punitId");
        JSONArray list = new JSONArray();
        for (JSONObject channel : call.store.where("doorChannel", r -> punitId.equals(r.getString("punitId")))) {
            // A channel that any other channel names as its pid is skipped, so only leaves remain.
            // equals compares the stored objects, so id and pid must be stored as the same type to
            // match.
            if (!call.store.where("doorChannel", r -> channel.get("id").equals(r.get("pid"))).isEmpty()) {
                continue;
            }
            // A doorChannelLift row makes the channel a lift channel (isLc 1) with its floors.
            // Without such a row, floors is "".
            JSONObject lift = call.store.find("doorChannelLift", "dchId", channel.get("id"));
            JSONObject row = new JSONObject(true);
            row.put("id", channel.getIntValue("id"));
            row.put("dcName", path(call, channel));
            row.put("isLc", lift == null ? 0 : 1);
            row.put("floors", lift == null ? "" : lift.getString("floors"));
            list.add(row);
        }
        return list;
    }

    /*- Face photos -*/

    /** A resident's face photo ("file"): judged usable (picState 1) or not (-1) and kept on the resident. */
    private static Object uploadFacePic(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        int peopleId = call.num("peopleId");
        // The resident must belong to the caller's unit, or the call refuses with code 24.
        JSONObject resident = call.store.find("resident", "peopleId", peopleId);
        if (resident == null || !punitId.equals(resident.getString("punitId"))) {
            throw new Fail(24, "人员不存在");
        }
        JSONObject record = face(call, punitId);
        record.put("peopleId", peopleId);
        // The path uses the new face record's id. For example, peopleId 12 with record 5 gives
        // "/face/12-5.jpg".
        record.put("faceImg", "/face/" + peopleId + "-" + record.getIntValue("id") + ".jpg");
        resident.put("faceImg", record.getString("faceImg"));
        // The resident stores picState as text, while uploadUserFacePic stores it on the staff row
        // as a number.
        resident.put("picState", String.valueOf(record.getIntValue("picState")));
        return reply(record);
    }

    /** The staff member's own face photo ("file"). */
    private static Object uploadUserFacePic(Call call) throws Fail {
        JSONObject staff = call.staff();
        JSONObject record = face(call, call.need("punitId"));
        record.put("pmuid", staff.getString("pmuid"));
        // Staff photos are named with a "pm" prefix, for example "/face/pm<pmuid>-<id>.jpg", so
        // they stay apart from resident photos.
        record.put("faceImg", "/face/pm" + staff.getString("pmuid") + "-" + record.getIntValue("id") + ".jpg");
        staff.put("faceImg", record.getString("faceImg"));
        staff.put("picState", record.getIntValue("picState"));
        return reply(record);
    }

    /** Reads the uploaded photo and stores its record; a file that is no image is refused. */
    private static JSONObject face(Call call, String punitId) throws Fail {
        FilePart photo = null;
        // When several non-empty parts are named "file", the last one wins.
        for (FilePart file : call.files) {
            if ("file".equals(file.name) && file.content.length > 0) {
                photo = file;
            }
        }
        if (photo == null) {
            throw new Fail(25, "请上传人脸照片");
        }
        BufferedImage image;
        try {
            // ImageIO.read gives null for bytes in no format it can read. An IOException is
            // treated the same way, and both refuse with code 25.
            image = ImageIO.read(new ByteArrayInputStream(photo.content));
        } catch (IOException e) {
            image = null;
        }
        if (image == null) {
            throw new Fail(25, "请上传人脸照片");
        }
        // A photo below 100 pixels on either side, such as 120×90, is still stored and returned,
        // with picState -1.
        boolean usable = image.getWidth() >= FACE_MIN_SIZE && image.getHeight() >= FACE_MIN_SIZE;
        JSONObject record = new JSONObject(true);
        record.put("punitId", punitId);
        record.put("picState", usable ? 1 : -1);
        record.put("time", System.currentTimeMillis() / 1000L);
        // Callers read the id of the stored record and then add peopleId or pmuid and faceImg to
        // it.
        return call.store.insert("faceRecord", "id", record);
    }

    /**
     * Only faceImg and picState go back to the app.
     */
    private static JSONObject reply(JSONObject record) {
        JSONObject reply = new JSONObject(true);
        reply.put("faceImg", record.getString("faceImg"));
        reply.put("picState", record.getIntValue("picState"));
        return reply;
    }

    /*- Monitoring -*/

    /** One page of the unit's cameras whose name or serial contains the keyword, with the unit's video account. */
    private static Object getMonitoringList(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        String keyword = call.str("keyword") == null ? "" : call.str("keyword").trim().toUpperCase(Locale.ROOT);
        // When the unit has no config, the camera rows go out without appKey, accessToken or
        // userName.
        JSONObject config = call.store.find("monitoringConfig", "punitId", punitId);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject camera : call.store.where("monitoringCamera", r -> punitId.equals(r.getString("punitId")))) {
            if (!camera.getString("name").toUpperCase(Locale.ROOT).contains(keyword)
                    && !camera.getString("deviceSerial").toUpperCase(Locale.ROOT).contains(keyword)) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            // A new map gets the camera's entries, so the credentials added below go only into the
            // reply, not into the stored camera row.
            row.putAll(camera);
            if (config != null) {
                row.put("appKey", config.getString("appKey"));
                row.put("accessToken", config.getString("accessToken"));
                row.put("userName", config.getString("userName"));
            }
            rows.add(row);
        }
        return Store.page(rows, call.num("page"), PAGE_SIZE).get("data");
    }

    /*- Helpers -*/

    /** The unit of the call, where the calling staff member's door opening must be authorised. */
    private static String authorisedUnit(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        // The pmuid comes from the call's pmuid parameter, not from call.staff().
        if (auth(call, call.str("pmuid"), punitId) == null) {
            throw new Fail(20, "未开启该项目的门禁授权");
        }
        return punitId;
    }

    private static JSONObject auth(Call call, String pmuid, String punitId) {
        List<JSONObject> rows = call.store.where("pmAuth",
                r -> pmuid.equals(r.getString("pmuid")) && punitId.equals(r.getString("punitId")));
        // The first matching row. uploadPmAuth keeps at most one row per pmuid and unit.
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static List<JSONObject> doors(Call call, String punitId) {
        return call.store.where("doorDevice", r -> punitId.equals(r.getString("punitId")));
    }

    /** The door controller of a serial, compared without ":" and case. */
    private static JSONObject door(Call call, String sn) {
        String key = normalize(sn);
        List<JSONObject> rows = call.store.where("doorDevice", r -> key.equals(normalize(r.getString("sn"))));
        return rows.isEmpty() ? null : rows.get(0);
    }

    private static JSONObject guardMac(Call call, JSONObject door) {
        // buName is the name of the top-level channel above the door's channel. The walk climbs
        // pid links until pid is 0, and getIntValue also gives 0 for a missing pid.
        JSONObject channel = call.store.find("doorChannel", "id", door.get("dchId"));
        JSONObject building = channel;
        while (building != null && building.getIntValue("pid") != 0) {
            building = call.store.find("doorChannel", "id", building.get("pid"));
        }
        JSONObject row = new JSONObject(true);
        row.put("sn", door.getString("sn"));
        row.put("dname", door.getString("dname"));
        // dcn and deviceId are sent as text.
        row.put("dcn", String.valueOf(door.get("dchId")));
        row.put("dcName", door.getString("dcName"));
        row.put("buName", building == null ? "" : building.getString("name"));
        row.put("deviceId", String.valueOf(door.get("id")));
        // addDoorDevice writes no dtype, so rows it created give null here.
        row.put("dtype", door.getString("dtype"));
        return row;
    }

    /** The channel's name after its parents', joined by "-". */
    private static String path(Call call, JSONObject channel) {
        String name = channel.getString("name");
        // Unlike guardMac, this walk stops when a pid matches no row, not at pid 0.
        for (JSONObject p = call.store.find("doorChannel", "id", channel.get("pid")); p != null;
             p = call.store.find("doorChannel", "id", p.get("pid"))) {
            name = p.getString("name") + "-" + name;
        }
        return name;
    }

    private static String normalize(String sn) {
        // null gives "". " aa:bb " gives "AABB".
        return sn == null ? "" : sn.replace(":", "").trim().toUpperCase(Locale.ROOT);
    }
}

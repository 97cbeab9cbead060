/** Part of the property-server stand-in (test scope), not of the app. */
package propertyserver;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import propertyserver.PropertyServer.Call;
import propertyserver.PropertyServer.Fail;

/**
 * Device management: door/lift controllers, indoor extensions, smart meters (readings, remote photo), face
 * thermometers, parking devices, the device types of each kind, and the registered device serials (device-auth).
 * Devices belong to a unit (punitId); a serial number is used by one device only.
 */
final class DeviceMethods {
    /**
     * Rows per page for every listing in this class: list, getMeterLogs and getDeviceAuthPage each
     * pass it to Store.page.
     */
    private static final int PAGE_SIZE = 10;
    /**
     * The tables that snFree and inUse scan for serials, so a serial held by a row in any one of
     * them blocks every other device from taking it. A new device table must be added here, or its
     * serials escape both checks. Of these tables, only extension keys its rows by indoorId rather
     * than id, and snFree handles that case.
     */
    private static final String[] DEVICE_TABLES = {"doorDevice", "extension", "meter", "ftmDevice", "parkingDevice",
            "patrolPoint"};

    private DeviceMethods() {
    }

    /**
     * Binds each method name to its handler. sendMeterCommand is wrapped in a lambda because,
     * unlike the other handlers, it needs the server itself to build the photo URL. getDoorDevices
     * and the other listings are bound without any call.staff() check in their bodies.
     */
    static void register(PropertyServer server) {
        server.register("getDoorDevices", DeviceMethods::getDoorDevices);
        server.register("addDoorDevice", DeviceMethods::addDoorDevice);
        server.register("updateDoorDevice", DeviceMethods::updateDoorDevice);
        server.register("deleteDoorDevice", DeviceMethods::deleteDoorDevice);
        server.register("restartDoorDevice", DeviceMethods::restartDoorDevice);

        server.register("getExtensions", DeviceMethods::getExtensions);
        server.register("addExtension", DeviceMethods::addExtension);
        server.register("updateExtension", DeviceMethods::updateExtension);
        server.register("deleteExtension", DeviceMethods::deleteExtension);

        server.register("getMeters", DeviceMethods::getMeters);
        server.register("addMeter", DeviceMethods::addMeter);
        server.register("updateMeter", DeviceMethods::updateMeter);
        server.register("deleteMeter", DeviceMethods::deleteMeter);
        server.register("registerMeter", DeviceMethods::registerMeter);
        server.register("getMeterLogs", DeviceMethods::getMeterLogs);
        server.register("sendMeterCommand", call -> sendMeterCommand(server, call));
        server.register("getMeterPhoto", DeviceMethods::getMeterPhoto);

        server.register("findFtmDevices", DeviceMethods::findFtmDevices);
        server.register("addFtmDevice", DeviceMethods::addFtmDevice);
        server.register("updateFtmDevice", DeviceMethods::updateFtmDevice);
        server.register("deleteFtmDevice", DeviceMethods::deleteFtmDevice);

        server.register("getParkingDevices", DeviceMethods::getParkingDevices);
        server.register("addParkingDevice", DeviceMethods::addParkingDevice);
        server.register("updateParkingDevice", DeviceMethods::updateParkingDevice);
        server.register("deleteParkingDevice", DeviceMethods::deleteParkingDevice);

        server.register("addPatrolPoint", DeviceMethods::addPatrolPoint);

        server.register("getDeviceTypes", DeviceMethods::getDeviceTypes);

        server.register("getDeviceAuthTypes", DeviceMethods::getDeviceAuthTypes);
        server.register("getDeviceAuthPage", DeviceMethods::getDeviceAuthPage);
        server.register("saveDeviceAuth", DeviceMethods::saveDeviceAuth);
    }

    /*- Door and lift controllers -*/

    private static Object getDoorDevices(Call call) throws Fail {
        return list(call, "doorDevice", "id", "sn", "dname");
    }

    private static Object addDoorDevice(Call call) throws Fail {
        // Each write handler calls call.staff() first and ignores its result. The read handlers
        // that go through list do not call it.
        call.staff();
        String name = call.need("name");
        // Passing no table (null) and id 0 excludes no row. So any existing row in any
        // DEVICE_TABLES table with this serial, compared ignoring case, refuses the add with code
        // 2. The serial comes back trimmed.
        String sn = snFree(call, call.need("sn"), null, 0);
        // Refuses with code 1 when the channel id is unknown or the channel belongs to another
        // unit. This check runs before the row is built, so a refusal inserts nothing.
        JSONObject channel = doorChannel(call, call.num("dchId"));
        JSONObject row = new JSONObject(true);
        row.put("punitId", call.need("punitId"));
        row.put("sn", sn);
        row.put("dname", name);
        row.put("dchId", channel.getIntValue("id"));
        // dcName is the channel's full path. For example, channel "Gate 1" whose pid points to
        // "Building A" is stored as "Building A-Gate 1".
        row.put("dcName", path(call, "doorChannel", channel, "name"));
        call.store.insert("doorDevice", "id", row);
        // Marks any deviceAuth row with this serial (ignoring case) as used. A serial that was
        // never registered there matches nothing, and the add still succeeds.
        useSerial(call, sn);
        return null;
    }

    private static Object updateDoorDevice(Call call) throws Fail {
        call.staff();
        // own refuses with code 3 when the id is unknown or the row belongs to another punitId.
        JSONObject row = own(call, "doorDevice", "id", call.num("id"));
        // Name and serial are both read and checked before the row is written, so a Fail from
        // either leaves the row unchanged.
        String name = call.need("name");
        // Passing this table and the row's own id lets the controller keep its current serial.
        // Only a different row, in this or any other device table, holding the serial refuses.
        row.put("sn", snFree(call, call.need("sn"), "doorDevice", row.getIntValue("id")));
        row.put("dname", name);
        useSerial(call, row.getString("sn"));
        return null;
    }

    private static Object deleteDoorDevice(Call call) throws Fail {
        call.staff();
        // The ownership check must come first: delete by id alone would remove another unit's row.
        // The deviceAuth rows are not touched by this delete.
        own(call, "doorDevice", "id", call.num("id"));
        call.store.delete("doorDevice", "id", call.num("id"));
        return null;
    }

    /** Sends the restart command: the controller's restart count and time go up. */
    private static Object restartDoorDevice(Call call) throws Fail {
        call.staff();
        JSONObject row = own(call, "doorDevice", "id", call.num("id"));
        // getIntValue reads a missing restartCount as 0, so the first restart stores 1.
        row.put("restartCount", row.getIntValue("restartCount") + 1);
        row.put("restartTime", now());
        return null;
    }

    /*- Indoor extensions -*/

    private static Object getExtensions(Call call) throws Fail {
        // Extensions are keyed and sorted by indoorId, not id. The keyword is matched against sn
        // and name.
        return list(call, "extension", "indoorId", "sn", "name");
    }

    private static Object addExtension(Call call) throws Fail {
        call.staff();
        String name = call.need("name");
        String sn = snFree(call, call.need("sn"), null, 0);
        int burId = call.num("burId");
        JSONObject row = new JSONObject(true);
        row.put("punitId", call.need("punitId"));
        row.put("name", name);
        row.put("sn", sn);
        row.put("model", call.str("model"));
        row.put("burId", burId);
        // house refuses with code 1 unless burId names a room or building unit of this punitId.
        // The stored name is, for example, "B-2-301".
        row.put("burName", house(call, burId));
        row.put("sort", call.num("sort"));
        // The row is inserted under the key indoorId. updateExtension and deleteExtension look it
        // up by that same key.
        call.store.insert("extension", "indoorId", row);
        useSerial(call, sn);
        return null;
    }

    private static Object updateExtension(Call call) throws Fail {
        call.staff();
        // Only name and sort can change. The serial, model and house stay as they were added.
        JSONObject row = own(call, "extension", "indoorId", call.num("indoorId"));
        row.put("name", call.need("name"));
        row.put("sort", call.num("sort"));
        return null;
    }

    private static Object deleteExtension(Call call) throws Fail {
        call.staff();
        own(call, "extension", "indoorId", call.num("indoorId"));
        call.store.delete("extension", "indoorId", call.num("indoorId"));
        return null;
    }

    /*- Smart meters -*/

    private static Object getMeters(Call call) throws Fail {
        // Meters are searched by sn and by alias, their display name.
        return list(call, "meter", "id", "sn", "alias");
    }

    /**
     * Answers {id} of the new meter, which the app registers next. A meter may be added before its serial
     * is known.
     */
    private static Object addMeter(Call call) throws Fail {
        call.staff();
        String name = call.need("name");
        // A blank or absent serial is stored as "" without snFree, so any number of meters can
        // wait with no serial. A non-blank serial must be free, as for any other device, and is
        // stored trimmed.
        String sn = call.str("sn") == null || call.str("sn").trim().isEmpty() ? "" : snFree(call, call.str("sn"), null, 0);
        int burId = call.num("burId");
        JSONObject row = new JSONObject(true);
        row.put("punitId", call.need("punitId"));
        row.put("alias", name);
        row.put("sn", sn);
        // Meter rows name their house brId/brName, not burId/burName as extensions do. updateMeter
        // writes the same keys.
        row.put("brId", burId);
        row.put("brName", house(call, burId));
        // Stays false until registerMeter stores the initial reading.
        row.put("registered", false);
        call.store.insert("meter", "id", row);
        useSerial(call, sn);
        JSONObject reply = new JSONObject(true);
        // getIntValue reads back the id that the row carries after store.insert, so the app can
        // register this meter next.
        reply.put("id", row.getIntValue("id"));
        return reply;
    }

    private static Object updateMeter(Call call) throws Fail {
        call.staff();
        JSONObject row = own(call, "meter", "id", call.num("id"));
        String name = call.need("name");
        int burId = call.num("burId");
        // house runs before any put, so a house outside the unit refuses with code 1 and leaves
        // the row unchanged.
        row.put("brName", house(call, burId));
        row.put("brId", burId);
        row.put("alias", name);
        return null;
    }

    private static Object deleteMeter(Call call) throws Fail {
        call.staff();
        JSONObject row = own(call, "meter", "id", call.num("id"));
        // Deletes the meter and then every meterLog row with its id, so its history goes with it.
        call.store.delete("meter", "id", row.getIntValue("id"));
        call.store.delete("meterLog", "meterId", row.getIntValue("id"));
        return null;
    }

    /** The initial reading, a number. */
    private static Object registerMeter(Call call) throws Fail {
        call.staff();
        JSONObject row = own(call, "meter", "id", call.num("id"));
        // The reading is trimmed and must parse as a double: "12.5" passes, while "12a" refuses
        // with code 1. It is stored as the trimmed text, not as the parsed number.
        String num = call.need("num").trim();
        try {
            Double.parseDouble(num);
        } catch (NumberFormatException e) {
            throw new Fail(1, "设备初始值必须是数字");
        }
        // Calling this again overwrites num and adds another log entry. It does not refuse.
        row.put("registered", true);
        row.put("num", num);
        log(call, row, "初始化注册", num);
        return null;
    }

    private static Object getMeterLogs(Call call) throws Fail {
        // No call.staff() here. own still confines the logs to a meter of the caller's punitId.
        JSONObject meter = own(call, "meter", "id", call.num("id"));
        List<JSONObject> rows = call.store.where("meterLog", r -> r.getIntValue("meterId") == meter.getIntValue("id"));
        // The comparator subtracts ids to sort newest first. For example, log ids 3, 7 and 5 come
        // out as 7, 5, 3.
        rows.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
        return Store.page(rows, call.num("page"), PAGE_SIZE).get("data");
    }

    /** The remote-photo command: the meter takes a photo of its dial, which becomes its latest photo. */
    private static Object sendMeterCommand(PropertyServer server, Call call) throws Fail {
        call.staff();
        JSONObject row = own(call, "meter", "id", call.num("id"));
        // photoCount starts at 0 when absent, so a meter with sn "M01" gets "meterPhoto/M01-1.jpg"
        // first and "M01-3.jpg" on its third command, each appended to server.url().
        int count = row.getIntValue("photoCount") + 1;
        row.put("photoCount", count);
        row.put("photoUrl", server.url() + "meterPhoto/" + row.getString("sn") + "-" + count + ".jpg");
        // Logs the meter's current reading, which is null for a meter that was never registered.
        log(call, row, "远程拍照", row.getString("num"));
        return null;
    }

    /** The latest photo, or code 10 while the meter has none. */
    private static Object getMeterPhoto(Call call) throws Fail {
        JSONObject row = own(call, "meter", "id", call.num("id"));
        String url = row.getString("photoUrl");
        // A meter answers code 10 until sendMeterCommand has run on it at least once.
        if (url == null || url.isEmpty()) {
            throw new Fail(10, "暂无图片");
        }
        JSONObject reply = new JSONObject(true);
        reply.put("photoUrl", url);
        return reply;
    }

    /*- Face thermometers (RxHttp calls) -*/

    private static Object findFtmDevices(Call call) throws Fail {
        return list(call, "ftmDevice", "id", "sn", "name");
    }

    private static Object addFtmDevice(Call call) throws Fail {
        call.staff();
        String name = call.need("name");
        String sn = snFree(call, call.need("sn"), null, 0);
        JSONObject row = new JSONObject(true);
        row.put("punitId", call.need("punitId"));
        row.put("name", name);
        row.put("sn", sn);
        call.store.insert("ftmDevice", "id", row);
        useSerial(call, sn);
        return null;
    }

    private static Object updateFtmDevice(Call call) throws Fail {
        call.staff();
        // The thermometer id arrives as "ftmId", although its row is keyed by "id".
        // deleteFtmDevice reads the same parameter.
        JSONObject row = own(call, "ftmDevice", "id", call.num("ftmId"));
        String name = call.need("name");
        row.put("sn", snFree(call, call.need("sn"), "ftmDevice", row.getIntValue("id")));
        row.put("name", name);
        useSerial(call, row.getString("sn"));
        return null;
    }

    private static Object deleteFtmDevice(Call call) throws Fail {
        call.staff();
        own(call, "ftmDevice", "id", call.num("ftmId"));
        call.store.delete("ftmDevice", "id", call.num("ftmId"));
        return null;
    }

    /*- Parking devices -*/

    private static Object getParkingDevices(Call call) throws Fail {
        return list(call, "parkingDevice", "id", "sn", "name");
    }

    private static Object addParkingDevice(Call call) throws Fail {
        call.staff();
        String name = call.need("name");
        String sn = snFree(call, call.need("sn"), null, 0);
        // The parameter is named dchId, as for door controllers, but the channel is looked up in
        // parkChannel by chId. It is stored as channelId and channelName.
        JSONObject channel = parkChannel(call, call.num("dchId"));
        JSONObject row = new JSONObject(true);
        row.put("punitId", call.need("punitId"));
        row.put("name", name);
        row.put("sn", sn);
        // typeCode and model are optional. call.str may give null, which is stored as it is.
        row.put("typeCode", call.str("typeCode"));
        row.put("model", call.str("model"));
        row.put("channelId", channel.getIntValue("chId"));
        row.put("channelName", channel.getString("cname"));
        call.store.insert("parkingDevice", "id", row);
        useSerial(call, sn);
        return null;
    }

    private static Object updateParkingDevice(Call call) throws Fail {
        call.staff();
        JSONObject row = own(call, "parkingDevice", "id", call.num("id"));
        String name = call.need("name");
        // The channel is checked again before any write, so a bad channel leaves the row
        // unchanged. Serial, typeCode and model are not changed here.
        JSONObject channel = parkChannel(call, call.num("dchId"));
        row.put("name", name);
        row.put("channelId", channel.getIntValue("chId"));
        row.put("channelName", channel.getString("cname"));
        return null;
    }

    private static Object deleteParkingDevice(Call call) throws Fail {
        call.staff();
        own(call, "parkingDevice", "id", call.num("id"));
        call.store.delete("parkingDevice", "id", call.num("id"));
        return null;
    }

    /*- Patrol beacons (the patrol points of seed/patrol.json, listed and deleted by PatrolManageMethods) -*/

    /**
     * type is the point's kind, as in all of patrol: 1 a patrol point, signed at its Bluetooth beacon (which
     * needs its serial); 2 a facility, signed by its QR code.
     */
    private static Object addPatrolPoint(Call call) throws Fail {
        call.staff();
        String name = call.need("name");
        int type = call.num("type");
        // Only type 1 needs a serial checked by snFree. Any other type stores "" with no check.
        // Unlike the other adds, no useSerial call follows.
        String sn = type == 1 ? snFree(call, call.need("sn"), null, 0) : "";
        JSONObject row = new JSONObject(true);
        row.put("punitId", call.need("punitId"));
        row.put("name", name);
        row.put("sn", sn);
        row.put("type", type);
        int regionId = call.num("regionId");
        // regionId -1 means the point has no region. Any other value must be a patrolRegion of the
        // same punitId, or the call refuses with code 1.
        if (regionId != -1) {
            JSONObject region = call.store.find("patrolRegion", "id", regionId);
            if (region == null || !region.getString("punitId").equals(call.need("punitId"))) {
                throw new Fail(1, "巡更区域不存在");
            }
            row.put("regionId", regionId);
        }
        row.put("addr", call.str("addr"));
        // Read straight from params, so an absent photoNeed is stored as false.
        row.put("photoNeed", call.params.getBooleanValue("photoNeed"));
        // The electricity key is stored only for non-negative values. A negative one leaves the
        // key out of the row.
        if (call.num("electricity") >= 0) {
            row.put("electricity", call.num("electricity"));
        }
        call.store.insert("patrolPoint", "id", row);
        return null;
    }

    /*- Device types of one kind (DeviceTypeEm value) -*/

    private static Object getDeviceTypes(Call call) {
        // No staff or unit check here: each caller gets the same deviceType rows for the given
        // kind.
        int kind = call.num("deviceType");
        return call.store.where("deviceType", r -> r.getIntValue("deviceType") == kind);
    }

    /*- Registered device serials -*/

    private static Object getDeviceAuthTypes(Call call) throws Fail {
        call.staff();
        return call.store.rows("deviceAuthType");
    }

    /** type -1 is every type; isAll false keeps the serials no device uses yet; sn filters by part. */
    private static Object getDeviceAuthPage(Call call) throws Fail {
        call.staff();
        String punitId = call.need("punitId");
        // An absent type becomes -1, which the filter below treats as every type.
        int type = call.params.containsKey("type") ? call.num("type") : -1;
        String sn = call.str("sn") == null ? "" : call.str("sn").trim();
        boolean all = call.params.getBooleanValue("isAll");
        // Keeps the unit's rows whose serial contains sn, with both sides upper-cased: "ab"
        // matches "XAB12". Without isAll, only state 0 rows (serials not yet used by a device) are
        // kept.
        List<JSONObject> rows = call.store.where("deviceAuth", r -> punitId.equals(r.getString("punitId"))
                && (type == -1 || r.getIntValue("type") == type)
                && r.getString("sn").toUpperCase().contains(sn.toUpperCase())
                && (all || r.getIntValue("state") == 0));
        rows.sort((a, b) -> b.getIntValue("id") - a.getIntValue("id"));
        return Store.page(rows, call.num("page"), PAGE_SIZE).get("data");
    }

    /** A serial is registered once; the type must be one of the device-auth types. */
    private static Object saveDeviceAuth(Call call) throws Fail {
        call.staff();
        String sn = call.need("sn").trim();
        // The type is looked up by its number. The row stores that type's own number and name.
        JSONObject type = call.store.find("deviceAuthType", "type", call.num("type"));
        if (type == null) {
            throw new Fail(1, "设备类型不正确");
        }
        // A serial already in deviceAuth refuses with code 2, so each serial has at most one row.
        if (call.store.find("deviceAuth", "sn", sn) != null) {
            throw new Fail(2, "该序列号已登记");
        }
        JSONObject row = new JSONObject(true);
        row.put("punitId", call.need("punitId"));
        row.put("sn", sn);
        row.put("type", type.getIntValue("type"));
        row.put("typeName", type.getString("name"));
        // A serial already held by a device starts as used (1). Otherwise it is 0 until useSerial
        // flips it when a device takes it.
        row.put("state", inUse(call, sn) ? 1 : 0);
        row.put("createTime", now());
        call.store.insert("deviceAuth", "id", row);
        return null;
    }

    /*- Helpers -*/

    /** One page of the unit's devices, newest first, those whose keys contain the keyword. */
    private static Object list(Call call, String table, String idKey, String... keys) throws Fail {
        String punitId = call.need("punitId");
        // An absent keyword becomes "", which every value contains, so all of the unit's rows
        // pass. "gate" becomes "GATE" and matches a dname of "Main Gate".
        String keyword = call.str("keyword") == null ? "" : call.str("keyword").trim().toUpperCase();
        List<JSONObject> rows = call.store.where(table, r -> {
            if (!punitId.equals(r.getString("punitId"))) {
                return false;
            }
            for (String key : keys) {
                // String.valueOf lets numeric keys such as id be searched as text. A row passes as
                // soon as one key matches.
                if (String.valueOf(r.get(key)).toUpperCase().contains(keyword)) {
                    return true;
                }
            }
            return false;
        });
        // Descending by idKey, so the newest rows come first.
        rows.sort((a, b) -> b.getIntValue(idKey) - a.getIntValue(idKey));
        return Store.page(rows, call.num("page"), PAGE_SIZE).get("data");
    }

    /** The unit's device with this id, or a refusal. */
    private static JSONObject own(Call call, String table, String idKey, int id) throws Fail {
        JSONObject row = call.store.find(table, idKey, id);
        // A row of another unit is refused just like a missing one, with code 3, so ids from other
        // units can't be read or changed.
        if (row == null || !row.getString("punitId").equals(call.need("punitId"))) {
            throw new Fail(3, "设备不存在或已删除");
        }
        return row;
    }

    /** The serial, unless another device (other than table's row id) already has it. */
    private static String snFree(Call call, String sn, String table, int id) throws Fail {
        // Example: " ab12 " is trimmed to "ab12". If door row 4 has "AB12", updating door 4
        // passes, but adding a device or updating any other row refuses with code 2.
        sn = sn.trim();
        for (String t : DEVICE_TABLES) {
            String idKey = t.equals("extension") ? "indoorId" : "id";
            // All rows of each table are scanned, one table at a time.
            for (JSONObject row : call.store.where(t, r -> true)) {
                if (sn.equalsIgnoreCase(row.getString("sn")) && !(t.equals(table) && row.getIntValue(idKey) == id)) {
                    throw new Fail(2, "序列号已被其他设备使用");
                }
            }
        }
        return sn;
    }

    private static boolean inUse(Call call, String sn) {
        for (String t : DEVICE_TABLES) {
            // True as soon as any device table has a row with this serial, ignoring case.
            if (!call.store.where(t, r -> sn.equalsIgnoreCase(r.getString("sn"))).isEmpty()) {
                return true;
            }
        }
        return false;
    }

    /** A registered serial becomes used once a device has it. */
    private static void useSerial(Call call, String sn) {
        // Every matching row is set to 1, so a serial counted as unused (state 0) by
        // getDeviceAuthPage drops out of that list.
        for (JSONObject row : call.store.where("deviceAuth", r -> sn.equalsIgnoreCase(r.getString("sn")))) {
            row.put("state", 1);
        }
    }

    private static JSONObject doorChannel(Call call, int id) throws Fail {
        // Door channels are keyed by id and refused with code 1 unless they are of the call's
        // punitId.
        JSONObject channel = call.store.find("doorChannel", "id", id);
        if (channel == null || !channel.getString("punitId").equals(call.need("punitId"))) {
            throw new Fail(1, "请选择开门通道");
        }
        return channel;
    }

    private static JSONObject parkChannel(Call call, int id) throws Fail {
        // Parking channels are keyed by chId and refused with code 1 unless they are of the call's
        // punitId.
        JSONObject channel = call.store.find("parkChannel", "chId", id);
        if (channel == null || !channel.getString("punitId").equals(call.need("punitId"))) {
            throw new Fail(1, "请选择停车场通道");
        }
        return channel;
    }

    /**
     * The name of a house of the unit (seed/house.json), as the house picker titles it: building-unit-room, or
     * building-unit when the unit itself is the house.
     */
    private static String house(Call call, int burId) throws Fail {
        String punitId = call.need("punitId");
        // burId is tried as a room first. A burId that names both a room and a building unit is
        // taken as the room.
        JSONObject room = call.store.find("room", "burId", burId);
        // For a room, the unit is looked up by the room's bueId. Otherwise burId itself is taken
        // as the bueId.
        JSONObject unit = call.store.find("buildingUnit", "bueId", room != null ? room.get("bueId") : burId);
        JSONObject building = call.store.find("building", "buId", room != null ? room.get("buId")
                : unit != null ? unit.get("buId") : null);
        // Refuses with code 1 unless a building of this punitId was found through a room or a
        // unit.
        if (building == null || !punitId.equals(building.getString("punitId")) || (room == null && unit == null)) {
            throw new Fail(1, "请选择房屋");
        }
        String name = building.getString("name");
        // Room 301 of unit 2 in building B gives "B-2-301". Unit 2 on its own gives "B-2". A room
        // whose unit is missing gives "B-301".
        if (unit != null) {
            name += "-" + unit.getString("name");
        }
        if (room != null) {
            name += "-" + room.getString("name");
        }
        return name;
    }

    /** The row's name after its parents' (pid), joined by "-" as the pickers show them. */
    private static String path(Call call, String table, JSONObject row, String nameKey) {
        String name = row.getString(nameKey);
        // Walks up the pid links and stops when a pid matches no row. Each parent's name goes in
        // front.
        for (JSONObject p = call.store.find(table, "id", row.get("pid")); p != null;
             p = call.store.find(table, "id", p.get("pid"))) {
            name = p.getString(nameKey) + "-" + name;
        }
        return name;
    }

    private static void log(Call call, JSONObject meter, String content, String num) {
        JSONObject log = new JSONObject(true);
        // The log is tied to the meter by its id, which is how deleteMeter and getMeterLogs find
        // it.
        log.put("meterId", meter.getIntValue("id"));
        log.put("content", content);
        log.put("num", num);
        log.put("createTime", now());
        call.store.insert("meterLog", "id", log);
    }

    private static String now() {
        // Minute precision, in the JVM's default time zone.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }
}

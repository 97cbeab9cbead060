/** Part of the property-server stand-in (test scope), not of the app. */
package propertyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import propertyserver.PropertyServer.Call;
import propertyserver.PropertyServer.Fail;

/**
 * The main shell: the staff member's permissions (the AuthConfig the workbench reads), the units they work
 * in and the unit switch, unit configs, app versions and the devices the account logs in from, in-app
 * message counts, the backlog's visitor reservations (misc.json's visitorReservation table: list and refuse),
 * and the house and channel pickers (buildings, units, rooms of house.json; door and park channels of
 * device.json).
 */
final class MainMethods {
    private static final int PAGE_SIZE = 10;

    private MainMethods() {
    }

    static void register(PropertyServer server) {
        server.register("getAccountConfig", MainMethods::getAccountConfig);
        server.register("getPunitsByPmuid", MainMethods::getPunitsByPmuid);
        server.register("bind", MainMethods::bind);
        server.register("getPunitConfig", MainMethods::getPunitConfig);

        server.register("getAppVersion", call -> getAppVersion(call, server.url()));
        server.register("uploadAppVersion", MainMethods::uploadAppVersion);
        server.register("findBindDevice", MainMethods::findBindDevice);
        server.register("deleteBindDevice", MainMethods::deleteBindDevice);

        server.register("getUnreadCount", MainMethods::getUnreadCount);
        server.register("getMessageList", MainMethods::getMessageList);
        server.register("setMessageRead", MainMethods::setMessageRead);

        server.register("getVisitorReservationList", MainMethods::getVisitorReservationList);
        server.register("refuseVisitorReservation", MainMethods::refuseVisitorReservation);

        server.register("getBuildingList", MainMethods::getBuildingList);
        server.register("getBuildingUnitList", MainMethods::getBuildingUnitList);
        server.register("getRoomList", MainMethods::getRoomList);
        server.register("getChannelList", MainMethods::getChannelList);
        server.register("getParkChannelList", MainMethods::getParkChannelList);
    }

    /** Whether text contains the optional keyword (an empty keyword matches everything). */
    private static boolean matches(String text, String keyword) {
        return keyword == null || keyword.trim().isEmpty() || (text != null && text.contains(keyword.trim()));
    }

    /*- Permissions and units -*/

    /**
     * The staff member's permission marks: isAllAuth 1 grants everything, otherwise authList holds the
     * granted parent marks, each with its granted child marks.
     */
    private static Object getAccountConfig(Call call) throws Fail {
        JSONObject staff = call.staff();
        JSONObject auth = call.store.find("staffAuth", "pmuid", staff.getString("pmuid"));
        JSONObject config = new JSONObject(true);
        config.put("isAllAuth", auth == null ? 0 : auth.getIntValue("isAllAuth"));
        JSONArray authList = new JSONArray();
        if (auth != null && auth.getJSONObject("marks") != null) {
            JSONObject marks = auth.getJSONObject("marks");
            for (String parent : marks.keySet()) {
                JSONObject item = new JSONObject(true);
                item.put("name", parent);
                JSONArray children = new JSONArray();
                for (Object child : marks.getJSONArray(parent)) {
                    JSONObject childItem = new JSONObject(true);
                    childItem.put("name", child);
                    children.add(childItem);
                }
                item.put("item", children);
                authList.add(item);
            }
        }
        config.put("authList", authList);
        return config;
    }

    /** The units the staff member works in, by an optional name keyword. */
    private static Object getPunitsByPmuid(Call call) throws Fail {
        JSONObject staff = call.staff();
        String keyword = call.str("keyword");
        JSONArray units = new JSONArray();
        for (Object id : staff.getJSONArray("punitIds")) {
            JSONObject unit = call.store.find("punit", "punitId", id);
            if (unit != null && matches(unit.getString("unitName"), keyword)) {
                units.add(unit);
            }
        }
        return units;
    }

    /** Makes a unit the staff member works in their current unit. */
    private static Object bind(Call call) throws Fail {
        call.staff().put("punitId", call.unitOfStaff());
        return "";
    }

    private static Object getPunitConfig(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        JSONObject config = call.store.find("punitConfig", "punitId", punitId);
        if (config == null) {
            throw new Fail(4, "项目未配置");
        }
        JSONObject reply = new JSONObject(true);
        reply.put("ruleEnable", config.getBooleanValue("ruleEnable"));
        return reply;
    }

    /*- App version and logged-in devices -*/

    /**
     * The newest version; a caller already on it (or a newer one) gets upgradeMethod 3, no upgrade. The app
     * names its version as it shows it, by the version name (currentVer); a call without one is refused.
     * The package's URL is under this server.
     */
    private static Object getAppVersion(Call call, String base) throws Fail {
        String current = call.need("currentVer");
        JSONObject latest = null;
        for (JSONObject row : call.store.rows("appVersion")) {
            if (latest == null || compareVersions(row.getString("ver"), latest.getString("ver")) > 0) {
                latest = row;
            }
        }
        if (latest == null) {
            throw new Fail(5, "暂无版本信息");
        }
        JSONObject reply = new JSONObject(true);
        reply.put("ver", latest.getString("ver"));
        reply.put("content", latest.getString("content"));
        reply.put("url", base + latest.getString("url"));
        reply.put("upgradeMethod", compareVersions(latest.getString("ver"), current) > 0 ? latest.getIntValue("upgradeMethod") : 3);
        return reply;
    }

    /** Compares dotted version names part by part as numbers ("1.10.0" is newer than "1.9.2"). */
    private static int compareVersions(String a, String b) {
        String[] pa = a.split("\\.");
        String[] pb = b.split("\\.");
        for (int i = 0; i < Math.max(pa.length, pb.length); i++) {
            int na = i < pa.length ? Integer.parseInt(pa[i].replaceAll("\\D", "0")) : 0;
            int nb = i < pb.length ? Integer.parseInt(pb[i].replaceAll("\\D", "0")) : 0;
            if (na != nb) {
                return Integer.compare(na, nb);
            }
        }
        return 0;
    }

    /** Records the app version the staff member runs on a device, which becomes one of their logged-in devices. */
    private static Object uploadAppVersion(Call call) throws Fail {
        JSONObject staff = call.staff();
        String sn = call.need("sn");
        String pmuid = staff.getString("pmuid");
        List<JSONObject> known = call.store.where("loginDevice", r -> pmuid.equals(r.getString("pmuid")) && sn.equals(r.getString("sn")));
        JSONObject device = known.isEmpty() ? new JSONObject(true) : known.get(0);
        device.put("pmuid", pmuid);
        device.put("sn", sn);
        device.put("deviceName", call.str("deviceName"));
        device.put("version", call.str("version"));
        device.put("loginTime", System.currentTimeMillis() / 1000);
        if (known.isEmpty()) {
            call.store.table("loginDevice").add(device);
        }
        return "";
    }

    /** The staff member's logged-in devices, the latest login first. */
    private static Object findBindDevice(Call call) throws Fail {
        call.unitOfStaff();
        String pmuid = call.str("pmuid");
        List<JSONObject> rows = call.store.where("loginDevice", r -> pmuid.equals(r.getString("pmuid")));
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("loginTime")).reversed());
        JSONArray devices = new JSONArray();
        for (JSONObject row : rows) {
            JSONObject device = new JSONObject(true);
            device.put("sn", row.getString("sn"));
            device.put("deviceName", row.getString("deviceName"));
            device.put("loginTime", row.getLongValue("loginTime"));
            devices.add(device);
        }
        return devices;
    }

    private static Object deleteBindDevice(Call call) throws Fail {
        call.unitOfStaff();
        String pmuid = call.str("pmuid");
        String sn = call.need("sn");
        boolean removed = call.store.table("loginDevice").removeIf(o -> {
            JSONObject row = (JSONObject) o;
            return pmuid.equals(row.getString("pmuid")) && sn.equals(row.getString("sn"));
        });
        if (!removed) {
            throw new Fail(6, "设备不存在");
        }
        return "";
    }

    /*- In-app messages -*/

    private static Object getUnreadCount(Call call) throws Fail {
        String pmuid = call.staff().getString("pmuid");
        JSONObject reply = new JSONObject(true);
        reply.put("unreadCount", call.store.where("message", r -> pmuid.equals(r.getString("pmuid")) && r.getIntValue("read") == 0).size());
        return reply;
    }

    /** The staff member's messages, a page at a time. */
    private static Object getMessageList(Call call) throws Fail {
        String pmuid = call.staff().getString("pmuid");
        return Store.page(call.store.where("message", r -> pmuid.equals(r.getString("pmuid"))), call.num("page"), PAGE_SIZE).get("data");
    }

    /** Marks one of the staff member's messages read. */
    private static Object setMessageRead(Call call) throws Fail {
        String pmuid = call.staff().getString("pmuid");
        String id = call.need("id");
        List<JSONObject> found = call.store.where("message", r -> pmuid.equals(r.getString("pmuid")) && id.equals(r.getString("id")));
        if (found.isEmpty()) {
            throw new Fail(7, "消息不存在");
        }
        found.get(0).put("read", 1);
        return "";
    }

    /*- Visitor reservations -*/

    /**
     * One page of the unit's reservations, the latest visit first: state -1 all, 0 pending, 1 approved, 2
     * refused; the keyword matches the visitor, the mobile or the plate.
     */
    private static Object getVisitorReservationList(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        int state = call.params.containsKey("state") ? call.num("state") : -1;
        String keyword = call.str("keyword");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject reservation : call.store.where("visitorReservation", r -> punitId.equals(r.getString("punitId"))
                && (state == -1 || r.getIntValue("state") == state))) {
            if (matches(reservation.getString("name") + reservation.getString("mobile") + reservation.getString("plateNum"), keyword)) {
                rows.add(reservationRow(call, reservation));
            }
        }
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("visitTime")).reversed());
        return Store.page(rows, call.num("page"), PAGE_SIZE).get("data");
    }

    /** Refuses a pending reservation with a reason; one refused already answers 66. */
    private static Object refuseVisitorReservation(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        JSONObject reservation = call.store.find("visitorReservation", "id", call.num("id"));
        if (reservation == null || !punitId.equals(reservation.getString("punitId"))) {
            throw new Fail(8, "预约不存在");
        }
        String remark = call.need("remark");
        if (reservation.getIntValue("state") == 2) {
            throw new Fail(66, "该预约已拒绝");
        }
        if (reservation.getIntValue("state") != 0) {
            throw new Fail(9, "该预约已审核");
        }
        reservation.put("state", 2);
        reservation.put("remark", remark);
        reservation.put("checkPmuid", call.str("pmuid"));
        return "";
    }

    /** The reservation as the app reads it, with its unit and house names. */
    private static JSONObject reservationRow(Call call, JSONObject reservation) {
        JSONObject row = new JSONObject(true);
        row.put("id", reservation.getIntValue("id"));
        row.put("punitId", reservation.getString("punitId"));
        JSONObject unit = call.store.find("punit", "punitId", reservation.getString("punitId"));
        row.put("unitName", unit == null ? "" : unit.getString("unitName"));
        row.put("name", reservation.getString("name"));
        row.put("mobile", reservation.getString("mobile"));
        row.put("burName", call.store.houseName(reservation.getIntValue("burId")));
        row.put("plateNum", reservation.getString("plateNum"));
        row.put("faceImg", reservation.getString("faceImg"));
        row.put("visitTime", reservation.getLongValue("visitTime"));
        row.put("state", reservation.getIntValue("state"));
        return row;
    }

    /*- Pickers -*/

    /** One picker row: id, title, and type 2 when it has a next level. */
    private static JSONObject item(int id, String title, boolean hasNext) {
        JSONObject item = new JSONObject(true);
        item.put("id", id);
        item.put("title", title);
        item.put("type", hasNext ? 2 : 1);
        return item;
    }

    private static Object getBuildingList(Call call) throws Fail {
        String punitId = call.need("punitId");
        String keyword = call.str("keyword");
        JSONArray items = new JSONArray();
        for (JSONObject building : call.store.where("building", r -> punitId.equals(r.getString("punitId")))) {
            if (matches(building.getString("name"), keyword)) {
                items.add(item(building.getIntValue("buId"), building.getString("name"), true));
            }
        }
        return items;
    }

    /** The units of a building; a unit with rooms has a next level. */
    private static Object getBuildingUnitList(Call call) throws Fail {
        String punitId = call.need("punitId");
        int buId = call.num("buId");
        String keyword = call.str("keyword");
        JSONArray items = new JSONArray();
        for (JSONObject unit : call.store.where("buildingUnit", r -> punitId.equals(r.getString("punitId")) && r.getIntValue("buId") == buId)) {
            int bueId = unit.getIntValue("bueId");
            if (matches(unit.getString("name"), keyword)) {
                boolean hasRooms = !call.store.where("room", r -> r.getIntValue("bueId") == bueId).isEmpty();
                items.add(item(bueId, unit.getString("name"), hasRooms));
            }
        }
        return items;
    }

    /** The rooms of a building unit, or with bueId -1 the rooms of the building that are in no unit. */
    private static Object getRoomList(Call call) throws Fail {
        String punitId = call.need("punitId");
        int buId = call.num("buId");
        int bueId = call.params.containsKey("bueId") ? call.num("bueId") : -1;
        String keyword = call.str("keyword");
        JSONArray items = new JSONArray();
        for (JSONObject room : call.store.where("room", r -> punitId.equals(r.getString("punitId"))
                && r.getIntValue("buId") == buId && r.getIntValue("bueId") == bueId)) {
            if (matches(room.getString("name"), keyword)) {
                items.add(item(room.getIntValue("burId"), room.getString("name"), false));
            }
        }
        return items;
    }

    /** The door channels under a channel (pid 0: the top level); a channel with sub-channels has a next level. */
    private static Object getChannelList(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        int pid = call.num("pid");
        String keyword = call.str("keyword");
        JSONArray items = new JSONArray();
        for (JSONObject channel : call.store.where("doorChannel", r -> punitId.equals(r.getString("punitId")) && r.getIntValue("pid") == pid)) {
            int id = channel.getIntValue("id");
            if (matches(channel.getString("name"), keyword)) {
                boolean hasChildren = !call.store.where("doorChannel", r -> r.getIntValue("pid") == id).isEmpty();
                items.add(item(id, channel.getString("name"), hasChildren));
            }
        }
        return items;
    }

    private static Object getParkChannelList(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        String keyword = call.str("keyword");
        List<JSONObject> channels = new ArrayList<>();
        for (JSONObject channel : call.store.where("parkChannel", r -> punitId.equals(r.getString("punitId")))) {
            if (matches(channel.getString("cname"), keyword)) {
                JSONObject row = new JSONObject(true);
                row.put("chId", channel.getString("chId"));
                row.put("cname", channel.getString("cname"));
                channels.add(row);
            }
        }
        return channels;
    }
}

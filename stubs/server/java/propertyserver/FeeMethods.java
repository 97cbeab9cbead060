/** Part of the property-server stand-in (test scope), not of the app. */
package propertyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import propertyserver.PropertyServer.Call;
import propertyserver.PropertyServer.Fail;

/**
 * Property fees (bills per household, paid or unpaid, and their charge items), YunShanFu on-site photo uploads,
 * pass-code lookups (the residents of a scanned room, a scanned staff member) and articles (postings submitted
 * by residents, checked at the household and property nodes, then released).
 * Houses come from seed/house.json; staff and units from seed/account.json.
 */
final class FeeMethods {
    private static final int PAGE_SIZE = 10;

    /** Bill states: 1 published (unpaid), 2 paid. */
    private static final int BILL_UNPAID = 1;
    private static final int BILL_PAID = 2;

    /** Article nodes: 1 household check, 2 property check, 3 release; results: 0 pending, 1 passed, 2 refused. */
    private static final String[] NODE_NAMES = {"", "业主审核", "物业审核", "发布"};

    private static final String[] RESIDENT_TYPES = {"", "业主", "家属", "租户"};

    private FeeMethods() {
    }

    static void register(PropertyServer server) {
        server.register("getPunitFeeBillPaid", FeeMethods::getPunitFeeBillPaid);
        server.register("getPunitFeeBillPaidDetail", FeeMethods::getPunitFeeBillPaidDetail);

        server.register("uploadUpayAccpetImgages", FeeMethods::uploadUpayAccpetImgages);
        server.register("getUpayImageList", FeeMethods::getUpayImageList);

        server.register("getPassCodeOwnerInfo", FeeMethods::getPassCodeOwnerInfo);
        server.register("getPassCodePropertyInfo", FeeMethods::getPassCodePropertyInfo);

        server.register("getBacklogList", FeeMethods::getBacklogList);
        server.register("getArticleList", FeeMethods::getArticleList);
        server.register("getArticleDetail", FeeMethods::getArticleDetail);
        server.register("checkArticle", call -> audit(call, false));
        server.register("releaseArticle", call -> audit(call, true));
    }

    /*- Property fees -*/

    /**
     * One page of the unit's households with unpaid (isPay 0) or paid (isPay 1) bills, optionally within a
     * building, unit or room; each row sums the household's bills of that state.
     */
    private static Object getPunitFeeBillPaid(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        int state = call.num("isPay") == 1 ? BILL_PAID : BILL_UNPAID;
        Integer buId = call.params.getInteger("buId");
        Integer bueId = call.params.getInteger("bueId");
        Integer burId = call.params.getInteger("burId");
        Map<Integer, JSONObject> households = new LinkedHashMap<>();
        List<JSONObject> bills = call.store.where("feeBill", b -> punitId.equals(b.getString("punitId"))
                && b.getIntValue("state") == state);
        bills.sort(Comparator.comparingInt(b -> b.getIntValue("burId")));
        for (JSONObject bill : bills) {
            JSONObject room = room(call, bill.getIntValue("burId"));
            if (room == null
                    || buId != null && buId != room.getIntValue("buId")
                    || bueId != null && bueId != room.getIntValue("bueId")
                    || burId != null && burId != room.getIntValue("burId")) {
                continue;
            }
            JSONObject fee = households.get(room.getIntValue("burId"));
            if (fee == null) {
                fee = new JSONObject(true);
                putHouse(call, fee, room);
                JSONObject feeRoom = call.store.find("feeRoom", "burId", room.getIntValue("burId"));
                fee.put("areaSize", feeRoom == null ? "" : feeRoom.getString("areaSize"));
                fee.put("payUrl", feeRoom == null ? "" : feeRoom.getString("payUrl"));
                JSONObject owner = owner(call, room.getIntValue("burId"));
                fee.put("peopleId", owner == null ? 0 : owner.getIntValue("peopleId"));
                fee.put("pname", owner == null ? "" : owner.getString("name"));
                fee.put("mobile", owner == null ? "" : owner.getString("mobile"));
                fee.put("money", 0d);
                fee.put("recCount", 0);
                households.put(room.getIntValue("burId"), fee);
            }
            fee.put("money", Math.round((fee.getDoubleValue("money") + bill.getDoubleValue("payOfMoney")) * 100) / 100d);
            fee.put("recCount", fee.getIntValue("recCount") + 1);
        }
        return Store.page(new ArrayList<>(households.values()), call.num("page"), PAGE_SIZE).get("data");
    }

    /** The charge items of one household's unpaid (isPay 0) or paid (isPay 1) bills, oldest period first. */
    private static Object getPunitFeeBillPaidDetail(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        int state = call.num("isPay") == 1 ? BILL_PAID : BILL_UNPAID;
        JSONObject room = room(call, call.num("burId"));
        if (room == null || !punitId.equals(room.getString("punitId"))) {
            throw new Fail(21, "房屋不存在");
        }
        List<JSONObject> bills = call.store.where("feeBill", b -> room.getIntValue("burId") == b.getIntValue("burId")
                && b.getIntValue("state") == state);
        bills.sort(Comparator.comparingLong(b -> b.getLongValue("beginDate")));
        List<JSONObject> details = new ArrayList<>();
        for (JSONObject bill : bills) {
            JSONObject detail = new JSONObject(true);
            detail.putAll(bill);
            detail.remove("punitId");
            detail.remove("burId");
            putHouse(call, detail, room);
            details.add(detail);
        }
        return details;
    }

    /*- YunShanFu on-site photos -*/

    /** Stores the uploaded photos ("files") for the unit; replies their addresses, comma-joined. */
    private static Object uploadUpayAccpetImgages(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        List<String> urls = new ArrayList<>();
        for (PropertyServer.FilePart file : call.files) {
            if (!"files".equals(file.name) || file.content.length == 0) {
                continue;
            }
            JSONObject row = new JSONObject(true);
            row.put("punitId", punitId);
            row.put("pmuid", call.str("pmuid"));
            row.put("size", file.content.length);
            row.put("time", System.currentTimeMillis());
            call.store.insert("upayImage", "id", row);
            row.put("url", "/upay/" + punitId + "/" + row.getIntValue("id") + "-" + file.filename);
            urls.add(row.getString("url"));
        }
        if (urls.isEmpty()) {
            throw new Fail(31, "请选择图片");
        }
        return String.join(",", urls);
    }

    /** The addresses of the unit's uploaded photos, newest first. */
    private static Object getUpayImageList(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        List<JSONObject> rows = call.store.where("upayImage", r -> punitId.equals(r.getString("punitId")));
        rows.sort(Comparator.comparingInt((JSONObject r) -> r.getIntValue("id")).reversed());
        List<String> urls = new ArrayList<>();
        for (JSONObject row : rows) {
            urls.add(row.getString("url"));
        }
        return urls;
    }

    /*- Pass codes -*/

    /** The residents of the room a scanned owner pass code names (ruid = the room's burId). */
    private static Object getPassCodeOwnerInfo(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        JSONObject room = room(call, call.num("ruid"));
        List<JSONObject> owners = new ArrayList<>();
        if (room == null || !punitId.equals(room.getString("punitId"))) {
            return owners;
        }
        for (JSONObject resident : call.store.where("resident", r -> r.getIntValue("burId") == room.getIntValue("burId"))) {
            JSONObject owner = new JSONObject(true);
            owner.put("name", resident.getString("name"));
            owner.put("mobile", resident.getString("mobile"));
            owner.put("houseName", houseName(call, room));
            int type = resident.getIntValue("type");
            owner.put("identity", type > 0 && type < RESIDENT_TYPES.length ? RESIDENT_TYPES[type] : "");
            owners.add(owner);
        }
        return owners;
    }

    /** The staff member a scanned staff pass code names, if they work in the caller's unit; else no data. */
    private static Object getPassCodePropertyInfo(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        JSONObject staff = call.store.find("staff", "pmuid", call.str("staffPmuid"));
        if (staff == null || !staff.getJSONArray("punitIds").contains(punitId)) {
            return null;
        }
        JSONObject extra = call.store.find("staffInfo", "pmuid", staff.getString("pmuid"));
        JSONObject info = new JSONObject(true);
        info.put("realName", staff.getString("realName"));
        info.put("mobile", staff.getString("mobile"));
        info.put("depName", extra == null ? "" : extra.getString("depName"));
        info.put("roleName", extra == null ? "" : extra.getString("roleName"));
        info.put("faceImg", extra == null ? "" : extra.getString("faceImg"));
        return info;
    }

    /*- Backlog categories and item releases -*/

    /** The categories (tabs) of a backlog type, as {id, name}; id is the list filter. */
    private static Object getBacklogList(Call call) throws Fail {
        call.unitOfStaff();
        int type = call.num("type");
        List<JSONObject> values = new ArrayList<>();
        for (JSONObject row : call.store.where("backlogValue", r -> r.getIntValue("type") == type)) {
            JSONObject value = new JSONObject(true);
            value.put("id", row.getIntValue("id"));
            value.put("name", row.getString("name"));
            values.add(value);
        }
        return values;
    }

    /**
     * One page of the unit's articles, newest first: state -1 all, 0 pending, 1 released, 2 refused;
     * an optional keyword matches the registrant, mobile or house.
     */
    private static Object getArticleList(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        Integer state = call.params.getInteger("state");
        String keyword = call.str("keyword") == null ? "" : call.str("keyword").trim();
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject article : call.store.where("article", a -> punitId.equals(a.getString("punitId"))
                && (state == null || state == -1 || a.getIntValue("curCheckResult") == state))) {
            JSONObject row = articleRow(call, article);
            if (!keyword.isEmpty() && !(row.getString("regName") + row.getString("mobile") + row.getString("burName")).contains(keyword)) {
                continue;
            }
            rows.add(row);
        }
        rows.sort(Comparator.comparingLong((JSONObject r) -> r.getLongValue("handlingDate")).reversed());
        return Store.page(rows, call.num("page"), PAGE_SIZE).get("data");
    }

    private static Object getArticleDetail(Call call) throws Fail {
        JSONObject article = article(call);
        JSONObject detail = new JSONObject(true);
        JSONObject itemMap = new JSONObject(true);
        itemMap.put("items", article.getJSONArray("items"));
        itemMap.put("pics", article.getJSONArray("pics"));
        detail.put("itemMap", itemMap);
        detail.put("checkList", article.getJSONArray("checkList"));
        JSONObject baseMap = articleRow(call, article);
        baseMap.put("regMobile", baseMap.remove("mobile"));
        baseMap.remove("id");
        detail.put("baseMap", baseMap);
        boolean pending = article.getIntValue("curCheckResult") == 0;
        int node = article.getIntValue("curNode");
        JSONObject btnMap = new JSONObject(true);
        btnMap.put("showCheckBtn", pending && node < 3 ? 1 : 0);
        btnMap.put("showReleaseBtn", pending && node == 3 ? 1 : 0);
        detail.put("btnMap", btnMap);
        return detail;
    }

    /**
     * A check (household or property node) or the release of a pending article: passing a check moves it to
     * the next node, passing the release ends it released, refusing ends it refused. The step goes on top of
     * the article's check track.
     */
    private static Object audit(Call call, boolean release) throws Fail {
        JSONObject staff = call.staff();
        JSONObject article = article(call);
        int node = article.getIntValue("curNode");
        if (article.getIntValue("curCheckResult") != 0 || (release ? node != 3 : node >= 3)) {
            throw new Fail(41, release ? "该稿件不在待发布状态" : "该稿件不在待审核状态");
        }
        boolean pass = call.num("pass") == 1;
        JSONObject step = new JSONObject(true);
        step.put("nodeName", NODE_NAMES[node]);
        step.put("checkName", staff.getString("realName"));
        step.put("checkResultStr", pass ? (release ? "已发布" : "审核通过") : (release ? "拒绝发布" : "审核拒绝"));
        step.put("remark", call.str("remark") == null ? "" : call.str("remark"));
        step.put("checkDate", System.currentTimeMillis() / 1000);
        JSONArray track = article.getJSONArray("checkList");
        if (track == null) {
            track = new JSONArray();
            article.put("checkList", track);
        }
        track.add(0, step);
        if (!pass) {
            article.put("curCheckResult", 2);
        } else if (release) {
            article.put("curCheckResult", 1);
        } else {
            article.put("curNode", node + 1);
        }
        return "";
    }

    private static JSONObject article(Call call) throws Fail {
        String punitId = call.unitOfStaff();
        JSONObject article = call.store.find("article", "id", call.need("id"));
        if (article == null || !punitId.equals(article.getString("punitId"))) {
            throw new Fail(42, "稿件不存在");
        }
        return article;
    }

    /** An article as the list shows it. */
    private static JSONObject articleRow(Call call, JSONObject article) {
        JSONObject row = new JSONObject(true);
        row.put("id", article.getIntValue("id"));
        row.put("regName", article.getString("regName"));
        row.put("mobile", article.getString("mobile"));
        JSONObject unit = call.store.find("punit", "punitId", article.getString("punitId"));
        row.put("unitName", unit == null ? "" : unit.getString("unitName"));
        JSONObject room = room(call, article.getIntValue("burId"));
        row.put("burName", room == null ? "" : houseName(call, room));
        row.put("ptypeStr", article.getString("ptypeStr"));
        row.put("handlingDate", article.getLongValue("handlingDate"));
        int node = article.getIntValue("curNode");
        int result = article.getIntValue("curCheckResult");
        row.put("checkResultStr", result == 0 ? "待" + NODE_NAMES[node] : result == 1 ? "已发布" : "已拒绝");
        row.put("curNode", node);
        row.put("curCheckResult", result);
        return row;
    }

    /*- Staff and houses -*/

    private static JSONObject room(Call call, int burId) {
        return call.store.find("room", "burId", burId);
    }

    /** The room's first owner (resident type 1), or null. */
    private static JSONObject owner(Call call, int burId) {
        List<JSONObject> owners = call.store.where("resident", r -> r.getIntValue("burId") == burId && r.getIntValue("type") == 1);
        return owners.isEmpty() ? null : owners.get(0);
    }

    /** Building, unit and room ids and names of a room, and the unit's name, under the app's bean keys. */
    private static void putHouse(Call call, JSONObject target, JSONObject room) {
        JSONObject building = call.store.find("building", "buId", room.getIntValue("buId"));
        JSONObject unit = call.store.find("buildingUnit", "bueId", room.getIntValue("bueId"));
        JSONObject punit = call.store.find("punit", "punitId", room.getString("punitId"));
        target.put("buId", room.getIntValue("buId"));
        target.put("buName", building == null ? "" : building.getString("name"));
        target.put("bueId", room.getIntValue("bueId"));
        target.put("bueName", unit == null ? "" : unit.getString("name"));
        target.put("roomId", room.getIntValue("burId"));
        target.put("burName", room.getString("name"));
        target.put("unitName", punit == null ? "" : punit.getString("unitName"));
    }

    private static String houseName(Call call, JSONObject room) {
        JSONObject house = new JSONObject();
        putHouse(call, house, room);
        return house.getString("buName") + house.getString("bueName") + house.getString("burName");
    }
}

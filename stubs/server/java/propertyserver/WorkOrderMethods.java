/** Part of the property-server stand-in (test scope), not of the app. */
package propertyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import propertyserver.PropertyServer.Call;
import propertyserver.PropertyServer.Fail;
import propertyserver.PropertyServer.FilePart;

/**
 * Work orders ("job" rows of seed/workorder.json): list, query, record, detail and its actions, fees,
 * visits. A job's state is a "jobState" key; its actions are the WorkOrderCommitType keys of the
 * app (operateJob's "type" is that enum's code); the process, fees and visits live in the job row.
 */
final class WorkOrderMethods {
    private WorkOrderMethods() {
    }

    private static final int PAGE_SIZE = 10;

    // operateJob / dispatchJob / checkJob types (WorkOrderCommitType codes)
    private static final int WRITE = 1;
    private static final int TRANSFER = 3;
    private static final int DISPATCH = 4;
    private static final int APPLY_HANG = 5;
    private static final int CHECK_HANG = 6;
    private static final int CANCEL_HANG = 7;
    private static final int CHECK = 8;
    private static final int REDISPATCH = 9;
    private static final int BACK = 10;
    private static final int SUPERVISE = 12;
    private static final int CANCEL = 13;
    private static final int CLOSE = 14;
    private static final int FINISH = 15;
    private static final int WRITE_VISIT_RECORD = 16;

    /** The actions each state offers: WorkOrderCommitType key and name. */
    private static final String[][] DISPATCH_BTN = {{"Dispatch", "派单"}, {"Supervise", "督办"}, {"Cancel", "撤销"}, {"Close", "关闭"}};
    private static final String[][] RECEIVE_BTN = {{"Receive", "接单"}, {"Transfer", "转单"}, {"Redispatch", "重派"},
            {"Back", "申请回退"}};
    private static final String[][] HANDLE_BTN = {{"Write", "填写处理情况"}, {"Charge", "收费"}, {"Complete", "办结"},
            {"ApplyHang", "申请挂起"}, {"Transfer", "转单"}, {"Redispatch", "重派"}, {"Back", "申请回退"}};
    private static final String[][] HANG_CHECK_BTN = {{"CheckHang", "审核挂起"}};
    private static final String[][] HANG_BTN = {{"CancelHang", "撤销挂起"}};
    private static final String[][] VISIT_BTN = {{"Check", "回访"}, {"WriteVisitRecord", "填写回访记录"}};
    private static final String[][] EVALUATE_BTN = {{"Evaluate", "评价"}, {"Finish", "办结"}};

    static void register(PropertyServer server) {
        server.register("getJobBusiTypeList", WorkOrderMethods::busiTypes);
        server.register("getJobBusiSubList", WorkOrderMethods::channels);
        server.register("getJobStateList", WorkOrderMethods::states);
        server.register("getJobList", WorkOrderMethods::pendingJobs);
        server.register("queryJobList", WorkOrderMethods::queryJobs);
        server.register("getJobEditData", WorkOrderMethods::editData);
        server.register("updateJob", WorkOrderMethods::recordInternal);
        server.register("addJob", WorkOrderMethods::recordForResident);
        server.register("getPMList", WorkOrderMethods::members);
        server.register("getJobDetailById", WorkOrderMethods::detail);
        server.register("receiveJob", WorkOrderMethods::receive);
        server.register("dispatchJob", WorkOrderMethods::dispatch);
        server.register("operateJob", WorkOrderMethods::operate);
        server.register("evaluateJob", WorkOrderMethods::evaluate);
        server.register("checkJob", WorkOrderMethods::check);
        server.register("getJobBusiWorkGroupList", WorkOrderMethods::workGroups);
        server.register("completeJob", WorkOrderMethods::complete);
        server.register("uploadSignPic", WorkOrderMethods::signature);
        server.register("addJobFee", WorkOrderMethods::addFee);
        server.register("updateJobPayState", WorkOrderMethods::payFee);
        server.register("getJobFeeDetails", WorkOrderMethods::fees);
        server.register("queryVisitRecord", WorkOrderMethods::visits);
    }

    /*- Pickers -*/

    private static Object busiTypes(Call call) throws Fail {
        call.staff();
        JSONArray list = new JSONArray();
        for (JSONObject type : call.store.rows("jobBusiType")) {
            list.add(pick(type, "id", "name"));
        }
        return list;
    }

    private static Object channels(Call call) throws Fail {
        call.staff();
        return call.store.table("jobChannel");
    }

    private static Object states(Call call) throws Fail {
        call.staff();
        return call.store.table("jobState");
    }

    /** Staff of the unit who can handle a job. */
    private static Object members(Call call) throws Fail {
        call.staff();
        String punitId = call.need("punitId");
        JSONArray list = new JSONArray();
        for (JSONObject staff : call.store.where("staff", s -> s.getJSONArray("punitIds").contains(punitId))) {
            list.add(pick(staff, "pmuid", "realName"));
        }
        return list;
    }

    private static Object workGroups(Call call) throws Fail {
        call.staff();
        String punitId = call.need("punitId");
        job(call, punitId);
        JSONArray list = new JSONArray();
        for (JSONObject group : call.store.where("jobWorkGroup", g -> punitId.equals(g.getString("punitId")))) {
            list.add(pick(group, "uid", "name"));
        }
        return list;
    }

    /*- Lists -*/

    /** My pending jobs: open jobs of the unit not yet given to anyone, or given to me. */
    private static Object pendingJobs(Call call) throws Fail {
        JSONObject staff = call.staff();
        String punitId = call.need("punitId");
        String pmuid = staff.getString("pmuid");
        List<JSONObject> rows = call.store.where("job", j -> punitId.equals(j.getString("punitId"))
                && !isClosed(j) && (receivers(j).isEmpty() || receivers(j).contains(pmuid)));
        return page(call, rows);
    }

    /** All jobs of the unit, by type, house, state, record channel and keyword (mobile or content). */
    private static Object queryJobs(Call call) throws Fail {
        call.staff();
        String punitId = call.need("punitId");
        String busiId = call.str("busiId");
        String burId = call.str("burId");
        String state = call.str("state");
        String keyword = call.str("keyword");
        String channel = call.str("recordChannel");
        List<JSONObject> rows = call.store.where("job", j -> punitId.equals(j.getString("punitId"))
                && (busiId == null || busiId.equals(j.getString("busiId")))
                && (burId == null || burId.equals(j.getString("burId")))
                && (state == null || state.equals(j.getString("state")))
                && (channel == null || channel.equals(j.getString("recordChannel")))
                && (keyword == null || contains(j, "submitMobile", keyword) || contains(j, "content", keyword)));
        return page(call, rows);
    }

    private static Object page(Call call, List<JSONObject> rows) {
        rows.sort((a, b) -> Long.compare(b.getLongValue("submitDate"), a.getLongValue("submitDate")));
        List<JSONObject> beans = new ArrayList<>();
        for (JSONObject job : rows) {
            beans.add(listBean(call, job));
        }
        return Store.page(beans, call.num("page"), PAGE_SIZE).get("data");
    }

    private static JSONObject listBean(Call call, JSONObject job) {
        JSONObject bean = pick(job, "id", "busiName", "content", "submitName", "submitMobile", "addr", "overTimeLevel");
        bean.put("id", job.getString("id"));
        bean.put("submitDate", job.getString("submitDate"));
        bean.put("currentState", stateName(call, job));
        bean.put("unitName", unitName(call, job));
        bean.put("waitPay", unpaidFee(job) != null ? 1 : 0);
        return bean;
    }

    /*- Recording -*/

    private static Object editData(Call call) throws Fail {
        String punitId = call.need("punitId");
        JSONObject config = call.store.find("jobEditConfig", "punitId", punitId);
        if (config == null) {
            throw new Fail(1, "该项目未开通录单");
        }
        JSONObject data = new JSONObject(true);
        data.put("pmanage", config.getIntValue("pmanage"));
        data.put("valet", config.getIntValue("valet"));
        data.put("nbList", services(call, "nb"));
        data.put("dkList", services(call, "dk"));
        return data;
    }

    private static JSONArray services(Call call, String kind) {
        JSONArray list = new JSONArray();
        for (JSONObject type : call.store.where("jobBusiType", t -> t.getBooleanValue(kind))) {
            JSONObject service = new JSONObject(true);
            service.put("busiId", type.getIntValue("id"));
            service.put("name", type.getString("name"));
            list.add(service);
        }
        return list;
    }

    /** Internal record (内部录单): an optional handler, required for a type that needs one. */
    private static Object recordInternal(Call call) throws Fail {
        JSONObject staff = call.staff();
        String punitId = call.need("punitId");
        JSONObject type = busiType(call, "nb");
        String content = call.need("content");
        String dealPmuid = call.str("dealPmuid");
        boolean hasHandler = dealPmuid != null && !"-1".equals(dealPmuid);
        if (type.getBooleanValue("needHandler") && !hasHandler) {
            throw new Fail(1, "请选择任务处理人员");
        }
        if (hasHandler && call.store.find("staff", "pmuid", dealPmuid) == null) {
            throw new Fail(1, "处理人员不存在");
        }
        JSONObject job = newJob(call, punitId, type, content, staff, 1);
        job.put("submitName", staff.getString("realName"));
        job.put("submitMobile", staff.getString("mobile"));
        job.put("addr", "");
        if (hasHandler) {
            job.put("state", "receive");
            JSONArray ids = new JSONArray();
            ids.add(dealPmuid);
            job.put("receivers", ids);
        }
        return job.getString("id");
    }

    /** On-behalf record (代客录单): the resident's name and mobile are required. */
    private static Object recordForResident(Call call) throws Fail {
        JSONObject staff = call.staff();
        String punitId = call.need("punitId");
        JSONObject type = busiType(call, "dk");
        String content = call.need("content");
        String name = call.need("name");
        String mobile = call.need("mobile");
        JSONObject job = newJob(call, punitId, type, content, staff, 2);
        job.put("submitName", name);
        job.put("submitMobile", mobile);
        job.put("addr", call.str("address") == null ? "" : call.str("address"));
        JSONObject resident = call.store.find("resident", "peopleId", call.str("peopleId"));
        if (resident != null) {
            job.put("peopleId", resident.getIntValue("peopleId"));
            job.put("burId", resident.getString("burId"));
        }
        if (call.params.getLongValue("startTime") > 0) {
            job.put("startTime", call.params.getLongValue("startTime"));
            job.put("endTime", call.params.getLongValue("endTime"));
        }
        return job.getString("id");
    }

    private static JSONObject busiType(Call call, String kind) throws Fail {
        JSONObject type = call.store.find("jobBusiType", "id", call.need("busiId"));
        if (type == null || !type.getBooleanValue(kind)) {
            throw new Fail(1, "请选择服务类型");
        }
        return type;
    }

    private static JSONObject newJob(Call call, String punitId, JSONObject type, String content, JSONObject staff, int channel) {
        JSONObject job = new JSONObject(true);
        job.put("punitId", punitId);
        job.put("busiId", type.getIntValue("id"));
        job.put("busiName", type.getString("name"));
        job.put("content", content);
        job.put("state", "dispatch");
        job.put("recordChannel", channel);
        job.put("recordName", staff.getString("realName"));
        long now = System.currentTimeMillis();
        job.put("submitDate", now / 1000);
        job.put("isSign", type.getIntValue("isSign"));
        job.put("receivers", new JSONArray());
        job.put("picList", names(call, "img"));
        List<String> voice = names(call, "voice");
        if (!voice.isEmpty() && call.num("voiceTime") > 0) {
            job.put("voiceUrl", voice.get(0));
            job.put("voiceTime", call.num("voiceTime"));
        }
        job.put("process", new JSONArray());
        job.put("fees", new JSONArray());
        job.put("visits", new JSONArray());
        call.store.insert("job", "id", job);
        job.put("jobNo", "GD" + new SimpleDateFormat("yyyyMMdd").format(new Date(now)) + String.format("%04d", job.getIntValue("id")));
        addProcess(job, staff, "录单", "已录单", null, null);
        return job;
    }

    /*- Detail -*/

    private static Object detail(Call call) throws Fail {
        call.staff();
        JSONObject job = job(call, call.need("punitId"));

        JSONObject base = pick(job, "jobNo", "busiName", "recordName", "submitName", "submitMobile", "ruleUrl");
        base.put("currentState", stateName(call, job));
        JSONObject channel = call.store.find("jobChannel", "id", job.getString("recordChannel"));
        base.put("recordChannel", channel == null ? null : channel.getString("name"));
        base.put("submitDate", job.getString("submitDate"));
        base.put("unitName", unitName(call, job));
        base.put("isSign", job.getIntValue("isSign"));
        BigDecimal total = BigDecimal.ZERO;
        JSONArray fees = job.getJSONArray("fees");
        for (int i = 0; i < fees.size(); i++) {
            total = total.add(fees.getJSONObject(i).getBigDecimal("money"));
        }
        base.put("totalFee", fees.isEmpty() ? null : total.toPlainString());
        JSONObject unpaid = unpaidFee(job);
        base.put("unpaidFee", unpaid == null ? null : pick(unpaid, "money", "payUrl", "feeId"));

        JSONArray components = new JSONArray();
        components.add("JOB_COMPONENT_CONTENT");
        if (job.getLongValue("startTime") > 0) {
            components.add("JOB_COMPONENT_VISITDATE");
        }
        components.add("JOB_COMPONENT_ADDR");
        if (job.getString("faultType") != null) {
            components.add("JOB_COMPONENT_FAULTTYPE");
        }
        if (job.getString("emergencyLevel") != null) {
            components.add("JOB_COMPONENT_EMERGENCYLEVEL");
        }
        JSONObject info = pick(job, "content", "addr", "faultType", "emergencyLevel", "picList", "voiceUrl", "voiceTime");
        if (job.getLongValue("startTime") > 0) {
            info.put("timeStr", time(job.getLongValue("startTime")) + "-"
                    + new SimpleDateFormat("HH:mm").format(new Date(job.getLongValue("endTime"))));
        }
        JSONObject detail = new JSONObject(true);
        detail.put("components", components);
        detail.put("info", info);

        JSONArray process = new JSONArray();
        JSONArray history = job.getJSONArray("process");
        for (int i = 0; i < history.size(); i++) {
            JSONObject node = history.getJSONObject(i);
            JSONObject item = pick(node, "dealName", "state", "nodeName", "note", "picList", "signPic");
            item.put("isDeal", false);
            item.put("time", time(node.getLongValue("time")));
            process.add(item);
        }
        if (!isClosed(job)) {
            JSONObject waiting = new JSONObject(true);
            waiting.put("isDeal", true);
            waiting.put("state", stateName(call, job));
            waiting.put("waitDealName", receiverNames(call, job));
            process.add(waiting);
        }

        JSONArray btn = new JSONArray();
        for (String[] button : buttons(job.getString("state"))) {
            JSONObject item = new JSONObject(true);
            item.put("key", button[0]);
            item.put("name", button[1]);
            btn.add(item);
        }

        JSONObject data = new JSONObject(true);
        data.put("base", base);
        data.put("detail", detail);
        data.put("process", process);
        data.put("btn", btn);
        return data;
    }

    private static String[][] buttons(String state) {
        switch (state) {
            case "dispatch":
                return DISPATCH_BTN;
            case "receive":
                return RECEIVE_BTN;
            case "handle":
                return HANDLE_BTN;
            case "hangCheck":
                return HANG_CHECK_BTN;
            case "hang":
                return HANG_BTN;
            case "visit":
                return VISIT_BTN;
            case "evaluate":
                return EVALUATE_BTN;
            default:
                return new String[0][];
        }
    }

    /*- Actions -*/

    private static Object receive(Call call) throws Fail {
        JSONObject staff = call.staff();
        JSONObject job = job(call, call.need("punitId"));
        inState(job, "receive");
        if (!receivers(job).contains(staff.getString("pmuid"))) {
            throw new Fail(1, "您不是该工单的处理人员");
        }
        job.put("state", "handle");
        JSONArray ids = new JSONArray();
        ids.add(staff.getString("pmuid"));
        job.put("receivers", ids);
        addProcess(job, staff, "接单", "已接单", null, null);
        return "接单成功";
    }

    /** Dispatch (from dispatch) or transfer (from receive or handle) to the given receivers. */
    private static Object dispatch(Call call) throws Fail {
        JSONObject staff = call.staff();
        JSONObject job = job(call, call.need("punitId"));
        int type = call.num("type");
        if (type == DISPATCH) {
            inState(job, "dispatch");
        } else if (type == TRANSFER) {
            inState(job, "receive", "handle");
        } else {
            throw new Fail(1, "不支持的操作");
        }
        JSONArray ids = new JSONArray();
        for (String uid : call.need("receiveIds").split(",")) {
            if (call.store.find("staff", "pmuid", uid) == null) {
                throw new Fail(1, "处理人员不存在");
            }
            ids.add(uid);
        }
        job.put("receivers", ids);
        job.put("state", "receive");
        addProcess(job, staff, type == DISPATCH ? "派单" : "转单", type == DISPATCH ? "已派单" : "已转单", call.str("note"), null);
        return type == DISPATCH ? "派单成功" : "转单成功";
    }

    private static Object operate(Call call) throws Fail {
        JSONObject staff = call.staff();
        JSONObject job = job(call, call.need("punitId"));
        String note = call.str("note");
        switch (call.num("type")) {
            case WRITE:
                inState(job, "handle");
                addProcess(job, staff, "处理情况", "已填写", need(note, "请填写处理情况"), null);
                break;
            case SUPERVISE:
                inState(job, "dispatch", "receive", "handle");
                addProcess(job, staff, "督办", "已督办", need(note, "请填写督办内容"), null);
                break;
            case APPLY_HANG:
                inState(job, "handle");
                job.put("state", "hangCheck");
                addProcess(job, staff, "申请挂起", "已申请挂起", note, null);
                break;
            case CANCEL_HANG:
                inState(job, "hang");
                job.put("state", "handle");
                addProcess(job, staff, "撤销挂起", "已撤销挂起", note, null);
                break;
            case REDISPATCH:
                inState(job, "receive", "handle");
                toDispatch(job);
                addProcess(job, staff, "重派", "已重派", note, null);
                break;
            case BACK:
                inState(job, "receive", "handle");
                toDispatch(job);
                addProcess(job, staff, "申请回退", "已回退", note, null);
                break;
            case CANCEL:
                inState(job, "dispatch");
                job.put("state", "cancelled");
                addProcess(job, staff, "撤销", "已撤销", note, null);
                break;
            case CLOSE:
                inState(job, "dispatch");
                job.put("state", "closed");
                addProcess(job, staff, "关闭", "已关闭", note, null);
                break;
            case FINISH:
                inState(job, "evaluate");
                job.put("state", "finished");
                addProcess(job, staff, "办结", "已办结", note, null);
                break;
            case WRITE_VISIT_RECORD:
                inState(job, "visit");
                addVisit(job, staff, need(note, "请填写回访记录"));
                break;
            default:
                throw new Fail(1, "不支持的操作");
        }
        return "操作成功";
    }

    /** Hang check (pass: hung) or return visit (pass: to evaluate); not passed, back to handling. */
    private static Object check(Call call) throws Fail {
        JSONObject staff = call.staff();
        JSONObject job = job(call, call.need("punitId"));
        boolean pass = "0".equals(call.need("checkResult"));
        String note = call.str("note");
        switch (call.num("type")) {
            case CHECK_HANG:
                inState(job, "hangCheck");
                job.put("state", pass ? "hang" : "handle");
                addProcess(job, staff, "审核挂起", pass ? "审核通过" : "审核不通过", note, null);
                break;
            case CHECK:
                inState(job, "visit");
                job.put("state", pass ? "evaluate" : "handle");
                addVisit(job, staff, note);
                addProcess(job, staff, "回访", pass ? "回访通过" : "回访不通过", note, null);
                break;
            default:
                throw new Fail(1, "不支持的审核类型");
        }
        return "审核成功";
    }

    private static Object evaluate(Call call) throws Fail {
        JSONObject staff = call.staff();
        JSONObject job = job(call, call.need("punitId"));
        inState(job, "evaluate");
        int level = call.num("level");
        if (level < 1 || level > 5) {
            throw new Fail(1, "请选择评分");
        }
        job.put("level", level);
        job.put("state", "finished");
        addProcess(job, staff, "评价", level + "星", call.str("note"), null);
        return "评价成功";
    }

    /** Completion with photos ("images"); an unpaid fee must be paid first. */
    private static Object complete(Call call) throws Fail {
        JSONObject staff = call.staff();
        JSONObject job = job(call, call.need("punitId"));
        inState(job, "handle");
        if (unpaidFee(job) != null) {
            throw new Fail(1, "工单有未支付的费用");
        }
        List<String> pics = names(call, "images");
        pics.addAll(names(call, "img"));
        job.put("state", "visit");
        addProcess(job, staff, "办结", "已办结", call.str("note"), pics);
        return "提交成功";
    }

    /** The signature of the last completion. */
    private static Object signature(Call call) throws Fail {
        call.staff();
        JSONObject job = job(call, call.need("punitId"));
        List<String> files = names(call, "images");
        if (files.isEmpty()) {
            throw new Fail(1, "请上传签名");
        }
        JSONArray process = job.getJSONArray("process");
        for (int i = process.size() - 1; i >= 0; i--) {
            if ("办结".equals(process.getJSONObject(i).getString("nodeName"))) {
                process.getJSONObject(i).put("signPic", files.get(0));
                return "提交成功";
            }
        }
        throw new Fail(1, "工单尚未办结");
    }

    /*- Fees -*/

    private static Object addFee(Call call) throws Fail {
        JSONObject staff = call.staff();
        JSONObject job = job(call, call.need("punitId"));
        inState(job, "handle");
        String feeName = call.need("feeName");
        BigDecimal money;
        try {
            money = new BigDecimal(call.need("money"));
        } catch (NumberFormatException e) {
            throw new Fail(1, "请填写正确的金额");
        }
        if (money.signum() <= 0) {
            throw new Fail(1, "请填写正确的金额");
        }
        JSONArray fees = job.getJSONArray("fees");
        int feeId = 1;
        for (int i = 0; i < fees.size(); i++) {
            // fee ids are "<jobId>-<n>": the next n follows the highest
            String last = fees.getJSONObject(i).getString("feeId");
            feeId = Math.max(feeId, Integer.parseInt(last.substring(last.lastIndexOf('-') + 1)) + 1);
        }
        String id = job.getString("id") + "-" + feeId;
        JSONObject fee = new JSONObject(true);
        fee.put("feeId", id);
        fee.put("feeName", feeName);
        fee.put("money", money.setScale(2, RoundingMode.HALF_UP).toPlainString());
        fee.put("payState", 0);
        fee.put("payUrl", "https://pay.example.com/job/" + id);
        fees.add(fee);
        addProcess(job, staff, "收费", feeName + " " + fee.getString("money") + "元", null, null);
        JSONObject pay = pick(fee, "money", "payUrl", "feeId");
        pay.put("jobId", job.getString("id"));
        return pay;
    }

    private static Object payFee(Call call) throws Fail {
        call.staff();
        JSONObject job = job(call, call.need("punitId"));
        String feeId = call.need("feeId");
        JSONArray fees = job.getJSONArray("fees");
        for (int i = 0; i < fees.size(); i++) {
            JSONObject fee = fees.getJSONObject(i);
            if (feeId.equals(fee.getString("feeId"))) {
                if (fee.getIntValue("payState") == 1) {
                    throw new Fail(1, "该费用已支付");
                }
                fee.put("payState", 1);
                return "支付成功";
            }
        }
        throw new Fail(1, "费用不存在");
    }

    private static Object fees(Call call) throws Fail {
        call.staff();
        JSONObject job = job(call, call.need("punitId"));
        JSONArray detail = new JSONArray();
        BigDecimal total = BigDecimal.ZERO;
        JSONArray fees = job.getJSONArray("fees");
        for (int i = 0; i < fees.size(); i++) {
            JSONObject fee = fees.getJSONObject(i);
            detail.add(pick(fee, "feeName", "money", "payState"));
            total = total.add(fee.getBigDecimal("money"));
        }
        JSONObject data = new JSONObject(true);
        data.put("jobNo", job.getString("jobNo"));
        data.put("submitDate", job.getString("submitDate"));
        data.put("totalMoney", total.setScale(2, RoundingMode.HALF_UP).toPlainString());
        data.put("detail", detail);
        return data;
    }

    /*- Visits -*/

    private static Object visits(Call call) throws Fail {
        call.staff();
        JSONObject job = job(call, call.need("punitId"));
        List<JSONObject> rows = new ArrayList<>();
        JSONArray visits = job.getJSONArray("visits");
        for (int i = visits.size() - 1; i >= 0; i--) {
            JSONObject visit = visits.getJSONObject(i);
            JSONObject row = pick(visit, "realName", "note");
            row.put("time", time(visit.getLongValue("time")));
            rows.add(row);
        }
        return Store.page(rows, call.num("page"), PAGE_SIZE).get("data");
    }

    private static void addVisit(JSONObject job, JSONObject staff, String note) {
        JSONObject visit = new JSONObject(true);
        visit.put("realName", staff.getString("realName"));
        visit.put("time", System.currentTimeMillis());
        visit.put("note", note);
        job.getJSONArray("visits").add(visit);
    }

    /*- Helpers -*/

    /** The call's job, which must belong to the unit. */
    private static JSONObject job(Call call, String punitId) throws Fail {
        JSONObject job = call.store.find("job", "id", call.need("jobId"));
        if (job == null || !punitId.equals(job.getString("punitId"))) {
            throw new Fail(4, "工单不存在");
        }
        return job;
    }

    private static void inState(JSONObject job, String... states) throws Fail {
        if (!Arrays.asList(states).contains(job.getString("state"))) {
            throw new Fail(5, "工单当前状态不能进行该操作");
        }
    }

    private static String need(String value, String message) throws Fail {
        if (value == null || value.trim().isEmpty()) {
            throw new Fail(1, message);
        }
        return value;
    }

    private static boolean isClosed(JSONObject job) {
        return Arrays.asList("finished", "closed", "cancelled").contains(job.getString("state"));
    }

    private static List<String> receivers(JSONObject job) {
        JSONArray ids = job.getJSONArray("receivers");
        return ids == null ? new ArrayList<>() : ids.toJavaList(String.class);
    }

    private static String receiverNames(Call call, JSONObject job) {
        List<String> names = new ArrayList<>();
        for (String uid : receivers(job)) {
            JSONObject staff = call.store.find("staff", "pmuid", uid);
            if (staff != null) {
                names.add(staff.getString("realName"));
            }
        }
        return names.isEmpty() ? "调度员" : String.join(",", names);
    }

    private static void toDispatch(JSONObject job) {
        job.put("state", "dispatch");
        job.put("receivers", new JSONArray());
    }

    private static JSONObject unpaidFee(JSONObject job) {
        JSONArray fees = job.getJSONArray("fees");
        for (int i = 0; fees != null && i < fees.size(); i++) {
            if (fees.getJSONObject(i).getIntValue("payState") == 0) {
                return fees.getJSONObject(i);
            }
        }
        return null;
    }

    private static void addProcess(JSONObject job, JSONObject staff, String nodeName, String state, String note, List<String> pics) {
        JSONObject node = new JSONObject(true);
        node.put("dealName", staff.getString("realName"));
        node.put("nodeName", nodeName);
        node.put("state", state);
        node.put("note", note);
        node.put("time", System.currentTimeMillis());
        node.put("picList", pics);
        job.getJSONArray("process").add(node);
    }

    private static String stateName(Call call, JSONObject job) {
        JSONObject state = call.store.find("jobState", "key", job.getString("state"));
        return state == null ? job.getString("state") : state.getString("name");
    }

    private static String unitName(Call call, JSONObject job) {
        JSONObject unit = call.store.find("punit", "punitId", job.getString("punitId"));
        return unit == null ? null : unit.getString("unitName");
    }

    /** The names of the uploaded files of one part (the empty placeholder file left out). */
    private static List<String> names(Call call, String part) {
        List<String> names = new ArrayList<>();
        for (FilePart file : call.files) {
            if (part.equals(file.name) && file.content.length > 0) {
                names.add("upload/" + file.filename);
            }
        }
        return names;
    }

    private static boolean contains(JSONObject row, String key, String text) {
        String value = row.getString(key);
        return value != null && value.contains(text);
    }

    private static JSONObject pick(JSONObject row, String... keys) {
        JSONObject bean = new JSONObject(true);
        for (String key : keys) {
            bean.put(key, row.get(key));
        }
        return bean;
    }

    private static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }
}

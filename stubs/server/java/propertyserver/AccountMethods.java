/** Part of the property-server stand-in (test scope), not of the app. */
package propertyserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.Random;

import propertyserver.PropertyServer.Call;
import propertyserver.PropertyServer.Fail;

/** Staff accounts: login, verification codes, activation and password reset. */
final class AccountMethods {
    private AccountMethods() {
    }

    static void register(PropertyServer server) {
        server.register("login", AccountMethods::login);
        server.register("sendCode", AccountMethods::sendCode);
        server.register("resetPassword", AccountMethods::resetPassword);
    }

    /** The staff member of a mobile number, or a refusal. */
    static JSONObject staff(Call call, String mobile) throws Fail {
        JSONObject staff = call.store.find("staff", "mobile", mobile);
        if (staff == null) {
            throw new Fail(2, "账号不存在");
        }
        return staff;
    }

    /** The user as the app stores it: the staff member in their current unit, with the units they work in. */
    static JSONObject user(Call call, JSONObject staff) {
        JSONObject user = new JSONObject(true);
        for (String key : new String[]{"pmuid", "realName", "mobile", "alias", "aliasType", "isUploadSn", "ryToken"}) {
            user.put(key, staff.get(key));
        }
        JSONObject unit = call.store.find("punit", "punitId", staff.getString("punitId"));
        user.put("punitId", unit.getString("punitId"));
        user.put("punitName", unit.getString("unitName"));
        user.put("punitAddr", unit.getString("addr"));
        JSONArray units = new JSONArray();
        for (Object id : staff.getJSONArray("punitIds")) {
            units.add(call.store.find("punit", "punitId", id));
        }
        user.put("punitList", units);
        return user;
    }

    private static Object login(Call call) throws Fail {
        JSONObject staff = staff(call, call.need("mobile"));
        if (!staff.getString("password").equals(call.need("password"))) {
            throw new Fail(3, "密码错误");
        }
        if (!staff.getBooleanValue("activated")) {
            throw new Fail(9, "账号未激活");
        }
        String punitId = call.str("punitId");
        if (punitId != null && staff.getJSONArray("punitIds").contains(punitId)) {
            staff.put("punitId", punitId);
        }
        return user(call, staff);
    }

    /** Sends (stores) a 6-digit code for a known mobile; type 3 activates, type 2 resets. */
    private static Object sendCode(Call call) throws Fail {
        JSONObject staff = staff(call, call.need("mobile"));
        String type = call.need("type");
        if ("3".equals(type) && staff.getBooleanValue("activated")) {
            throw new Fail(4, "账号已激活");
        }
        JSONObject code = new JSONObject(true);
        code.put("mobile", staff.getString("mobile"));
        code.put("type", type);
        code.put("vcode", String.format("%06d", new Random().nextInt(1000000)));
        call.store.delete("smsCode", "mobile", staff.getString("mobile"));
        call.store.table("smsCode").add(code);
        return "";
    }

    /** Checks the code, sets the new password and activates the account; replies the user. */
    private static Object resetPassword(Call call) throws Fail {
        JSONObject staff = staff(call, call.need("mobile"));
        JSONObject code = call.store.find("smsCode", "mobile", staff.getString("mobile"));
        if (code == null || !code.getString("vcode").equals(call.need("vcode"))) {
            throw new Fail(5, "验证码错误");
        }
        String password = call.need("newPass");
        if (password.length() < 6 || password.length() > 20) {
            throw new Fail(6, "密码为6-20位");
        }
        call.store.delete("smsCode", "mobile", staff.getString("mobile"));
        staff.put("password", password);
        staff.put("activated", true);
        return user(call, staff);
    }
}

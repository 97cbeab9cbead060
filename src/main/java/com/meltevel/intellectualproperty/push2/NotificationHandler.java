/*
 * Handles notification payloads in two forms: handleUMessage takes a Umeng UMessage and
 * handlePushMessage takes a PushMessage. Both log the custom string, parse it as JSON and map its
 * "cmd" field through NotificationCmd.fromValue. handleUMessage acts only on AccountSignOut,
 * sending the user to login with a message. handlePushMessage builds one ARouter Postcard per
 * command and navigates in a new task. Both methods swallow every exception, so a wrong object
 * type, bad JSON or a missing field ends the call silently.
 */
package com.meltevel.intellectualproperty.push2;

import android.content.Context;
import android.content.Intent;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.LoginNavigator;
import com.meltevel.intellectualproperty.bean.message.PushMessage;
import com.meltevel.intellectualproperty.message.cmd.NotificationCmd;
import com.meltevel.intellectualproperty.utils.Logger;
import com.umeng.message.entity.UMessage;

public class NotificationHandler {
    public void handleUMessage(Context context, Object msg) {
        try {
            // The cast throws for any other object type, and the empty catch absorbs that.
            UMessage message = (UMessage) msg;
            String text = message.text;
            String customStr = message.custom;
            Logger.log("Notification Message Custom: " + customStr);
            JSONObject obj = JSON.parseObject(customStr);
            if(obj != null && obj.containsKey("cmd")){
                NotificationCmd cmd = NotificationCmd.fromValue(obj.getString("cmd"));
                // If fromValue returns null, switching on it throws a NullPointerException, which
                // ends the call through the catch.
                switch (cmd){
                    case AccountSignOut:
                        // The push text is shown when present; when StringUtils.isEmpty reports it
                        // empty, the fixed notice is shown instead.
                        String content = StringUtils.isEmpty(text) ? "系统检测到您的账号信息发送变化，已强制下线，如有疑问，请联系管理员" : text;
                        LoginNavigator.navigateToLoginWithMessage(context, content, true);
                        break;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Tapping a push only ever opens a page. Unlike handleUMessage, AccountSignOut here opens the
     * login route and does not call navigateToLoginWithMessage. Every exception is swallowed.
     */
    public void handlePushMessage(Context context, Object msg) {
        try {
            PushMessage message = (PushMessage) msg;
            String text = message.getText();
            String customStr = message.getCustom();
            Logger.log("Notification Message Custom: " + customStr);
            JSONObject obj = JSON.parseObject(customStr);
            if (obj != null && obj.containsKey("cmd")) {
                NotificationCmd cmd = NotificationCmd.fromValue(obj.getString("cmd"));
                // The data object may be missing. AccountSignOut never reads it, and the
                // VisitorReservation and MemberReg cases check for it. The other cases dereference
                // it, so missing data there throws, and the handler exits without navigating.
                JSONObject data = obj.getJSONObject("data");
                String punitIdTemp = data != null ? data.getString("punitId") : "";
                // With no data object the punitId is already "". Otherwise, any value that
                // StringUtils.isEmpty reports empty is replaced by "" before it goes to a route.
                String punitId = StringUtils.isEmpty(punitIdTemp) ? "" : punitIdTemp;
                Postcard postcard = null;
                // A null cmd makes this switch throw. A cmd with no case leaves postcard null, so
                // nothing opens.
                switch (cmd) {
                    case AccountSignOut:
                        postcard = ARouter.getInstance().build("/Account/Login");
                        break;

                    case WorkOrderDetail:
                    // Both work-order commands open the same job detail page, reading the id from
                    // "jobId" and passing it under "Id".
                    case WorkOrderChargeSuccess:
                        postcard = ARouter.getInstance().build("/Job/Detail")
                                .withString("Id", data.getString("jobId"))
                                .withString("punitId", punitId);
                        break;

                    case ReleaseArticle:
                        postcard = ARouter.getInstance().build("/Article/Detail")
                                .withString("id", data.getString("id"))
                                .withString("punitId", punitId);
                        break;

                    case VisitorReservation:
                        // Without an id, the user lands on the message list instead of a detail
                        // page; MemberReg below falls back the same way to its own list.
                        if (data == null || !data.containsKey("id")) {
                            postcard = ARouter.getInstance().build("/Message/List");
                        } else {
                            postcard = ARouter.getInstance().build("/Visitor/ReservationItemDetail")
                                    .withInt("id", data.getInteger("id"))
                                    .withString("punitId", punitId);
                        }
                        break;

                    case MemberReg:
                        if (data == null || !data.containsKey("id")) {
                            postcard = ARouter.getInstance().build("/MemberReg/List");
                        } else {
                            Integer id = data.getInteger("id");
                            postcard = ARouter.getInstance().build("/MemberReg/ItemDetail")
                                    .withInt("id", id)
                                    .withString("punitId", punitId);
                        }
                        break;
                    case PatrolTask:
                        // fastjson's getInteger returns null for a missing key, and passing null
                        // to withInt's int parameter throws on unboxing. A patrol push therefore
                        // needs both id and type in its data.
                        Integer id = data.getInteger("id");
                        Integer type = data.getInteger("type");
                        postcard = ARouter.getInstance().build("/Patrol/TaskDetail")
                                .withInt("id", id)
                                .withString("punitId", punitId)
                                .withInt("type",type);
                        break;

                    case Web:
                        String url = data.getString("webUrl");
                        postcard = ARouter.getInstance().build("/Web/Ex")
                                .withString("url", url);
                        break;
                }
                if (postcard != null) {
                    // NEW_TASK is set because the context passed in need not be an Activity, and
                    // Android requires this flag to start an activity from a non-Activity context.
                    postcard.withFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    postcard.navigation();
                }
            }
        } catch (Exception ignored) {
        }
    }
}

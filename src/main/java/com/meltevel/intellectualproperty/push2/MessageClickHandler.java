/*
 * Reacts to a tap on an in-app Message. A non-empty detail URL opens the web route; otherwise the
 * message type picks a detail route keyed by detailId and punitId. After either path, the message
 * id is posted on EventBus as a SetRead MessageEvent, so the tap also marks the message read.
 */
package com.meltevel.intellectualproperty.push2;

import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.bean.message.Message;
import com.meltevel.intellectualproperty.bean.message.MessageType;
import com.meltevel.intellectualproperty.event.MessageEvent;

import org.greenrobot.eventbus.EventBus;

public class MessageClickHandler {
    public void onMessageClick(Context context, Object msg) {
        // Any other object returns here without navigating or marking anything read.
        if (!(msg instanceof Message)) return;
        Message message = (Message) msg;

        // A detail URL takes precedence over the type: when one is set, detailId, punitId and
        // messageType are never read.
        if (!StringUtils.isEmpty(message.getDetailUrl())) {
            ARouter.getInstance().build("/Web/Ex")
                    .withString("url", message.getDetailUrl())
                    .navigation();
        } else {
            int detailId = message.getDetailId();
            String punitId = message.getPunitId();
            MessageType messageType = message.getMessageType();
            // A null type, or a type without a case below, opens nothing but still reaches the
            // SetRead post.
            if (messageType != null) {
                switch (messageType) {
                    //工单详情
                    case WorkOrder:
                        // Work orders and articles pass the id as a string, under "Id" and "id"
                        // respectively. The later routes pass it as an int under "id", so changing
                        // a key or its type here changes what that route receives.
                        ARouter.getInstance().build("/Job/Detail")
                                .withString("Id", detailId + "")
                                .withString("punitId", punitId)
                                .navigation();
                        break;
                    case ReleaseArticle:
                        ARouter.getInstance().build("/Article/Detail")
                                .withString("id", detailId + "")
                                .withString("punitId", punitId)
                                .navigation();
                        break;
                    case MemberReg:
                        ARouter.getInstance().build("/MemberReg/ItemDetail")
                                .withInt("id", detailId)
                                .withString("punitId", punitId)
                                .navigation();
                        break;
                    case PatrolTask:
                        ARouter.getInstance().build("/Patrol/TaskDetail")
                                .withInt("id", detailId)
                                .withString("punitId", punitId)
                                .navigation();
                        break;
                    case VisitorReservation:
                        ARouter.getInstance().build("/Visitor/ReservationItemDetail")
                                .withInt("id", detailId)
                                .withString("punitId", punitId)
                                .navigation();
                        break;
                }
            }
        }
        // This runs for every Message, whichever branch ran above.
        EventBus.getDefault().post(new MessageEvent(MessageEvent.Opt.SetRead, message.getId()));

    }
}

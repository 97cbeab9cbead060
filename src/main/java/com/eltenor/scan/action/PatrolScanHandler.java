/*
 * Recognises patrol checkpoint codes in two forms. One is a JSON object with "sn" and "type"; the
 * other is non-JSON text containing "pmanage/verIdentity" and "fid=", where the text after "fid="
 * is taken as a facility tag id. canHandle fills sn, type and isSn for execute. execute first
 * checks patrol permission. With no network, a "Patrol" type and offline permission, it signs
 * against locally stored points; otherwise it opens the sign screen with the type resolved from
 * the code.
 */
package com.eltenor.scan.action;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.community.app.dialog.callback.DialogDismissListener;
import com.meltevel.intellectualproperty.utils.NetworkUtils;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.auth.AuthConfig;
import com.meltevel.intellectualproperty.auth.AuthConstant;
import com.meltevel.intellectualproperty.em.patrol2.PatrolSignChannelEm;
import com.meltevel.intellectualproperty.em.patrol2.PatrolSignTypeEm;
import com.meltevel.intellectualproperty.greendao.entity.PatrolPointDB;

import java.util.List;

/**
 * 巡更点
 */
public class PatrolScanHandler extends ScanHandler {

    /**
     * Either the JSON "sn" value or the text after "fid=", depending on isSn.
     */
    private String sn;

    /**
     * Sign type code string; canHandle guarantees it is non-empty before execute uses it.
     */
    private String type;

    //是否是sn码，true为sn码，false为标签id
    private boolean isSn;

    public PatrolScanHandler(AppCompatActivity activity, String scanText, ScanCallback callback) {
        super(activity, scanText, callback);
    }

    public boolean canHandle() {
        if (StringUtils.isEmpty(this.getText())) {
            return false;
        }
        try {
            JSONObject jsonObject = JSON.parseObject(this.getText());
            String sn = jsonObject.getString("sn");
            String type = jsonObject.getString("type");
            if (StringUtils.isEmpty(sn) || StringUtils.isEmpty(type)) {
                return false;
            }
            this.sn = sn;
            this.type = type;
            this.isSn = true;
            return true;
        } catch (JSONException e) {
            if (this.getText().contains("pmanage/verIdentity") && this.getText().contains("fid=")) {
                // The index of the first "fid=" plus 4 skips exactly those four characters, and
                // everything after is kept. A trailing "fid=12&x=1" therefore gives "12&x=1".
                this.sn = this.getText().substring(this.getText().indexOf("fid=") + 4, this.getText().length());
                this.type = PatrolSignTypeEm.OnlineFacility.getCode();
                this.isSn = false;
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void execute() {
        this.getCallback().onFinished();
        AuthConfig config = AppSession.getInstance().getAuthConfig();
        if (!config.hasPermission(AuthConstant.Patrol)) {
            // The dialog cannot be cancelled, and the activity finishes only when it is dismissed,
            // so the scan screen stays behind it until then.
            DialogFactory.showMessageDialog(this.getActivity(), "巡航签到", "暂无巡航权限，请联系管理员", "确定")
                    .setOnDismissListener(new DialogDismissListener() {
                        @Override
                        public void onDismiss() {
                            PatrolScanHandler.this.getActivity().finish();
                        }
                    }).setCancelable(false);
            return;
        }

        // The offline route applies only to the literal type "Patrol", and only when the network
        // is down and the offline permission is granted.
        if (!NetworkUtils.isConnected() && this.type.equals("Patrol") && config.hasPermission(AuthConstant.Patrol_Offline)) {
            this.openOfflinePatrol(this.sn);
            return;
        }

        PatrolSignTypeEm type = PatrolSignTypeEm.fromCode(this.type);
        // A code string matching no sign type falls back to online patrol.
        if (type == null){
            type = PatrolSignTypeEm.OnlinePatrol;
        }
        //分发进入扫码
        ARouter.getInstance().build("/Patrol/Sign")
                .withBoolean("isSn",this.isSn)
                .withString("sn", this.sn)
                .withInt("signType", type.getValue())
                .withInt("channel", PatrolSignChannelEm.QRCodeScan.getValue())
                .navigation();
        this.getActivity().finish();
    }

    /**
     * Searches all locally stored patrol points for an exact sn match. The first match opens
     * signing in offline mode and finishes the activity. An empty store, an empty sn or no match
     * shows a toast and leaves the activity open.
     */
    private void openOfflinePatrol(String sn) {
        List<PatrolPointDB> patrolPoints = AppSession.getInstance().getDaoSession().getPatrolPointDBDao().queryBuilder().build().list();
        if (patrolPoints != null && patrolPoints.size() > 0 && !StringUtils.isEmpty(sn)) {
            for (PatrolPointDB pp : patrolPoints) {
                if (pp.getSn().equals(sn)) {
                    ARouter.getInstance().build("/Patrol/Sign")
                            .withString("sn", sn)
                            .withInt("signType", PatrolSignTypeEm.OfflinePatrol.getValue())
                            .withInt("channel", PatrolSignChannelEm.QRCodeScan.getValue())
                            .navigation();
                    this.getActivity().finish();
                    return;
                }
            }
        }
        ToastHelper.showToast(this.getActivity(), "未匹配到对应的巡更点");
    }

}

/*
 * Loads the readings of every meter of one type for a room and month, and hands the parsed
 * MeterRecordDetail list to the view. params builds the fields each request shares: project and
 * user from the logged-in user, plus the room id. getMeterRecordDetail then adds date and type. A
 * wait dialog opens when the request starts, and hideLoading runs on either outcome.
 */
package com.meltevel.intellectualproperty.mvp.meterrecord.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.meterrecord.MeterRecordDetail;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.meterrecord.view.MeterRecordDetailView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 某月某类表的各仪表读数
 */
public class MeterRecordDetailPresenter extends BasePresenter<MeterRecordDetailView> {
    private final AppCompatActivity context;
    private final SignedHttpClient client = new SignedHttpClient();

    public MeterRecordDetailPresenter(AppCompatActivity context, MeterRecordDetailView view) {
        this.context = context;
        attachView(view);
    }

    /**
     * Returns a new mutable map on each call, so callers can add their own fields; it needs a
     * logged-in user.
     */
    private Map<String, Object> params(String burId) {
        UserBean user = App.getInstance().getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        params.put("burId", burId);
        return params;
    }

    /**
     * @param date yyyy-MM
     */
    public void getMeterRecordDetail(String burId, String date, int meterType) {
        Map<String, Object> params = params(burId);
        params.put("date", date);
        params.put("type", meterType);
        client.postMapAsJson(context, "getMeterRecordDetail", params, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                // The wait dialog is skipped when the view has already detached.
                if (view != null) TipDialogs.showWaitDialog(context, R.string.geting);
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                view.hideLoading();
                view.showRecords(JSON.parseArray(response, MeterRecordDetail.class));
            }

            @Override
            public void onError(String code, String msg) {
                // A late reply after detach skips both hideLoading and the error message.
                if (view == null) return;
                view.hideLoading();
                view.onError(msg);
            }
        });
    }
}

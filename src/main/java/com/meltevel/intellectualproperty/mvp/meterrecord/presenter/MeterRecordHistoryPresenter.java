/*
 * Fetches one page of a room's meter-reading history and hands the parsed records to the attached
 * view. getMeterRecordHistory builds the request from the logged-in user's ids plus the room id
 * and page, and posts it through the presenter's single SignedHttpClient. The callback either
 * delivers the list or passes the server's message to onError. Both outcomes first hide the
 * loading indicator, and both do nothing when view is null.
 */
package com.meltevel.intellectualproperty.mvp.meterrecord.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.meterrecord.MeterRecord;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.meterrecord.view.MeterRecordHistoryView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 房间的抄表历史，按月份和表类型分行，新的在前
 */
public class MeterRecordHistoryPresenter extends BasePresenter<MeterRecordHistoryView> {
    private final AppCompatActivity context;
    private final SignedHttpClient client = new SignedHttpClient();

    public MeterRecordHistoryPresenter(AppCompatActivity context, MeterRecordHistoryView view) {
        this.context = context;
        attachView(view);
    }

    public void getMeterRecordHistory(String burId, int page) {
        // Requires a logged-in user, because user is read here without a null check.
        UserBean user = App.getInstance().getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        params.put("burId", burId);
        params.put("page", page);
        client.postMapAsJson(context, "getMeterRecordHistory", params, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                view.hideLoading();
                // The reply body is parsed as a JSON array of MeterRecord, and the resulting list
                // goes straight to the view.
                view.showRecords(JSON.parseArray(response, MeterRecord.class));
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null) return;
                view.hideLoading();
                view.onError(msg);
            }
        });
    }
}

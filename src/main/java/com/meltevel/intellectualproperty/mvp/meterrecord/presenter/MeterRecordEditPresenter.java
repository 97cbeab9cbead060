/*
 * Backs the meter-reading entry screen with three requests: the meters of a room for a type, the
 * previous and current readings for a month and meter, and saving a new reading. params holds the
 * shared project, user, room and type fields, and each request adds its own. All three use
 * Callback, which shows a wait dialog at the start, calls hideLoading on either outcome, and only
 * then passes the reply to the request's own handler.
 */
package com.meltevel.intellectualproperty.mvp.meterrecord.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.SignedHttpClient;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.bean.meterrecord.MeterDevice;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.meterrecord.view.MeterRecordEditView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import java.util.HashMap;
import java.util.Map;

/**
 * 抄表：房间的仪表、上期底数与保存读数。type 为 MeterRecordTypeEm.code，deviceId 为 -1 时表示默认仪表
 */
public class MeterRecordEditPresenter extends BasePresenter<MeterRecordEditView> {
    private final AppCompatActivity context;
    private final SignedHttpClient client = new SignedHttpClient();

    public MeterRecordEditPresenter(AppCompatActivity context, MeterRecordEditView view) {
        this.context = context;
        attachView(view);
    }

    /**
     * Builds a new map per call, so fields added by one request never leak into another; needs a
     * logged-in user.
     */
    private Map<String, Object> params(String burId, int type) {
        UserBean user = App.getInstance().getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        params.put("punitId", user.getPunitId());
        params.put("pmuid", user.getPmuid());
        params.put("burId", burId);
        params.put("type", type);
        return params;
    }

    public void getMeterDevices(String burId, int type) {
        client.postMapAsJson(context, "getMeterDevices", params(burId, type), new Callback() {
            @Override
            void onData(String response) {
                view.onMeterDevicesLoaded(JSON.parseArray(response, MeterDevice.class));
            }
        });
    }

    /**
     * @param date yyyy-MM
     */
    public void getPreMonthReadings(String burId, String date, int type, int deviceId, final boolean isEdit) {
        // isEdit isn't sent; it is handed back unchanged to setReadings so the view knows which
        // mode asked.
        Map<String, Object> params = params(burId, type);
        params.put("date", date);
        params.put("deviceId", deviceId);
        client.postMapAsJson(context, "getMeterReadings", params, new Callback() {
            @Override
            void onData(String response) {
                JSONObject readings = JSON.parseObject(response);
                // getDouble yields null for a missing key, so setReadings can receive null for
                // either reading.
                view.setReadings(readings.getDouble("preReadings"), readings.getDouble("curReadings"), isEdit);
            }
        });
    }

    public void saveMeterRecord(String burId, String date, int type, Double readings, int deviceId) {
        Map<String, Object> params = params(burId, type);
        params.put("date", date);
        // readings is a boxed Double and is put into the map as given, including null.
        params.put("readings", readings);
        params.put("deviceId", deviceId);
        client.postMapAsJson(context, "saveMeterReadings", params, new Callback() {
            @Override
            void onData(String response) {
                // The reply body isn't read; any successful completion counts as saved.
                view.showSuccessDialog();
            }
        });
    }

    /**
     * An inner class so callbacks read the current view; onData runs only while the view is still
     * attached.
     */
    private abstract class Callback implements ApiCallbacks.RequestCallback {

        abstract void onData(String response);

        @Override
        public void onStart() {
            if (view != null) TipDialogs.showWaitDialog(context, R.string.geting);
        }

        @Override
        public void onComplete(String response) {
            if (view == null) return;
            view.hideLoading();
            onData(response);
        }

        @Override
        public void onError(String code, String msg) {
            if (view == null) return;
            view.hideLoading();
            view.onError(msg);
        }
    }
}

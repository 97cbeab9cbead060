/*
 * Loads one page of a patrol record through PatrolRecordApi's callback interface. It parses the
 * JSON result into a PatrolRecord and shows it on the view held by BasePresenter. When the network
 * is unavailable, the error is shown at once and nothing is requested.
 */
package com.meltevel.intellectualproperty.patrolmg.recordpresenter;

import android.content.Context;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolRecord;
import com.meltevel.intellectualproperty.base.mvp.BasePresenter;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.repository.PatrolRecordApi;
import com.meltevel.intellectualproperty.patrol.view2.PatrolRecordView;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

/**
 * 巡更记录拉取Presenter的实现
 */
public class PatrolRecordFetchPresenter extends BasePresenter<PatrolRecordView> {

    private PatrolRecordApi patrolApi;
    private Context context;

    public PatrolRecordFetchPresenter(Context mContext, PatrolRecordView view) {
        this.context = mContext;
        // The view field that the callbacks use is the one attached here.
        attachView(view);
        patrolApi = PatrolRecordApi.getInstance();
    }

    public void fetchRecord(int recordId, int page) {
        if (!NetworkUtils.isNetworkAvailable(context)) {
            // Only this pre-check uses view without a null test, so it relies on the view attached
            // in the constructor.
            view.showError(context.getString(R.string.net_unavailable));
            return;
        }

        UserBean user = App.getInstance().getCurrentUser();
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();

        patrolApi.getPatrolRecord(context, recordId, punitId, pmuid, page,
                new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view != null)
                    view.showMessage(context.getString(R.string.geting));
            }

            @Override
            public void onComplete(String result) {
                // Callbacks may run after the view is gone, so each one returns early on null.
                if (view == null) return;

                // The raw result string is turned into a PatrolRecord by JsonUtils before it is
                // shown.
                PatrolRecord obj = JsonUtils.fromJson(result, PatrolRecord.class);

                view.showRecord(obj);
                view.showLoading();
            }

            @Override
            public void onError(String code, String msg) {
                if (view == null) return;

                view.showLoading();
                // The error code is ignored; only the message reaches the view.
                view.onError(msg);
            }
        });
    }
}

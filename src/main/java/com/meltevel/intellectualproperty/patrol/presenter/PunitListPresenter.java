/*
 * Loads a community's units and hands them to the view as Punit objects. loadPunits checks
 * connectivity and passes itself to AccountApi.requestData. start shows a wait dialog with the
 * resolved text, and onSuccess or onFailure dismiss it on the UI thread before updating the view.
 */
package com.meltevel.intellectualproperty.patrol.presenter;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.network.AccountApi;
import com.meltevel.intellectualproperty.greendao.entity.Punit;
import com.meltevel.intellectualproperty.module.patrol.contract.ArticleActionView;
import com.meltevel.intellectualproperty.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.List;

public class PunitListPresenter implements AccountApi.DoorCallback {
    private AppCompatActivity activity;
    private ArticleActionView view;

    public PunitListPresenter(AppCompatActivity activity, ArticleActionView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void start() {
        TipDialogs.showWaitDialogWithMessage(activity, activity.getString(R.string.geting));
    }

    private void hideLoading() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                TipDialogs.dismissWaitDialog();
            }
        });
    }

    @Override
    public void onSuccess(String obj) {
        hideLoading();
        if (view != null) {
            try {
                List<Punit> result = new ArrayList<>();
                // The reply must be a JSON array: for [{...},{...}] each element is mapped to a
                // Punit, giving a list of two in array order. A null or empty array skips
                // showPunits entirely, so the view is not told about an empty result.
                JsonArray jsonArray = new Gson().fromJson(obj, JsonArray.class);
                if (jsonArray != null && jsonArray.size() > 0) {
                    for (JsonElement json : jsonArray) {
                        Punit punit = new Gson().fromJson(json, Punit.class);
                        result.add(punit);
                    }
                    view.showPunits(result);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        hideLoading();
        if (view != null) {
            view.onError(msg);
        }
    }

    public void loadPunits(String communityId, String authCode) {
        if (NetworkUtils.isConnected(activity)) {
            AccountApi.requestData(communityId, authCode, this);
        } else {
            ToastHelper.showToastRes(activity, R.string.net_unconnect_check);
        }
    }
}

/*
 * Fetches the current user's image list through DataManager, which reports back through a
 * RequestCallback, and turns a JSON array of strings into a call to showImages. A toast marks the
 * start, and progress is hidden on both success and error. The view is set in the constructor, and
 * every callback checks it before use.
 */
package com.meltevel.intellectualproperty.image.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.data.DataManager;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.image.contract.ImageListView;
import com.meltevel.intellectualproperty.image.contract.ImagePresenter;
import com.meltevel.intellectualproperty.network.ApiCallbacks.RequestCallback;

import java.util.List;

public class ImageListPresenterImpl implements ImagePresenter {

    private ImageListView view;
    private DataManager dataManager;

    public ImageListPresenterImpl(ImageListView view) {
        this.view = view;
        dataManager = DataManager.getInstance();
    }

    @Override
    public void getImage() {
        if(view == null) {
            return;
        }
        UserBean user = App.getInstance().getCurrentUser();
        // With no logged-in user, the method returns before the toast is shown, so the view gets
        // no callback at all.
        if(user == null) {
            return;
        }
        view.showToast(view.getContext2().getString(R.string.geting));
        dataManager.getImageList(view.getContext2(), user.getPunitId(), user.getPmuid(),
                new RequestCallback() {
                    // Nothing happens on start, because the toast was already shown before the
                    // request.
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onError(String code, String msg) {
                        if(view == null) {
                            return;
                        }
                        view.hideProgress();
                        view.showError3(msg);
                    }

                    @Override
                    public void onComplete(String data) {
                        if(view == null) {
                            return;
                        }
                        // The response must be a JSON array of strings. A null or unparseable
                        // result is routed through onError with a null code and message, so
                        // showError3 receives null.
                        List<String> images;
                        try {
                            images = JSON.parseArray(data, String.class);
                        } catch (JSONException e) {
                            images = null;
                        }
                        if(images != null) {
                            // On success, the images are shown before progress is hidden.
                            view.showImages(images);
                            view.hideProgress();
                        } else {
                            // onError here is this callback's own method, so it checks view again
                            // and hides progress before calling showError3.
                            onError(null, null);
                        }
                    }
                });
    }
}

/*
 * Sends work order create and update requests, and loads edit-form data, for the logged-in user
 * through the shared BacklogRepo, reporting to a WorkOrderEditView. Each call shows a message
 * before its request. Both outcome paths hide progress: on success after notifying the view, on
 * error before it. No method here resets the view, and callbacks still return early if it is null.
 */
package com.meltevel.intellectualproperty.mvp.workorder.presenter;

import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderEditData;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.model.BacklogRepo;
import com.meltevel.intellectualproperty.mvp.workorder.contract.WorkOrderEditView;
import com.meltevel.intellectualproperty.mvp.workorder.contract.WorkOrderRequest;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.utils.JsonUtils;

import java.io.File;
import java.util.List;

public class WorkOrderRequestImpl implements WorkOrderRequest {
    private WorkOrderEditView view;
    private BacklogRepo model;

    public WorkOrderRequestImpl(WorkOrderEditView view) {
        this.view = view;
        this.model = BacklogRepo.getInstance();
    }

    @Override
    public void createWorkOrder(int busiType, String busiSubId, String stateId, String address, String pmuid,
                                String remark, long effectTime, long expTime, List<File> imgs, File sign, int custId) {
        // The pmuid parameter and the user's own pmuid are separate: the user's goes next to
        // punitId as pmuid2, and the parameter is sent in its own slot after address.
        if (view == null)
            return;

        UserBean userBean = App.getInstance().getCurrentUser();
        if (userBean == null)
            return;

        view.showToast(view.getContext2().getString(R.string.uping));

        String punitId = userBean.getPunitId();
        String pmuid2 = userBean.getPmuid();

        // The callback matches the one in updateWorkOrder: onStart does nothing, and only a
        // non-null view receives the outcome.
        model.addJob(view.getContext2(), punitId, pmuid2, busiType, busiSubId, stateId, address, pmuid, remark, effectTime, expTime, imgs, sign, custId, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String message) {
                if (view == null)
                    return;

                // Progress is hidden before the error is shown, the reverse of the success order
                // below.
                view.hideProgress();
                view.onSubmitError(message);
            }

            @Override
            public void onComplete(String data) {
                if (view == null)
                    return;

                view.onSubmitSucceeded();
                view.hideProgress();
            }
        });
    }

    @Override
    public void updateWorkOrder(int id, String stateId, String address, List<File> imgs, File sign, int custId) {
        // Same flow as createWorkOrder for an existing order id, with only state, address, images,
        // signature and customer id sent alongside the user's ids.
        if (view == null)
            return;

        UserBean userBean = App.getInstance().getCurrentUser();
        if (userBean == null)
            return;

        view.showToast(view.getContext2().getString(R.string.uping));

        String punitId = userBean.getPunitId();
        String pmuid = userBean.getPmuid();

        model.updateJob(view.getContext2(), punitId, pmuid, id, stateId, address, imgs, sign, custId, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {

            }

            @Override
            public void onError(String code, String message) {
                if (view == null)
                    return;

                view.hideProgress();
                view.onSubmitError(message);
            }

            @Override
            public void onComplete(String data) {
                if (view == null)
                    return;

                view.onSubmitSucceeded();
                view.hideProgress();
            }
        });
    }

    @Override
    public void loadEditData() {
        if (view == null)
            return;

        UserBean userBean = App.getInstance().getCurrentUser();
        if (userBean == null)
            return;

        view.showToast(view.getContext2().getString(R.string.geting));

        // Edit data is requested with the user's punitId alone.
        String punitId = userBean.getPunitId();

        model.getJobEditData(view.getContext2(), punitId, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onError(String code, String message) {
                if (view == null)
                    return;

                view.hideProgress();
                view.onEditDataError(message);
            }

            @Override
            public void onComplete(String data) {
                if (view == null)
                    return;

                // When parsing gives null, the callback calls its own onError with a null code and
                // message, so progress is hidden and the view receives onEditDataError with a null
                // message.
                WorkOrderEditData bean = JsonUtils.parseObject(data, WorkOrderEditData.class);
                if (bean != null) {
                    view.showEditData(bean);
                    view.hideProgress();
                } else {
                    onError(null, null);
                }
            }
        });
    }
}

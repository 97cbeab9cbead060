/*
 * Loads the backlog categories for a type, then one page of backlog items for the chosen category,
 * for the current user. Item actions come from BacklogSearchPresenterImpl. Both loads take punitId
 * and pmuid from App's current user. They return without a request when there is no view or no
 * user. showType sends the parsed categories to the view, and showBacklog picks the repository by
 * type and hands the result to a BacklogCallback. onDestroy drops the view, so every callback
 * checks it before use.
 */
package com.meltevel.intellectualproperty.module.main.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.bean.backlog.BacklogType;
import com.meltevel.intellectualproperty.bean.backlog.BacklogValue;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.patrol.view.PatrolBacklogView;
import com.meltevel.intellectualproperty.patrol.view.PatrolRecordView;
import com.meltevel.intellectualproperty.repository.AppDataCache;
import com.meltevel.intellectualproperty.repository.ApprovalRepo;
import com.meltevel.intellectualproperty.repository.BacklogRepo;
import com.meltevel.intellectualproperty.repository.PatrolRecordApi;
import com.meltevel.intellectualproperty.repository.TaskRepo;

/**
 * 待办列表：某类型下的分类，以及按分类分页的待办；待办操作同待办搜索。
 */
public class PatrolBacklogPresenter extends BacklogSearchPresenterImpl implements PatrolBacklogView {

    /**
     * Kept here as PatrolRecordView to reach its extra methods. It is null after onDestroy.
     */
    private PatrolRecordView view;

    public PatrolBacklogPresenter(PatrolRecordView view) {
        super(view);
        this.view = view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Later network callbacks see null and return instead of touching a destroyed view.
        view = null;
    }

    /**
     * 加载类型下的分类，成功后由视图按第一个分类加载列表
     */
    @Override
    public void showType(BacklogType type) {
        if (view == null) return;
        UserBean user = App.getInstance().getCurrentUser();
        if (user == null) return;
        // The type's val is sent as the category query; the response is a JSON array of
        // BacklogValue.
        BacklogRepo.getInstance().loadBacklogValues(view.getContext2(), user.getPunitId(), user.getPmuid(), type.getVal(),
                new ApiCallbacks.RequestCallback() {
                    @Override
                    public void onStart() {
                        if (view == null) return;
                        view.hideLoading();
                    }

                    @Override
                    public void onComplete(String response) {
                        if (view == null) return;
                        // The list is cleared before the new categories arrive, so items from the
                        // previous type do not stay on screen.
                        view.clearList();
                        view.showBacklogList(JSON.parseArray(response, BacklogValue.class));
                    }

                    @Override
                    public void onError(String errCode, String errMsg) {
                        if (view == null) return;
                        view.showAddress(errMsg);
                    }
                });
    }

    /**
     * 按分类（value 的 id）加载一页待办
     */
    @Override
    public void showBacklog(BacklogType type, BacklogValue value, boolean showLoading, int page) {
        if (view == null || value == null) return;
        UserBean user = App.getInstance().getCurrentUser();
        if (user == null) return;
        Context context = view.getContext2();
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();
        // The category id is passed as the state filter to whichever repository the type selects.
        int state = value.getId();
        // Built per call, so each page request carries its own type and showLoading flag.
        ApiCallbacks.RequestCallback callback = new BacklogCallback(type, showLoading);
        switch (type) {
            case WorkOrder:
                BacklogRepo.getInstance().loadJobs(context, punitId, pmuid, state, page, callback);
                break;
            case Article:
                AppDataCache.getInstance().loadArticles(context, punitId, pmuid, page, state, "", callback);
                break;
            case MemberReg:
                ApprovalRepo.getInstance().loadMemberRegs(context, pmuid, page, state, "", callback);
                break;
            case Patrol:
                PatrolRecordApi.getInstance().loadPatrols(context, punitId, pmuid, page, 0, state, "", "", -1, 0, callback);
                break;
            case VisitorReservation:
                TaskRepo.getInstance().loadVisitorReservations(context, punitId, pmuid, page, state, "", callback);
                break;
            // Any type not listed sends no request, so the callback is never invoked and the view
            // gets no result.
            default:
                break;
        }
    }
}

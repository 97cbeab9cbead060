/*
 * Turns requests from a backlog or patrol screen into repository calls made for the current user,
 * and sends each reply back to the view. Almost every entry point follows one path: return early
 * when view or the current user is missing, sometimes stop with a message when there is no
 * network, then call one repository with an anonymous callback that checks view again before
 * touching it. The one piece of shared state is view, so a screen must call onDestroy when it goes
 * away. The all-type search is the exception: searchNext chains one request per type, each started
 * from the previous reply, into one growing list.
 */
package com.meltevel.intellectualproperty.module.main.presenter;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.Article;
import com.meltevel.intellectualproperty.bean.MemberApplyBean;
import com.meltevel.intellectualproperty.bean.backlog.BacklogSearchItem;
import com.meltevel.intellectualproperty.bean.backlog.BacklogType;
import com.meltevel.intellectualproperty.bean.job.JobBean;
import com.meltevel.intellectualproperty.bean.patrol2.PatrolTask;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgRecordPath;
import com.meltevel.intellectualproperty.bean.visitor.VisitorReservation;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.BacklogActionView;
import com.meltevel.intellectualproperty.patrol.view.BacklogSearchView;
import com.meltevel.intellectualproperty.patrol.view.BacklogTypeView;
import com.meltevel.intellectualproperty.patrol.view.PatrolRecordListView;
import com.meltevel.intellectualproperty.patrol.view.PatrolTaskView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.repository.AppDataCache;
import com.meltevel.intellectualproperty.repository.ApprovalRepo;
import com.meltevel.intellectualproperty.repository.BacklogRepo;
import com.meltevel.intellectualproperty.repository.PatrolRecordApi;
import com.meltevel.intellectualproperty.repository.TaskRepo;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.intellectualproperty.utils.NetworkUtils;
import com.meltevel.community.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for patrol, task, approval and backlog actions. Every callback checks view for null
 * because onDestroy clears it while requests may still be running. Type lists go to a
 * PatrolRecordListView, the all-type search to a BacklogSearchView.
 */
public class BacklogSearchPresenterImpl implements BacklogTypeView, PatrolTaskView {

    /**
     * Repository for work orders; despite its name it is only used in request.
     */
    private BacklogRepo cacheManager;
    private BacklogActionView view;
    /**
     * Repository for articles; also only used in request.
     */
    private AppDataCache configCache;
    private ApprovalRepo approvalRepo;
    private PatrolRecordApi patrolRepo;
    private TaskRepo taskRepo;

    /**
     * Each repository comes from its getInstance call once, here; view is the only field that
     * changes later.
     */
    public BacklogSearchPresenterImpl(BacklogActionView view) {
        this.view = view;
        cacheManager = BacklogRepo.getInstance();
        configCache = AppDataCache.getInstance();
        approvalRepo = ApprovalRepo.getInstance();
        patrolRepo = PatrolRecordApi.getInstance();
        taskRepo = TaskRepo.getInstance();
    }

    /**
     * Approves or rejects record recId with a remark. There is no network check here, and a
     * missing current user ends the call silently, with no message.
     */
    @Override
    public void showPatrolResult(boolean isApproved, int recId, String tittle, String remark) {
        if (view == null) return;
        App app = App.getInstance();
        final UserBean user = app.getCurrentUser();
        if (user == null) {
            return;
        }
        // This toast is the only progress notice for the approval, because the request's onStart
        // does nothing.
        view.showToast(view.getContext2().getString(R.string.uping));
        String pmuid = user.getPmuid();
        approvalRepo.approve(view.getContext2(), pmuid, recId, isApproved, remark, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                JSONObject jsonObject = JSON.parseObject(response);
                // peopleId stays null when parsing gives no object or the reply has no such key;
                // the view gets it either way, along with the fixed completion text.
                Integer peopleId = jsonObject != null ? jsonObject.getInteger("peopleId") : null;
                view.showFilter(isApproved, peopleId, tittle, "已完成审核");
                view.hideProgress();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (view == null) return;
                view.showToggle(isApproved, errMsg);
                view.hideProgress();
            }
        });
    }

    /**
     * Sends a new status and remark for task taskId through TaskRepo, with no network check first.
     */
    @Override
    public void showStatus(String taskId, int status, String remark) {
        if (view == null) return;
        App app = App.getInstance();
        final UserBean user = app.getCurrentUser();
        if (user == null) {
            return;
        }
        view.showToast(view.getContext2().getString(R.string.uping));
        String pmuid = user.getPmuid();
        taskRepo.handleTask(view.getContext2(), taskId, pmuid, status, remark, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view == null) return;
                view.showToast(view.getContext2().getString(R.string.uping));
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                view.showDate(view.getContext2().getString(R.string.txt_commit_success));
                view.hideProgress();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (view == null) return;
                // Error codes "66" and "88" give the same success text as onComplete; e.g. errCode
                // "88" leads to showDate(txt_commit_success), while "12" leads to
                // showTitle(upfailure). The progress is hidden in both branches.
                switch (errCode) {
                    case "66":
                    case "88":
                        view.showDate(view.getContext2().getString(R.string.txt_commit_success));
                        break;
                    default:
                        view.showTitle(view.getContext2().getString(R.string.upfailure));
                        break;
                }
                view.hideProgress();
            }
        });
    }

    /**
     * Loads patrol records with total passed on unchanged; the reply body is not read, and success
     * only resets the view.
     */
    @Override
    public void showCount(int total) {
        if (view == null) return;
        if (!NetworkUtils.isConnected(view.getContext2())) {
            view.showError(view.getContext2().getString(R.string.net_unavailable));
            return;
        }
        App app = App.getInstance();
        final UserBean user = app.getCurrentUser();
        if (user == null) return;
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();
        patrolRepo.loadRecords(view.getContext2(), punitId, pmuid, total, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view == null) return;
                view.showToast(view.getContext2().getString(R.string.uping));
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                view.resetView();
                view.hideProgress();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (view == null) return;
                view.hideProgress();
                view.showNameHint(errMsg);
            }
        });
    }

    /**
     * Submits or completes a patrol task with a remark, depending on isPropose.
     */
    @Override
    public void showTask(PatrolTask task, boolean isPropose, String remark) {
        if (view == null) return;
        if (!NetworkUtils.isConnected(view.getContext2())) {
            view.showError(view.getContext2().getString(R.string.net_unavailable));
            return;
        }
        App app = App.getInstance();
        final UserBean user = app.getCurrentUser();
        if (user == null) return;
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();
        // One callback serves both requests below, so submit and complete end the same way on the
        // view.
        ApiCallbacks.RequestCallback callback = new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view == null) return;
                view.showToast(view.getContext2().getString(R.string.uping));
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                view.showRecordTask(task);
                view.hideProgress();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (view == null) return;
                view.hideProgress();
                // Only error code "1" opens the record detail with the server message and the
                // remark, so the user still has their text; any other code, including an empty
                // one, only shows the message as a hint. The isNotEmpty check keeps a null errCode
                // away from equals.
                if (StringUtils.isNotEmpty(errCode) && errCode.equals("1")) {
                    view.showRecordDetail(task, errMsg, remark);
                } else {
                    view.showNameHint(errMsg);
                }
            }
        };
        // false submits the task, true completes it; both use the same task id and remark.
        if (!isPropose)
            patrolRepo.submitTask(view.getContext2(), punitId, pmuid, task.getId(), remark, callback);
        else
            patrolRepo.completeTask(view.getContext2(), punitId, pmuid, task.getId(), remark, callback);
    }

    /**
     * Requests the detail of one task, but on success the view gets the task object passed in, not
     * the reply.
     */
    @Override
    public void showTaskDetail(PatrolTask task) {
        if (view == null) return;
        if (!NetworkUtils.isConnected(view.getContext2())) {
            view.showError(view.getContext2().getString(R.string.net_unavailable));
            return;
        }
        App app = App.getInstance();
        final UserBean user = app.getCurrentUser();
        if (user == null) return;
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();
        patrolRepo.loadTaskDetail(view.getContext2(), punitId, pmuid, task.getId(), new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view == null) return;
                view.showToast(view.getContext2().getString(R.string.uping));
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                view.showPatrolTask(task);
                view.hideProgress();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (view == null) return;
                view.hideProgress();
                view.showNameHint(errMsg);
            }
        });
    }

    /**
     * Requests the summary for dateType; on success the view is only switched to its empty state,
     * and the reply body is not read.
     */
    @Override
    public void showTotal(int dateType) {
        if (view == null) return;
        if (!NetworkUtils.isConnected(view.getContext2())) {
            view.showError(view.getContext2().getString(R.string.net_unavailable));
            return;
        }
        App app = App.getInstance();
        final UserBean user = app.getCurrentUser();
        if (user == null) return;
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();
        patrolRepo.loadSummary(view.getContext2(), punitId, pmuid, dateType, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view == null) return;
                view.showToast(view.getContext2().getString(R.string.uping));
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                view.showEmpty();
                view.hideProgress();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (view == null) return;
                view.hideProgress();
                view.showNameHint(errMsg);
            }
        });
    }

    /**
     * Sets record pairId to status; success closes the screen through finishView.
     */
    @Override
    public void showPair(int pairId, int status) {
        if (view == null) return;
        if (!NetworkUtils.isConnected(view.getContext2())) {
            view.showError(view.getContext2().getString(R.string.net_unavailable));
            return;
        }
        App app = App.getInstance();
        final UserBean user = app.getCurrentUser();
        if (user == null) return;
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();
        patrolRepo.updateRecord(view.getContext2(), punitId, pmuid, pairId, status, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view == null) return;
                view.showToast(view.getContext2().getString(R.string.uping));
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                view.finishView();
                view.hideProgress();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (view == null) return;
                view.hideProgress();
                view.showNameHint(errMsg);
            }
        });
    }

    /**
     * Loads the path points of record pairId; unlike the other loads, its onStart shows the
     * fetching text instead of the uploading text.
     */
    @Override
    public void showIndex(int pairId) {
        if (view == null) return;
        if (!NetworkUtils.isConnected(view.getContext2())) {
            view.showError(view.getContext2().getString(R.string.net_unavailable));
            return;
        }
        App app = App.getInstance();
        final UserBean user = app.getCurrentUser();
        if (user == null) return;
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();
        patrolRepo.loadRecordPaths(view.getContext2(), punitId, pmuid, pairId, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
                if (view == null) return;
                view.showToast(view.getContext2().getString(R.string.geting));
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                // The reply is parsed into PatrolMgRecordPath beans before it reaches the view.
                ArrayList<PatrolMgRecordPath> list = JsonUtils.parseList(response, PatrolMgRecordPath.class);
                view.showRecordPaths(list);
                view.hideProgress();
            }

            @Override
            public void onError(String errCode, String errMsg) {
                if (view == null) return;
                view.hideProgress();
                view.showNameHint(errMsg);
            }
        });
    }

    /**
     * Requests already sent are not cancelled; their callbacks just find view null and return.
     */
    @Override
    public void onDestroy() {
        view = null;
    }

    /**
     * Loads one page of one type's list. The user check has to come first, since request reads the
     * user again without checking it.
     */
    @Override
    public void showTypeBacklog(BacklogType backlogType, String keyword, boolean isRefresh, int page) {
        if (view == null) return;
        App app = App.getInstance();
        UserBean user = app.getCurrentUser();
        if (user == null) {
            return;
        }
        request(backlogType, keyword, page, new BacklogCallback(backlogType, isRefresh));
    }

    /**
     * Sends the keyword list request of one type for the current user.
     */
    protected void request(BacklogType backlogType, String keyword, int page, ApiCallbacks.RequestCallback callback) {
        // Needs a current user and a non-null view; both callers check them before calling.
        UserBean user = App.getInstance().getCurrentUser();
        Context context = view.getContext2();
        // A type without a case below sends no request, so its callback is never called.
        switch (backlogType) {
            case WorkOrder:
                cacheManager.loadWorkOrders(context, user.getPunitId(), user.getPmuid(), keyword, page, callback);
                break;
            case Article:
                configCache.loadArticles(context, user.getPunitId(), user.getPmuid(), page, -1, keyword, callback);
                break;
            case MemberReg:
                approvalRepo.loadMemberRegs(context, user.getPmuid(), page, -1, keyword, callback);
                break;
            case Patrol:
                patrolRepo.loadPatrols(context, user.getPunitId(), user.getPmuid(), page, 0, -1, "", keyword, -1, 0, callback);
                break;
            case VisitorReservation:
                taskRepo.loadVisitorReservations(context, user.getPunitId(), user.getPmuid(), page, -1, keyword, callback);
                break;
            default:
                break;
        }
    }

    /**
     * Parses a list response into the bean class of its type. The list starts empty, so a type
     * without a parser still gives an empty list.
     */
    protected static List parse(BacklogType type, String response) {
        // Both this switch and the one in request must be extended together when a type is added,
        // or that type loads without being parsed.
        List list = new ArrayList();
        switch (type) {
            case Article:
                // The result of parseArray replaces the empty list, so callers still check it for
                // null.
                list = JSON.parseArray(response, Article.class);
                break;
            case WorkOrder:
                list = JSON.parseArray(response, JobBean.class);
                break;
            case MemberReg:
                list = JSON.parseArray(response, MemberApplyBean.class);
                break;
            case Patrol:
                list = JSON.parseArray(response, PatrolTask.class);
                break;
            case VisitorReservation:
                list = JSON.parseArray(response, VisitorReservation.class);
                break;
            default:
                break;
        }
        return list;
    }

    /**
     * Searches every backlog type the user may see, one after another, and shows the hits grouped
     * under a title row per type; types without hits are left out. With showError a failed
     * search leaves the list hidden with the message, otherwise the message is only shown.
     */
    @Override
    public void showSearchResult(String keyword, boolean showError) {
        // Only with showError does the screen switch to its loading state first; the list starts
        // empty and is filled by searchNext.
        if (view == null) return;
        if (App.getInstance().getCurrentUser() == null) return;
        if (showError) view.showLoading();
        // The search starts at index 0 with page 1 of each type, in the order BacklogType.get
        // returns.
        searchNext(BacklogType.get(), 0, keyword, showError, new ArrayList<>());
    }

    /**
     * Runs one type's request and, from its onComplete, calls itself with index + 1, so only one
     * request is open at a time and the rows stay in type order. E.g. for types [WorkOrder,
     * Article], where WorkOrder finds two jobs and Article none, items ends as [WorkOrder title,
     * job1, job2], and at index 2 the list is shown.
     */
    private void searchNext(final BacklogType[] types, final int index, final String keyword, final boolean showError,
                            final List<BacklogSearchItem> items) {
        if (view == null) return;
        // Past the last type every reply has come back, so the collected rows are handed over at
        // once.
        if (index >= types.length) {
            ((BacklogSearchView) view).showSearchItems(items);
            view.refreshView();
            return;
        }
        final BacklogType type = types[index];
        request(type, keyword, 1, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                List list = parse(type, response);
                if (list != null && !list.isEmpty()) {
                    // A row built with the type alone is that type's title row; the rows after it
                    // carry the type and one bean each.
                    items.add(new BacklogSearchItem(type));
                    for (Object item : list) {
                        items.add(new BacklogSearchItem(type, item));
                    }
                }
                // The same items list is passed on, so each step adds to what the earlier types
                // found.
                searchNext(types, index + 1, keyword, showError, items);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                // An error stops the chain: later types are not searched and showSearchItems is
                // never called for this search.
                if (view == null) return;
                if (showError) {
                    ((BacklogSearchView) view).showSearchKey(errMsg);
                } else {
                    view.showError(errMsg);
                }
            }
        });
    }

    /**
     * Callback for one page of one type's list. isRefresh decides whether the loading state is
     * shown at the start and refreshView called at the end; without it the parsed items are only
     * handed to showTypeItems.
     */
    protected class BacklogCallback implements ApiCallbacks.RequestCallback {
        private BacklogType type;
        private boolean isRefresh;

        public BacklogCallback(BacklogType type, boolean isRefresh) {
            this.type = type;
            this.isRefresh = isRefresh;
        }

        @Override
        public void onStart() {
            if (view == null) return;
            if (isRefresh) view.showLoading();
        }

        @Override
        public void onComplete(String response) {
            if (view == null) return;
            // The parsed list goes to the view as is, whether it is empty or null.
            List list = parse(type, response);
            ((PatrolRecordListView) view).showTypeItems(type, list);
            if (isRefresh) view.refreshView();
        }

        @Override
        public void onError(String errCode, String errMsg) {
            if (view == null) return;
            ((PatrolRecordListView) view).showMessage(errMsg);
        }
    }
}

/*
 * Drives a home screen through a PunitConfigView. Each entry point reads the current user from App
 * and, only if both the view and the user are present, fetches data and pushes it to the view.
 * loadPunitConfig and hideLoading build requests from the user's pmuid and punitId, while
 * showSaved, showPage and showRefresh go through ConfigRepo or PatrolDeviceRepo with a
 * RequestCallback. hideLoading also replaces the stored patrol points and the session's device
 * map. onDestroy clears the view, and each callback that touches the view checks it first, so
 * responses that arrive late are dropped; errors are ignored in every call.
 */
package com.meltevel.intellectualproperty.module.main.presenter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.rxjava.rxlife.d_2;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.bean.PunitConfig;
import com.meltevel.intellectualproperty.bean.notice.Notice;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolDevice;
import com.meltevel.intellectualproperty.greendao.entity.PatrolPointDB;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.patrol.view.PatrolRefreshView;
import com.meltevel.intellectualproperty.patrol.view.PunitConfigView;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.repository.ConfigRepo;
import com.meltevel.intellectualproperty.repository.PatrolDeviceRepo;

import io.reactivex.rxjava3.functions.Consumer;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

public class HomePresenter implements PatrolRefreshView {

    private PunitConfigView view;
    private ConfigRepo configRepo;
    private PatrolDeviceRepo deviceRepo;

    public HomePresenter(PunitConfigView view) {
        this.view = view;
        configRepo = ConfigRepo.getInstance();
        deviceRepo = PatrolDeviceRepo.getInstance();
    }

    @Override
    public void loadPunitConfig() {
        App app = App.getInstance();
        UserBean user = app.getCurrentUser();
        if (view != null && user != null) {
            rxhttp.k request = rxhttp.k.p("getPunitConfig");
            request.c("pmuid", user.getPmuid());
            rxhttp.k m = (rxhttp.m) request;
            // Both pmuid and punitId are sent as request parameters, and the response is mapped to
            // a PunitConfig.
            m.c("punitId", user.getPunitId());
            ((d_2) ((rxhttp.m) m).h(PunitConfig.class).to(com.rxjava.rxlife.f_2.c(view.getLifecycleOwner())))
                    .a((Consumer<PunitConfig>) punitConfig -> {
                        // The view is checked again because onDestroy may have cleared it before
                        // the response arrives.
                        if (view != null) {
                            view.showConfig(punitConfig);
                        }
                    }, (Consumer<Throwable>) throwable -> {
                    });
        }
    }

    @Override
    public void showSaved() {
        if (view == null) return;
        App app = App.getInstance();
        final UserBean user = app.getCurrentUser();
        if (user == null) {
            return;
        }
        String pmuid = user.getPmuid();
        configRepo.getUnreadCount(view.getContext2(), pmuid, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                JSONObject jsonObject = JSON.parseObject(response);
                // A response without unreadCount is shown as a count of zero rather than left
                // unchanged.
                if (jsonObject.containsKey("unreadCount")) {
                    view.showCount(jsonObject.getInteger("unreadCount"));
                } else {
                    view.showCount(0);
                }
            }

            @Override
            public void onError(String errCode, String errMsg) {
            }
        });
    }

    @Override
    public void hideLoading() {

        App app = App.getInstance();
        UserBean user = app.getCurrentUser();
        if (view != null && user != null) {

            rxhttp.k request = rxhttp.k.p("getPatrolPointSns");
            request.c("punitId", user.getPunitId());
            rxhttp.k m = (rxhttp.m) request;
            m.c("pmuid", user.getPmuid());

            ((rxhttp.m) m).i(PatrolDevice.class).subscribe(list -> {
                // PatrolDevice.format turns the list into a map, and that map replaces the one
                // held in AppSession.
                Map<String, PatrolDevice> map = PatrolDevice.format(list);
                AppSession.getInstance().setPatrolDevices(map);
                AbstractDao dao = AppSession.getInstance().getDaoSession().getPatrolPointDBDao();
                // Existing points are deleted first, so after the insert the table holds only the
                // devices from this response, each stamped with this user's ids.
                dao.deleteAll();
                // Both ids are stored as ints; Integer.parseInt throws NumberFormatException for a
                // non-numeric id, which stops this handler after the delete and before any point
                // is inserted.
                int punitId = Integer.parseInt(user.getPunitId());
                int pmuid = Integer.parseInt(user.getPmuid());
                // Seconds since the epoch, shared by every point in this batch; for example
                // 12345678 ms becomes 12345.
                long timeInSec = System.currentTimeMillis() / 1000;
                long createTime = timeInSec;
                List<PatrolPointDB> pointDBList = new ArrayList<>();
                for (PatrolDevice patrolDevice : list) {
                    PatrolPointDB patrolPointDB = new PatrolPointDB();
                    patrolPointDB.setName(patrolDevice.getName());
                    patrolPointDB.setSn(patrolDevice.getSn());
                    patrolPointDB.setPunitId(punitId);
                    patrolPointDB.setPmuid(pmuid);
                    patrolPointDB.setCreateTime(createTime);
                    patrolPointDB.setType(patrolDevice.getType());
                    pointDBList.add(patrolPointDB);
                }
                // insertInTx writes the whole batch in one database transaction.
                dao.insertInTx(pointDBList);
            }, e -> {

            });
        }
    }

    @Override
    public void showPage(int pageSize) {
        if (view == null) return;
        App app = App.getInstance();
        final UserBean user = app.getCurrentUser();
        if (user == null) {
            return;
        }
        String pmuid = user.getPmuid();
        // The page size is sent as a string together with a fixed 0, and on success the view is
        // told to show its empty state.
        configRepo.markRead(view.getContext2(), pmuid, pageSize + "", 0, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                view.showEmpty();
            }

            @Override
            public void onError(String errCode, String errMsg) {
            }
        });
    }

    @Override
    public void onDestroy() {
        // Clearing the view is how pending callbacks learn to do nothing; the requests themselves
        // are not cancelled here.
        view = null;
    }

    @Override
    public void showRefresh() {
        if (view == null) return;
        App app = App.getInstance();
        final UserBean user = app.getCurrentUser();
        if (user == null) {
            return;
        }
        String punitId = user.getPunitId();
        String pmuid = user.getPmuid();
        deviceRepo.loadNotices(view.getContext2(), punitId, pmuid, 1, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String response) {
                if (view == null) return;
                List<Notice> notices = JSON.parseArray(response, Notice.class);
                // At most the first three notices are shown, so five parsed notices become the
                // first three; a null parse result skips the trim and is passed on to
                // Notice.toStringList.
                if (notices != null && notices.size() > 3) {
                    notices = notices.subList(0, 3);
                }
                view.showNames(Notice.toStringList(notices));
            }

            @Override
            public void onError(String errCode, String errMsg) {
            }
        });
    }

}

/*
 * Shows the detail screen for one article record and lets a user with the right grants accept or
 * refuse it. initData reads the intent first, then wires two lists into their adapters, then asks
 * ArticlePresenter to load the record by unit id and article id. showArticle refills the lists and
 * binds the header, photo strip and action bar. A successful audit posts an ARTICLE_STATE event
 * and reloads the record. When the intent names a different unit, the screen also loads units,
 * saves the matching one to the current user, requests bindings and door channels, and replaces
 * the cached guard table when guards arrive.
 */
package com.meltevel.intellectualproperty.module.article.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.result.TextPickCallback;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.auth.AuthConfig;
import com.meltevel.intellectualproperty.auth.AuthConstant;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.ArticleBaseInfoBean;
import com.meltevel.intellectualproperty.bean.ArticleBtnBean;
import com.meltevel.intellectualproperty.bean.ArticleCheckBean;
import com.meltevel.intellectualproperty.bean.ArticleDataBean;
import com.meltevel.intellectualproperty.bean.ArticleItemBean;
import com.meltevel.intellectualproperty.bean.ArticleItemDataBean;
import com.meltevel.intellectualproperty.config.AppConfig;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.em.article.ArticleType;
import com.meltevel.intellectualproperty.greendao.entity.GuardBean;
import com.meltevel.intellectualproperty.greendao.entity.Punit;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.mvp.article.contract.ArticlePresenter;
import com.meltevel.intellectualproperty.mvp.article.contract.ArticleView;
import com.meltevel.intellectualproperty.mvp.article.presenter.ArticlePresenterImpl;
import com.meltevel.intellectualproperty.mvp.main.view.ArticleActionView;
import com.meltevel.intellectualproperty.mvp.main.view.ArticleDetailView;
import com.meltevel.intellectualproperty.mvp.main.view.ArticleRefreshView;
import com.meltevel.intellectualproperty.module.article.adapter.ArticleMXAdapter;
import com.meltevel.intellectualproperty.module.article.adapter.ArticleTrackAdapter;
import com.meltevel.intellectualproperty.module.main.presenter.BindPresenter;
import com.meltevel.intellectualproperty.module.main.presenter.DoorPresenter;
import com.meltevel.intellectualproperty.module.main.presenter.PunitPresenter;
import com.meltevel.intellectualproperty.utils.Logger;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.weiget.ArticleDividerItemDecoration;
import com.meltevel.widget.progress.DotProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.greendao.AbstractDao;

/**
 * ARouter opens this screen at this path; handleIntent reads the "id" extra and the optional
 * "punitId" extra.
 */
@Route(path = "/Article/Detail")
public class ArticleDetailActivity extends AppActivity implements ArticleView, ArticleActionView, ArticleDetailView, ArticleRefreshView {

    @BindView(R.id.btnCall)
    ImageView btnCall;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvHouseName)
    TextView tvHouseName;
    @BindView(R.id.tvPunitName)
    TextView tvPunitName;
    @BindView(R.id.tvType)
    TextView tvType;
    @BindView(R.id.tvTime)
    TextView tvTime;
    @BindView(R.id.rlContainer)
    View rlContainer;

    @BindView(R.id.tvState)
    TextView tvState;
    @BindView(R.id.vStateLabel)
    View vStateLabel;

    @BindView(R.id.photoCount_tv)
    TextView photoCount_tv;
    @BindView(R.id.img_iv)
    ImageView img_iv;

    @BindView(R.id.release_rcv)
    RecyclerView release_rcv;
    @BindView(R.id.articledetail_rcv)
    RecyclerView articledetail_rcv;

    @BindView(R.id.llOperation)
    LinearLayout llOperation;
    @BindView(R.id.btnRefuse)
    TextView btnRefuse;
    @BindView(R.id.btnAccept)
    TextView btnAccept;
    @BindView(R.id.ll_img)
    LinearLayout ll_img;
    @BindView(R.id.view_photo)
    View view_photo;

    @BindView(R.id.refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.progress)
    DotProgressBar mProgress;

    /**
     * Both adapters keep references to itemList and checkList, which are only ever cleared and
     * refilled in place; reassigning either list would detach it from its adapter.
     */
    private ArticleTrackAdapter trackAdapter;
    private ArticleMXAdapter mxAdapter;

    private ArticlePresenter presenter;

    /**
     * Null until bindPhotos finds at least one picture; each bind replaces it with a fresh list,
     * and resetData empties it before a reload.
     */
    private ArrayList<String> photoUrls;
    /**
     * Article id from the "id" extra; it is passed to both loadArticle and submitArticle.
     */
    private String extraKey = "";
    /**
     * Unit id used to load the article: the current user's unit, or the intent's unit when that
     * one is non-empty and different.
     */
    private String punitId = "";
    /**
     * Kept separately so that onPunitsLoaded can find the requested unit in the loaded list.
     */
    private String intentPunitId = "";
    /**
     * Set from the registrant mobile number in bindBaseInfo and dialled by btnCall.
     */
    private String phone;
    private List<ArticleItemDataBean> itemList;
    private List<ArticleCheckBean> checkList;

    /**
     * These presenters are created only when the intent switches unit; loadItems creates
     * articlePresenter itself if it is still missing.
     */
    private DoorPresenter articlePresenter;
    private PunitPresenter punitPresenter;
    private BindPresenter bindPresenter;

    /**
     * Chosen by bindButtons from the server's button flags and null when no action applies;
     * submitAudit passes it to the presenter.
     */
    private ArticleType articleType;

    @Override
    public int getLayoutId() {
        return R.layout.activity_article_detail;
    }

    @Override
    public void initData() {
        itemList = new ArrayList<>();
        checkList = new ArrayList<>();
        presenter = new ArticlePresenterImpl(this);
        Intent intent = getIntent();
        handleIntent(intent);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        release_rcv.setLayoutManager(linearLayoutManager);
        release_rcv.setHasFixedSize(true);
        // The divider decoration receives the same checkList as the track adapter, so both read
        // the same entries.
        release_rcv.addItemDecoration(new ArticleDividerItemDecoration(this, checkList));
        trackAdapter = new ArticleTrackAdapter(this, checkList);
        release_rcv.setAdapter(trackAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        articledetail_rcv.setLayoutManager(linearLayoutManager1);
        mxAdapter = new ArticleMXAdapter(this, itemList);
        articledetail_rcv.setAdapter(mxAdapter);
        // The presenter was built with this activity as its view; showArticle is the callback that
        // fills the screen.
        presenter.loadArticle(punitId, extraKey);
    }

    @Override
    public void initView() {
        setTitle("");
        StatusBarHelper.apply(getContext(), mRefreshLayout);
    }

    @Override
    public void initListener() {
        // Opens the full-screen pager at the first photo, and only when at least one photo was
        // bound.
        img_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photoUrls != null && photoUrls.size() > 0) {
                    openImagePager(0, photoUrls);
                }
            }
        });

        // Accept and refuse share submitAudit and differ only in the accept flag.
        btnAccept.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAudit(true);
            }
        });
        btnRefuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAudit(false);
            }
        });
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public void showLoading() {
        // INVISIBLE hides the content but keeps its layout space while the dot progress runs.
        rlContainer.setVisibility(View.INVISIBLE);
        mProgress.startProgress();
    }

    @Override
    public void hideLoading() {
        rlContainer.setVisibility(View.VISIBLE);
        mProgress.stopProgress();
    }

    @Override
    public void showError2(String message) {
        showMessage(message);
        // The content stays hidden after a failed load, so no earlier record is shown beside the
        // error.
        rlContainer.setVisibility(View.INVISIBLE);
        mProgress.stopProgress();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return ArticleDetailActivity.this;
    }

    @Override
    public void onRefreshFailed(String message) {

    }

    @Override
    public void onRefreshComplete() {

    }

    @Override
    public void onGuardsLoadFailed(String message) {

    }

    @Override
    public void showToast(String message) {
        showProgressDialog(message);
    }

    @Override
    public void onAuditSucceeded(ArticleType type, boolean accept, String message) {
        // The event lets other listeners for ARTICLE_STATE refresh; resetData then reloads this
        // record so the new state and buttons appear.
        showMessage(message);
        EventBus.getDefault().post(new BaseEvent(Event.ARTICLE_STATE));
        resetData();
    }

    @Override
    public void onAuditFailed(ArticleType type, boolean accept, String message) {
        showMessage(message);
    }

    @Override
    public void showArticle(ArticleDataBean data) {
        // Clearing first makes every load replace the rows rather than append to them.
        if (itemList != null) itemList.clear();
        if (checkList != null) checkList.clear();
        if (data != null) {
            addItems(data.getItemMap());
            checkList.addAll(data.getCheckList());
        }
        // The bind methods accept null, so a null record blanks the header, hides the photos and
        // hides the action bar.
        bindBaseInfo(data);
        bindPhotos(data != null ? data.getItemMap() : null);
        bindButtons(data != null ? data.getBtnMap() : null);
        // Both adapters are notified only after both lists are filled.
        mxAdapter.notifyDataSetChanged();
        trackAdapter.notifyDataSetChanged();
    }

    @Override
    public void onError(String error) {
        dismissProgressDialog();
        showMessage(error);
    }

    @Override
    public void hideProgress() {
        dismissProgressDialog();
    }

    @Override
    public void showError(String error) {
        showMessage(error);
    }

    @Override
    @OnClick({R.id.title_left_iv, R.id.btnCall})
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btnCall) {
            if (!StringUtils.isEmpty(phone))
                startActivity(CallIntents.makeCallIntent(phone));
            else
                showMessage("无效的手机号码");
        } else if (id == R.id.title_left_iv) {
            onBackPressed();
        }
    }

    // Returns "all", or the concatenated "check"/"release" grants found under parentTitle
    private String getAuthPermissions(String parentTitle, String title1, String title2) {
        String permissions = "";
        AuthConfig authConfig = AppSession.getInstance().getAuthConfig();
        if (authConfig != null && authConfig.getIsAllAuth() == 1) {
            //超管权限，全部授权
            permissions = "all";
            return permissions;
        } else if (authConfig != null && authConfig.getAuthList() != null && authConfig.getAuthList().size() > 0) {
            // Once permissions is non-empty, later entries are skipped. For example, children
            // named title1 and then title2 under parentTitle give "checkrelease". If a matching
            // parent grants neither child, the scan moves on to the next entry with that name.
            for (int i = 0; i < authConfig.getAuthList().size(); i++) {
                if (TextUtils.isEmpty(permissions)) {
                    if (authConfig.getAuthList().get(i).getName().equals(parentTitle) &&
                            authConfig.getAuthList().get(i).getItem() != null &&
                            authConfig.getAuthList().get(i).getItem().size() > 0) {
                        for (int j = 0; j < authConfig.getAuthList().get(i).getItem().size(); j++) {
                            if (authConfig.getAuthList().get(i).getItem().get(j).getName().equals(title1)) {
                                permissions = permissions + "check";
                            } else if (authConfig.getAuthList().get(i).getItem().get(j).getName().equals(title2)) {
                                permissions = permissions + "release";
                            }
                        }
                    }
                }
            }
            return permissions;
        } else {
            return permissions;
        }
    }

    /**
     * The keyboard is hidden before the input dialog opens. The text the user enters is sent
     * together with the current articleType, the accept flag and extraKey.
     */
    private void submitAudit(final boolean accept) {
        hideSoftInput();
        DialogFactory.showInputDialog(this, "", false, "", new TextPickCallback() {
            @Override
            public void onTextPicked(String text) {
                presenter.submitArticle(articleType, accept, extraKey, text);
            }
        });
    }

    /**
     * The lists are emptied and the adapters notified before the reload, so old rows disappear
     * while the request runs.
     */
    private void resetData() {
        if (itemList != null) itemList.clear();
        if (checkList != null) checkList.clear();
        if (photoUrls != null) photoUrls.clear();
        mxAdapter.notifyDataSetChanged();
        trackAdapter.notifyDataSetChanged();
        presenter.loadArticle(punitId, extraKey);
    }


    /**
     * Adds nothing when the item map or its item list is null or empty.
     */
    private void addItems(ArticleItemBean data) {
        if (data != null) {
            if (data.getItems() != null && data.getItems().size() > 0) {
                itemList.addAll(data.getItems());
            }
        }
    }

    private void bindBaseInfo(ArticleDataBean article) {
        // Either a null record or a null base map takes the blank branch.
        ArticleBaseInfoBean data = article != null ? article.getBaseMap() : null;
        if (article == null || data == null) {
            tvTitle.setText("");
            tvPunitName.setText("");
            tvHouseName.setText("");
            tvTime.setText("");
            tvType.setText("");
            tvState.setText("");

        } else {
            // phone is kept for the call button, which is shown only when the number is non-empty.
            phone = data.getRegMobile();
            btnCall.setVisibility(!StringUtils.isEmpty(phone) ? View.VISIBLE : View.INVISIBLE);
            tvTitle.setText(data.getRegName());
            tvPunitName.setText(data.getUnitName());
            tvHouseName.setText(data.getBurName());
            // The handling date goes through String.valueOf and Long.parseLong before DateUtil
            // formats it as a date-time.
            tvTime.setText(DateUtil.formatDateTime(Long.parseLong(String.valueOf(data.getHandlingDate()))));
            tvType.setText(data.getPtypeStr());
            tvState.setText(data.getCheckResultStr());

            // The state colour follows curCheckResult: 0 gives normal, 1 gives green, 2 gives red
            // and any other value gives normal. For example, a result of 2 paints the label red.
            if (data.getCurNode() == 3) {
                if (data.getCurCheckResult() == 0) {
                    tvState.setTextColor(getResources().getColor(R.color.state_normal));
                    tvState.setTextColor(getResources().getColor(R.color.state_normal));
                    vStateLabel.setBackgroundResource(R.drawable.ic_state_label_normal);
                } else if (data.getCurCheckResult() == 1) {
                    tvState.setTextColor(getResources().getColor(R.color.state_green));
                    vStateLabel.setBackgroundResource(R.drawable.ic_state_label_green);
                } else if (data.getCurCheckResult() == 2) {
                    tvState.setTextColor(getResources().getColor(R.color.state_red));
                    vStateLabel.setBackgroundResource(R.drawable.ic_state_label_red);
                } else {
                    tvState.setTextColor(getResources().getColor(R.color.state_normal));
                    vStateLabel.setBackgroundResource(R.drawable.ic_state_label_normal);
                }
            } else {
                if (data.getCurCheckResult() == 0) {
                    tvState.setTextColor(getResources().getColor(R.color.state_normal));
                    vStateLabel.setBackgroundResource(R.drawable.ic_state_label_normal);
                } else if (data.getCurCheckResult() == 1) {
                    tvState.setTextColor(getResources().getColor(R.color.state_green));
                    vStateLabel.setBackgroundResource(R.drawable.ic_state_label_green);
                } else if (data.getCurCheckResult() == 2) {
                    tvState.setTextColor(getResources().getColor(R.color.state_red));
                    vStateLabel.setBackgroundResource(R.drawable.ic_state_label_red);
                } else {
                    tvState.setTextColor(getResources().getColor(R.color.state_normal));
                    vStateLabel.setBackgroundResource(R.drawable.ic_state_label_normal);
                }
            }
        }
    }

    private void bindButtons(ArticleBtnBean data) {
        // articleType is reset first so a type from an earlier load cannot be submitted.
        articleType = null;
        // The permissions come from the article-check parent mark with the check and release child
        // marks; the result is "all", a grant string, or empty.
        String permissions = getAuthPermissions(AuthConstant.Article_Check.getParentAuthMark(), AuthConstant.Article_Check.getChildAuthMark(), AuthConstant.Article_Release.getChildAuthMark());
        // The bar is hidden when there is no button data, when neither flag equals 1, or when the
        // user has no grant at all.
        if (data == null || (data.getShowCheckBtn() != 1 && data.getShowReleaseBtn() != 1) || TextUtils.isEmpty(permissions)) {
            llOperation.setVisibility(View.GONE);
        } else {
            // Check wins when both flags are 1. For example, showCheckBtn=1 and showReleaseBtn=1
            // with permissions "release" set articleType to Check but leave the bar GONE, because
            // the text does not contain "check" and is not "all".
            if (data.getShowCheckBtn() == 1) {
                articleType = ArticleType.Check;
                btnAccept.setText("");
                llOperation.setVisibility(permissions.contains("check") || permissions.equals("all") ? View.VISIBLE : View.GONE);
            } else if (data.getShowReleaseBtn() == 1) {
                articleType = ArticleType.Release;
                btnAccept.setText("");
                llOperation.setVisibility(permissions.contains("release") || permissions.equals("all") ? View.VISIBLE : View.GONE);
            } else {
                llOperation.setVisibility(View.GONE);
            }
        }
    }

    private void bindPhotos(ArticleItemBean data) {
        // Hides the photo strip and its divider when there are no pictures.
        if (data == null || data.getPics() == null || data.getPics().size() <= 0) {
            ll_img.setVisibility(View.GONE);
            view_photo.setVisibility(View.GONE);
        } else {
            view_photo.setVisibility(View.VISIBLE);
            ll_img.setVisibility(View.VISIBLE);
            photoUrls = new ArrayList<>();
            photoUrls.addAll(data.getPics());
            // The count label is built from the gong string, the picture count and the countpic
            // string resources.
            photoCount_tv.setText(getResources().getString(R.string.gong) + data.getPics().size() + getResources().getString(R.string.countpic));
            // Only the first picture is loaded as the thumbnail; the full list goes to the pager
            // on click.
            Glide.with(this)
                    .load(photoUrls.get(0))
                    .apply(AppConfig.getRequestOptions())
                    .into(img_iv);
        }
    }

    /**
     * Passes the URL list and start index to the shared image pager under the "image_urls" and
     * "image_index" keys.
     */
    protected void openImagePager(int index, ArrayList<String> urls) {
        ARouter.getInstance().build("/Common/ImagePager")
                .withStringArrayList("image_urls", urls)
                .withInt("image_index", index)
                .navigation();
    }

    private void handleIntent(Intent intent) {
        // A null intent leaves extraKey and punitId at their field defaults.
        if (intent == null) return;

        if (intent.hasExtra("id")) {
            extraKey = intent.getStringExtra("id");
        }
        UserBean userBean = App.getInstance().getCurrentUser();
        // Defaults to the logged-in user's unit before the intent is checked.
        punitId = userBean.getPunitId();

        if (intent.hasExtra("punitId")) {
            intentPunitId = intent.getStringExtra("punitId");
            if (!TextUtils.isEmpty(intentPunitId)) {
                // Switching happens only for a non-empty unit id that differs from the user's.
                // loadArticle then uses the new id at once, while the rest of the switch continues
                // in onPunitsLoaded.
                if (!intentPunitId.equals(punitId)) {
                    punitId = intentPunitId;
                    punitPresenter = new PunitPresenter(this, this);
                    articlePresenter = new DoorPresenter(this, this);
                    bindPresenter = new BindPresenter(this, this);
                    HashMap<String, String> options = new HashMap<>();
                    // The unit list is requested for the user's pmuid.
                    options.put("pmuid", userBean.getPmuid());
                    punitPresenter.loadPunits(options);
                }
            }
        }
    }

    private void loadItems() {
        // articlePresenter is created lazily here when handleIntent did not create it.
        if (articlePresenter == null) {
            articlePresenter = new DoorPresenter(this, this);
        }
        Map<String, String> option = new HashMap<>();
        UserBean item = App.getInstance().getCurrentUser();
        // This reads the user's unit, which savePunitInfo has just changed, so it must run after
        // the save.
        option.put("punitId", item.getPunitId());
        option.put("", "");
        option.put("isAll", "1");
        option.put("pmuid", item.getPmuid());
        articlePresenter.loadDoorChannels(option);
    }

    private void savePunitInfo(String punitName, String punitId, String punitAddr) {
        // Changes the in-memory current user and then persists it through the greenDAO user table.
        UserBean userBean = App.getInstance().getCurrentUser();
        userBean.setPunitName(punitName);
        userBean.setPunitId(punitId);
        userBean.setPunitAddr(punitAddr);
        AppSession.getInstance().getDaoSession().getUserBeanDao().update(userBean);
    }

    @Override
    public void onPunitsLoaded(List<Punit> data) {
        // Returns without any change when the list is null or empty.
        if (data == null || data.isEmpty())
            return;
        for (int i = 0; i < data.size(); i++) {
            // Only the first unit whose id equals intentPunitId is handled. If its unit name is
            // empty, the method returns without saving or loading anything.
            if (data.get(i).getPunitId().equals(intentPunitId)) {
                if (!TextUtils.isEmpty(data.get(i).getUnitName())) {
                    HashMap<String, String> option = new HashMap<>();
                    UserBean user = App.getInstance().getCurrentUser();
                    if (user != null) {
                        option.put("punitId", intentPunitId);
                        option.put("pmuid", user.getPmuid());
                        // The bindings request uses the intent's unit and the user's pmuid; it is
                        // skipped when there is no current user.
                        bindPresenter.loadBindings(option);
                    }
                    // Saving runs before loadItems because loadItems reads the unit id back from
                    // the current user.
                    savePunitInfo(data.get(i).getUnitName(), intentPunitId, data.get(i).getAddr());
                    loadItems();
                }
                return;
            }
        }
    }

    @Override
    public void onGuardsLoaded(List<GuardBean> data) {
        Logger.log("sucGuard ------------------------------- > ");
        // The cached guard table is replaced only when the list has entries; a null or empty list
        // keeps the previous cache.
        if (data != null && data.size() > 0) {
            AbstractDao localDao = AppSession.getInstance().getDaoSession().getGuardBeanDao();
            // All stored guards are deleted before the new ones are inserted, so the table ends up
            // holding exactly the received list.
            localDao.deleteAll();
            for (GuardBean item : data) {
                Logger.log("" + item.getDcName() + "" + item.getSn());
                localDao.insert(item);
            }
        }
    }

}

/*
 * Gives every screen a shared shell. onCreate sets the base layout, keeps references to the
 * title-bar pieces and the header slot, inflates the subclass layout into the content frame, then
 * runs hooks that do nothing unless overridden. The title-bar, message, wait-dialog and keyboard
 * helpers act on those kept references or delegate to TipDialogs and ToastHelper, so they work
 * only after onCreate has found the views. Many methods are aliases that forward to one
 * implementation. EventBus registration lasts from onCreate to onDestroy.
 */
package com.meltevel.intellectualproperty.base.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.LifecycleOwner;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.meltevel.community.app.dialog.TipDialogs;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.utils.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * ButterKnife base activity with a title bar (back, close, centre title, right area) and a header
 * slot above the content from getLayoutId(). onCreate runs, in order: initPresenter, the extra and
 * toolbar hooks, initView, initData, the listener hooks and the first-load hooks. It is registered
 * on EventBus while alive and hands each BaseEvent to eventBus().
 */
public abstract class AppActivity<E extends BaseEvent> extends AppCompatActivity {

    /**
     * Replaced on each setHeaderLayout call; stays null when the bind in onCreate threw and no
     * header has been set since.
     */
    private Unbinder unbinder;
    private View mTitleBar;
    private TextView mTitleText;
    private ViewGroup mHeaderLayout;
    private View mTitleLeftView;
    protected View mCloseText;
    protected ViewGroup mTitleCenterLayout;
    protected ViewGroup mTitleRightLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shell must come first: every findViewById below searches it, and the subclass layout
        // goes into its base_content_fl.
        setContentView(R.layout.app_activity_base);
        mTitleBar = findViewById(R.id.base_title_bar);
        mTitleLeftView = findViewById(R.id.title_left_iv);
        mCloseText = findViewById(R.id.title_close_tv);
        mTitleCenterLayout = findViewById(R.id.base_center_ll);
        mTitleText = findViewById(R.id.base_title_tv);
        mTitleRightLayout = findViewById(R.id.base_right_fl);
        mHeaderLayout = findViewById(R.id.base_header_fl);
        // attachToRoot true adds the subclass layout to the content frame directly, so ButterKnife
        // finds its views in the bind that follows.
        getLayoutInflater().inflate(getLayoutId(), (ViewGroup) findViewById(R.id.base_content_fl), true);
        try {
            unbinder = ButterKnife.bind(this);
        } catch (IllegalStateException e) {
            // a screen whose bound views sit in its header is bound when setHeaderLayout puts it in
        }
        StatusBarUtil.setImmersive(this);
        StatusBarUtil.setTitleBarPadding(this, mTitleBar);
        if (isTransparentStatusBar())
            StatusBarUtil.setLightStatusBar(this);
        // Registered before the hooks run, so an event posted from a hook already reaches
        // onBaseEvent; onDestroy undoes this.
        EventBus.getDefault().register(this);

        // initPresenter runs first, so BaseMvpActivity's presenter exists before any other hook.
        // The rest run in this fixed order during onCreate, and each does nothing unless
        // overridden.
        initPresenter();
        readIntentExtras();
        parseIntent();
        readSourceExtra();
        // A screen that calls setHeaderLayout from initToolbar or initHeader has its header views
        // bound by the time initView runs.
        initToolbar();
        initHeader();
        initView();
        initData();
        initListener();
        initListeners();
        setListeners();
        bindListeners();
        setItemClickListener();
        initEvent();
        initParams();
        // The data-loading hooks come after every view and listener hook.
        initPresenterData();
        loadData();
        loadFirstPage();
        requestInitialData();
        refreshList();
        loadChannels();
        reload();
        uploadPendingImage();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so a screen that
        // loads in both places loads twice on first open.
        onResumeData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register in onCreate; unbinder can be null when the bind in onCreate
        // threw.
        EventBus.getDefault().unregister(this);
        if (unbinder != null)
            unbinder.unbind();
    }

    @SuppressWarnings("unchecked")
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        // The cast to E is unchecked because of erasure, so every BaseEvent posted, whatever its
        // class, reaches both hooks on the main thread, eventBus first.
        eventBus((E) event);
        onUserEvent((E) event);
    }

    public abstract int getLayoutId();

    /*- Lifecycle hooks; screens override the ones they use, under the name they use. -*/

    protected void initPresenter() {
    }

    protected void readIntentExtras() {
    }

    protected void parseIntent() {
    }

    protected void readSourceExtra() {
    }

    protected void initToolbar() {
    }

    protected void initHeader() {
    }

    protected void initView() {
    }

    protected void initData() {
    }

    protected void initListener() {
    }

    protected void initListeners() {
    }

    protected void setListeners() {
    }

    protected void bindListeners() {
    }

    protected void setItemClickListener() {
    }

    protected void initEvent() {
    }

    protected void initParams() {
    }

    protected void initPresenterData() {
    }

    protected void loadData() {
    }

    protected void loadFirstPage() {
    }

    protected void requestInitialData() {
    }

    protected void refreshList() {
    }

    protected void loadChannels() {
    }

    protected void reload() {
    }

    protected void uploadPendingImage() {
    }

    protected void onResumeData() {
    }

    protected void eventBus(E event) {
    }

    protected void onUserEvent(E event) {
    }

    /**
     * Title-bar clicks: back finishes, the right search icon opens the screen's search.
     */
    @OnClick(R.id.title_left_iv)
    public void onClick(View v) {
        // @OnClick binds only the back icon. The R.id.search branch is reached when the listener
        // set in setHeadRightIcon forwards the icon click here.
        if (v.getId() == R.id.title_left_iv) {
            onBackPressed();
        } else if (v.getId() == R.id.search) {
            openRoomSearch();
        }
    }

    public void openRoomSearch() {
    }

    protected boolean isTransparentStatusBar() {
        return false;
    }

    /*- Title bar -*/

    public void setTitleText(String title) {
        // mTitleText is found in onCreate, so calling this earlier throws a NullPointerException;
        // the six title aliases below all land here.
        mTitleText.setText(title);
    }

    /**
     * Also shown in the title bar once it exists.
     */
    @Override
    public void setTitle(CharSequence title) {
        super.setTitle(title);
        // Unlike setTitleText, this tolerates a call before onCreate has found the title view, and
        // the text still reaches the Activity title.
        if (mTitleText != null)
            mTitleText.setText(title);
    }

    public void setHeaderTitle(String title) {
        setTitleText(title);
    }

    public void setHeadTitle(String title) {
        setTitleText(title);
    }

    public void setTitleBar(String title) {
        setTitleText(title);
    }

    public void setPageTitle(String title) {
        setTitleText(title);
    }

    public void setToolbarTitle(String title) {
        setTitleText(title);
    }

    public void initTitle(String title) {
        setTitleText(title);
    }

    public void setTitleBarVisibility(int visibility) {
        mTitleBar.setVisibility(visibility);
    }

    public void setBackVisibility(int visibility) {
        mTitleLeftView.setVisibility(visibility);
    }

    public void initBack() {
        setBackVisibility(View.VISIBLE);
    }

    public void setCloseVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden close text takes no room in the bar.
        mCloseText.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Style 0 is the default blue title bar.
     */
    public void setHeaderStyle(int style) {
        // Any other style leaves the background as it is.
        if (style == 0)
            mTitleBar.setBackgroundResource(R.color.colorPrimary);
    }

    /**
     * Replaces the centre title with the given layout; mTitleCenterLayout holds it.
     */
    public void setTitleCenterLayout(int layoutId) {
        // Removing first makes the new layout a replacement, not an addition.
        mTitleCenterLayout.removeAllViews();
        getLayoutInflater().inflate(layoutId, mTitleCenterLayout, true);
    }

    /**
     * Replaces the right area with the given layout; mTitleRightLayout holds it.
     */
    public void setTitleRightLayout(int layoutId) {
        // This also discards the default search icon and any title_right_tv that were there.
        mTitleRightLayout.removeAllViews();
        getLayoutInflater().inflate(layoutId, mTitleRightLayout, true);
        mTitleRightLayout.setVisibility(View.VISIBLE);
    }

    public void setHeaderRightLayout(int layoutId) {
        setTitleRightLayout(layoutId);
    }

    public void setTitleRightView(int layoutId) {
        setTitleRightLayout(layoutId);
    }

    public void setTitleRightText(String text) {
        // Expects a title_right_tv inside the right area; if setTitleRightLayout has put in a
        // layout without that id, findViewById returns null.
        TextView rightText = mTitleRightLayout.findViewById(R.id.title_right_tv);
        rightText.setText(text);
        rightText.setVisibility(View.VISIBLE);
        mTitleRightLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the right area; when empty it gets the default search icon (R.id.search).
     */
    public void setTitleRightVisibility(int visibility) {
        // Example: if the area holds only a GONE text view, it counts as empty and the search
        // layout is inflated in, even when visibility is GONE. If a search view or a visible child
        // exists, only the visibility changes.
        if (mTitleRightLayout.findViewById(R.id.search) == null && isTitleRightEmpty())
            setTitleRightLayout(R.layout.app_title_right_search);
        mTitleRightLayout.setVisibility(visibility);
    }

    private boolean isTitleRightEmpty() {
        // Only VISIBLE children count, so INVISIBLE and GONE ones leave the area empty.
        for (int i = 0; i < mTitleRightLayout.getChildCount(); i++) {
            if (mTitleRightLayout.getChildAt(i).getVisibility() == View.VISIBLE)
                return false;
        }
        return true;
    }

    /**
     * Shows the right search icon with the given image; a click calls openRoomSearch().
     */
    public void setHeadRightIcon(int resId) {
        // Ensures the search view exists first, so setTitleRightVisibility below never re-inflates
        // over it.
        if (mTitleRightLayout.findViewById(R.id.search) == null)
            setTitleRightLayout(R.layout.app_title_right_search);
        setTitleRightVisibility(View.VISIBLE);
        ImageView icon = mTitleRightLayout.findViewById(R.id.search);
        icon.setImageResource(resId);
        // Set in code because @OnClick covers only the back icon. Forwarding to onClick lets a
        // subclass override of onClick see this click too.
        icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppActivity.this.onClick(v);
            }
        });
    }

    /**
     * Puts the given layout in the header slot between the title bar and the content.
     */
    public void setHeaderLayout(int layoutId) {
        mHeaderLayout.removeAllViews();
        getLayoutInflater().inflate(layoutId, mHeaderLayout, true);
        // the header's views are bound too
        if (unbinder != null)
            unbinder.unbind();
        // Rebinding the whole activity covers content and header together; unlike in onCreate, a
        // bind failure here is not caught.
        unbinder = ButterKnife.bind(this);
    }

    /*- Messages -*/

    public void showMessage(String msg) {
        // Null or empty messages are dropped without a toast, a check that showToast(int) does not
        // make.
        if (TextUtils.isEmpty(msg)) return;
        ToastHelper.showToast(this, msg);
    }

    public void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) return;
        ToastHelper.showToast(this, msg);
    }

    public void showToast(int resId) {
        ToastHelper.showToastRes(this, resId);
    }

    public void showToastMessage(String msg) {
        showMessage(msg);
    }

    public void showToast3(String msg) {
        showToast(msg);
    }

    public void showSuccessTip(String msg) {
        TipDialogs.showSuccessTip(this, msg);
    }

    public void showSuccessMessage(String msg) {
        showSuccessTip(msg);
    }

    public void showSuccessToast(String msg) {
        showSuccessTip(msg);
    }

    public void showErrorView(String msg) {
        TipDialogs.showErrorTip(this, msg);
    }

    /*- Wait dialog: shown with a message while a request runs -*/

    public void showLoading(String msg) {
        // Every wait-dialog name in this group makes the same TipDialogs call; the no-argument
        // ones pass an empty message.
        TipDialogs.showWaitDialogWithMessage(this, msg);
    }

    public void showLoadingDialog(String msg) {
        TipDialogs.showWaitDialogWithMessage(this, msg);
    }

    public void showProgressDialog(String msg) {
        TipDialogs.showWaitDialogWithMessage(this, msg);
    }

    public void showTip(String msg) {
        TipDialogs.showWaitDialogWithMessage(this, msg);
    }

    public void showPrompt(String msg) {
        TipDialogs.showWaitDialogWithMessage(this, msg);
    }

    public void showMessageView(String msg) {
        TipDialogs.showWaitDialogWithMessage(this, msg);
    }

    public void showMessageDialog(String msg) {
        TipDialogs.showWaitDialogWithMessage(this, msg);
    }

    public void showLoadingDialog() {
        TipDialogs.showWaitDialogWithMessage(this, "");
    }

    public void showProgress() {
        TipDialogs.showWaitDialogWithMessage(this, "");
    }

    public void showLoadingView() {
        TipDialogs.showWaitDialogWithMessage(this, "");
    }

    public void showProgressDialog() {
        TipDialogs.showWaitDialogWithMessage(this, "");
    }

    public void hideLoading() {
        // Each hide and dismiss name closes the same TipDialogs wait dialog, whichever show name
        // opened it.
        TipDialogs.dismissWaitDialog();
    }

    public void dismissLoading() {
        TipDialogs.dismissWaitDialog();
    }

    public void hideLoadingDialog() {
        TipDialogs.dismissWaitDialog();
    }

    public void dismissLoadingDialog() {
        TipDialogs.dismissWaitDialog();
    }

    public void hideProgressDialog() {
        TipDialogs.dismissWaitDialog();
    }

    public void dismissProgressDialog() {
        TipDialogs.dismissWaitDialog();
    }

    public void dismissProgress() {
        TipDialogs.dismissWaitDialog();
    }

    public void dismissLoadingView() {
        TipDialogs.dismissWaitDialog();
    }

    public void hideProgress() {
        TipDialogs.dismissWaitDialog();
    }

    /*- Keyboard: drops the soft keyboard and the input focus -*/

    public void hideKeyboard() {
        View focus = getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing happens.
        if (focus == null) return;
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
        focus.clearFocus();
    }

    public void hideSoftInput() {
        hideKeyboard();
    }

    public void hideSoftKeyboard() {
        hideKeyboard();
    }

    public void clearInputFocus() {
        hideKeyboard();
    }

    public void clearViewFocus() {
        hideKeyboard();
    }

    /**
     * Before another screen or a dialog takes over, the keyboard goes.
     */
    public void prepareNavigation() {
        hideKeyboard();
    }

    public void prepareDialog() {
        hideKeyboard();
    }

    public void beforeNavigate() {
        hideKeyboard();
    }

    /**
     * Only hides the keyboard; nothing is stored.
     */
    public void saveDraft() {
        hideKeyboard();
    }

    /*- Steps some screens call around navigation and loading; nothing to do at this level -*/

    public void afterNavigate() {
    }

    public void restoreDraft() {
    }

    public void beforeShowLoading() {
    }

    /*- Context getters -*/

    public AppCompatActivity getContext() {
        // Each of these getters returns this activity under a different declared type.
        return this;
    }

    public Activity getActivity() {
        return this;
    }

    public AppCompatActivity getAppCompatActivity() {
        return this;
    }

    public AppCompatActivity getHostActivity() {
        return this;
    }

    public AppCompatActivity getCurrentActivity() {
        return this;
    }

    public Context getActivityContext() {
        return this;
    }

    public Context getPageContext() {
        return this;
    }

    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}

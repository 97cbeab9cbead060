/*
 * Records a work order in one of two modes: type 1 (internal) or type 2 (valet, for a resident).
 * initData checks the mode against the session's permission config, then either asks the presenter
 * for edit data or reuses data passed in. showEditData then picks between a disabled notice and
 * the form. In the form, the selected service sets mBusiId, which controls the handler row, the
 * time row and validation. Handler (request 101) and customer (102) return through
 * onActivityResult, and a recorded voice clip is kept in mVoiceFile. Commit validates, calls
 * updateWorkOrder or createWorkOrder, and on success opens the result screen and finishes.
 */
package com.meltevel.intellectualproperty.module.workorder.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.app.callback.Action;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.result.RangePickCallback;
import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.community.common.util.DateFormatter;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.weiget.audio.AudioPlaybackState;
import com.meltevel.community.common.weiget.audio.AudioPlayer;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.auth.AuthChildItem;
import com.meltevel.intellectualproperty.auth.AuthConfig;
import com.meltevel.intellectualproperty.auth.AuthParentItem;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.bean.job.PropertyMember;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderCustomer;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderEditData;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderService;
import com.meltevel.intellectualproperty.module.workorder.adapter.WorkOrderServiceAdapter;
import com.meltevel.intellectualproperty.mvp.workorder.contract.WorkOrderEditView;
import com.meltevel.intellectualproperty.mvp.workorder.contract.WorkOrderRequest;
import com.meltevel.intellectualproperty.mvp.workorder.presenter.WorkOrderRequestImpl;
import com.meltevel.intellectualproperty.permission.VoiceRecordPermission;
import com.meltevel.intellectualproperty.storage.StorageDirs;
import com.meltevel.intellectualproperty.weiget.imageEditor.ImageFormEditor2;
import com.meltevel.intellectualproperty.weiget.voiceRecord.ShortVoiceRecorderView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@Route(path = "/WorkOrder/Edit")
public class WorkOrderEditActivity extends AppActivity implements WorkOrderEditView {

    @BindView(R.id.disableLayout)
    RelativeLayout mDisableLayout;
    @BindView(R.id.contentLayout)
    LinearLayout mContentLayout;
    @BindView(R.id.typeLayout)
    LinearLayout mTypeLayout;
    @BindView(R.id.typeRecyclerView)
    RecyclerView mTypeRecyclerView;
    @BindView(R.id.dealPmLayout)
    LinearLayout mDealPmLayout;
    @BindView(R.id.dealPm)
    TextView mDealPmText;
    @BindView(R.id.timeLayout)
    LinearLayout mTimeLayout;
    @BindView(R.id.time)
    TextView mTimeText;
    @BindView(R.id.customerLayout)
    LinearLayout mCustomerLayout;
    @BindView(R.id.customer)
    TextView mCustomerText;
    @BindView(R.id.content)
    EditText mContentEdit;
    @BindView(R.id.imageFormEditor)
    ImageFormEditor2 mImageFormEditor;
    @BindView(R.id.voiceLayout)
    LinearLayout mVoiceLayout;
    @BindView(R.id.voiceRecorder)
    ShortVoiceRecorderView mVoiceRecorderView;
    @BindView(R.id.voicePlay)
    ImageView mVoicePlayImage;
    @BindView(R.id.voiceDuration)
    TextView mVoiceDurationText;

    /**
     * Read from the intent with default 1; it sets the title, the permission child name, which
     * service list is used, which rows show and which presenter call commit makes.
     */
    private int mType; //1-内部录单 2-代客录单
    private WorkOrderEditData mEditData;
    private List<WorkOrderService> mServices;
    private WorkOrderServiceAdapter mServiceAdapter;
    private WorkOrderRequest mPresenter;
    private long mStartTime;
    private long mEndTime;
    private WorkOrderCustomer mCustomer;
    /**
     * Stays -1 until a service is selected; setupServiceList sets it from the first service when
     * the list is non-empty.
     */
    private int mBusiId = -1;

    /**
     * Stays -1 until a handler is chosen; checkCommitInput requires it only for type 1 with busiId
     * 11.
     */
    private int mPmuid = -1;
    /**
     * A null value means no clip; deleting clears it and removes the file from disk.
     */
    private File mVoiceFile;
    private int mVoiceDuration;
    /**
     * Tracks whether a clip is playing, so the play button can toggle and onDestroy can stop
     * playback.
     */
    private final AudioPlaybackState playbackState = new AudioPlaybackState();

    @Override
    public int getLayoutId() {
        return R.layout.workorder_activity_edit;
    }

    @Override
    public void initData() {
        mType = getIntent().getIntExtra("type", 1);
        mEditData = (WorkOrderEditData) getIntent().getSerializableExtra("editData");

        // Only type 1 gets the header button, so initListener finds mTitleRightLayout set only in
        // that mode.
        if (mType == 1) {
            setTitleText("内部录单");
            setTitleRightLayout(R.layout.layout_header_blue_btn_right);
            TextView rightText = mTitleRightLayout.findViewById(R.id.info);
            rightText.setText("代客录单");
        } else {
            setTitleText("代客录单");
        }

        //检查所选类型是否有权限
        if (!checkAuth()) {
            // Returns before the presenter is created, so without permission nothing is loaded and
            // only the notice is shown.
            showDisabledView();
            return;
        }

        mPresenter = new WorkOrderRequestImpl(this);
        // Passed-in data, such as data forwarded from the type 1 screen, is reused instead of
        // being fetched again.
        if (mEditData == null) {
            //加载编辑初始数据
            mPresenter.loadEditData();
        } else {
            showEditData(mEditData);
        }
    }

    @Override
    public void initView() {
        // Both panels start hidden; showDisabledView and initContentViews each show one and hide
        // the other.
        mContentLayout.setVisibility(View.GONE);
        mDisableLayout.setVisibility(View.GONE);
    }

    @Override
    public void initListener() {
        if (mTitleRightLayout != null && mType == 1) {
            mTitleRightLayout.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens another instance of this same route in type 2 and forwards mEditData,
                    // so that screen skips loading when the data was already loaded; this screen
                    // stays open.
                    ARouter.getInstance().build("/WorkOrder/Edit")
                            .withInt("type", 2)
                            .withSerializable("editData", mEditData)
                            .navigation();
                }
            });
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result goes to the image editor first, since it may have launched its own picker.
        mImageFormEditor.handleActivityResult(requestCode, resultCode, data);
        // Request 101 comes from the handler row; that list answers with result code 88 rather
        // than RESULT_OK.
        if (resultCode == 88 && requestCode == 101) {
            if (data.hasExtra("pm")) {
                PropertyMember pm = (PropertyMember) data.getSerializableExtra("pm");
                if (pm != null) {
                    // The pmuid string is parsed to an int; a non-numeric value makes
                    // Integer.valueOf throw NumberFormatException.
                    mPmuid = Integer.valueOf(pm.getPmuid());
                    mDealPmText.setText(pm.getRealName());
                }
            }
        } else if (resultCode == RESULT_OK && requestCode == 102) {
            WorkOrderCustomer customer = (WorkOrderCustomer) data.getSerializableExtra("customer");
            // The customer is assigned even when it is null, in which case checkCommitInput asks
            // for resident info again.
            mCustomer = customer;
            if (customer != null) {
                mCustomerText.setText(customer.getName());
            }
        }
    }

    @OnClick({R.id.dealPmLayout, R.id.timeLayout, R.id.customerLayout, R.id.commit, R.id.voicePlayLayout, R.id.deleteVoice})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.dealPmLayout:
                ARouter.getInstance().build("/Job/PMList").navigation(getActivity(), 101);
                break;
            case R.id.timeLayout:
                // The picker is seeded with mStartTime, which is 0 until a range has been picked.
                DialogFactory.showDateTimeSheet((AppCompatActivity) getActivity(), "选择时间", mStartTime, new RangePickCallback() {
                    @Override
                    public void onRangePicked(long start, long end, int startValue, int endValue) {
                        mStartTime = start;
                        mEndTime = end;
                        updateTimeText();
                    }
                });
                break;
            case R.id.customerLayout:
                ARouter.getInstance().build("/WorkOrder/CustomerEdit").navigation(getActivity(), 102);
                break;
            case R.id.commit:
                if (checkCommitInput()) {
                    String content = mContentEdit.getText().toString();
                    if (mType == 1) {
                        // Type 1 sends the handler id as a string, "-1" when none was chosen
                        // (allowed unless busiId is 11); the time range and customer are not sent.
                        mPresenter.updateWorkOrder(mBusiId, String.valueOf(mPmuid), content,
                                mImageFormEditor.getSelectedFiles(), mVoiceFile, mVoiceDuration);
                    } else if (mType == 2) {
                        // checkCommitInput guarantees mCustomer is non-null here; a hand-typed
                        // customer is sent with peopleId "-1". The times are 0 if the time row was
                        // never used.
                        mPresenter.createWorkOrder(mBusiId, content, String.valueOf(mCustomer.getPeopleId()),
                                mCustomer.getName(), mCustomer.getMobile(), mCustomer.getAddress(),
                                mStartTime, mEndTime, mImageFormEditor.getSelectedFiles(), mVoiceFile, mVoiceDuration);
                    }
                }
                break;
            case R.id.deleteVoice:
                if (mVoiceFile != null) {
                    // The file is deleted from disk and the fields are reset, so updateVoiceView
                    // hides the voice row.
                    mVoiceFile.delete();
                    mVoiceFile = null;
                    mVoiceDuration = 0;
                    updateVoiceView();
                }
                break;
            case R.id.voicePlayLayout:
                if (mVoiceFile != null && mVoiceFile.exists()) {

                    playbackState.setEnabled(true);
                    ((AnimationDrawable) mVoicePlayImage.getDrawable()).start();
                    // Acts as a toggle. A second tap while playing stops playback and rewinds the
                    // animation to frame 0; otherwise the clip starts and the completion callback
                    // resets the state and animation.
                    if(playbackState.isPlaying()){
                        playbackState.setPlaying(false);
                        AudioPlayer.stop();
                        ((AnimationDrawable) mVoicePlayImage.getDrawable()).stop();
                        ((AnimationDrawable) mVoicePlayImage.getDrawable()).selectDrawable(0);
                    }else{
                        playbackState.setPlaying(true);
                        // Any earlier playback is stopped first, so only one clip plays at a time.
                        AudioPlayer.stop();
                        AudioPlayer.play(mVoiceFile.getAbsolutePath(), new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                playbackState.setPlaying(false);
                                ((AnimationDrawable) mVoicePlayImage.getDrawable()).stop();
                                ((AnimationDrawable) mVoicePlayImage.getDrawable()).selectDrawable(0);
                            }
                        });
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onEditDataError(String error) {
        showMessage(error);
    }

    @Override
    public void showEditData(WorkOrderEditData data) {
        mEditData = data;

        // Even with permission, the loaded data can close a mode: pmanageOpen gates type 1 and
        // valetOpen gates type 2.
        if (mType == 1 && !data.pmanageOpen()) {
            showDisabledView();
        } else if (mType == 2 && !data.valetOpen()) {
            showDisabledView();
        } else {
            loadServices();
            initContentViews();
        }
    }

    @Override
    public void onSubmitError(String error) {
        showMessage(error);
    }

    @Override
    public void onSubmitSucceeded() {
        //跳转至录单结果页
        ARouter.getInstance().build("/WorkOrder/Result").navigation();
        // After opening the result screen, ActivityStack is given this class and finish() closes
        // the current instance.
        ActivityStack.finishActivity(WorkOrderEditActivity.class);
        finish();
    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showToast(String msg) {
        showTip(msg);
    }

    @Override
    public void showError(String error) {
        showMessage(error);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // Stops playback that is still running so audio does not outlive the screen.
        if (playbackState.isPlaying()) {
            playbackState.setPlaying(false);
            AudioPlayer.stop();
        }
        super.onDestroy();
    }

    /**
     * 检查权限
     */
    private boolean checkAuth() {
        AuthConfig authConfig = AppSession.getInstance().getAuthConfig();
        // With no permission config at all, access is denied.
        if (authConfig == null) {
            return false;
        } else if (authConfig.getIsAllAuth() == 1) {
            //全部权限
            return true;
        } else {
            // Needs a parent item named "W" with a child named "L" for type 1 or "M" for any other
            // type. For example, type 2 with children [L] returns false.
            AuthParentItem workParent = AuthParentItem.getOfName(authConfig.getAuthList(), "W");
            if (workParent == null) {
                return false;
            } else {
                //判断是否有所选类型的权限
                List<AuthChildItem> children = workParent.getItem();
                String name;
                if (mType == 1) {
                    name = "L";
                } else {
                    name = "M";
                }
                for (AuthChildItem c : children) {
                    if (c.getName().equals(name)) return true;
                }
                return false;
            }
        }
    }


    /**
     * 按录单类型加载服务类型列表
     */
    private void loadServices() {
        // Without edit data the list is empty, so the grid shows nothing and mBusiId stays -1.
        if (mEditData == null) {
            mServices = new ArrayList<>();
        } else {
            if (mType == 1) {
                // Types other than 1 and 2 leave mServices unchanged.
                mServices = mEditData.getNbList();
            } else if (mType == 2) {
                mServices = mEditData.getDkList();
            }
        }
    }

    /**
     * 初始内容项视图
     */
    private void initContentViews() {
        mContentLayout.setVisibility(View.VISIBLE);
        mDisableLayout.setVisibility(View.GONE);

        // The handler row starts hidden in both modes; setupServiceList runs next and may show it
        // for the first service.
        if (mType == 1) {
            mDealPmLayout.setVisibility(View.GONE);
            mCustomerLayout.setVisibility(View.GONE);
        } else if (mType == 2) {
            mDealPmLayout.setVisibility(View.GONE);
            mCustomerLayout.setVisibility(View.VISIBLE);
        }
        setupServiceList();
        mImageFormEditor.attachActivity(this);

        // Clips are saved under the app audio directory, with the recorder's max time set to 60.
        mVoiceRecorderView.setVoiceFileDir(StorageDirs.getAudioDir(getActivity()).getAbsolutePath());
        mVoiceRecorderView.setMaxTime(60);
        findViewById(R.id.clickVoiceRecord).setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Without RECORD_AUDIO the touch shows the permission dialog and returns false, so
                // no recording starts. The dialog's action is empty, so the user must touch again
                // after granting.
                if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                    return mVoiceRecorderView.handleTouch(v, event, new ShortVoiceRecorderView.RecordCallback() {
                        @Override
                        public void onRecordStateChanged(boolean recording) {
                        }

                        @Override
                        public void onRecordFinished(String filePath, int duration) {
                            // The finished recording replaces the current clip reference and shows
                            // the voice row.
                            mVoiceFile = new File(filePath);
                            mVoiceDuration = duration;
                            updateVoiceView();
                        }
                    });
                } else {
                    PermissionDialog dialog = new PermissionDialog(getHostActivity());
                    dialog.show(new VoiceRecordPermission(new Action() {
                        @Override
                        public void execute() {
                        }
                    }));
                    return false;
                }
            }
        });
        updateVoiceView();
    }

    /**
     * 更新“代派人员”视图
     */
    private void updateDealPmVisibility() {
        // Same condition that checkCommitInput uses to require a handler, e.g. type 1 with busiId
        // 11 shows the row.
        mDealPmLayout.setVisibility(mType == 1 && mBusiId == 11 ? View.VISIBLE : View.GONE);
    }

    /**
     * 显示不可用提示视图
     */
    private void showDisabledView() {
        mDisableLayout.setVisibility(View.VISIBLE);
        mContentLayout.setVisibility(View.GONE);
    }

    private void setupServiceList() {
        if (mServiceAdapter == null) {
            // The adapter is built only once, with a three-column grid; later calls just refresh
            // it with notifyDataSetChanged.
            mTypeRecyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
            mServiceAdapter = new WorkOrderServiceAdapter(mServices);
            mServiceAdapter.bindToRecyclerView(mTypeRecyclerView);
            mServiceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.text) {
                        mServiceAdapter.setSelectedPosition(position);
                        // Selecting a service updates mBusiId and reapplies both row rules, e.g.
                        // in type 2 a service with busiId 2 shows the time row.
                        mBusiId = mServices.get(position).getBusiId();
                        updateDealPmVisibility();
                        updateTimeVisibility();
                    }
                }
            });
            // Pre-selects the first service so mBusiId is valid before any tap.
            if (mServices != null && mServices.size() > 0) {
                mServiceAdapter.setSelectedPosition(0);
                mBusiId = mServices.get(0).getBusiId();
                updateDealPmVisibility();
                updateTimeVisibility();
            }
        } else {
            mServiceAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 更新“时间”视图
     */
    private void updateTimeText() {
        // If either end of the range is unset (0), the text is cleared.
        if (mStartTime == 0L || mEndTime == 0L) {
            mTimeText.setText("");
        } else {
            StringBuffer buffer = new StringBuffer();
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(mStartTime);
            // Only the end's time of day is shown after the dash, giving the form "yyyy-MM-dd E
            // HH:mm-HH:mm".
            buffer.append(DateFormatter.format(calendar.getTime(), "yyyy-MM-dd E HH:mm"))
                    .append("-");
            calendar.setTimeInMillis(mEndTime);
            buffer.append(DateFormatter.format(calendar.getTime(), "HH:mm"));

            mTimeText.setText(buffer.toString());
        }
    }

    /**
     * 更新"时间"视图可见性
     */
    private void updateTimeVisibility() {
        // Visible only for type 2 with busiId 2; the range is not checked before commit.
        mTimeLayout.setVisibility(mType == 2 && mBusiId == 2 ? View.VISIBLE : View.GONE);
    }

    /**
     * 提交前输入检查
     */
    private boolean checkCommitInput() {
        // Checks run in order (content, then handler, then customer), and only the first failure
        // is reported.
        String content = mContentEdit.getText().toString();
        if (StringUtils.isEmpty(content)) {
            showMessage("请填写内容");
            return false;
        }

        if (mType == 1 && mBusiId == 11 && mPmuid == -1) {
            showMessage("请选择任务处理人员");
            return false;
        }

        if (mType == 2 && mCustomer == null) {
            showMessage("请填写住户信息");
            return false;
        }
        return true;
    }

    private void updateVoiceView() {
        if (mVoiceFile != null) {
            mVoiceLayout.setVisibility(View.VISIBLE);
            ((AnimationDrawable) mVoicePlayImage.getDrawable()).stop();
            ((AnimationDrawable) mVoicePlayImage.getDrawable()).selectDrawable(0);
            // The duration is shown followed by a double quote, e.g. 12 shows as 12".
            mVoiceDurationText.setText(mVoiceDuration + "\"");
        } else {
            mVoiceLayout.setVisibility(View.GONE);
        }
    }
}

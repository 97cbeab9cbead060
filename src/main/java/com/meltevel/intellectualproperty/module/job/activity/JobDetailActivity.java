/*
 * Shows one work order and lets the user act on it. The screen requests the order through the
 * presenter with the unit and job ids, and the WorkOrderDetailView callbacks, mainly showDetail,
 * fill in the progress timeline, the base and fee info, the detail sections and the action button.
 * The action button and the timeline items lead either to other routed screens or to presenter
 * commit calls. Most commit outcomes post a JOB_STATE event, then open the result screen or show a
 * message, and finish this activity. Dispatch and transfer come back through onActivityResult
 * under request codes 100 and 101.
 */
package com.meltevel.intellectualproperty.module.job.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.community.app.dialog.callback.result.TextPickCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.util.CallIntents;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.weiget.audio.AudioPlaybackState;
import com.meltevel.community.common.weiget.audio.AudioPlayer;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.job.JobTrack;
import com.meltevel.intellectualproperty.bean.job.PayBean;
import com.meltevel.intellectualproperty.bean.job.SubNodeBean;
import com.meltevel.intellectualproperty.bean.job.WorkGroup;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderBaseInfo;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderDetail;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderDetailButton;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderDetailInfo;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderProcess;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.ActivityJobDetailBinding;
import com.meltevel.intellectualproperty.em.workorder.WorkOrderCommitType;
import com.meltevel.intellectualproperty.module.job.adapter.JobTrack2Adapter;
import com.meltevel.intellectualproperty.workorder.presenter.WorkOrderPresenter;
import com.meltevel.intellectualproperty.workorder.view.WorkOrderCommitView;
import com.meltevel.intellectualproperty.workorder.view.WorkOrderDetailView;
import com.meltevel.intellectualproperty.utils.DateUtil;
import com.meltevel.intellectualproperty.weiget.CustomRatingBar;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * Callers reach this screen through the /Job/Detail route and pass the job id as "Id" and,
 * optionally, a "punitId".
 */
@Route(path = "/Job/Detail")
public class JobDetailActivity extends BaseActivity2<ActivityJobDetailBinding> implements WorkOrderDetailView {

    /**
     * Created in initView before readIntent runs, because readIntent may already call
     * presenter.showImage.
     */
    private WorkOrderCommitView presenter;

    private String punitId;
    private String jobId;
    /**
     * Stays null until bindButtons runs with a non-empty button list. After that it holds only the
     * buttons that the action button can trigger (not Write or Charge).
     */
    private List<WorkOrderDetailButton> buttons = null;
    private boolean needSignature;
    /**
     * Set to true when the server sends a Charge button. completeJob then offers a choice between
     * free completion and a paid sheet.
     */
    private boolean needCharge;
    private JobTrack2Adapter trackAdapter;
    /**
     * The adapter holds this same list instance, so bindProcess edits it in place and showDetail
     * then calls notifyDataSetChanged.
     */
    private List<JobTrack> tracks = new ArrayList<>();
    private String submitPhone = "";
    private String submitDate = "";
    /**
     * Copy of the detail picture URLs for the image pager. It stays null when the order has no
     * pictures, and the image click does nothing in that case.
     */
    private ArrayList<String> picUrls;
    private String address = "";
    private String jobNo = "";
    /**
     * Non-null only when the base info reports an unpaid fee. While it is set, the action button
     * opens the payment QR screen instead of the order actions.
     */
    private PayBean payBean;
    /**
     * Every voice animation that has been played. Starting one resets all of them to frame 0
     * first.
     */
    private List<AnimationDrawable> animDrawables;
    /**
     * Stays "" unless the base info has a rule URL that is non-empty and not the literal text
     * "null". It is passed to the pay sheet.
     */
    private String ruleUrl = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        getContext();
        StatusBarHelper.fitStatusBar(this, binding.titleBar);
        // The presenter has to exist before readIntent, which may call it.
        presenter = new WorkOrderPresenter(this);
        readIntent(getIntent());
        // First request for the order, using the ids readIntent has just set.
        presenter.showProgress(punitId, jobId);

        animDrawables = new ArrayList<>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        binding.jobdetailRcv.setLayoutManager(linearLayoutManager);
        // The adapter is given the shared tracks list, not a copy.
        trackAdapter = new JobTrack2Adapter(tracks);
        trackAdapter.bindToRecyclerView(binding.jobdetailRcv);

        bindClicks();
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return JobDetailActivity.this;
    }


    /**
     * Sets jobId from the "Id" extra. The unit id comes from the "punitId" extra when present.
     * Only in that case is showImage requested; otherwise the current user's unit id is used.
     */
    private void readIntent(Intent intent) {
        // A null intent leaves the previous ids unchanged.
        if (intent == null) return;

        jobId = intent.getStringExtra("Id");
        String uid = intent.getStringExtra("punitId");

        if (!StringUtils.isEmpty(uid)) {
            presenter.showImage(uid);
            punitId = uid;
        } else {
            punitId = App.getInstance().getCurrentUser().getPunitId();
        }
    }

    @Override
    public void onRightClick(View v) {
        super.onRightClick(v);
        // The title bar's right button opens the visit-record list for this job.
        ARouter.getInstance().build("/Job/VisitRecord").withString("jobId", jobId).navigation();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity gets new extras here, so the ids are read again and the order is
        // requested again.
        readIntent(intent);
        presenter.showProgress(punitId, jobId);
    }

    @Override
    protected void onDestroy() {
        // Stops any voice clip before teardown so that playback does not continue after the screen
        // is gone.
        AudioPlayer.stop();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 100 is returned by the dispatch group picker (openDispatch) and 101 by the transfer
            // picker (openTransferGroup). Both return the chosen people as "persons" and the job
            // as "jobId".
            if (requestCode == 100 || requestCode == 101) {
                ArrayList<WorkGroup> groups = (ArrayList<WorkGroup>) data.getSerializableExtra("persons");
                // This local jobId comes from the returned data and hides the field of the same
                // name for the calls below.
                String jobId = data.getStringExtra("jobId");

                switch (requestCode) {
                    case 100:
                        dispatchJob(groups, jobId);
                        break;
                    case 101:
                        transferJob(groups, jobId);
                        break;
                }
            }
        }
    }

    @Override
    public void showCommitTypeHint(WorkOrderCommitType commitType, String msg) {
        // Sent before leaving so that other subscribers can refresh the job state. A null commit
        // type means there is no result page, so the message is shown and the screen closes.
        EventBus.getDefault().post(new BaseEvent(Event.JOB_STATE));

        if (commitType == null) {
            showMessage9(msg);
            finish();
            return;
        } else {
            openResult(commitType.getLabel(), "");
        }
    }

    @Override
    public void showOrderList(String msg, String title) {
        showMessage9(title);
        finish();
    }

    @Override
    public void showStaffList(String msg, String title) {
        showMessage9(title);
        finish();
    }

    /**
     * Unlike the callbacks around it, this one shows the title but keeps the screen open.
     */
    @Override
    public void showDepartment(String msg, String title) {
        showMessage9(title);
    }

    @Override
    public void showFilter(String msg, String title) {
        showMessage9(title);
        finish();
    }

    /**
     * Hides the action button first, then reveals it only when at least one actionable button
     * remains. A Write key shows the follow-up link, a Charge key sets needCharge, and every other
     * key is kept. With one kept button its name becomes the label; with several the label is
     * blank and a click opens a chooser.
     */
    private void bindButtons(WorkOrderDetail detail) {
        binding.btOp.setVisibility(View.GONE);
        // A null or empty button list returns early. The button stays hidden and buttons keeps its
        // earlier value.
        if (detail.getBtn() == null || detail.getBtn().size() <= 0) return;

        List<WorkOrderDetailButton> list = new ArrayList<>();
        for (WorkOrderDetailButton button : detail.getBtn()) {
            String key = button.getKey();
            if (key.equals(WorkOrderCommitType.Write.getKey())) {
                binding.tvZhuiji.setVisibility(View.VISIBLE);
            } else if (key.equals(WorkOrderCommitType.Charge.getKey())) {
                needCharge = true;
            } else {
                list.add(button);
            }
            // Reassigned on every pass to the same growing list, so after the loop it holds all
            // kept buttons.
            buttons = list;
        }
        if (buttons.size() > 0) {

            binding.btOp.setVisibility(View.VISIBLE);
            binding.btOp.setText(buttons.size() == 1 ? buttons.get(0).getName() : "");
        }
    }

    @Override
    public void showMessage(String msg) {
        EventBus.getDefault().post(new BaseEvent(Event.JOB_STATE));

        // The Receive result page is opened after the event is posted.
        openResult(WorkOrderCommitType.Receive.getLabel(), "");
    }

    private void bindClicks() {
        // Both fee links open the same fee-detail screen for this job.
        View.OnClickListener feeClick = v -> {
            ARouter.getInstance().build("/Job/FeeDetail").withString("jobId", jobId).navigation();
        };
        binding.costDetail.setOnClickListener(feeClick);
        binding.costDetail2.setOnClickListener(feeClick);
        binding.tvZhuiji.setOnClickListener(v -> writeDetail());

        binding.phoneImg.setOnClickListener(v -> {
            // Dials the submitter's number. The icon is hidden when that number is empty (see
            // bindBaseInfo).
            Intent intent = CallIntents.getCallIntent(submitPhone);
            startActivity(intent);
        });

        binding.imgIv.setOnClickListener(v -> {
            if (picUrls == null || picUrls.size() <= 0) return;

            ARouter.getInstance().build("/Common/ImagePager").withStringArrayList("image_urls", picUrls).withInt("image_index", 0).navigation();
        });

        binding.btOp.setOnClickListener(v -> {
            String buttonName = binding.btOp.getText().toString().trim();
            // An unpaid fee takes priority over every server button.
            if (payBean != null) {
                openPayQrCode();
                return;
            }

            // Copies buttons so the chooser callback indexes a stable list, even if a later
            // showDetail replaces the field.
            List<WorkOrderDetailButton> list = new ArrayList<>(buttons);
            if (list.size() > 1) {
                getAppCompatActivity();
                DialogFactory.showListDialogWithoutTitle(JobDetailActivity.this, WorkOrderDetailButton.toList(list), new OptionClickListener() {
                    @Override
                    public void onClick(String value, int position) {
                        WorkOrderDetailButton button = list.get(position);
                        handleButton(button);
                    }
                });
            } else if (list.size() == 1) {
                WorkOrderDetailButton button = list.get(0);
                handleButton(button);
            }
        });

        trackAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // An image area opens all of the step's pictures from index 0. A signature opens a
                // one-item pager with the signature picture only.
                JobTrack track = (JobTrack) adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.image_layout) {
                    List<String> picList = track.getPicList();
                    if (picList == null || picList.isEmpty()) return;

                    ArrayList<String> urls = new ArrayList<>();
                    urls.addAll(picList);

                    ARouter.getInstance().build("/Common/ImagePager").withStringArrayList("image_urls", urls).withInt("image_index", 0).navigation();
                } else if (id == R.id.signature_image) {
                    ArrayList<String> urls = new ArrayList<>();
                    urls.add(track.getSignPic());
                    ARouter.getInstance().build("/Common/ImagePager").withStringArrayList("image_urls", urls).withInt("image_index", 0).navigation();
                }
            }
        });
    }

    @Override
    public void showDetail(WorkOrderDetail workOrderDetail) {
        // Nothing is rebound for a null detail, so the previous content stays on screen.
        if (workOrderDetail == null) return;

        // bindBaseInfo has to run before the button step, because it sets payBean and needCharge
        // comes from bindButtons, and both decide what the action button does.
        bindProcess(workOrderDetail);
        bindBaseInfo(workOrderDetail);
        bindDetailInfo(workOrderDetail);

        // The follow-up link is hidden here so that only a Write button found by bindButtons can
        // show it again. With an unpaid fee, bindButtons is skipped entirely and the button is
        // left visible with a blank label for payment.
        binding.tvZhuiji.setVisibility(View.GONE);
        //判断是否欠费
        if (workOrderDetail.getBase() != null && workOrderDetail.getBase().getUnpaidFee() != null) {
            binding.btOp.setVisibility(View.VISIBLE);
            binding.btOp.setText("");
        } else {
            bindButtons(workOrderDetail);
        }
        // Redraws the timeline after bindProcess has rebuilt tracks.
        trackAdapter.notifyDataSetChanged();
    }

    /**
     * Flattens the process steps into timeline rows. Each step becomes one row, followed directly
     * by a row for each of its sub-nodes. Fields that are empty are not copied, so the track keeps
     * its defaults.
     */
    private void bindProcess(WorkOrderDetail detail) {
        List<WorkOrderProcess> processes = detail.getProcess();
        // An empty or null process list returns before clear(), so the old timeline rows remain.
        if (processes == null || processes.size() <= 0) return;
        tracks.clear();
        for (int i = 0; i < processes.size(); i++) {
            WorkOrderProcess process = processes.get(i);
            JobTrack track = new JobTrack();
            if (process.isDeal()) {
                String state = process.getState().replace("", "");
                track.setContent(process.getWaitDealName() + "" + state);
            } else {
                track.setContent(process.getDealName() + " " + process.getState());
            }
            if (!StringUtils.isEmpty(process.getNodeName()))
                track.setNodeName(process.getNodeName());
            if (!StringUtils.isEmpty(process.getNote()))
                track.setTips(process.getNote());
            if (!StringUtils.isEmpty(process.getTime()))
                track.setTime(process.getTime());
            if (process.getPicList() != null && process.getPicList().size() > 0)
                track.setPicList(process.getPicList());
            if (!StringUtils.isEmpty(process.getSignPic())) {
                track.setSignPic(process.getSignPic());
            }
            // A step with sub-nodes gets node type 1 and one without gets 0. For example, a step
            // with three sub-nodes yields the rows 1, 2, 2, 3.
            track.setNodeType(process.getSubNodeList() != null && process.getSubNodeList().size() > 0 ? 1 : 0);
            tracks.add(track);

            if (process.getSubNodeList() != null && !process.getSubNodeList().isEmpty()) {
                for (int i2 = 0; i2 < process.getSubNodeList().size(); i2++) {
                    SubNodeBean nodeBean = process.getSubNodeList().get(i2);
                    JobTrack subTrack = new JobTrack();
                    // The sub-node type must be an integer string, because it is parsed with
                    // Integer.parseInt.
                    if (!StringUtils.isEmpty(nodeBean.getType()))
                        subTrack.setStateType(Integer.parseInt(nodeBean.getType()));
                    if (!StringUtils.isEmpty(nodeBean.getState()))
                        subTrack.setNodeName(nodeBean.getState());
                    if (!StringUtils.isEmpty(nodeBean.getContent()))
                        subTrack.setContent(nodeBean.getContent());
                    if (!StringUtils.isEmpty(nodeBean.getDate()))
                        subTrack.setTime(nodeBean.getDate());
                    if (!StringUtils.isEmpty(nodeBean.getNote()))
                        subTrack.setTips(nodeBean.getNote());
                    // Sub-rows get type 2, except the last one, which gets 3.
                    subTrack.setNodeType(i2 == process.getSubNodeList().size() - 1 ? 3 : 2);
                    tracks.add(subTrack);
                }
            }

        }
    }

    private void bindBaseInfo(WorkOrderDetail detail) {
        WorkOrderBaseInfo baseInfo = detail.getBase();
        if (baseInfo == null) return;

        // Signature is needed only when isSign equals 1. The flag is passed to the complete-job
        // screen.
        needSignature = baseInfo.getIsSign() == 1;

        binding.stateText.setText(baseInfo.getCurrentState());
        binding.typeText.setText(baseInfo.getBusiName());
        binding.jobnumText.setText(baseInfo.getJobNo());
        jobNo = baseInfo.getJobNo();
        if (!StringUtils.isEmpty(baseInfo.getRecordChannel()))
            binding.jobFrom.setText(baseInfo.getRecordChannel());
        if (!StringUtils.isEmpty(baseInfo.getRecordName()))
            binding.ludanText.setText(baseInfo.getRecordName());
        binding.writepersonText.setText(baseInfo.getSubmitName());
        submitPhone = baseInfo.getSubmitMobile();

        binding.phoneImg.setVisibility(StringUtils.isEmpty(submitPhone) ? View.GONE : View.VISIBLE);

        // The submit date must be a numeric string because it goes through Long.parseLong. The raw
        // string is also kept for the pay sheet.
        binding.writetimeText.setText(DateUtil.formatDateTime(Long.parseLong(baseInfo.getSubmitDate())));
        submitDate = baseInfo.getSubmitDate();

        binding.unitText.setText(baseInfo.getUnitName());

        // An unpaid fee shows the pay state and the amount, and builds payBean from the fee's
        // money, pay URL and fee id, together with this job id.
        if (baseInfo.getUnpaidFee() != null) {
            binding.llPaystate.setVisibility(View.VISIBLE);
            binding.llCost.setVisibility(View.VISIBLE);
            binding.totalCost.setText(baseInfo.getUnpaidFee().getMoney() + "");
            binding.costDetail2.setVisibility(View.VISIBLE);
            payBean = new PayBean();
            payBean.setMoney(baseInfo.getUnpaidFee().getMoney());
            payBean.setPayUrl(baseInfo.getUnpaidFee().getPayUrl());
            payBean.setFeeId(baseInfo.getUnpaidFee().getFeeId());
            payBean.setJobId(jobId);
        } else if (!StringUtils.isEmpty(baseInfo.getTotalFee())) {
            binding.llPaystate.setVisibility(View.GONE);
            binding.llCost.setVisibility(View.VISIBLE);
            binding.totalCost.setText(baseInfo.getTotalFee() + "");
            binding.costDetail.setVisibility(View.VISIBLE);
        }

        if (!TextUtils.isEmpty(baseInfo.getRuleUrl()) && !baseInfo.getRuleUrl().equals("null")) {
            ruleUrl = baseInfo.getRuleUrl();
        }
    }

    /**
     * Shows only the sections named in the server's component list. Names that match no case are
     * ignored. A null or empty list returns before the address, pictures or voice are read.
     */
    private void bindDetailInfo(WorkOrderDetail detail) {
        WorkOrderDetailInfo detailInfo = detail.getDetail();
        if (detailInfo == null || detailInfo.getComponents() == null || detailInfo.getComponents().size() <= 0)
            return;

        if (!StringUtils.isEmpty(detailInfo.getInfo().getAddr())) {
            address = detailInfo.getInfo().getAddr();
        }

        // Each known component name makes its row visible and fills it from the info block.
        for (String component : detailInfo.getComponents()) {
            switch (component) {
                case "JOB_COMPONENT_CONTENT":  //工单内容
                    binding.llContent.setVisibility(View.VISIBLE);
                    binding.contentText.setText(detailInfo.getInfo().getContent());
                    break;
                case "JOB_COMPONENT_VISITDATE":   //上门时间
                    binding.llIndoor.setVisibility(View.VISIBLE);
                    binding.indoorText.setText(detailInfo.getInfo().getTimeStr());
                    break;
                case "JOB_COMPONENT_ADDR":   //工单地址
                    binding.llAddress.setVisibility(View.VISIBLE);
                    binding.addrText.setText(detailInfo.getInfo().getAddr());
                    break;
                case "JOB_COMPONENT_FAULTTYPE":  //故障类型
                    binding.llFaultType.setVisibility(View.VISIBLE);
                    binding.faultTypeText.setText(detailInfo.getInfo().getFaultType());
                    break;
                case "JOB_COMPONENT_EMERGENCYLEVEL": //紧急程度
                    binding.llEmergency.setVisibility(View.VISIBLE);
                    binding.emergencyLevelText.setText(detailInfo.getInfo().getEmergencyLevel());
                    break;
            }
        }

        // Shows the count of pictures and loads only the first one into the thumbnail, with the
        // camera image as placeholder. The full list goes into picUrls for the pager.
        if (detailInfo.getInfo().getPicList() != null && detailInfo.getInfo().getPicList().size() > 0) {
            binding.llImg.setVisibility(View.VISIBLE);
            picUrls = new ArrayList<>();
            picUrls.addAll(detailInfo.getInfo().getPicList());

            binding.photoCountText.setText(detailInfo.getInfo().getPicList().size() + "" + "张,点击可查看");
            RequestBuilder<?> request = Glide.with(this).asDrawable();
            request.load(detailInfo.getInfo().getPicList().get(0));
            request.placeholder(R.mipmap.camera).into(binding.imgIv);
        }

        // The voice row appears only when there is both a URL and a positive duration.
        if (!StringUtils.isEmpty(detailInfo.getInfo().getVoiceUrl()) && detailInfo.getInfo().getVoiceTime() > 0) {
            binding.llWav.setVisibility(View.VISIBLE);
            playVoice(detailInfo.getInfo().getVoiceTime(), detailInfo.getInfo().getVoiceUrl());
        }
    }

    @Override
    public void showCommitType(WorkOrderCommitType commitType, String msg) {
        EventBus.getDefault().post(new BaseEvent(Event.JOB_STATE));

        if (commitType == null) {
            showMessage9(msg);
            finish();
            return;
        } else {
            openResult(commitType.getLabel(), "");
        }
    }

    @Override
    public void showTitle(String title) {
        EventBus.getDefault().post(new BaseEvent(Event.JOB_STATE));
        // Posts JOB_STATE and then opens the Evaluate result page.
        openResult(WorkOrderCommitType.Evaluate.getLabel(), "");
    }

    @Override
    public void showError(String msg) {
        showMessage9(msg);
    }

    @Override
    public void showToast(String msg) {
        showSuccessToast(msg);
    }

    @Override
    public void hideProgress() {
        // Only hides the keyboard.
        hideKeyboard();
    }

    /**
     * Maps a server button to its action through its key. A null button or an unknown key does
     * nothing. Keys with no case here are ignored.
     */
    private void handleButton(WorkOrderDetailButton button) {
        if (button == null) return;

        WorkOrderCommitType commitType = WorkOrderCommitType.fromKey(button.getKey());
        if (commitType == null) return;

        switch (commitType) {
            case Transfer: //转单
                openTransferGroup();
                break;
            case Receive:  //接单
                receiveJob();
                break;
            case Dispatch:  //派单
                openDispatch();
                break;
            case Complete:   //办结
                completeJob();
                break;
            case ApplyHang:  //申请挂起
                applyHang();
                break;
            case CheckHang:  //审核挂起
                openCheckHang();
                break;
            case CancelHang: //撤销挂起
                cancelHang();
                break;
            case Check:    //回访
                openCheck();
                break;
            case Redispatch:  //重派
                redispatchJob();
                break;
            case Back:  //申请回退
                applyBack();
                break;
            case Evaluate:           //评价
                showEvaluateDialog();
                break;
            case Supervise:          //督办
                superviseJob();
                break;
            case Cancel:              //撤销
                cancelJob();
                break;
            case Close:              //关闭
                closeJob();
                break;
            case Finish:             //办结
                finishJob();
                break;
            case WriteVisitRecord:
                writeVisitRecord();
                break;
        }
    }

    /**
     * Opens the result page with the given label and message plus this job and unit, then closes
     * this screen so that going back skips the finished order.
     */
    public void openResult(String type, String resultMsg) {
        ARouter.getInstance().build("/Job/Result").withString("label", type).withString("message", resultMsg).withString("id", jobId).withString("punitId", punitId).navigation();
        finish();
    }

    private void superviseJob() {
        getAppCompatActivity();
        DialogFactory.showInputDialog(this, "", false, "", new TextPickCallback() {
            @Override
            public void onTextPicked(String value) {
                presenter.showCommitConfirm(WorkOrderCommitType.Supervise, punitId, jobId, value);
            }
        });
    }

    private void redispatchJob() {
        presenter.showCommitTypeChoice(WorkOrderCommitType.Redispatch, punitId, jobId);
    }

    private void receiveJob() {
        presenter.showCheckHint(punitId, jobId);
    }

    private void transferJob(ArrayList<WorkGroup> groups, String jobId) {
        getAppCompatActivity();
        DialogFactory.showInputDialog(this, "", true, "", new TextPickCallback() {
            @Override
            public void onTextPicked(String value) {
                dispatchWithGroups(WorkOrderCommitType.Transfer, groups, jobId, value);
            }
        });
    }

    private void dispatchJob(ArrayList<WorkGroup> groups, String jobId) {
        dispatchWithGroups(WorkOrderCommitType.Dispatch, groups, jobId, "");
    }

    /**
     * Turns the chosen groups into a comma-separated uid string for the presenter. A null list is
     * treated as empty.
     */
    private void dispatchWithGroups(WorkOrderCommitType commitType, ArrayList<WorkGroup> groups, String jobId, String note) {
        if (groups == null) groups = new ArrayList<>();

        List<String> list = new ArrayList<>();
        for (WorkGroup group : groups) {
            list.add(group.getUid());
        }
        // For example, groups with the uids "a" and "b" give "a,b".
        String uids = StringUtils.join(list, ",");
        presenter.showCommitDialog(commitType, jobId, note, uids);
    }

    private void openDispatch() {
        // Opens the group picker for a result under request code 100, which onActivityResult
        // routes to dispatchJob.
        Postcard postcard = ARouter.getInstance().build("/Job/WorkGroup2").withString("jobId", jobId);
        getActivity();
        postcard.navigation(this, 100);
    }

    /**
     * Adds the drawable to the tracked list if it is new, then stops every tracked animation and
     * resets it to its first frame. The caller starts its own animation afterwards.
     */
    private void stopOtherAnimations(AnimationDrawable drawable) {
        if (!animDrawables.contains(drawable)) {
            animDrawables.add(drawable);
        }
        for (AnimationDrawable item : animDrawables) {
            item.selectDrawable(0);
            item.stop();
        }
    }

    /**
     * Shows the duration and sets the voice row's click. Each click first resets all animations
     * and starts this one. If the clip was playing, it stops the audio and resets the animation
     * right away. Otherwise it stops any other audio and plays the URL, and the completion
     * callback clears the state and resets the animation.
     */
    public void playVoice(int seconds, String url) {
        AudioPlaybackState state = new AudioPlaybackState();
        binding.ieaTvVoicetime1.setText(seconds + "");
        // The playing state lives in this call's state object, so each playVoice call starts a
        // fresh toggle.
        binding.ieaLlSinger.setOnClickListener(v -> {
            state.setActive(true);

            AnimationDrawable anim = (AnimationDrawable) binding.ieaIvVoiceLine.getBackground();
            stopOtherAnimations(anim);
            anim.start();

            if (state.isPlaying()) {
                state.setPlaying(false);
                AudioPlayer.stop();
                anim.stop();
                anim.selectDrawable(0);
            } else {
                state.setPlaying(true);
                AudioPlayer.stop();
                AudioPlayer.play(url, mp -> {
                    state.setPlaying(false);
                    anim.selectDrawable(0);
                    anim.stop();
                });
            }
        });
    }

    private void writeDetail() {
        getAppCompatActivity();
        DialogFactory.showInputDialog(this, "", false, "", new TextPickCallback() {
            @Override
            public void onTextPicked(String value) {
                presenter.showCommitConfirm(WorkOrderCommitType.Write, punitId, jobId, value);
            }
        });
    }

    private void writeVisitRecord() {
        getAppCompatActivity();
        DialogFactory.showInputDialog(this, "", true, "", new TextPickCallback() {
            @Override
            public void onTextPicked(String value) {
                presenter.showCommitConfirm(WorkOrderCommitType.WriteVisitRecord, punitId, jobId, value);
            }
        });
    }

    /**
     * Without a Charge button this opens the complete-job screen directly. With one, it first
     * offers two options.
     */
    private void completeJob() {
        if (needCharge) {
            final List<WorkOrderDetailButton> list = new ArrayList<>();
            list.add(new WorkOrderDetailButton("free", ""));
            list.add(new WorkOrderDetailButton("cost", ""));

            getAppCompatActivity();
            DialogFactory.showListDialog(JobDetailActivity.this, "", WorkOrderDetailButton.toList(list), new OptionClickListener() {
                @Override
                public void onClick(String value, int position) {
                    // Position 0 completes without a charge. Position 1 opens the pay sheet with
                    // the submitter, address, job number, rule URL and phone, and marks it as
                    // coming from completion.
                    switch (position) {
                        case 0:
                            ARouter.getInstance().build("/Job/CompleteJob").withString("jobId", jobId).withString("punitId", punitId).withBoolean("needSignature", needSignature).navigation();
                            break;
                        case 1:
                            ARouter.getInstance().build("/Job/PaySheet").withString("jobId", jobId).withString("writeTime", submitDate).withString("writePerson", binding.writepersonText.getText().toString()).withString("addr", address).withString("jobNo", jobNo).withString("ruleUrl", ruleUrl).withString("phoneNum", submitPhone).withString("fromCompleteJob", "yes").navigation();
                            break;
                    }
                }
            });
        } else {
            ARouter.getInstance().build("/Job/CompleteJob").withString("jobId", jobId).withString("punitId", punitId).withBoolean("needSignature", needSignature).navigation();
        }
    }

    private void finishJob() {
        presenter.showCommitTypeChoice(WorkOrderCommitType.Finish, punitId, jobId);
    }

    /**
     * Builds the rating dialog by hand: a transparent window, a custom layout, full width, bottom
     * gravity with a slide animation, and the keyboard shown shortly after opening.
     */
    private void showEvaluateDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its window is configured and its content set.
        dialog.show();
        Window window = dialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        //设置软件盘的模式：当软件盘弹起的时候让布局上移而不是福建
        View view = View.inflate(this, R.layout.activity_job_comment, null);
        final EditText editText = view.findViewById(R.id.repair_edit);
        //清除一些标志
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        window.setContentView(view);
        //绑定控件
        bindCommentDialog(dialog, view);
        //设置宽高和位置
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //设置动画
        window.setWindowAnimations(R.style.AnimBottom);
        // Anchors the dialog to the bottom of the screen.
        window.setGravity(Gravity.BOTTOM);
        //软件盘弹起同时绑定输入框获取焦点
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Runs 200 ms later so the dialog window exists before the focus request and the
                // keyboard toggle.
                editText.requestFocus();
                //调用系统输入法
                InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 200);
        //监听关闭，关闭输入法
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Toggles the soft keyboard again when the dialog closes.
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        });
    }

    //绑定布局文件
    private void bindCommentDialog(AlertDialog dialogs, View viewTip) {
        // Submit sends the current score and text to the presenter and closes the dialog. Cancel
        // only closes it. Star clicks update selectedScore.
        final EditText editText = viewTip.findViewById(R.id.repair_edit);
        TextView submit = viewTip.findViewById(R.id.bt_home_commit);
        TextView cancel = viewTip.findViewById(R.id.cancel_tv);
        //评分
        CustomRatingBar customRatingBar = viewTip.findViewById(R.id.rc_rating);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.showTimeSlot(punitId, jobId, selectedScore, editText.getText().toString());
                dialogs.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogs.dismiss();
            }
        });
        customRatingBar.setOnStarClickListener(new CustomRatingBar.OnStarClickListener() {
            @Override
            public void onStarClick(int i) {
                selectedScore = i;
            }
        });
    }

    /**
     * Defaults to 5 and is never reset when a new dialog opens, so a later dialog in this activity
     * submits the last chosen score unless a star is clicked.
     */
    private int selectedScore = 5;

    private void cancelJob() {
        presenter.showCommitTypeChoice(WorkOrderCommitType.Cancel, punitId, jobId);
    }

    private void closeJob() {
        presenter.showCommitTypeChoice(WorkOrderCommitType.Close, punitId, jobId);
    }

    private void cancelHang() {
        presenter.showCommitTypeChoice(WorkOrderCommitType.CancelHang, punitId, jobId);
    }

    /**
     * Asks for confirmation, then opens an input dialog for the reason. On input it sends the Back
     * commit and requests the order again.
     */
    private void applyBack() {
        getAppCompatActivity();
        DialogFactory.showConfirmDialog(this, "", "申请回退操作会纳入返单报表统计，回退后的工单将重新派单，是否确认操作？", getString(R.string.ok), getString(R.string.cancel))
                .setOnOkButtonClickListener(new DialogViewCallback() {
                    @Override
                    public boolean onViewClick(BaseDialog dialog, View v) {
                        getAppCompatActivity();
                        DialogFactory.showInputDialog(JobDetailActivity.this, "", true, "", new TextPickCallback() {
                            @Override
                            public void onTextPicked(String value) {
                                presenter.showCommitConfirm(WorkOrderCommitType.Back, punitId, jobId, value);
                                presenter.showProgress(punitId, jobId);
                            }
                        });
                        return false;
                    }
                });
    }

    /**
     * Uses the same confirm-then-input steps as applyBack, but with the ApplyHang commit type.
     */
    private void applyHang() {
        getAppCompatActivity();
        DialogFactory.showConfirmDialog(this, "", "申请挂起操作成功后工单将暂停，\n若申请失败，则需继续处理工单，是否确认申请？", getString(R.string.ok), getString(R.string.cancel))
                .setOnOkButtonClickListener(new DialogViewCallback() {
                    @Override
                    public boolean onViewClick(BaseDialog dialog, View v) {
                        getAppCompatActivity();
                        DialogFactory.showInputDialog(JobDetailActivity.this, "", true, "", new TextPickCallback() {
                            @Override
                            public void onTextPicked(String value) {
                                presenter.showCommitConfirm(WorkOrderCommitType.ApplyHang, punitId, jobId, value);
                                presenter.showProgress(punitId, jobId);
                            }
                        });
                        return false;
                    }
                });
    }

    /**
     * The check screen opens with the Check type. openCheckHang opens the same route with
     * CheckHang.
     */
    private void openCheck() {
        ARouter.getInstance().build("/Job/Check").withString("jobId", jobId).withString("punitId", punitId).withSerializable("checkType", WorkOrderCommitType.Check).navigation();
    }

    private void openCheckHang() {
        ARouter.getInstance().build("/Job/Check").withString("jobId", jobId).withString("punitId", punitId).withSerializable("checkType", WorkOrderCommitType.CheckHang).navigation();
    }

    private void openTransferGroup() {
        // Opens the group picker under request code 101, which onActivityResult routes to
        // transferJob, where a note is asked for before committing.
        Postcard postcard = ARouter.getInstance().build("/Job/WorkGroup2").withString("jobId", jobId);
        getActivity();
        postcard.navigation(this, 101);
    }

    /**
     * Hands the fee built in bindBaseInfo to the QR payment screen and closes this one.
     */
    private void openPayQrCode() {
        Bundle bundle = new Bundle();
        bundle.putSerializable("payBean", payBean);
        ARouter.getInstance().build("/Job/PayQRCode").with(bundle).navigation();
        finish();
    }
}

/*
 * Lets the user pick door channels for a person and optionally mark them as household admin. It
 * then either returns the choice to the caller (type 1) or saves it through ChannelAuthPresenter
 * (type 2). parseIntent reads the extras and builds the adapter. loadChannels requests the channel
 * list and, for type 2, the member detail; these arrive in onSuccess and setMember. onSuccess
 * re-selects the channels listed in initialAuths. On confirm, the selection becomes AuthBean
 * entries. If elevator-control channels are selected and admin is off, a floor picker runs first,
 * and its floors are merged in onActivityResult before submitResult.
 */
package com.meltevel.intellectualproperty.module.househr;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.BaseMvpActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.bean.AuthBean;
import com.meltevel.intellectualproperty.bean.ManagerMemberBean;
import com.meltevel.intellectualproperty.bean.unit.DoorChannel;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.module.menu.channel.ChannelAuthPresenter;
import com.meltevel.intellectualproperty.module.menu.channel.ChannelAuthView;
import com.meltevel.intellectualproperty.utils.Logger;
import com.meltevel.intellectualproperty.utils.JsonUtils;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

@Route(path = "/HouseHr/ChannelList")
public class ChannelListActivity extends BaseMvpActivity<ChannelAuthView, ChannelAuthPresenter, BaseEvent> implements ChannelAuthView {


    @BindView(R.id.tvCheckAll)
    TextView tvCheckAll;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.btnConfirm)
    TextView btnConfirm;
    @BindView(R.id.tvAuth)
    TextView tvAuth;

    /**
     * Read with a default of 0, so a missing extra leaves id 0 here rather than null.
     */
    private Integer peopleId;//选中授权通道的人的人员ID
    /**
     * Unit id. It falls back to the current user's unit when the extra is empty.
     */
    private String punitId;
    /**
     * Controls whether the admin toggle is visible and whether the isAdmin extra is honoured.
     */
    private boolean adminEnable; //是否支持设置管理员权限

    /**
     * 1 returns the selection to the caller and 2 saves it for member. Any other value makes
     * submitResult do nothing.
     */
    private int type;
    /**
     * State of the admin toggle. It is switched on only when a selected channel has elevator
     * control, or when the isAdmin extra is 1.
     */
    private boolean authChecked;

    private ChannelListAdapter channelAdapter;

    /**
     * Set only through setMember, after the type-2 detail request answers; it stays null before
     * that.
     */
    private ManagerMemberBean member;
    /**
     * Shared by reference with the adapter, so clearing and refilling it changes the rows
     * directly. Selected positions from the adapter index into this list.
     */
    private ArrayList<DoorChannel> channels = new ArrayList<>();//存放查询出来的通道

    /**
     * Rebuilt from the current selection on every confirm, and possibly given floors before it is
     * submitted.
     */
    private ArrayList<AuthBean> selectedAuths = new ArrayList<>();//存放通道的序列化的授权
    /**
     * Filled from the selectChannel extra and used only to preselect channels when the list
     * arrives.
     */
    private List<AuthBean> initialAuths = new ArrayList<>();//已授权的通道

    /**
     * 更新全选标记的图标
     */
    private void updateCheckAllIcon() {
        // A selected count at or above the channel total picks the first icon. This also happens
        // for an empty list, since 0 >= 0.
        Drawable pre = getResources().getDrawable(channelAdapter.getSelectedCount() >= channels.size() ? R.mipmap.selected_nor : R.mipmap.selected_pre);
        // setCompoundDrawables draws only drawables whose bounds are set, so the bounds are set
        // here first.
        pre.setBounds(0, 0, pre.getMinimumWidth(), pre.getMinimumHeight());
        tvCheckAll.setCompoundDrawables(pre, null, null, null);
    }

    /**
     * 更新是否是住户管理员的图标
     */
    private void updateAuthIcon() {
        // The toggle is hidden when admin setting is unsupported, but its icon is still updated.
        tvAuth.setVisibility(adminEnable ? View.VISIBLE : View.GONE);
        Drawable drawable = getResources().getDrawable(authChecked ? R.mipmap.ic_work_checkbox_selected : R.mipmap.ic_work_checkbox_normal);
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        tvAuth.setCompoundDrawables(drawable, null, null, null);
    }


    /**
     * 点击“确定”，根据不同的界面传回不同的结果
     *
     * @param admin 0-非管理员， 1-管理员。-1-不修改
     */
    private void submitResult(int admin) {
        // Type 1 returns the auth list with result code 107. Every call in this class passes 0 or
        // 1, so the isAdmin extra is always added.
        if (type == 1) {
            Intent intent = new Intent();
            intent.putExtra("authBeanList", selectedAuths);
            if (admin != -1) {
                intent.putExtra("isAdmin", admin);
            }
            setResult(107, intent);
            finish();
        } else if (type == 2) {
            // For type 2, nothing is saved until the member detail has loaded. The call copies
            // every member field and adds the admin flag and the selected auths.
            if (member != null) {
                presenter.saveMemberAuth(punitId, peopleId, member.getBuId(), member.getBurId(), member.getName(),
                        member.getType(), member.getMobile(), member.isOpenDoorPush(), member.getIdCard(),
                        member.getCardType(), member.getGender(), member.getNationCode(), member.getNationalityCode(),
                        member.getBirthPlace(), member.getDateOfBirth(), member.getHouseType(), member.getCheckInTime(),
                        member.getPcategory(), member.getHouseSepState(), member.getComeTime(), member.getEngLastName(),
                        member.getEngName(), member.getVisaValidPeriod(), admin, selectedAuths);
            }
        }
    }

    @Override
    protected void loadChannels() {
        // The channel list is requested for the resolved unit, whatever the type.
        Map<String, String> params = new HashMap<>();
        params.put("punitId", punitId);
        presenter.getChannelList(params);

        // Only type 2 loads member details. For type 1 member stays null.
        if (type != 2) {
            return;
        }
        if (null != peopleId) {
            presenter.getMemberDetail(punitId, peopleId);
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_channel_auth;
    }

    @Override
    public void setMember(ManagerMemberBean member) {
        this.member = member;
    }

    @Override
    protected ChannelAuthPresenter createPresenter() {
        return new ChannelAuthPresenter(this, this);
    }

    @Override
    public void parseIntent() {
        type = getIntent().getIntExtra("type", 1);
        peopleId = getIntent().getIntExtra("peopleId", 0);
        punitId = getIntent().getStringExtra("punitId");
        adminEnable = getIntent().getBooleanExtra("adminEnable", true);
        // An empty or missing punitId falls back to the logged-in user's unit.
        if (StringUtils.isEmpty(punitId)) {
            punitId = App.getInstance().getCurrentUser().getPunitId();
        }

        // Cleared before refilling, so a repeated parseIntent does not duplicate earlier prior
        // selections.
        initialAuths.clear();


        // An isAdmin of 1 checks the toggle. Without adminEnable or without the extra, authChecked
        // keeps its current value.
        if (adminEnable && null != getIntent() && getIntent().hasExtra("isAdmin")) {
            authChecked = getIntent().getIntExtra("isAdmin", 0) == 1;
        }
        // The icon is drawn now, so the toggle reflects the intent before any data loads.
        updateAuthIcon();

        // Prior selections are held aside until onSuccess can match them to loaded channels by
        // dchId.
        if (null != getIntent() && getIntent().hasExtra("selectChannel") && getIntent().getSerializableExtra("selectChannel") != null) {
            initialAuths.addAll((ArrayList<AuthBean>) getIntent().getSerializableExtra("selectChannel"));
        }

        //初始化Adapter
        channelAdapter = new ChannelListAdapter(channels);
        // The adapter shares the channels list, which stays empty until onSuccess fills it.
        channelAdapter.bindToRecyclerView(mRecyclerView);
        channelAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Tapping a row toggles its selection and recomputes the select-all icon from the
                // new count.
                if (view.getId() == R.id.container) {
                    channelAdapter.toggleSelect(position);
                    updateCheckAllIcon();
                }
            }
        });
    }

    @Override
    public void initView() {
        setTitleText("通道列表");
        StatusBarHelper.setupRefreshLayout(this, mRefreshLayout);
        //设置recycleview
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getCurrentActivity();
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(this,
                0, R.drawable.divider_item));

    }

    @Override
    public void onRequestFailed(String message) {
        showToast3(message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Logger.debug("requestCode = " + requestCode + "resultCode=" + resultCode);

        // Null data returns before the 108 check, so a floor picker closed without data submits
        // nothing and the screen stays open.
        if (data == null) {
            return;
        }

        //电梯可用楼层返回
        if (108 == resultCode) {

            //可用楼层获取
            //更新数据
            if (data.hasExtra("DoorChaneLC")) {
                // Each returned channel's floors are copied onto the auth with the same dchId, and
                // entries with empty fnums are skipped. For example, a returned channel with id 12
                // and non-empty fnums updates the auth whose dchId is "12", then the inner search
                // stops.
                ArrayList<DoorChannel> LcList = (ArrayList<DoorChannel>) data.getSerializableExtra("DoorChaneLC");
                for (int i = 0; i < LcList.size(); i++) {
                    //可用楼层
                    String dchId = "" + LcList.get(i).getId();
                    String fnums = LcList.get(i).getFnums();

                    if (!TextUtils.isEmpty(fnums)) {
                        //更新可用楼层
                        for (int j = 0; j < selectedAuths.size(); j++) {
                            if (selectedAuths.get(j).getDchId().equals(dchId)) {
                                selectedAuths.get(j).setFnums(fnums);
                                break;
                            }
                        }
                    }
                }
            }
            // This path is reached only when admin was off, so the submission uses admin 0.
            submitResult(0);
        }
    }

    @Override
    public void onError(String errorMsg) {
        // The toast is posted to the UI thread, so it works whichever thread reports the error.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showToast3(errorMsg);
            }
        });
    }

    @Override
    public void onChannelFailed(String errorMsg) {
        // A channel-list failure replaces the content with an error view instead of showing a
        // toast.
        showErrorView(errorMsg);
    }

    @Override
    public void onSaveFailed(String errorMsg) {
        showToast3(errorMsg);
        // Save failure closes the screen after the toast, as success does.
        finish();
    }

    @Override
    public void onPageEmpty() {

    }

    @Override
    public void onCommitSuccess() {
        showToast3(getString(R.string.txt_commit_success));
        finish();
    }

    @Override
    public void showLoading() {
        showLoadingDialog();
    }

    @Override
    public void showMessage(String message) {
        showToast3(message);
    }

    @Override
    public void onSuccess(final ArrayList<JsonObject> result) {
        // A null result leaves the current list and selection untouched.
        if (result == null) {
            return;
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // This work runs on the UI thread because it changes the list the RecyclerView
                // reads.
                channelAdapter.setEmptyView(R.layout.data_empty_view);
                ArrayList list = JsonUtils.parseList(result, DoorChannel.class);
                // Refilling the shared list in place keeps the adapter bound to the same object.
                channels.clear();
                channels.addAll(list);

                //存在已经选择过的通道，需要标志出来
                if (channels != null && channels.size() > 0 && initialAuths != null && initialAuths.size() > 0) {
                    for (int i = 0; i < initialAuths.size(); i++) {
                        String initialAuthDchId = initialAuths.get(i).getDchId();
                        String fnums = initialAuths.get(i).getFnums();

                        for (int j = 0; j < channels.size(); j++) {

                            // Ids are compared as text. The first matching channel is toggled and
                            // takes over the prior floors if they are non-empty, then the inner
                            // loop stops.
                            if (initialAuthDchId.equals("" + channels.get(j).getId())) {

                                //选中已经选中过的通道
                                channelAdapter.toggleSelect(j);
                                if (!TextUtils.isEmpty(fnums)) {
                                    channels.get(j).setFnums(fnums);
                                }

                                break;
                            }
                        }
                    }
                }

                // One full refresh after all toggles keeps the rows and the select-all icon in
                // step with the new data.
                channelAdapter.notifyDataSetChanged();
                updateCheckAllIcon();
            }
        });
    }

    @OnClick({R.id.tvCheckAll, R.id.tvAuth, R.id.btnConfirm})
    public void onViewClicked(View view) {
        Iterator<Integer> selectIterator;
        switch (view.getId()) {
            //  全选
            case R.id.tvCheckAll:
                // Select-all is toggled through the adapter, then the icon is recomputed from the
                // new count.
                channelAdapter.toggleSelectAll();
                updateCheckAllIcon();
                break;
            case R.id.tvAuth:
                // member is loaded only for type 2, so for type 2 the admin toggle waits for it.
                if (type == 2 && null == member) {
                    return;
                }
                if (!authChecked) {
                    // Turning admin on needs at least one selected channel with isLc 1. Otherwise
                    // a toast asks for one and the toggle stays off. Turning it off needs no
                    // check.
                    selectIterator = channelAdapter.getSelectedPositions().iterator();
                    boolean isHasLC = false;
                    while (selectIterator.hasNext()) {
                        Integer position = selectIterator.next();
                        if (channels.get(position).getIsLc() == 1) {
                            isHasLC = true;
                            break;
                        }
                    }

                    if (!isHasLC) {
                        showToast3("请先选择有梯控通道");
                        authChecked = false;
                    } else {
                        authChecked = true;
                    }
                    updateAuthIcon();
                } else {
                    authChecked = false;
                    updateAuthIcon();
                }
                break;

            case R.id.btnConfirm:
                selectIterator = channelAdapter.getSelectedPositions().iterator();
                // Cleared first, so channels deselected since an earlier confirm do not remain.
                selectedAuths.clear();
                ArrayList<DoorChannel> selectLcList = new ArrayList<>();
                boolean isHasLC = false;
                while (selectIterator.hasNext()) {
                    Integer position = selectIterator.next();
                    DoorChannel item = channels.get(position);
                    //有梯控通道
                    if (item.getIsLc() == 1) {
                        selectLcList.add(item);
                        isHasLC = true;
                    }
                    AuthBean authBean = new AuthBean();
                    // Each selected channel becomes an AuthBean holding only its id as text.
                    // Floors, if any, are added later in onActivityResult.
                    authBean.setDchId(item.getId() + "");
                    selectedAuths.add(authBean);
                }


                // With admin on, the selection is submitted with admin 1 and no floor picker is
                // opened.
                if (authChecked) {
                    submitResult(1);
                } else {
                    if (isHasLC) {
                        // 可用楼层获取
                        Postcard postcard = ARouter.getInstance().build("/HouseHr/LCList")
                                .withSerializable("selectLcList", selectLcList);
                        getCurrentActivity();
                        // Opens the floor picker for the elevator-control channels with request
                        // code 108. The flow continues in onActivityResult.
                        postcard.navigation(this, 108);
                    } else {
                        // When no elevator-control channel is selected, the selection is submitted
                        // directly as non-admin.
                        submitResult(0);
                    }
                }
                break;
        }
    }
}

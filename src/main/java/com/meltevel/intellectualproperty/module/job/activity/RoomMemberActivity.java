/*
 * Lists the residents of the unit given by the "burId" extra and reports the tapped one through
 * EventBus rather than setResult. initData loads the list through PeopleModel with the current
 * user's punitId and parses the JSON into ManagerMemberBean rows. A tap posts a
 * CustomerSelectEvent with the resident's id, name and mobile. It then closes ChooseHouseActivity
 * and this screen, so both close on one tap.
 */
package com.meltevel.intellectualproperty.module.job.activity;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.bean.ManagerMemberBean;
import com.meltevel.intellectualproperty.event.CustomerSelectEvent;
import com.meltevel.intellectualproperty.module.common.activity.ChooseHouseActivity;
import com.meltevel.intellectualproperty.module.job.adapter.RoomMemberAdapter;
import com.meltevel.intellectualproperty.network.ApiCallbacks;
import com.meltevel.intellectualproperty.people.model.PeopleModel;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * 选择房屋住户（"burId"）：点选后发出 CustomerSelectEvent，并回到住户信息页
 */
@Route(path = "/Job/RoomMemberList")
public class RoomMemberActivity extends AppActivity {

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private RoomMemberAdapter adapter;

    @Override
    public int getLayoutId() {
        return R.layout.job_activity_room_member;
    }

    @Override
    public void initView() {
        setTitleText("选择住户");
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new RoomMemberAdapter(new ArrayList<ManagerMemberBean>());
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter a, View view, int position) {
                ManagerMemberBean member = adapter.getItem(position);
                // The fourth event field is sent as an empty string.
                EventBus.getDefault().post(new CustomerSelectEvent(member.getId(), member.getName(), member.getMobile(), ""));
                // Closes the house chooser underneath, so one tap returns to the screen that
                // opened it.
                ActivityStack.finishActivity(ChooseHouseActivity.class);
                finish();
            }
        });
    }

    @Override
    public void initData() {
        // burId arrives as a string; a null or non-numeric value makes Integer.parseInt throw and
        // the screen crashes on open.
        int burId = Integer.parseInt(getIntent().getStringExtra("burId"));
        String punitId = App.getInstance().getCurrentUser().getPunitId();
        PeopleModel.getInstance().getPeopleList(this, punitId, burId, 1, null, new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String data) {
                // data is expected to be a JSON array of members, which replaces the list.
                adapter.setNewData(JSON.parseArray(data, ManagerMemberBean.class));
                // Set after the data so an empty array shows the placeholder.
                adapter.setEmptyView(R.layout.data_empty_view);
            }

            @Override
            public void onError(String code, String msg) {
                showMessage(msg);
            }
        });
    }
}

/*
 * Collects the resident details for a work order and hands them back to the screen that opened it.
 * Details are either typed by hand or filled in when a CustomerSelectEvent arrives after the house
 * chooser is used, which also locks the fields. On commit the fields are packed into a
 * WorkOrderCustomer and returned as the "customer" extra with RESULT_OK. mPeopleId is the state
 * shared by the event handler, the validation and the commit: -1 means manual entry.
 */
package com.meltevel.intellectualproperty.module.workorder.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.bean.workorder.WorkOrderCustomer;
import com.meltevel.intellectualproperty.event.CustomerSelectEvent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/WorkOrder/CustomerEdit")
public class WorkOrderCustomerEditActivity extends AppActivity {

    @BindView(R.id.name)
    EditText mNameEdit;
    @BindView(R.id.tel)
    EditText mMobileEdit;
    @BindView(R.id.address)
    EditText mAddressEdit;

    /**
     * Stays -1 until a resident is picked; checkInput and the input flag on the result both branch
     * on it.
     */
    private int mPeopleId = -1;

    @Override
    public int getLayoutId() {
        return R.layout.workorder_activity_customer_edit;
    }

    @Override
    public void initView() {
        setTitleText("填写住户信息");

        setTitleRightLayout(R.layout.layout_header_blue_btn_right);
        TextView infoView = mTitleRightLayout.findViewById(R.id.info);
        infoView.setText("选择住户信息");
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mTitleRightLayout.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No result is awaited here; the chosen resident comes back through
                // onCustomerEvent.
                ARouter.getInstance().build("/Common/ChooseHouse")
                        .withString("source", "selectRoomMember")
                        .navigation();
            }
        });
    }

    @OnClick(R.id.commit)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.commit) {
            if (checkInput()) {
                String name = mNameEdit.getText().toString();
                String mobile = mMobileEdit.getText().toString();
                String address = mAddressEdit.getText().toString();

                WorkOrderCustomer customer = new WorkOrderCustomer();
                // The input flag is true only for hand-typed data, e.g. mPeopleId -1 gives input
                // true with peopleId -1, while a picked id 57 gives input false with peopleId 57.
                customer.setInput(mPeopleId == -1);
                customer.setPeopleId(mPeopleId);
                customer.setName(name);
                customer.setMobile(mobile);
                customer.setAddress(address);

                Intent intent = new Intent();
                // The opener reads this back under request code 102 with
                // getSerializableExtra("customer").
                intent.putExtra("customer", customer);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 提交前输入检查
     */
    private boolean checkInput() {
        // Only manual entry needs name and mobile; a picked resident passes unchecked, and the
        // address is never required.
        if (mPeopleId == -1) {
            String name = mNameEdit.getText().toString();
            String mobile = mMobileEdit.getText().toString();
            if (StringUtils.isEmpty(name)) {
                showMessage("请填写住户姓名");
                return false;
            }
            if (StringUtils.isEmpty(mobile)) {
                showMessage("请填写住户手机号码");
                return false;
            }
        }
        return true;
    }

    /**
     * Delivered on the main thread because it writes to the EditText views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCustomerEvent(CustomerSelectEvent event) {
        mPeopleId = event.getPeopleId();
        mNameEdit.setText(event.getName());
        mMobileEdit.setText(event.getMobile());
        mAddressEdit.setText(event.getAddress());

        // Locks the fields so the returned values match the picked resident; setText still works
        // on disabled fields, so a second pick overwrites them.
        mNameEdit.setEnabled(false);
        mMobileEdit.setEnabled(false);
        mAddressEdit.setEnabled(false);
    }
}

/*
 * Edit mode of the visitor form. It reuses the add screen, prefills every field from the record
 * passed as "data", and switches the hooks to edit with the record's id and face photo. A delete
 * button in the title bar removes the record, and a successful delete refreshes the listening
 * screens and closes both this screen and the record detail screen.
 */
package com.meltevel.intellectualproperty.module.visitor.activity;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.DialogViewCallback;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.visitor.VisitorRecord;
import com.meltevel.intellectualproperty.bean.visitor.VisitorType;
import com.meltevel.intellectualproperty.em.visitor.VisitorRegisterTypeEm;

import org.greenrobot.eventbus.EventBus;

import java.util.Date;

/**
 * 修改访客信息（访客详情的修改按钮，"data" 为访客记录）；右上角可删除该访客
 */
@Route(path = "/Visitor/EditInfo")
public class VisitorEditInfoActivity extends AddVisitorActivity {

    private VisitorRecord record;

    @Override
    protected void readIntentExtras() {
        // initView dereferences this record, so the "data" extra is required.
        record = (VisitorRecord) getIntent().getSerializableExtra("data");
    }

    @Override
    public void initView() {
        super.initView();
        setTitleText("修改访客信息");
        setTitleRightLayout(R.layout.layout_header_blue_btn_right);
        TextView delete = mTitleRightLayout.findViewById(R.id.info);
        delete.setText("删除");
        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogFactory.showConfirmDialog(getAppCompatActivity(), "删除访客", "确定删除该访客？", getString(R.string.ok), getString(R.string.cancel))
                        .setOkButtonClickListener(new DialogViewCallback() {
                            @Override
                            public boolean onViewClick(BaseDialog dialog, View v) {
                                // Deletes by the record's own unit id and id; success arrives
                                // through showDeleteSuccess.
                                presenter.deleteVisitor(record.getPunitId(), record.getId());
                                return false;
                            }
                        });
            }
        });

        houseId = String.valueOf(record.getBurId());
        tvHouse.setText(record.getBurName());
        etName.setText(record.getVname());
        etMobile.setText(record.getVmobile());
        etPlate.setText(record.getPlateNum());
        // Built from the record's type id and name, so validation passes and the id is submitted
        // without waiting for the type list.
        visitorType = new VisitorType();
        visitorType.setId(record.getVisitorType());
        visitorType.setName(record.getTypeStr());
        tvType.setText(record.getTypeStr());
        // Record times are in seconds and Date needs milliseconds, so 3600 becomes 3,600,000.
        beginDate = new Date(record.getBeginTime() * 1000);
        showBeginTime();
        // Whole hours between start and expiry: a gap of 28800 seconds gives 8. The result need
        // not be one of VALID_HOURS.
        validHours = (int) ((record.getValidTime() - record.getBeginTime()) / 3600);
        showValidHours();
        // Copied as is, with -1 meaning unlimited; the config callback may later clamp it to the
        // count limit.
        useCount = record.getUseCount();
        showUseCount();
        switchOutConfirm.setOpened(record.isOutConfirm());
    }

    @Override
    protected VisitorRegisterTypeEm getRegisterType() {
        return VisitorRegisterTypeEm.Edit;
    }

    @Override
    protected String getToken() {
        return String.valueOf(record.getId());
    }

    @Override
    protected String getAvatar() {
        return record.getFaceImg();
    }

    @Override
    public void showDeleteSuccess(String message) {
        // Shows the message, posts a list refresh, then closes the detail screen this edit was
        // opened from before finishing itself.
        super.showDeleteSuccess(message);
        EventBus.getDefault().post(new BaseEvent(Event.VISITOR_LIST_REFRESH));
        ActivityStack.finishActivity(VisitorRecordDetailActivity.class);
        finish();
    }
}

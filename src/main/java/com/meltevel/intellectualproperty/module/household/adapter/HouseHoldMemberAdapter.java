/*
 * Binds each household member to a list row, showing a circular face photo, the name, an optional
 * type label, the mobile number and a face-capture state text coloured by picState. A flag from
 * the caller decides whether the temporary-pass button shows. A sensitive-info permission, read
 * once in the constructor, decides whether the mobile number is masked and whether the four action
 * buttons are enabled and coloured. Clicks on those buttons are registered as item-child clicks
 * for the hosting screen to handle. A tap on the face photo opens a one-image preview directly.
 */
package com.meltevel.intellectualproperty.module.household.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.alibaba.android.arouter.launcher.ARouter;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.auth.AuthConstant;
import com.meltevel.intellectualproperty.bean.ManagerMemberBean;
import com.meltevel.community.common.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import com.meltevel.intellectualproperty.utils.AppHelper;

public class HouseHoldMemberAdapter extends BaseQuickAdapter<ManagerMemberBean, BaseViewHolder> {
    private boolean ruleEnable; //是否可创建临时通行权
    private boolean hasSensitivePermission; //是否有住户敏感信息权限

    public HouseHoldMemberAdapter(@Nullable List<ManagerMemberBean> data, boolean ruleEnable) {
        super(data);
        mLayoutResId = R.layout.household_item_list;
        this.ruleEnable = ruleEnable;
        // The permission is read only once here, so a later permission change shows only after a
        // new adapter is built.
        hasSensitivePermission = AppSession.getInstance().getAuthConfig().hasPermission(AuthConstant.HouseMember_Sensitivity);
    }

    @Override
    protected void convert(BaseViewHolder helper, final ManagerMemberBean member) {

        // Loads the face URL into the face view as a circle crop, with a placeholder shown while
        // it loads.
        RequestBuilder requestBuilder = Glide.with(mContext)
                .asDrawable();
        requestBuilder.load(member.getFaceImg());
        ((RequestBuilder) ((RequestBuilder) requestBuilder.circleCrop()).placeholder(R.mipmap.road_faile)).into((ImageView) helper.getView(R.id.face));

        helper.setText(R.id.name, member.getName());
        // setGone shows the view when its argument is true, so the label appears only for a
        // non-empty type string.
        helper.setGone(R.id.type, StringUtils.isNotEmpty(member.getTypeStr()));//住户标签
        helper.setText(R.id.type, member.getTypeStr());//住户标签
        String mobile = member.getMobile();


        //没有敏感信息点位的格式化
        if (!hasSensitivePermission){
            // Without the permission, AppHelper masks the number before it is displayed.
            mobile = AppHelper.maskDefault(mobile);
        }

        // An empty mobile leaves the field blank rather than showing the bare prefix.
        helper.setText(R.id.mobile, StringUtils.isNotEmpty(mobile) ? "手机号码：" + mobile : "");

        // A picState of "0" labels the button for entry with the not-collected text. "1", "-1" and
        // "-2" label it for update, with success, rejected and expired texts. Any other value
        // leaves these views as the recycled row last had them.
        if (member.getPicState().equals("0")) {
            helper.setText(R.id.updateFaceLabel, "录入");
            helper.setText(R.id.state, "未采集人脸信息");
            helper.setTextColor(R.id.state, mContext.getResources().getColor(R.color.state_normal));
        } else if (member.getPicState().equals("1")) {
            helper.setText(R.id.updateFaceLabel, "更新");
            helper.setText(R.id.state, "人脸信息采集成功");
            helper.setTextColor(R.id.state, mContext.getResources().getColor(R.color.state_green));
        } else if (member.getPicState().equals("-1")) {
            helper.setText(R.id.updateFaceLabel, "更新");
            helper.setText(R.id.state, "人脸信息采集不合格");
            helper.setTextColor(R.id.state, mContext.getResources().getColor(R.color.state_red));
        } else if (member.getPicState().equals("-2")) {
            helper.setText(R.id.updateFaceLabel, "更新");
            helper.setText(R.id.state, "人脸信息过期");
            helper.setTextColor(R.id.state, mContext.getResources().getColor(R.color.state_red));
        }

        // True shows the temporary-pass button; false removes it from the layout.
        helper.setGone(R.id.tempPass,ruleEnable);  //可创建临时通行权则显示
        // Registering child clicks routes them to the item-child listener set by the screen that
        // owns this adapter.
        helper.addOnClickListener(R.id.modifyInfo);
        helper.addOnClickListener(R.id.tempPass);
        helper.addOnClickListener(R.id.updateFace);
        helper.addOnClickListener(R.id.delete);

        // Disabled buttons deliver no clicks, so without the permission the listeners registered
        // above are not triggered by taps.
        helper.setEnabled(R.id.modifyInfo,hasSensitivePermission);
        helper.setEnabled(R.id.tempPass,hasSensitivePermission);
        helper.setEnabled(R.id.updateFace,hasSensitivePermission);
        helper.setEnabled(R.id.delete,hasSensitivePermission);

        // The label colours follow the same permission: a distinct colour per action when allowed,
        // and the neutral item-label colour otherwise.
        if (hasSensitivePermission){
            helper.setTextColor(R.id.modifyInfoLabel, ContextCompat.getColor(mContext, R.color.state_green));
            helper.setTextColor(R.id.updateFaceLabel, ContextCompat.getColor(mContext, R.color.state_blue));
            helper.setTextColor(R.id.deleteLabel, ContextCompat.getColor(mContext, R.color.state_red));
            helper.setTextColor(R.id.tempPassLabel, ContextCompat.getColor(mContext, R.color.state_yellow));
        }else {
            helper.setTextColor(R.id.modifyInfoLabel, ContextCompat.getColor(mContext, R.color.item_label));
            helper.setTextColor(R.id.updateFaceLabel, ContextCompat.getColor(mContext, R.color.item_label));
            helper.setTextColor(R.id.deleteLabel, ContextCompat.getColor(mContext, R.color.item_label));
            helper.setTextColor(R.id.tempPassLabel, ContextCompat.getColor(mContext, R.color.item_label));

        }



        // The preview receives a single-element URL list with position 0. This listener is set
        // directly on the view rather than through the item-child mechanism.
        helper.getView(R.id.face).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ArrayList<String> list = new ArrayList<>();
                list.add(member.getFaceImg());
                ARouter.getInstance()
                        .build("/Common/PhotoPreview")
                        .withStringArrayList("url", list)
                        .withInt("position", 0)
                        .navigation();
            }
        });



    }
}

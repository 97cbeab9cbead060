/*
 * Renders each source entry as a row whose icon, state label and text colour depend on whether
 * VsModeTypeEnum recognises its mode, plus a checkmark for the entry matching the selection given
 * at construction. Row taps are registered as child clicks on llContainer, which the controller's
 * listener handles.
 */
package com.meltevel.call.vsmode;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.call.bean.CallExtraInfo;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.rc.rtc.R;

import java.util.List;

public class VsModeItemAdapter extends BaseQuickAdapter<CallExtraInfo.VsMode, BaseViewHolder> {

    private CallExtraInfo.VsMode selectedMode;

    public VsModeItemAdapter(@Nullable List<CallExtraInfo.VsMode> data, CallExtraInfo.VsMode selectedMode) {
        super(R.layout.item_vsmode, data);
        this.selectedMode = selectedMode;
    }

    @Override
    protected void convert(BaseViewHolder helper, CallExtraInfo.VsMode item) {
        helper.setText(R.id.name_text, item.getParams().getDname());
        // Unsupported entries get the disabled icon, a visible state_layout and the label colour.
        // Supported entries hide state_layout and use white text.
        if (VsModeTypeEnum.fromMode(item.getMode()) != null) {
            helper.setImageResource(R.id.image, R.mipmap.ic_call_vsmode_camera_item);
            helper.setGone(R.id.state_layout, false);
            helper.setTextColor(R.id.name_text, ContextCompat.getColor(mContext,
                    R.color.white));
        } else {
            helper.setImageResource(R.id.image, R.mipmap.ic_call_vsmode_camera_item_disable);
            helper.setGone(R.id.state_layout, true);
            helper.setTextColor(R.id.name_text, ContextCompat.getColor(mContext,
                    R.color.form_label));
        }
        // Matching is by display name, not identity, so any entry sharing the selected name also
        // shows the checkmark. With no selection, no row shows it.
        helper.setGone(R.id.checked, this.selectedMode != null &&
                StringUtils.equals(this.selectedMode.getParams().getDname(),
                        item.getParams().getDname()));
        ViewUtils.applyClickEffect(helper.getView(R.id.llContainer));
        helper.addOnClickListener(R.id.llContainer);
    }
}

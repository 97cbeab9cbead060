package com.meltevel.community.common.permission.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.R;
import com.meltevel.community.common.permission.bean.PermissionItem;
import com.meltevel.community.common.permission.bean.PermissionModule;

import java.util.List;

/**
 * Rows of the permission dialog: the module's name and whether it is on. Taps on a row come back
 * through the child-click listener (llContainer).
 */
public class PermissionItemAdapter extends BaseQuickAdapter<PermissionItem, BaseViewHolder> {

    public PermissionItemAdapter(List<PermissionItem> data) {
        super(R.layout.permission_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PermissionItem item) {
        helper.setText(R.id.tvName, helper.itemView.getContext().getString(item.getModule().getNameId()));
        helper.setText(R.id.tvState, helper.itemView.getContext().getString(
                item.isEnabled() ? R.string.permission_enabled : R.string.permission_to_enable));
        helper.addOnClickListener(R.id.llContainer);
    }

    /**
     * Position of the row of the given module, or -1.
     */
    public int o0(PermissionModule module) {
        List<PermissionItem> data = getData();
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getModule() == module) return i;
        }
        return -1;
    }
}

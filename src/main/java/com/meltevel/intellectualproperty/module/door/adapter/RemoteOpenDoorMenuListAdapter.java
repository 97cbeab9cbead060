/*
 * Binds each AuthDoor to a swipeable row whose right-edge menu holds an add-to-common-use action
 * and a remove-from-common-use action. menuType, fixed at construction, decides which of the two
 * is visible. Taps on either action and long presses on the row container go to the listeners that
 * the owning screen sets, and that screen opens or closes the swipe menu itself.
 */
package com.meltevel.intellectualproperty.module.door.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.door.AuthDoor;
import com.meltevel.widget.swipe.SwipeLayout;

import java.util.List;

public class RemoteOpenDoorMenuListAdapter extends BaseQuickAdapter<AuthDoor, BaseViewHolder> {

    /**
     * Read on every bind to choose the visible menu action.
     */
    private int menuType; //1. add 2.remove

    public RemoteOpenDoorMenuListAdapter(@Nullable List<AuthDoor> data, int menuType) {
        super(R.layout.remote_open_door_menu_item, data);
        this.menuType = menuType;
    }


    @Override
    protected void convert(final BaseViewHolder helper, AuthDoor item) {
        SwipeLayout swipeLayout = (SwipeLayout) helper.getView(R.id.swipeLayout);
        // Attaches the menu view to the right edge on every bind, so dragging the row left reveals
        // it.
        swipeLayout.addDrag(SwipeLayout.DragEdge.Right, helper.getView(R.id.swipe_menu_layout));
        if (item.isCommonUse()) {
            helper.setImageResource(R.id.image, R.mipmap.house_key_common_use);
        } else {
            helper.setImageResource(R.id.image, R.mipmap.house_key);
        }

        helper.setText(R.id.name_text, item.getDname());
        helper.setText(R.id.label_text, item.getDcName());
        // setGone keeps a view visible when its flag is true: type 1 shows only add, type 2 shows
        // only remove, and any other value hides both.
        helper.setGone(R.id.add_common_use_layout, menuType == 1);
        helper.setGone(R.id.remove_common_use_layout, menuType == 2);
        // Both actions get single-click handling whether or not they are visible.
        ViewUtils.applySingleClick(helper.getView(R.id.add_common_use_layout));
        ViewUtils.applySingleClick(helper.getView(R.id.remove_common_use_layout));
        helper.addOnClickListener(R.id.add_common_use_layout);
        helper.addOnClickListener(R.id.remove_common_use_layout);
        helper.addOnLongClickListener(R.id.container_layout);
    }
}

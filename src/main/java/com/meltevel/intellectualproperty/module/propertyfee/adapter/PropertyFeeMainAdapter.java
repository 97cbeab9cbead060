/*
 * Turns each PropertyFeeMenuEm entry into a menu tile that shows its name and icon. Tile taps are
 * passed to the host as child clicks on the container view.
 */
package com.meltevel.intellectualproperty.module.propertyfee.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.em.propertyfee.PropertyFeeMenuEm;

import java.util.List;

public class PropertyFeeMainAdapter extends BaseQuickAdapter<PropertyFeeMenuEm, BaseViewHolder> {

    public PropertyFeeMainAdapter(@Nullable List<PropertyFeeMenuEm> data) {
        super(R.layout.propertyfee_query_item_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PropertyFeeMenuEm item) {
        helper.setText(R.id.name, item.getName());
        helper.setImageResource(R.id.icon, item.getIcon());
        // The tap is registered on the container child rather than as an item click. Hosts must
        // listen with the item-child click listener to receive it.
        helper.addOnClickListener(R.id.container);
    }
}

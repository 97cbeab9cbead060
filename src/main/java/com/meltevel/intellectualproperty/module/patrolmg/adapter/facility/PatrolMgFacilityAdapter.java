/*
 * Lists patrol points or facilities as rows showing name, type label, region and serial number.
 * The type label comes from the adapter's single type field, not from each item, so every row
 * shows the same label.
 */
package com.meltevel.intellectualproperty.module.patrolmg.adapter.facility;

import android.content.Context;

import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.adapter.BaseAdapter;
import com.meltevel.intellectualproperty.base.holder.BaseHolder;
import com.meltevel.intellectualproperty.bean.patrolmg.PatrolMgFacility;
import com.meltevel.intellectualproperty.em.patrolmg.PatrolMgTypeEm;

import java.util.List;

/**
 * 巡更点或设施列表：名称、类型、区域、sn；点击行（container）查看记录。
 */
public class PatrolMgFacilityAdapter extends BaseAdapter<PatrolMgFacility> {

    private PatrolMgTypeEm type;

    public PatrolMgFacilityAdapter(Context context, PatrolMgTypeEm type, List<PatrolMgFacility> data, int layoutId) {
        super(context, data, layoutId);
        this.type = type;
    }

    /**
     * This only stores the new type. Rows that are already bound keep their old label until the
     * list is rebound.
     */
    public void setType(PatrolMgTypeEm type) {
        this.type = type;
    }

    @Override
    public void convert(BaseHolder holder, PatrolMgFacility item, int position) {
        holder.setText(R.id.name, item.getName());
        // Patrol shows the guard_point string, and any other value, including null, shows
        // polling_point.
        holder.setText(R.id.type, mContext.getString(type == PatrolMgTypeEm.Patrol ? R.string.guard_point : R.string.polling_point));
        // A null region or serial number is shown as empty text.
        holder.setText(R.id.region, item.getRegionName() != null ? item.getRegionName() : "");
        holder.setText(R.id.sn, item.getSn() != null ? item.getSn() : "");
        holder.setOnClickListener(R.id.container, new PositionClickListener(position));
    }
}

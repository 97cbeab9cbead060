/*
 * Binds contact rows for both contact screens: convert fills the name, department and avatar and
 * registers llContainer as a child click target, which each screen handles through
 * setOnItemChildClickListener. getPositionByLetter lets the side bar find where a letter group
 * begins.
 */
package com.meltevel.intellectualproperty.module.contact.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.Contact;
import com.meltevel.intellectualproperty.utils.StringHelper;

import java.util.List;

public class ContactListAdapter extends BaseQuickAdapter<Contact, BaseViewHolder> {

    public ContactListAdapter(@Nullable List<Contact> data) {
        super(R.layout.contact_item_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Contact item) {
        helper.setText(R.id.name_text, item.getRealName());
        // Falls back to a fixed unknown-department label when the department name is empty.
        helper.setText(R.id.tel_text, !StringUtils.isEmpty(item.getDepName()) ? item.getDepName() : "未知的部门");
        ViewUtils.setClickEffect(helper.getView(R.id.llContainer));
        helper.addOnClickListener(R.id.llContainer);

        View nameLayout = helper.getView(R.id.face_name_layout);
        TextView nameText = helper.getView(R.id.face_name_text);
        ImageView nameImg = helper.getView(R.id.face_image);
        // Both branches set both visibilities because rows are recycled, and a reused row may
        // still show the other state.
        if (!StringUtils.isEmpty(item.getFaceImg())) {
            nameLayout.setVisibility(View.GONE);
            nameImg.setVisibility(View.VISIBLE);
            Glide.with(mContext)
                    .load(item.getFaceImg())
                    .circleCrop()
                    .into(nameImg);
        } else {
            nameLayout.setVisibility(View.VISIBLE);
            nameImg.setVisibility(View.GONE);
            nameText.setText(StringHelper.getFaceName(item.getRealName()));
        }
    }

    /**
     * Returns the first index whose letter starts with the given character, or -1; with sorted
     * data that is the group's start, e.g. letters A, A, B, C and 'B' give 2. Every contact needs
     * a non-empty letter here.
     */
    public int getPositionByLetter(int letter) {
        // iterate over the data only; the item count also covers the empty view
        for (int i = 0; i < mData.size(); i++) {
            if (mData.get(i).getLetter().toUpperCase().charAt(0) == letter) {
                return i;
            }
        }
        return -1;
    }
}

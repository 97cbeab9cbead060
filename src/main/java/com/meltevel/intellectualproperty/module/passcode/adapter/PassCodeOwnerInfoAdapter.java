/*
 * Shows a mixed list in which each PassCodeOwnerViewItem supplies its own view type.
 * getItemViewType maps a row to that type. onCreateViewHolder inflates the header or divider
 * layout for it and leaves every other type to the constructor's owner-info layout. convert fills
 * either the header text or the owner's name, mobile, house and identity.
 */
package com.meltevel.intellectualproperty.module.passcode.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.passcode.PassCodeOwnerInfo;
import com.meltevel.intellectualproperty.bean.passcode.PassCodeOwnerViewItem;
import com.meltevel.intellectualproperty.databinding.PasscodeOwnerInfoDividerViewBinding;

import java.util.List;

/**
 * Owner info rows of three kinds: a numbered header, an owner's info and a divider.
 */
public class PassCodeOwnerInfoAdapter extends BaseQuickAdapter<PassCodeOwnerViewItem, BaseViewHolder> {

    public PassCodeOwnerInfoAdapter(@Nullable List<PassCodeOwnerViewItem> data) {
        super(R.layout.passcode_owner_info_item, data);
    }

    @Override
    public int getItemViewType(int position) {
        int viewType = super.getItemViewType(position);
        // The quick adapter's header and empty views keep their own types. Subtracting the header
        // count turns an adapter position into a data index; for example, with one header view,
        // position 3 reads data item 2.
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) return viewType;
        return getItem(position - getHeaderLayoutCount()).getType();
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        switch (viewType) {
            case PassCodeOwnerViewItem.TYPE_HEADER:
                return new BaseViewHolder(inflater.inflate(R.layout.passcode_owner_info_item_header, parent, false));
            case PassCodeOwnerViewItem.TYPE_DIVIDER:
                return new BaseViewHolder(PasscodeOwnerInfoDividerViewBinding.inflate(inflater, parent, false).getRoot());
            default:
                // TYPE_INFO and any unlisted type use the owner-info layout given to the
                // constructor.
                return super.onCreateViewHolder(parent, viewType);
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, PassCodeOwnerViewItem item) {
        switch (item.getType()) {
            case PassCodeOwnerViewItem.TYPE_HEADER:
                helper.setText(R.id.tv_header, item.getHeader());
                break;
            case PassCodeOwnerViewItem.TYPE_INFO:
                PassCodeOwnerInfo info = item.getInfo();
                helper.setText(R.id.tv_name, info.getName());
                helper.setText(R.id.tv_mobile, info.getMobile());
                helper.setText(R.id.tv_house_name, info.getHouseName());
                helper.setText(R.id.tv_identity, info.getIdentity());
                break;
            // Divider rows and any unlisted type have no text to bind.
            default:
                break;
        }
    }
}

/*
 * Shows the fee module's start screen as a three-column grid of menu entries, which holds the
 * unpaid-list and paid-list entries built in initMenus. A tap on an entry's container opens the
 * fee list route, passing isPay as false for the unpaid entry and true for the paid one. Any other
 * menu value would be opened through its own path.
 */
package com.meltevel.intellectualproperty.module.propertyfee.activity;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.PropertyfeeQueryActivityMainBinding;
import com.meltevel.intellectualproperty.em.propertyfee.PropertyFeeMenuEm;
import com.meltevel.intellectualproperty.module.propertyfee.adapter.PropertyFeeMainAdapter;
import com.meltevel.intellectualproperty.weiget.GridDividerItemDecoration;

import java.util.ArrayList;
import java.util.List;

/**
 * desc   : 物业费模块首页
 */
@Route(path = "/PropertyFee/Main")
public class PropertyFeeMainActivity extends BaseActivity2<PropertyfeeQueryActivityMainBinding> {
    private PropertyFeeMainAdapter adapter;
    private List<PropertyFeeMenuEm> menus;

    /**
     * The order added here is the order the entries appear in the grid.
     */
    private void initMenus() {
        menus = new ArrayList<>();
        menus.add(PropertyFeeMenuEm.NotPayCostList);
        menus.add(PropertyFeeMenuEm.AlreadyPayCostList);
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StatusBarHelper.initRefresh(this, binding.refreshLayout);

        initMenus();

        // Three columns, so the two entries take one row with one cell left empty.
        GridLayoutManager manager = new GridLayoutManager(this, 3);
        manager.setReverseLayout(false);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        // Draws 1-unit lines in the horizontal-line colour between the grid cells.
        binding.recyclerView.addItemDecoration(new GridDividerItemDecoration(1, getResources().getColor(R.color.color_horizontal_line)));
        binding.recyclerView.setLayoutManager(manager);

        adapter = new PropertyFeeMainAdapter(menus);
        binding.recyclerView.setAdapter(adapter);

        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                PropertyFeeMenuEm menu = (PropertyFeeMenuEm) adapter.getItem(position);
                int i = view.getId();
                // Only taps on the child with id container navigate; other child views in the item
                // are ignored.
                if (i == R.id.container) {
                    switch (menu) {
                        case NotPayCostList:
                            // Both list entries use the same route and differ only in the isPay
                            // extra, which sets the list's title and contents.
                            ARouter.getInstance().build("/PropertyFee/List").withBoolean("isPay", false).navigation();
                            break;
                        case AlreadyPayCostList:
                            ARouter.getInstance().build("/PropertyFee/List").withBoolean("isPay", true).navigation();
                            break;
                        default:
                            // With only the two entries added in initMenus, this branch is not
                            // reached; other menu values would be opened by their own path.
                            ARouter.getInstance().build(menu.getPath()).navigation();
                            break;
                    }
                }
            }
        });
    }
}

/*
 * Shows a list of CheckItem options passed in the starting intent and returns the tapped one to
 * the caller. The "data" extra supplies the options, the "id" extra the current selection and the
 * "title" extra the screen title. A tap on a row's llContainer puts that item under "data" in the
 * result with RESULT_OK and closes the screen. The route annotation registers the screen under
 * /Common/CheckItem.
 */
package com.meltevel.intellectualproperty.module.common.activity;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.bean.common.CheckItem;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.module.common.adapter.CheckItemAdapter;
import com.meltevel.community.common.weiget.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/Common/CheckItem")
public class CheckItemActivity extends AppActivity {

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private CheckItemAdapter adapter;
    /**
     * Holds the options read from the starting intent; replaced by an empty list when the extra is
     * absent, so the adapter always gets a list.
     */
    private List<CheckItem> items;
    /**
     * Defaults to -1 when the caller sends no "id" extra; handed to CheckItemAdapter together with
     * the items.
     */
    private int selectedId;

    @Override
    public int getLayoutId() {
        return R.layout.check_activity_main;
    }

    @Override
    public void initListener() {

    }

    @Override
    public void initView() {
        // The caller must store a Serializable List of CheckItem under "data", because the
        // unchecked cast does not check the element type.
        items = (List<CheckItem>) getIntent().getSerializableExtra("data");
        selectedId = getIntent().getIntExtra("id", -1);
        String title = getIntent().getStringExtra("title");
        setTitleText(title);
        StatusBarHelper.initDefaultRefresh(this, mRefreshLayout);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        getActivity();
        mRecyclerView.addItemDecoration(new RecyclerViewDivider(
                this, 0, R.drawable.divider
        ));
        // With the item animator removed, row changes redraw without animation.
        mRecyclerView.setItemAnimator(null);

        if (items == null) {
            items = new ArrayList<>();
        }
        adapter = new CheckItemAdapter(items, selectedId);
        // Reacts only to child clicks on llContainer; taps on other child views registered by the
        // adapter are ignored.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                CheckItem item = (CheckItem) adapter.getItem(position);
                int id = view.getId();
                if (id == R.id.llContainer) {
                    Intent intent = new Intent();
                    intent.putExtra("data", item);
                    // Returns the chosen item under the same "data" key used for the input list.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
        adapter.bindToRecyclerView(mRecyclerView);
    }

    @Override
    public void initData() {

    }
}

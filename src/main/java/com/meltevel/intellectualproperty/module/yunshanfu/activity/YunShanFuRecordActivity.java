/*
 * Shows the uploaded photos as a three-column grid and opens a full-screen preview when one is
 * tapped. initData creates an ImageListPresenterImpl and requests the list, and the presenter
 * answers through showImages or showError3. showImages builds a fresh adapter over the returned
 * URLs and attaches the click handler.
 */
package com.meltevel.intellectualproperty.module.yunshanfu.activity;

import android.content.Context;
import android.view.View;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.image.contract.ImageListView;
import com.meltevel.intellectualproperty.image.contract.ImagePresenter;
import com.meltevel.intellectualproperty.image.presenter.ImageListPresenterImpl;
import com.meltevel.intellectualproperty.module.yunshanfu.adapter.YunShanFuRecordAdapter;

import java.util.ArrayList;
import java.util.List;

@Route(path = "/YunShanFu/Record")
public class YunShanFuRecordActivity extends AppActivity implements ImageListView {
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    private ImagePresenter presenter;
    private YunShanFuRecordAdapter adapter;
    /**
     * Kept so the click handler can pass the full list to the preview, not just the tapped URL.
     */
    private List<String> imageUrls;

    @Override
    public void showImages(List<String> imageUrls) {
        this.imageUrls = imageUrls;

        // A new adapter is created and bound on every showImages call, replacing any earlier one
        // and its data.
        adapter = new YunShanFuRecordAdapter(imageUrls);
        adapter.bindToRecyclerView(mRecyclerView);
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.imageView:
                        // The list is copied into an ArrayList because withStringArrayList needs
                        // that type, while showImages receives a plain List; position tells the
                        // preview which image to open first.
                        ARouter.getInstance().build("/Common/PhotoPreview").withStringArrayList("url", new ArrayList<>(YunShanFuRecordActivity.this.imageUrls)).withInt("position", position).navigation();
                        break;
                }
            }
        });
    }

    @Override
    public void showError3(String error) {
        showToastMessage(error);
    }

    @Override
    public int getLayoutId() {
        return R.layout.yunshanfu_activity_record;
    }

    @Override
    public void initData() {
        presenter = new ImageListPresenterImpl(this);
        // Requested once when data is initialised, with no refresh path, so the grid shows the
        // list as it was when the screen opened.
        presenter.getImage();
    }

    @Override
    public void initView() {
        setHeaderTitle("上传记录");
        // Three columns per row; the adapter is attached later in showImages, so the grid stays
        // empty until the presenter answers.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        mRecyclerView.setLayoutManager(layoutManager);
    }

    @Override
    public void initListener() {

    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showToast(String s) {
        showLoading(s);
    }

    @Override
    public void showError(String s) {
        showToastMessage(s);
    }

    @Override
    public Context getContext2() {
        return this;
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return this;
    }
}

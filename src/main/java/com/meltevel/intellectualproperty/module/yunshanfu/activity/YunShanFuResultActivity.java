/*
 * Confirmation screen shown after site photos are uploaded. A header button opens the upload
 * record list, and a bound click handler closes the screen.
 */
package com.meltevel.intellectualproperty.module.yunshanfu.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;

@Route(path = "/YunShanFu/Result")
public class YunShanFuResultActivity extends AppActivity  {

    @Override
    public int getLayoutId() {
        return R.layout.yunshanfu_activity_commit_result;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initView() {
        setHeaderTitle("现场照片");
        // Inflates the right header layout; the lookups of R.id.info here and in initListener
        // depend on it.
        setHeaderRightLayout(R.layout.layout_header_blue_btn_right);
        ((TextView) mTitleRightLayout.findViewById(R.id.info)).setText("上传记录");
    }

    @Override
    public void initListener() {
        // The view labelled in initView gets a handler that opens the record route; this screen is
        // not finished, so it stays underneath.
        mTitleRightLayout.findViewById(R.id.info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouter.getInstance().build("/YunShanFu/Record").navigation();
            }
        });
    }

    @OnClick(2131296537)
    public void onViewClicked() {
        finish();
    }

}

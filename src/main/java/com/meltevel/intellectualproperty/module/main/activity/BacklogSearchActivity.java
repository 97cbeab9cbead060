/*
 * Runs a keyword search over backlog items with two fragments in one container. An all-types
 * fragment is added at start, and a single-type list fragment is added over it once a type is
 * chosen. Each edit of the search box goes to whichever of the two is showing. Back removes the
 * list fragment and passes the latest keyword to the all-types one.
 */
package com.meltevel.intellectualproperty.module.main.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseAppActivity;
import com.meltevel.intellectualproperty.bean.backlog.BacklogType;
import com.meltevel.intellectualproperty.module.main.fragment.BacklogSearchAllFragment;
import com.meltevel.intellectualproperty.module.main.fragment.BacklogSearchListFragment;
import com.meltevel.intellectualproperty.utils.StatusBarUtil;

/**
 * 待办搜索：先在全部类型中搜索；点某类型的标题后只在该类型中搜索（分页），返回键回到全部类型。
 */
@Route(path = "/Main/BacklogSearch")
public class BacklogSearchActivity extends BaseAppActivity {
    @BindView(R.id.etKeyword)
    EditText mEtKeyword;

    private BacklogSearchAllFragment allFragment;
    private BacklogSearchListFragment listFragment;
    /**
     * Latest search text, null until the first edit. It is kept to seed a new list fragment and to
     * resync the all-types one.
     */
    private String keyword;

    @Override
    public void initPresenter() {
        setContentView(R.layout.backlog_search_activity);
    }

    @Override
    public void initView() {
        StatusBarUtil.setTransparent(this);
        StatusBarUtil.setPaddingTop(this, findViewById(R.id.llHeader));
        allFragment = new BacklogSearchAllFragment();
        allFragment.setArguments(BacklogSearchAllFragment.createArgs());
        getSupportFragmentManager().beginTransaction().add(R.id.container, allFragment).commit();
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        mEtKeyword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                keyword = s.toString();
                if (listFragment != null) {
                    listFragment.search(keyword);
                } else {
                    allFragment.setKeyword(keyword);
                }
            }
        });
    }

    /**
     * 只搜索该类型，带上当前的关键字
     */
    public void onBacklogTypeSelected(BacklogType type) {
        listFragment = new BacklogSearchListFragment();
        Bundle args = BacklogSearchListFragment.createArguments(type);
        // 首次加载即带关键字
        args.putString("keyword", keyword);
        listFragment.setArguments(args);
        // commitNow adds the list fragment at once, so the next edit, which calls
        // listFragment.search, finds it already added. The all-types fragment is only hidden.
        getSupportFragmentManager().beginTransaction()
                .hide(allFragment)
                .add(R.id.container, listFragment)
                .commitNow();
    }

    @Override
    public boolean isSupportSwipeBack() {
        return false;
    }

    @Override
    public void onBackPressed() {
        if (listFragment != null) {
            Fragment fragment = listFragment;
            // The field is cleared first so that later edits go to the all-types fragment.
            listFragment = null;
            getSupportFragmentManager().beginTransaction().remove(fragment).show(allFragment).commit();
            // Edits made while the list showed reached only the list fragment. Typing "pump",
            // choosing a type, then changing it to "pumps" leaves the all-types fragment at "pump"
            // until this call.
            allFragment.setKeyword(keyword);
            return;
        }
        super.onBackPressed();
    }

    @OnClick(R.id.btnCancel)
    public void onCancelClicked(View view) {
        // Closes the screen whichever fragment is showing.
        finish();
    }
}

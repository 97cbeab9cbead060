/*
 * Supplies a fixed list of answer fragments to a ViewPager, one check item per page.
 */
package com.meltevel.intellectualproperty.module.patrolmg.adapter.workbench;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meltevel.intellectualproperty.module.patrolmg.fragment.PatrolMgCheckAnswerFragment;

import java.util.List;

/**
 * 检查答题的分页，一个检查项一页
 */
public class PatrolMgCheckAnswerPagerAdapter extends FragmentPagerAdapter {

    private final List<PatrolMgCheckAnswerFragment> fragments;

    public PatrolMgCheckAnswerPagerAdapter(FragmentManager fm, List<PatrolMgCheckAnswerFragment> fragments) {
        // With this behavior only the page on screen reaches RESUMED, and the other pages stop at
        // STARTED.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // Returns the caller's fragment instances directly from the list.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}

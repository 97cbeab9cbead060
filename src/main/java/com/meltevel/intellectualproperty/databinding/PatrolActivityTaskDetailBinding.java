/*
 * Connects the task detail screen's layout to typed view references. The layout is inflated and
 * handed to bind, which looks up 23 child views by id in a fixed order. The first lookup that
 * returns null stops the search, and an exception names that id. A binding is created only when
 * every lookup succeeds, so callers can use any public field without a null check. getRoot returns
 * the outermost LinearLayout, which a caller adds to the screen or passes to the activity.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.community.common.weiget.bottomsubmit.BottomSubmitLayout;
import com.meltevel.community.common.weiget.tip.HeadTip;
import com.meltevel.intellectualproperty.R;
import com.meltevel.widget.titlebar.TitleBar;

/**
 * Keeps one reference to each view for the lifetime of the inflated layout. Instances come only
 * from bind, because the constructor is private.
 */
public final class PatrolActivityTaskDetailBinding implements ViewBinding {
    /**
     * The layout's outer LinearLayout. It is private and is read through getRoot, which satisfies
     * the ViewBinding contract.
     */
    @NonNull
    private final LinearLayout root;

    /**
     * Each public field is final and is set once in the constructor to a descendant of root. A
     * field name can differ from the id spelling in the layout; for example, bottomSubmitLayout is
     * found under bottom_submit_layout.
     */
    @NonNull
    public final TextView actualTime;

    @NonNull
    public final LinearLayout actualTimeLayout;

    @NonNull
    public final BottomSubmitLayout bottomSubmitLayout;

    @NonNull
    public final TextView count;

    @NonNull
    public final LinearLayout countLayout;

    @NonNull
    public final TextView headName;

    @NonNull
    public final HeadTip headTip;

    @NonNull
    public final TextView labelName;

    @NonNull
    public final TextView planName;

    @NonNull
    public final TextView planPeriod;

    @NonNull
    public final TextView planTime;

    @NonNull
    public final TextView pmuName;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final TextView selectMore;

    @NonNull
    public final TextView signFlag;

    @NonNull
    public final LinearLayout signFlagLayout;

    @NonNull
    public final TextView sortType;

    @NonNull
    public final LinearLayout sortTypeLayout;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final ImageView titleBarRemark;

    @NonNull
    public final ImageView titleBarSignRecord;

    @NonNull
    public final TextView type;

    @NonNull
    public final LinearLayout typeLayout;

    /**
     * Arguments arrive in the same order that bind looks them up. Since only bind calls this
     * constructor, no argument can be null.
     */
    private PatrolActivityTaskDetailBinding(@NonNull LinearLayout rootView, @NonNull TextView actualTime,
            @NonNull LinearLayout actualTimeLayout, @NonNull BottomSubmitLayout bottomSubmitLayout,
            @NonNull TextView count, @NonNull LinearLayout countLayout, @NonNull TextView headName,
            @NonNull HeadTip headTip, @NonNull TextView labelName, @NonNull TextView planName,
            @NonNull TextView planPeriod, @NonNull TextView planTime, @NonNull TextView pmuName,
            @NonNull SmartRefreshLayout refreshLayout, @NonNull TextView selectMore, @NonNull TextView signFlag,
            @NonNull LinearLayout signFlagLayout, @NonNull TextView sortType, @NonNull LinearLayout sortTypeLayout,
            @NonNull TitleBar titleBar, @NonNull ImageView titleBarRemark, @NonNull ImageView titleBarSignRecord,
            @NonNull TextView type, @NonNull LinearLayout typeLayout) {
        this.root = rootView;
        this.actualTime = actualTime;
        this.actualTimeLayout = actualTimeLayout;
        this.bottomSubmitLayout = bottomSubmitLayout;
        this.count = count;
        this.countLayout = countLayout;
        this.headName = headName;
        this.headTip = headTip;
        this.labelName = labelName;
        this.planName = planName;
        this.planPeriod = planPeriod;
        this.planTime = planTime;
        this.pmuName = pmuName;
        this.refreshLayout = refreshLayout;
        this.selectMore = selectMore;
        this.signFlag = signFlag;
        this.signFlagLayout = signFlagLayout;
        this.sortType = sortType;
        this.sortTypeLayout = sortTypeLayout;
        this.titleBar = titleBar;
        this.titleBarRemark = titleBarRemark;
        this.titleBarSignRecord = titleBarSignRecord;
        this.type = type;
        this.typeLayout = typeLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    /**
     * Inflates with no parent. Under LayoutInflater rules, the root's layout_* attributes then
     * have no parent to produce LayoutParams, so they do not take effect until the view is added
     * somewhere.
     */
    @NonNull
    public static PatrolActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static PatrolActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes the parent but false for attachment. The parent then only supplies LayoutParams
        // for the root, and the attach step below controls whether the view is added.
        View root = inflater.inflate(R.layout.patrol_activity_task_detail, parent, false);
        // When attachToParent is true, parent must be non-null. addView appends the root after the
        // parent's existing children.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Throws NullPointerException if any of the 23 ids is absent under rootView, and
     * ClassCastException if rootView is not a LinearLayout. findViewById also checks rootView
     * itself, but a root that matched one of these ids would fail the cast anyway.
     */
    @NonNull
    public static PatrolActivityTaskDetailBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // Every found view has a type-checked local. Completing the block leads to the return
        // statement, and any break leads to the error path below with id still holding the id that
        // failed.
        missingId: {
            id = R.id.actualTime;
            TextView actualTime = rootView.findViewById(id);
            if (actualTime == null) {
                break missingId;
            }

            id = R.id.actualTimeLayout;
            LinearLayout actualTimeLayout = rootView.findViewById(id);
            if (actualTimeLayout == null) {
                break missingId;
            }

            // This id uses snake_case, like head_tip, refresh_layout and the three title_bar ids,
            // while the others use camelCase. Renaming an id in the layout means changing the R.id
            // reference here.
            id = R.id.bottom_submit_layout;
            BottomSubmitLayout bottomSubmitLayout = rootView.findViewById(id);
            if (bottomSubmitLayout == null) {
                break missingId;
            }

            id = R.id.count;
            TextView count = rootView.findViewById(id);
            if (count == null) {
                break missingId;
            }

            id = R.id.countLayout;
            LinearLayout countLayout = rootView.findViewById(id);
            if (countLayout == null) {
                break missingId;
            }

            id = R.id.headName;
            TextView headName = rootView.findViewById(id);
            if (headName == null) {
                break missingId;
            }

            id = R.id.head_tip;
            HeadTip headTip = rootView.findViewById(id);
            if (headTip == null) {
                break missingId;
            }

            id = R.id.labelName;
            TextView labelName = rootView.findViewById(id);
            if (labelName == null) {
                break missingId;
            }

            id = R.id.planName;
            TextView planName = rootView.findViewById(id);
            if (planName == null) {
                break missingId;
            }

            id = R.id.planPeriod;
            TextView planPeriod = rootView.findViewById(id);
            if (planPeriod == null) {
                break missingId;
            }

            id = R.id.planTime;
            TextView planTime = rootView.findViewById(id);
            if (planTime == null) {
                break missingId;
            }

            id = R.id.pmuName;
            TextView pmuName = rootView.findViewById(id);
            if (pmuName == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.selectMore;
            TextView selectMore = rootView.findViewById(id);
            if (selectMore == null) {
                break missingId;
            }

            id = R.id.signFlag;
            TextView signFlag = rootView.findViewById(id);
            if (signFlag == null) {
                break missingId;
            }

            id = R.id.signFlagLayout;
            LinearLayout signFlagLayout = rootView.findViewById(id);
            if (signFlagLayout == null) {
                break missingId;
            }

            id = R.id.sortType;
            TextView sortType = rootView.findViewById(id);
            if (sortType == null) {
                break missingId;
            }

            id = R.id.sortTypeLayout;
            LinearLayout sortTypeLayout = rootView.findViewById(id);
            if (sortTypeLayout == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.title_bar_remark;
            ImageView titleBarRemark = rootView.findViewById(id);
            if (titleBarRemark == null) {
                break missingId;
            }

            id = R.id.title_bar_sign_record;
            ImageView titleBarSignRecord = rootView.findViewById(id);
            if (titleBarSignRecord == null) {
                break missingId;
            }

            id = R.id.type;
            TextView type = rootView.findViewById(id);
            if (type == null) {
                break missingId;
            }

            id = R.id.typeLayout;
            LinearLayout typeLayout = rootView.findViewById(id);
            if (typeLayout == null) {
                break missingId;
            }

            // Reached only after all 23 lookups return non-null. The cast holds only while the
            // layout's top element is a LinearLayout.
            return new PatrolActivityTaskDetailBinding((LinearLayout) rootView, actualTime, actualTimeLayout,
                    bottomSubmitLayout, count, countLayout, headName, headTip, labelName, planName, planPeriod,
                    planTime, pmuName, refreshLayout, selectMore, signFlag, signFlagLayout, sortType, sortTypeLayout,
                    titleBar, titleBarRemark, titleBarSignRecord, type, typeLayout);
        }
        // getResourceName turns the int id into the full "package:id/name" form. For example, if
        // actualTime is found but actualTimeLayout is missing, the message ends with the name of
        // actualTimeLayout. Only the first missing view is reported, even if later ones are also
        // absent.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the fee detail screen: a title bar, a refresh wrapper, a scroll view and a list, plus four
 * label and value row pairs for area, money, people name and unit name. inflate sends the new view
 * to bind, which resolves 12 ids in order and returns a binding only if all of them are present.
 * Otherwise it stops at the first missing id and throws with that id's resource name. Each public
 * field is final and non-null for the life of the binding.
 */
package com.meltevel.intellectualproperty.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.meltevel.intellectualproperty.R;
import com.meltevel.widget.titlebar.TitleBar;

/**
 * Typed references to the detail layout's views. Each row container is paired with the TextView
 * that shows its value, for example areaLayout with areaSizeText.
 */
public final class PropertyfeeQueryActivityDetailBinding implements ViewBinding {
    @NonNull
    private final LinearLayout root;

    @NonNull
    public final LinearLayout areaLayout;

    @NonNull
    public final TextView areaSizeText;

    @NonNull
    public final LinearLayout moneyLayout;

    @NonNull
    public final TextView moneyText;

    @NonNull
    public final LinearLayout peopleNameLayout;

    @NonNull
    public final TextView peopleNameText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final NestedScrollView scrollView;

    @NonNull
    public final TitleBar titleBar;

    @NonNull
    public final LinearLayout unitNameLayout;

    @NonNull
    public final TextView unitNameText;

    /**
     * The parameter order matches the lookup order in bind, which is the only caller.
     */
    private PropertyfeeQueryActivityDetailBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout areaLayout, @NonNull TextView areaSizeText,
            @NonNull LinearLayout moneyLayout, @NonNull TextView moneyText,
            @NonNull LinearLayout peopleNameLayout, @NonNull TextView peopleNameText,
            @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
            @NonNull NestedScrollView scrollView, @NonNull TitleBar titleBar,
            @NonNull LinearLayout unitNameLayout, @NonNull TextView unitNameText) {
        this.root = rootView;
        this.areaLayout = areaLayout;
        this.areaSizeText = areaSizeText;
        this.moneyLayout = moneyLayout;
        this.moneyText = moneyText;
        this.peopleNameLayout = peopleNameLayout;
        this.peopleNameText = peopleNameText;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.scrollView = scrollView;
        this.titleBar = titleBar;
        this.unitNameLayout = unitNameLayout;
        this.unitNameText = unitNameText;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return root;
    }

    @NonNull
    public static PropertyfeeQueryActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true, parent must not be null. The parent also supplies LayoutParams
     * for the root even when the view is not attached.
     */
    @NonNull
    public static PropertyfeeQueryActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.propertyfee_query_activity_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static PropertyfeeQueryActivityDetailBinding bind(@NonNull View rootView) {
        // Tracks the id being looked up so a missing view can be named in the exception.
        int id;
        // Leaving this block by break is the only way to reach the error lines below, and id then
        // holds the id that failed. Completing the block returns at the constructor call.
        missingId: {
            id = R.id.area_layout;
            LinearLayout areaLayout = rootView.findViewById(id);
            if (areaLayout == null) {
                break missingId;
            }

            id = R.id.area_size_text;
            TextView areaSizeText = rootView.findViewById(id);
            if (areaSizeText == null) {
                break missingId;
            }

            id = R.id.money_layout;
            LinearLayout moneyLayout = rootView.findViewById(id);
            if (moneyLayout == null) {
                break missingId;
            }

            id = R.id.money_text;
            TextView moneyText = rootView.findViewById(id);
            if (moneyText == null) {
                break missingId;
            }

            id = R.id.people_name_layout;
            LinearLayout peopleNameLayout = rootView.findViewById(id);
            if (peopleNameLayout == null) {
                break missingId;
            }

            id = R.id.people_name_text;
            TextView peopleNameText = rootView.findViewById(id);
            if (peopleNameText == null) {
                break missingId;
            }

            // recycler_view is snake_case, but the next two ids, refreshLayout and scrollView, are
            // camelCase. The spelling must match the layout exactly for the lookup to succeed.
            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // The list screen uses this same camelCase id, while the main screen and the patrol
            // detail screen use refresh_layout. Each lookup depends on its own layout's spelling.
            id = R.id.refreshLayout;
            SmartRefreshLayout refreshLayout = rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.scrollView;
            // The NestedScrollView type is checked at compile time through the generic
            // findViewById. At runtime, the view must be this class or a subclass of it.
            NestedScrollView scrollView = rootView.findViewById(id);
            if (scrollView == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.unit_name_layout;
            LinearLayout unitNameLayout = rootView.findViewById(id);
            if (unitNameLayout == null) {
                break missingId;
            }

            id = R.id.unit_name_text;
            TextView unitNameText = rootView.findViewById(id);
            if (unitNameText == null) {
                break missingId;
            }

            // The cast is safe only while the detail layout's outer element is a LinearLayout.
            // Otherwise ClassCastException is thrown after all lookups have passed.
            return new PropertyfeeQueryActivityDetailBinding((LinearLayout) rootView, areaLayout,
                    areaSizeText, moneyLayout, moneyText, peopleNameLayout, peopleNameText, recyclerView, refreshLayout,
                    scrollView, titleBar, unitNameLayout, unitNameText);
        }
        // Only the first missing id in lookup order is reported. For example, if money_layout and
        // unit_name_text are both absent, the message names money_layout.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

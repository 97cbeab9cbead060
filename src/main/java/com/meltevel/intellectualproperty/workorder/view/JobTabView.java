/*
 * Extends BasePresenter2 with one callback that shows a tab's label, selection state and position.
 */
package com.meltevel.intellectualproperty.workorder.view;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface JobTabView extends BasePresenter2 {

    void showTabState(String value, boolean isSelected, int position);
}

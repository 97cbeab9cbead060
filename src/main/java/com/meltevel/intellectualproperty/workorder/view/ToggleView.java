/*
 * Extends BasePresenter2 with one callback that reports a toggle's value and whether it succeeded.
 */
package com.meltevel.intellectualproperty.workorder.view;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface ToggleView extends BasePresenter2 {

    void showToggleState(String value, boolean isSuccess);
}

/*
 * Extends BasePresenter2 with a single reload operation.
 */
package com.meltevel.intellectualproperty.shared.view;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

public interface NoticeView extends BasePresenter2 {

    void reload();
}

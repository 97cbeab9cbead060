/*
 * Display contract for a unit list: it receives Punit results, a message string, and requests to
 * show and hide loading.
 */
package com.meltevel.intellectualproperty.patrol.view;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.greendao.entity.Punit;

import java.util.List;

public interface PunitListView extends BaseView {
    void showPunits(List<Punit> result);

    void showMessage10(String msg);

    void showLoading();

    void hideLoading();
}

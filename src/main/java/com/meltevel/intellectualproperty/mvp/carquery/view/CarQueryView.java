/*
 * Receives vehicle query results, the end of loading, and error messages from CarQueryPresenter.
 */
package com.meltevel.intellectualproperty.mvp.carquery.view;

import com.meltevel.intellectualproperty.bean.carquery.CarInfo;

import java.util.List;

/**
 * 车辆查询
 */
public interface CarQueryView {

    void showCars(List<CarInfo> cars);

    void hideLoading();

    void onError(String msg);
}

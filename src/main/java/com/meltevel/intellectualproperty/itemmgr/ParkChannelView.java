/*
 * Callbacks for a parking-channel screen: showing channels, errors and success messages, and
 * showing or hiding a loading state with no message text.
 */
package com.meltevel.intellectualproperty.itemmgr;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;
import com.meltevel.intellectualproperty.bean.unit.ParkChannel;

import java.util.List;

public interface ParkChannelView extends BaseCallback {

    void showChannels(List<ParkChannel> channels);

    void showError(String message);

    void showLoading();

    void showSuccess(String message);

    void hideLoading();
}

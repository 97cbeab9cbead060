/*
 * View callbacks for checking a reservation: the configuration or its error, a cancellation error,
 * and the check result with a word string.
 */
package com.meltevel.intellectualproperty.visitor.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.visitor.VisitorConfig;
import com.meltevel.intellectualproperty.bo.visitor.CheckReservationBO;

public interface VisitorReservationCheckView extends BaseView {
    void showCancelError(String message);

    void showConfigError(String message);

    void showConfig(VisitorConfig config);

    void showReservationCheck(String word, CheckReservationBO reservationBO);
}

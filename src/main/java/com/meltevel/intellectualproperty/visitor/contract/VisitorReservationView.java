/*
 * View callbacks for a visitor reservation: the loaded reservation, failure and error messages,
 * deletion confirmation, and loading-indicator toggles.
 */
package com.meltevel.intellectualproperty.visitor.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.visitor.VisitorReservation;

public interface VisitorReservationView extends BaseView {
    void showReservation(VisitorReservation reservation);

    void showReservationFailure(String message);

    void showReservationError(String message);

    void showReservationDeleted(String message);

    void showReservationsLoading();

    void hideReservationsLoading();
}

/*
 * View contract for visitor registration. registerVisitor receives the whole form, including visit
 * date, count, time slot, authorisations and a file, and showRegisterError reports a failure.
 */
package com.meltevel.intellectualproperty.visitor.contract;

import com.meltevel.intellectualproperty.base.mvp.MvpView;
import com.meltevel.intellectualproperty.bean.AuthBean;
import com.meltevel.intellectualproperty.em.visitor.VisitorRegisterTypeEm;

import java.io.File;
import java.util.List;

public interface VisitorRegisterView extends MvpView {
    void registerVisitor(VisitorRegisterTypeEm visitorRegisterTypeEm, String token, String houseId, String pucharacter, String puchaname, int VisitorType
            , String VisitDate, int VisitCount, String Avatar, String VisitorPhone, int VisitTimeSlot, boolean VisitXuQiu, List<AuthBean> auth, File file);

    void showRegisterError(String message);
}

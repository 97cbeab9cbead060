/*
 * View callbacks that deliver the list of visitor types or an error message.
 */
package com.meltevel.intellectualproperty.visitor.contract;

import com.meltevel.intellectualproperty.base.BaseView;
import com.meltevel.intellectualproperty.bean.visitor.VisitorType;

import java.util.List;

public interface VisitorTypeView extends BaseView {
    void showVisitorTypes(List<VisitorType> list);

    void showVisitorTypeError(String message);
}

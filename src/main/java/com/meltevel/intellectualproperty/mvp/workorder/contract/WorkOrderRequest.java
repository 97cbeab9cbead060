/*
 * Contract for creating or updating a work order with state, address, images, a signature file and
 * a customer id, and for loading the data an edit form needs.
 */
package com.meltevel.intellectualproperty.mvp.workorder.contract;

import java.io.File;
import java.util.List;

public interface WorkOrderRequest {

    /**
     * 创建工单
     */
    void createWorkOrder(int busiType, String busiSubId, String stateId, String address, String pmuid,
                         String remark, long effectTime, long expTime, List<File> imgs, File sign, int custId);

    void updateWorkOrder(int id, String stateId, String address, List<File> imgs, File sign, int custId  );


    /**
     * 加载服务器的修改数据
     */
    void loadEditData();

}

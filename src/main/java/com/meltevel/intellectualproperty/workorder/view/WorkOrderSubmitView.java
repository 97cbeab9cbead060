/*
 * Two submit entry points added to BasePresenter2: one sends a work order's content with image
 * files, and the other sends the same data plus one extra file. Both take the target url, the
 * order rowguid and the content text.
 */
package com.meltevel.intellectualproperty.workorder.view;

import com.meltevel.intellectualproperty.base.presenter.BasePresenter2;

import java.io.File;
import java.util.List;

public interface WorkOrderSubmitView extends BasePresenter2 {

    void submitWorkOrderWithImages(
            String url,
            String rowguid,
            String eventContent,
            List<File> imageFiles
    );

    void submitWorkOrderWithFile(
            String url,
            String rowguid,
            String eventContent,
            List<File> imageFiles,
            File file
    );
}

/*
 * Callbacks an item-list screen offers: full or paged item lists, error and plain messages, delete
 * and remove results by position, and failures tagged with a what code.
 */
package com.meltevel.intellectualproperty.itemmgr;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;
import com.meltevel.intellectualproperty.bean.Item;

import java.util.List;

public interface ItemListView extends BaseCallback {

    void showItems(List<Item> items);

    void showItemsForPage(int page, List<Item> items);

    void showError(String message);

    void showMessage(String message);

    void onItemDeleted(int position);

    void onItemRemoved(int position);

    void showFailure(int what, String msg);
}

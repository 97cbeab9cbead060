/*
 * Callbacks an item-editing screen offers its presenter: item lists, paged and new item lists,
 * warnings, errors, messages, per-position delete and remove results, and failures tagged by a
 * what code.
 */
package com.meltevel.intellectualproperty.itemmgr;

import com.meltevel.intellectualproperty.base.mvp.BaseCallback;
import com.meltevel.intellectualproperty.bean.Item;

import java.util.List;

public interface ItemEditView extends BaseCallback {

    void showItems(List<Item> items);

    void showNewItems(List<Item> items);

    void showWarning(String message);

    void showError(String message);

    void showMessage(String message);

    void onItemDeleted(int position);

    void onItemRemoved(int position);

    void showItemFailure(int what,String msg);

    void showItemsForPage(int page,List<Item> items);
}

/*
 * Subclass of XRecyclerView that adds nothing of its own: its one constructor passes the context
 * and attributes straight to the superclass.
 */
package com.meltevel.intellectualproperty.weiget.xrecycleview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;

/**
 * The XRecyclerView used in page layouts.
 */
public class XRecyclerViewPld extends XRecyclerView {

    public XRecyclerViewPld(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

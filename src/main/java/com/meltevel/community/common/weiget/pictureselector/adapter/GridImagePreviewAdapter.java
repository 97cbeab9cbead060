/*
 * Read-only grid with no add-click listener and editing turned off.
 */
package com.meltevel.community.common.weiget.pictureselector.adapter;

import android.content.Context;

/**
 * 只读图片网格：无添加按钮、不可删除
 */
public class GridImagePreviewAdapter extends GridImageAdapter {

    public GridImagePreviewAdapter(Context context) {
        super(context, null, false);
    }
}

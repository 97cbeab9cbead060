/*
 * Reuses the photo preview screen as a page-through viewer, taking its URL list from the
 * "image_urls" extra and its starting page from "image_index".
 */
package com.meltevel.intellectualproperty.module.photoview;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.module.common.activity.PhotoPreviewActivity;

import java.util.ArrayList;

/**
 * 图片翻页查看：与图片预览相同，地址列表为 "image_urls"，先显示第 "image_index" 张
 */
@Route(path = "/Common/ImagePager")
public class ImagePagerActivity extends PhotoPreviewActivity {

    @Override
    protected ArrayList<String> getUrls() {
        return getIntent().getStringArrayListExtra("image_urls");
    }

    @Override
    protected int getPosition() {
        // With no "image_index" extra the viewer opens on page 0, the first image.
        return getIntent().getIntExtra("image_index", 0);
    }
}

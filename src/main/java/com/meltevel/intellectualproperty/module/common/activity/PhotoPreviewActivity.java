/*
 * Full-screen image pager that reads a list of image URLs and a start position from the intent,
 * pages through them with a position indicator, and closes when an image is tapped. The URL list
 * is read once in onCreate and shared by the pager adapter and the indicator; a missing list
 * becomes empty. getUrls and getPosition are protected, so subclasses can override them to supply
 * the data another way.
 */
package com.meltevel.intellectualproperty.module.common.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.bumptech.glide.Glide;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.databinding.PickerPickerItemPagerBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * 图片预览："url" 为图片地址列表，"position" 为先显示的一张；左右翻页，点图片关闭
 */
@Route(path = "/Common/PhotoPreview")
public class PhotoPreviewActivity extends AppCompatActivity {

    private List<String> urls;
    private TextView tvIndicator;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_activity_preview);
        urls = getUrls();
        // Replacing null with an empty list lets getCount and showIndicator run without null
        // checks.
        if (urls == null) urls = new ArrayList<>();
        tvIndicator = findViewById(R.id.tvIndicator);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return urls.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // attachToRoot true adds the page to the container itself, as instantiateItem
                // must; the returned root is the key that isViewFromObject compares.
                PickerPickerItemPagerBinding page = PickerPickerItemPagerBinding.inflate(getLayoutInflater(), container, true);
                // A failed load shows the error image in place of the photo.
                Glide.with(PhotoPreviewActivity.this).load(urls.get(position)).error(R.mipmap.ic_img_error).into(page.touchImage);
                page.touchImage.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                return page.getRoot();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // Removes the same view instantiateItem returned, keeping the pager's children in
                // step with its pages.
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // Clamps the start index into range: with 3 URLs a position of 7 becomes 2 and -1 becomes
        // 0; with no URLs min gives -1 and max lifts it to 0.
        int position = Math.max(0, Math.min(getPosition(), urls.size() - 1));
        viewPager.setCurrentItem(position);
        showIndicator(position);
    }

    protected ArrayList<String> getUrls() {
        return getIntent().getStringArrayListExtra("url");
    }

    protected int getPosition() {
        return getIntent().getIntExtra("position", 0);
    }

    private void showIndicator(int position) {
        // Shows a one-based position, e.g. "2/5" for index 1 of five images; empty when there are
        // none.
        tvIndicator.setText(urls.isEmpty() ? "" : (position + 1) + "/" + urls.size());
    }
}

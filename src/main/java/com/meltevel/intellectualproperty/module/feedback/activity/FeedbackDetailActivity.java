/*
 * Shows one earlier feedback record passed in by the list screen: its type, time, text, an
 * optional voice clip, optional picture attachments and the reply if there is one. initView reads
 * the record from the intent and closes at once if it is missing. Otherwise bindViews fills each
 * part and hides those the record has no data for. Attachments are shown as a four-column grid,
 * and tapping one opens a full-screen preview of all of them starting at the tapped picture.
 */
package com.meltevel.intellectualproperty.module.feedback.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.weiget.pictureselector.FullyGridLayoutManager;
import com.meltevel.community.common.weiget.pictureselector.ImageEngineFactory;
import com.meltevel.community.common.weiget.pictureselector.PictureStyleFactory;
import com.meltevel.community.common.weiget.pictureselector.adapter.GridImagePreviewAdapter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.bean.feedback.FeedbackRecord;
import com.meltevel.intellectualproperty.config.StatusBarHelper;
import com.meltevel.intellectualproperty.databinding.FeedbackActivityDetailBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 改进建议信息详请
 */
@Route(path = "/Common/FeedbackDetail")
public class FeedbackDetailActivity extends BaseActivity2<FeedbackActivityDetailBinding> {

    // 改进建议信息
    public FeedbackRecord record;

    /**
     * 绑定控件
     */
    private void bindViews() {

        // busiType 0 and 1 get their own labels; any other value falls to the
        // complaint-and-suggestion label.
        if (record.getBusiType() == 0) {
            binding.tvType.setText("产品缺陷反馈");
        } else if (record.getBusiType() == 1) {
            binding.tvType.setText("物业服务反馈");
        } else {
            binding.tvType.setText("投诉建议");
        }

        // 反馈时间
        binding.tvCreateDate.setText(record.getCreateDateStr());
        // 反馈内容
        binding.tvContent.setText(record.getContent());

        // 语音附件
        if (!StringUtils.isEmpty(record.getVoiceUrl())) {
            // The voice view is shown and given the URL only when one exists; otherwise it is
            // hidden.
            binding.voiceView.setVisibility(View.VISIBLE);
            binding.voiceView.setUrl(record.getVoiceUrl());
        } else {
            binding.voiceView.setVisibility(View.GONE);
        }

        // 附件
        if (record.getAttachs() != null &&
                record.getAttachs().size() > 0) {
            // A null list and an empty list both count as no attachments, so showAttachments only
            // ever gets at least one path.
            binding.attachLayout.setVisibility(View.VISIBLE);
            showAttachments(record.getAttachs());
        } else {
            binding.attachLayout.setVisibility(View.GONE);
        }

        // 已回复
        if (record.isReply()) {
            // Reply date and text are filled only for replied records; for others the whole reply
            // block is hidden.
            binding.replyLayout.setVisibility(View.VISIBLE);

            // 回复时间
            binding.tvReplyDate.setText(record.getReplyDateStr());
            // 回复内容
            binding.tvReplyMsg.setText(record.getReplyMsg());
        } else {
            binding.replyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 显示附件
     *
     * @param paths 附件地址
     */
    private void showAttachments(List<String> paths) {

        // Four pictures per row with 8 dp gaps, the gap turned into pixels for the current screen.
        int spanCount = 4;
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, spanCount, GridLayoutManager.VERTICAL, false);
        binding.rvAttach.setLayoutManager(manager);
        binding.rvAttach.addItemDecoration(new GridSpacingItemDecoration(spanCount,
                ScreenUtils.dip2px(this, 8), false));

        GridImagePreviewAdapter adapter = new GridImagePreviewAdapter(this);
        // Each path string is wrapped in a bare LocalMedia with only its path set, the form the
        // preview adapter and the picture viewer take.
        List<LocalMedia> medias = new ArrayList<>();
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            medias.add(media);
        }
        adapter.setData(medias);
        binding.rvAttach.setAdapter(adapter);
        // The click reads the adapter's current list rather than the local one, and skips the
        // preview when that list is empty.
        adapter.setOnItemClickListener((view, position) -> {

            List<LocalMedia> datas = adapter.getData();
            if (datas.size() > 0) {

                // 预览图片
                getActivity();
                PictureSelectionModel pictureSelectionModel = PictureSelector.create(this)
                        .themeStyle(R.style.picture_blue_style);
                getActivity();
                // Preview opens at the tapped position over the full list, with the
                // isNotPreviewDownload flag set and orientation left unspecified.
                pictureSelectionModel
                        .setPictureStyle(PictureStyleFactory.createPictureStyle(this))
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(ImageEngineFactory.createImageEngine())
                        .openExternalPreview(position, datas);
            }
        });
    }

    @Override
    protected void initView(Bundle savedInstanceState) {

        getContext();
        StatusBarHelper.applyStatusBar(this, binding.titleBar);

        // 改进建议信息
        record = getIntent().getParcelableExtra("data");
        // The record comes from the "data" extra that the list screen adds when a row is tapped.
        // Without it bindViews would dereference null, so the screen closes before any view is
        // bound.
        if (record == null) {
            finish();
            return;
        }

        bindViews();
    }
}

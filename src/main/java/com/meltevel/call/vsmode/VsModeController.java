/*
 * Shows the selected video source name in a tappable container and lets the user switch sources
 * from a bottom dialog list. bind must run first: it hides the container unless the build flag is
 * on and the call info carries a non-empty list, appends a synthesized RongYun entry, picks the
 * default and reports it. Taps on the container open the dialog only after that, and choosing a
 * supported row updates selectedMode, the name text and the listener. selectedMode is state read
 * by both the dialog adapter and updateNameText.
 */
package com.meltevel.call.vsmode;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.meltevel.call.bean.CallExtraInfo;
import com.meltevel.community.app.dialog.ToastHelper;
import com.meltevel.community.common.dialog.util.BaseDialog;
import com.meltevel.community.common.dialog.v3.AudioRecordDialog;
import com.meltevel.community.common.util.ViewUtils;
import com.meltevel.intellectualproperty.rc.rtc.R;

import java.util.List;

import app.build.config.BuildConfig;

public class VsModeController {

    private AppCompatActivity activity;
    private CallExtraInfo extraInfo;
    private View container;
    private TextView nameView;

    /**
     * Null until bind or a dialog choice sets it; it is passed to each new dialog adapter so the
     * checkmark reflects the current choice.
     */
    private CallExtraInfo.VsMode selectedMode;
    private VsModeSelectListener listener;


    public VsModeController(AppCompatActivity activity, View container, TextView nameTextView, VsModeSelectListener listener) {
        this.activity = activity;
        this.container = container;
        this.nameView = nameTextView;
        this.listener = listener;

        container.setOnClickListener(new ViewUtils.OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                // extraInfo stays null until bind accepts a non-empty list, so taps before that,
                // or after a bind that hid the container, open nothing.
                if (null == extraInfo || null == extraInfo.getVsParams() || extraInfo.getVsParams().isEmpty()) {
                    return;
                }
                AudioRecordDialog dialog = AudioRecordDialog.build(activity,
                        R.layout.layout_vsmode_container,
                        new AudioRecordDialog.DialogViewCallback() {
                            @Override
                            public void onBind(AudioRecordDialog dialog, View dialogView) {
                                RecyclerView recyclerView = dialogView.findViewById(R.id.vsmode_recycler);
                                recyclerView.setLayoutManager(new LinearLayoutManager(activity, RecyclerView.VERTICAL, false));
                                // The adapter gets the live list, which includes the synthesized
                                // entry appended in bind.
                                BaseQuickAdapter<CallExtraInfo.VsMode, BaseViewHolder> adapter = new VsModeItemAdapter(extraInfo.getVsParams(), selectedMode);
                                adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                                    @Override
                                    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                                        // The row is disabled while the click is handled and
                                        // re-enabled on every path, so a second tap cannot act on
                                        // the same row mid-handling.
                                        view.setEnabled(false);
                                        CallExtraInfo.VsMode item = (CallExtraInfo.VsMode) adapter.getItem(position);
                                        if (view.getId() == R.id.llContainer) {
                                            // Rows whose mode string fromMode does not recognise
                                            // only show a toast, leaving the selection, listener
                                            // and dialog unchanged.
                                            if (VsModeTypeEnum.fromMode(item.getMode()) == null) {
                                                ToastHelper.showToast(activity, "当前不支持播放该摄像机");
                                                view.setEnabled(true);
                                                return;
                                            }
                                            selectedMode = item;
                                            updateNameText();
                                            if (listener != null) {
                                                listener.onVsModeSelected(selectedMode);
                                            }
                                            dialog.dismiss();
                                        }
                                        view.setEnabled(true);
                                    }
                                });
                                adapter.bindToRecyclerView(recyclerView);
                            }
                        });
                dialog.setAlign(BaseDialog.ALIGN.BOTTOM);
                dialog.show();
            }
        });
    }

    // First supported mode, otherwise the last entry
    private CallExtraInfo.VsMode findDefaultMode() {
        List<CallExtraInfo.VsMode> vsParams = extraInfo.getVsParams();
        CallExtraInfo.VsMode mode = null;
        // The loop stops at the first entry fromMode recognises. bind appends a "rongyun" entry
        // before calling this, so for lists coming from bind the result is never null and is at
        // worst that appended entry.
        for (int i = 0; i < extraInfo.getVsParams().size(); i++) {
            mode = vsParams.get(i);
            if (VsModeTypeEnum.fromMode(mode.getMode()) != null) {
                break;
            }
        }
        return mode;
    }

    private void updateNameText() {
        if (selectedMode == null) {
            return;
        }
        // Assumes the selected entry has non-null params, which the synthesized entry always has.
        this.nameView.setText(this.selectedMode.getParams().getDname());
    }


    public void bind(CallExtraInfo extraInfo) {
        if (!BuildConfig.GB_MODE) {
            container.setVisibility(View.GONE);
            return;
        }
        if (null == extraInfo || null == extraInfo.getVsParams() || extraInfo.getVsParams().isEmpty()) {
            container.setVisibility(View.GONE);
            return;
        }
        // Stored only after the checks pass, so a rejected bind keeps any earlier extraInfo.
        this.extraInfo = extraInfo;
        // 将融云模拟成一个监控摄像机，模拟数据
        CallExtraInfo.VsMode mode = new CallExtraInfo.VsMode();
        mode.setMode(VsModeTypeEnum.RongYun.getValue());
        CallExtraInfo.ModeParam param = new CallExtraInfo.ModeParam();
        param.setDname("默认摄像机");
        // The serial is the current time in milliseconds as text, giving the entry a value without
        // a real device.
        param.setSn("" + System.currentTimeMillis());
        mode.setParams(param);
        // Appended to the caller's own list rather than a copy, so the entry appears in the dialog
        // and serves as the fallback default.
        this.extraInfo.getVsParams().add(mode);


        selectedMode = findDefaultMode();
        updateNameText();
        // The listener is told the default at once, so playback can start without any tap.
        if (listener != null) {
            listener.onVsModeSelected(selectedMode);
        }
        this.container.setVisibility(View.VISIBLE);
    }
}

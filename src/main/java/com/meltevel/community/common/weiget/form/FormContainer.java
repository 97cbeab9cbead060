/*
 * Vertical form built from keyed items: addItem fills an insertion-ordered map, and bindActivity
 * stores the host activity and rebuilds every row, so items added later appear only after another
 * bind. Each item type has its own row builder: input rows inflate a text field and optional
 * voice-note controls, photo rows a grid of images with gallery or camera entry, and custom rows
 * add the item's own view. Voice notes go through AudioTouchListener, which shares activity,
 * audioRecorder and maxRecordTime with this class and calls back into showAudioDialog,
 * dismissAudioDialog and refreshAudioRecordPlayer. Only one row's recording plays at a time,
 * tracked by playingState and playingAnim.
 */
package com.meltevel.community.common.weiget.form;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.style.PictureWindowAnimationStyle;
import com.luck.picture.lib.tools.ScreenUtils;
import com.meltevel.community.R;
import com.meltevel.community.app.dialog.callback.DialogDismissListener;
import com.meltevel.community.app.permission.PermissionDialog;
import com.meltevel.community.common.camera.CameraActivity;
import com.meltevel.community.common.camera.CameraResult;
import com.meltevel.community.common.dialog.v3.AudioRecordDialog;
import com.meltevel.community.common.result.ActivityResultHelper;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.community.common.weiget.audio.AudioPlaybackState;
import com.meltevel.community.common.weiget.audio.AudioPlayer;
import com.meltevel.community.common.weiget.audiorecord.AudioRecorderView;
import com.meltevel.community.common.weiget.form.item.FormCustomItem;
import com.meltevel.community.common.weiget.form.item.FormImageItem;
import com.meltevel.community.common.weiget.form.item.FormInputItem;
import com.meltevel.community.common.weiget.form.item.FormItem;
import com.meltevel.community.common.weiget.pictureselector.FullyGridLayoutManager;
import com.meltevel.community.common.weiget.pictureselector.ImageEngineFactory;
import com.meltevel.community.common.weiget.pictureselector.PictureResultCallback;
import com.meltevel.community.common.weiget.pictureselector.PictureStyleFactory;
import com.meltevel.community.common.weiget.pictureselector.adapter.GridImageAdapter;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 表单容器(动态可配置化)
 */
public class FormContainer extends LinearLayout {

    /**
     * Log tag, also used by AudioTouchListener.
     */
    static final String TAG = FormContainer.class.getSimpleName();

    /**
     * Keyed by the caller's integer. LinkedHashMap keeps rows in insertion order, and putting an
     * existing key replaces the item but keeps its first position.
     */
    private Map<Integer, FormItem> formItems;

    private int verticalMargin;
    private int horizontalMargin;

    /**
     * Null until bindActivity. While it is null, record-button touches are refused, and the camera
     * path has no activity to start from.
     */
    AppCompatActivity activity;                             // 宿主

    /**
     * Created by AudioTouchListener on the first permitted touch and cleared by the dialog's
     * dismiss listener, so a recorder lives for one session.
     */
    AudioRecorderView audioRecorder;                        // 语音录音器
    /**
     * Passed to setMaxTime on each new recorder. It is set to 60 at construction and not changed
     * anywhere else in this class.
     */
    int maxRecordTime;                                      // 录音最大时长

    /**
     * Lives for one recording session: created by showAudioDialog and nulled when it is
     * dismissed.
     */
    private AudioRecordDialog audioDialog;                  // 语音录音Dialog

    /**
     * Playback state and animation of the row whose recording is currently playing.
     */
    private AudioPlaybackState playingState;
    private LottieAnimationView playingAnim;

    /**
     * All three constructors go through initAttributes, so margins, the record limit and the item
     * map are set however the view is created.
     */
    public FormContainer(Context context) {
        super(context);

        initAttributes(context, null, 0);
    }

    public FormContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        initAttributes(context, attrs, 0);
    }

    public FormContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initAttributes(context, attrs, defStyleAttr);
    }

    /**
     * 初始化属性
     * @param context Context
     * @param attrs AttributeSet
     * @param defStyle 默认样式
     */
    private void initAttributes(@NonNull Context context, AttributeSet attrs, int defStyle) {
        // Margins are read before initLayout because the padding is built from them.
        verticalMargin = getResources().getDimensionPixelSize(R.dimen.form_vertical_margin);
        horizontalMargin = getResources().getDimensionPixelSize(R.dimen.form_horizontal_margin);
        maxRecordTime = 60;

        initLayout();

        formItems = new LinkedHashMap<>();
    }

    /**
     * 初始化ui
     */
    private void initLayout() {
        setOrientation(LinearLayout.VERTICAL);
        setBackgroundColor(0xFFFFFFFF);
        setPadding(horizontalMargin, 0, horizontalMargin, verticalMargin);
    }

    /** 添加表单项 */
    public FormContainer addItem(@NonNull int key, @NonNull FormItem item) {
        // Only stores the item; nothing is drawn until bindActivity runs refreshItems. Returns
        // this, so calls can be chained, e.g. addItem(1, a).addItem(2, b).
        formItems.put(key, item);
        return this;
    }

    /** 绑定AppCompat */
    public void bindActivity(@NonNull AppCompatActivity activity) {
        // Every call rebuilds all rows from scratch, so calling it again redraws the form after
        // items change.
        this.activity = activity;
        refreshItems();
    }

    /**
     * 获取表单项
     * @param key 表单项的键
     * @return 表单项
     */
    public FormItem getItem(int key) {
        // Returns null for an unknown key.
        return formItems.get(key);
    }

    /** 刷新容器 */
    private void refreshItems() {
        // Existing rows are removed first, so repeated binds do not duplicate rows.
        removeAllViews();
        // An empty form hides the whole container.
        if (formItems == null || formItems.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        for (Integer key : formItems.keySet()) {
            FormItem itemValue = formItems.get(key);
            // Null values are skipped, because the map accepts them.
            if (itemValue == null)
                continue;
            // The cast follows getType, so an item's class must match its declared type or a
            // ClassCastException is thrown here. Types without a case add no row.
            switch (itemValue.getType()) {
                case Input:
                    addInputView((FormInputItem) itemValue);
                    break;
                case Photo:
                    addPhotoView((FormImageItem) itemValue);
                    break;
                case Custom:
                    addCustomView((FormCustomItem) itemValue);
                    break;
            }
        }
        setVisibility(VISIBLE);
    }

    /** 添加可编辑项 */
    private void addInputView(@NonNull FormInputItem item) {
        // Inflated without a parent, so the root layout params from the XML are not applied.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.form_view_widget_input, null);

        TextView tvInputLabel = itemView.findViewById(R.id.label_text);
        if (!StringUtils.isEmpty(item.getLabel())) {
            tvInputLabel.setVisibility(View.VISIBLE);
            tvInputLabel.setText(item.getLabel());
        } else {
            tvInputLabel.setVisibility(View.GONE);
        }
        EditText etInput = itemView.findViewById(R.id.input_edit);
        etInput.setHint(item.getHint());
        // Text is set only when non-empty, so an empty value leaves the field as inflated.
        if (!StringUtils.isEmpty(item.getText())) {
            etInput.setText(item.getText());
        }
        // A max line count below 1 is written back to the item as 1. setLines then fixes the
        // field's height to that count, e.g. 3 gives a three-line box.
        if (item.getMaxLines() < 1)
            item.setMaxLines(1);
        etInput.setMaxLines(item.getMaxLines());
        etInput.setLines(item.getMaxLines());
        // -1 means no explicit input type: a single-line field becomes plain text, and a
        // multi-line one keeps the type from the layout.
        if (item.getInputType() != -1) {
            etInput.setInputType(item.getInputType());
        } else {
            if (item.getMaxLines() == 1)
                etInput.setInputType(InputType.TYPE_CLASS_TEXT);
        }
        item.bindEditText(etInput);

        bindAudioRecordView(itemView, item);

        item.setView(itemView);
        addView(itemView);
    }

    /** 添加自定义项 */
    private void addCustomView(@NonNull FormCustomItem item) {
        // The item's view is added as it is. Because refreshItems first removes all views,
        // re-binding does not hit the already-has-a-parent error in addView.
        addView(item.getView());
    }

    /** 添加相册选择图片项 */
    private void addPhotoView(@NonNull FormImageItem item) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.form_view_widget_photo, null);

        TextView tvLabel = itemView.findViewById(R.id.label_text);
        if (!StringUtils.isEmpty(item.getLabel())) {
            tvLabel.setVisibility(View.VISIBLE);
            tvLabel.setText(item.getLabel());
        } else {
            tvLabel.setVisibility(View.GONE);
        }
        RecyclerView rvPhoto = itemView.findViewById(R.id.photo_recycler);
        // The item's span count sets both the grid columns and the 8dp spacing decoration, e.g. 3
        // gives three columns.
        rvPhoto.setLayoutManager(new FullyGridLayoutManager(getContext(), item.getSpanCount(), GridLayoutManager.VERTICAL, false));
        rvPhoto.addItemDecoration(new GridSpacingItemDecoration(item.getSpanCount(), ScreenUtils.dip2px(getContext(), 8), false));
        // The add tile opens the gallery when the item has the camera disabled. Otherwise it opens
        // the in-app camera after a permission dialog.
        final GridImageAdapter adapter = new GridImageAdapter(getContext(), new GridImageAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                // 是否拍照控制
                if (!item.isCameraEnabled()) {
                    // The gallery needs the item's activity or fragment, with the activity
                    // preferred. If neither is set, the tap does nothing.
                    PictureSelector selector = null;
                    if (item.getActivity() != null)
                        selector = PictureSelector.create(item.getActivity());
                    else if (item.getFragment() != null)
                        selector = PictureSelector.create(item.getFragment());

                    if (selector == null)
                        return;

                    // Already picked images go in as selectionData, and the picks come back
                    // through PictureResultCallback with the item's adapter and result callback.
                    // At least one and at most the item's maximum can be selected.
                    selector.openGallery(PictureMimeType.ofImage())
                            .imageEngine(ImageEngineFactory.create())
                            .setPictureUIStyle(PictureStyleFactory.createUiStyle(FormContainer.this.getContext()))
                            .setPictureWindowAnimationStyle(PictureWindowAnimationStyle.ofCustomWindowAnimationStyle(R.anim.picture_anim_up_in, R.anim.picture_anim_down_out))//相册启动退出动画
                            .setRecyclerAnimationMode(2)

                            .isMaxSelectEnabledMask(true)
                            .maxSelectNum(item.getMaxSelectNum())
                            .minSelectNum(1)
                            .imageSpanCount(4)
                            .isReturnEmpty(false)// 未选择数据时点击按钮是否可以返回
                            .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) //横屏或竖屏
                            .selectionMode(PictureConfig.MULTIPLE) // 单选或多选
                            .isPreviewImage(true) // 是否可预览图片
                            .isCamera(true) // 是否显示拍照按钮
                            .isEnableCrop(false) // 是否裁剪
                            .isCompress(true) // 是否压缩
                            .isGif(false)// 是否显示gif
                            .selectionData(item.getAdapter().getData())// 是否传入已选图片
                            .cutOutQuality(90)// 裁剪输出质量
                            .minimumCompressSize(100)// 小于100kb的图片不压缩
                            .forResult(new PictureResultCallback(item.getAdapter(), item.getResultCallback()));
                    // Returns so the camera path below runs only when the camera is enabled.
                    return;
                }

                // The camera path uses the container's bound activity, not the item's, so
                // bindActivity must have been called.
                new PermissionDialog(activity).show(new CameraPermission(() -> {
                    Intent intent = new Intent(activity, CameraActivity.class);
                    ActivityResultHelper.startForResult(activity, intent, (resultCode, data) -> {
                        // Only an OK result with data adds an image. The CameraResult under
                        // "result" is copied into a LocalMedia and appended to the adapter, and
                        // the callback receives the whole list.
                        if (resultCode == Activity.RESULT_OK && data != null) {
                            CameraResult result = data.getParcelableExtra("result");
                            LocalMedia media = new LocalMedia();
                            media.setRealPath(result.getRealPath());
                            media.setPath(result.getPath());
                            media.setWidth(result.getWidth());
                            media.setHeight(result.getHeight());
                            media.setSize(result.getSize());
                            item.getAdapter().getData().add(media);
                            item.getAdapter().notifyDataSetChanged();
                            if (item.getResultCallback() != null)
                                item.getResultCallback().onResult(item.getAdapter().getData());
                        }
                    });
                }));
            }
        });
        if (item.getItemLongClickListener() != null)
            adapter.setOnItemLongClickListener(item.getItemLongClickListener());
        // The grid's add-tile limit and the gallery's maxSelectNum both come from the item's
        // maximum.
        adapter.setSelectMax(item.getMaxSelectNum());
        rvPhoto.setAdapter(adapter);
        // Tapping a thumbnail opens a preview: videos play externally, and anything else opens a
        // swipeable preview starting at the tapped position.
        adapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = adapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                // The mime string is mapped to a PictureConfig type code; only TYPE_VIDEO is
                // handled differently.
                int mimeType = PictureMimeType.getMimeType(pictureType);
                PictureSelector selector = null;
                if (item.getActivity() != null)
                    selector = PictureSelector.create(item.getActivity());
                else if (item.getFragment() != null)
                    selector = PictureSelector.create(item.getFragment());

                if (selector == null)
                    return;

                switch (mimeType) {
                    // For video, the Android Q copy path is used when it is set, else the original
                    // path.
                    case PictureConfig.TYPE_VIDEO:
                        // 预览视频
                        selector.themeStyle(R.style.picture_blue_style)
                                .setPictureStyle(PictureStyleFactory.createPictureStyle(FormContainer.this.getContext()))
                                .externalPictureVideo(TextUtils.isEmpty(media.getAndroidQToPath()) ? media.getPath() : media.getAndroidQToPath());
                        break;
                    default:
                        // 图片预览
                        selector.themeStyle(R.style.picture_blue_style)
                                .setPictureStyle(PictureStyleFactory.createPictureStyle(FormContainer.this.getContext()))
                                .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED) //横屏或竖屏
                                .isNotPreviewDownload(true)
                                .imageEngine(ImageEngineFactory.create())// 外部传入图片加载引擎
                                .openExternalPreview(position, selectList);
                        break;
                }
            }
        });
        // Stored on the item, because the add handler reads it back through item.getAdapter() for
        // the current selection and for adding results.
        item.setAdapter(adapter);

        item.setView(itemView);
        addView(itemView);
    }

    /**
     * Hides the audio area unless the item allows audio. Otherwise it wires three controls: the
     * record button gets the touch listener, a tap on the recording plays or stops it, and delete
     * removes it.
     */
    private void bindAudioRecordView(@NonNull View itemView, final FormInputItem item) {
        View container = itemView.findViewById(R.id.audio_record_container);
        if (!item.hasAudio()) {
            container.setVisibility(GONE);
            return;
        }

        container.setVisibility(VISIBLE);
        View audioRecordClickLayout = itemView.findViewById(R.id.audio_record_click_layout);
        audioRecordClickLayout.setOnTouchListener(new AudioTouchListener(this, item, itemView));

        // 播放
        itemView.findViewById(R.id.audio_record_resource_layout).setOnClickListener(v ->
                toggleAudioPlayback(item, itemView));

        // 删除
        itemView.findViewById(R.id.audio_record_delete_image).setOnClickListener(v -> {
            // Clears the recording on the item; the redraw that follows then hides the play row.
            item.clearAudioRecord();
            refreshAudioRecordPlayer(item, itemView);
        });
        // The first draw shows the play row only if the item already holds a recording.
        refreshAudioRecordPlayer(item, itemView);
    }

    /**
     * Package-visible for AudioRecordCallback. When a recording exists, it rewinds the animation
     * to its first frame and shows the duration followed by a double quote, e.g. 12 becomes 12".
     */
    final void refreshAudioRecordPlayer(FormInputItem item, View itemView) {
        View view = itemView.findViewById(R.id.audio_record_play_layout);
        if (item.hasAudioRecord()) {
            view.setVisibility(VISIBLE);
            LottieAnimationView anim = itemView.findViewById(R.id.audio_record_resource_anim);
            anim.cancelAnimation();
            anim.setProgress(0);
            TextView tvDuration = itemView.findViewById(R.id.audio_record_resource_time);
            tvDuration.setText(item.getAudioDuration() + "\"");
        } else {
            view.setVisibility(GONE);
        }
    }

    /**
     * Each row keeps its AudioPlaybackState in the view's tag. The container remembers the one
     * playing, so starting another row can reset the previous row's state and animation.
     */
    private void toggleAudioPlayback(FormInputItem item, View itemView) {
        if (!item.hasAudioRecord())
            return;

        final LottieAnimationView anim = itemView.findViewById(R.id.audio_record_resource_anim);

        // One state per row, kept on the row view, so a second tap stops what the first started.
        if (!(itemView.getTag() instanceof AudioPlaybackState))
            itemView.setTag(new AudioPlaybackState());
        final AudioPlaybackState playbackState = (AudioPlaybackState) itemView.getTag();

        // A second tap on a playing row stops the sound and rewinds its animation.
        if (playbackState.isActive()) {
            playbackState.setActive(false);
            playbackState.setSelected(false);
            AudioPlayer.stop();
            anim.cancelAnimation();
            anim.setProgress(0);
        } else {
            // Another row was playing: its state and animation are reset here, and
            // AudioPlayer.stop below ends its sound.
            if (playingState != null && playingState != playbackState) {
                playingState.setActive(false);
                playingState.setSelected(false);
                playingAnim.cancelAnimation();
                playingAnim.setProgress(0);
            }
            playingState = playbackState;
            playingAnim = anim;
            playbackState.setActive(true);
            playbackState.setSelected(true);
            anim.playAnimation();
            // Any earlier sound is stopped before playing. On completion the row is marked
            // inactive and its animation rewound, but it stays selected and playingState still
            // points to it.
            AudioPlayer.stop();
            AudioPlayer.play(item.getAudioFile().getAbsolutePath(),
                    mediaPlayer -> {
                        playbackState.setActive(false);
                        anim.cancelAnimation();
                        anim.setProgress(0);
                    });
        }
    }

    /**
     * Package-visible for AudioRecordCallback. Builds one dialog per session around the current
     * recorder; on dismiss it clears the recorder and the field, so the next touch starts fresh.
     */
    final void showAudioDialog() {
        if (audioDialog == null) {
            AudioRecordDialog dialog = AudioRecordDialog.create(activity, audioRecorder);
            dialog.setTheme(R.style.AudioRecorderDialog);
            dialog.setOnDismissListener(new DialogDismissListener() {
                @Override
                public void onDismiss() {
                    FormContainer.this.audioRecorder = null;
                    // Compared with the field, so a late dismiss of an old dialog does not clear a
                    // newer one.
                    if (FormContainer.this.audioDialog == dialog)
                        FormContainer.this.audioDialog = null;
                }
            });
            this.audioDialog = dialog;
        }
        // Shown only when not already showing, so repeated recording-started events do not open it
        // twice.
        if (!audioDialog.showing)
            audioDialog.show();
    }

    /**
     * The field is cleared here as well as in the dismiss listener.
     */
    final void dismissAudioDialog() {
        if (audioDialog != null) {
            audioDialog.dismiss();
            audioDialog = null;
        }
    }

    /**
     * Returns an "audio" folder inside the context's cache directory, creating it and any missing
     * parents on first use.
     */
    final File getAudioCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "audio");
        if (!dir.exists())
            dir.mkdirs();
        return dir;
    }
}

package com.meltevel.intellectualproperty.weiget.imageEditor;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.meltevel.community.common.weiget.pictureselector.ImageEngineFactory;
import com.meltevel.community.common.weiget.pictureselector.adapter.GridImageAdapter;
import com.meltevel.intellectualproperty.utils.AppHelper;

import java.io.File;
import java.util.List;

/**
 * Photo grid of a form: the add cell opens the gallery of the attached activity, whose
 * onActivityResult hands the result back through handleActivityResult().
 */
public class ImageFormEditor2 extends RecyclerView {

    private static final int MAX_IMAGES = 9;

    private final GridImageAdapter adapter;
    private Activity activity;

    public ImageFormEditor2(Context context, AttributeSet attrs) {
        super(context, attrs);
        setLayoutManager(new GridLayoutManager(context, 4));
        adapter = new GridImageAdapter(context, new GridImageAdapter.OnAddPicClickListener() {
            @Override
            public void onAddPicClick() {
                PictureSelector.create(activity)
                        .openGallery(PictureMimeType.ofImage())
                        .imageEngine(ImageEngineFactory.create())
                        .maxSelectNum(MAX_IMAGES)
                        .selectionData(adapter.getData())
                        .forResult(PictureConfig.CHOOSE_REQUEST);
            }
        });
        adapter.setSelectMax(MAX_IMAGES);
        setAdapter(adapter);
    }

    public void attachActivity(Activity activity) {
        this.activity = activity;
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != PictureConfig.CHOOSE_REQUEST || resultCode != Activity.RESULT_OK) return;
        adapter.getData().clear();
        adapter.getData().addAll(PictureSelector.obtainMultipleResult(data));
        adapter.notifyDataSetChanged();
    }

    public List<File> getSelectedFiles() {
        return AppHelper.toFileList(adapter.getData());
    }
}

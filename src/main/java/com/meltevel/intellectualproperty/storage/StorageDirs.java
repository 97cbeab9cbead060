package com.meltevel.intellectualproperty.storage;

import android.content.Context;

import java.io.File;

/**
 * App-private folders for files the app writes.
 */
public class StorageDirs {

    /**
     * Folder for recorded voice notes, created when missing.
     */
    public static File getAudioDir(Context context) {
        File dir = new File(context.getFilesDir(), "audio");
        dir.mkdirs();
        return dir;
    }
}

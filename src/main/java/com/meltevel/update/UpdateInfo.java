/*
 * Holds one update offer: the version shown in the dialog, the release note, the APK download
 * address and whether the update is forced. Values are fixed at construction, since there are no
 * setters.
 */
package com.meltevel.update;

public class UpdateInfo {

    private String version;

    private String note;

    private String downloadUrl;

    private boolean forceUpdate;

    public UpdateInfo(String version, String note, String downloadUrl, boolean forceUpdate) {
        this.version = version;
        this.note = note;
        this.downloadUrl = downloadUrl;
        this.forceUpdate = forceUpdate;
    }

    public String getNote() {
        return note;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getVersion() {
        return version;
    }

    public boolean isForceUpdate() {
        return forceUpdate;
    }
}

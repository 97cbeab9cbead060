/*
 * Immutable description of one multipart file part, giving the form field name, the file and its
 * MIME type, as read by HttpManager.postMultipart.
 */
package com.meltevel.intellectualproperty.network;

import java.io.File;

/**
 * 表单附件
 */
public class Attachment {
    private final String key;
    private final File file;
    private final String contentType;

    public Attachment(String key, File file, String contentType) {
        this.key = key;
        this.file = file;
        this.contentType = contentType;
    }

    public String getKey() {
        return key;
    }

    public File getFile() {
        return file;
    }

    public String getContentType() {
        return contentType;
    }
}

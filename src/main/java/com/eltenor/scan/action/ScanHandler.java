/*
 * Base class for the scan handlers: it holds the activity, the raw scanned text and a completion
 * callback, all fixed at construction and read by subclasses through getters. Each subclass shown
 * adds canHandle, which inspects the text, and execute, which acts on it.
 */
package com.eltenor.scan.action;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 扫码描处理类
 */
public abstract class ScanHandler {

    private AppCompatActivity activity;

    private String scanText;

    private ScanCallback callback;

    public ScanHandler(AppCompatActivity activity, String scanText, ScanCallback callback) {
        this.activity = activity;
        this.scanText = scanText;
        this.callback = callback;
    }

    public AppCompatActivity getActivity() {
        return activity;
    }

    public ScanCallback getCallback() {
        return callback;
    }

    public String getText() {
        return scanText;
    }

    /**
     * Each handler shown calls onFinished at the start of execute, before navigating or finishing
     * the activity.
     */
    public interface ScanCallback {

        void onFinished();

    }

}

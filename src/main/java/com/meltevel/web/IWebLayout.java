package com.meltevel.web;

import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * A caller's own layout for the web page: the view group to show, and the WebView inside it
 * (null to have one made and added to the group).
 */
public interface IWebLayout {

    @NonNull
    ViewGroup getLayout();

    @Nullable
    WebView getWebView();
}

/*
 * Reports the chosen option's text together with its position.
 */
package com.meltevel.community.app.dialog.callback;

/**
 * 点击事件监听器
 */
public interface OptionClickListener {

    void onClick(String option, int position);

}

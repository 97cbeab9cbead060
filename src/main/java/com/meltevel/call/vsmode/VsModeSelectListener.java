/*
 * Callback that receives the video source picked by default or by the user.
 */
package com.meltevel.call.vsmode;

import com.meltevel.call.bean.CallExtraInfo;

public interface VsModeSelectListener {
    void onVsModeSelected(CallExtraInfo.VsMode mode);
}

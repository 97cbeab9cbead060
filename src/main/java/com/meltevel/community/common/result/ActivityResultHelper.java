/*
 * Starts activities and asks for runtime permissions through a fragment with no UI that is added
 * to the activity, then hands the result to a one-shot callback. getFragment finds that fragment
 * by tag or adds it synchronously. The static entry points store the callback on the fragment and
 * start the request with the shared request code. When a result arrives, the fragment clears its
 * callback before calling it, so each callback fires at most once. A second request made before
 * the first result replaces the first callback.
 */
package com.meltevel.community.common.result;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

/**
 * 通过无界面 Fragment 启动页面/申请权限，结果以回调返回
 */
public class ActivityResultHelper {

    private static final String TAG = "ActivityResultHelper";
    /**
     * One request code serves both kinds of request; results carrying any other code are dropped.
     */
    private static final int REQUEST_CODE = 0x5A1;

    /** 页面返回结果 */
    public interface Callback {
        void onActivityResult(int resultCode, Intent data);
    }

    /** 权限申请结果 */
    public interface PermissionCallback {
        void onRequestPermissionsResult(String[] permissions, int[] grantResults);
    }

    public static void startForResult(FragmentActivity activity, Intent intent, Callback callback) {
        ResultFragment fragment = getFragment(activity);
        fragment.callback = callback;
        fragment.startActivityForResult(intent, REQUEST_CODE);
    }

    public static void requestPermissions(FragmentActivity activity, String[] permissions, PermissionCallback callback) {
        ResultFragment fragment = getFragment(activity);
        fragment.permissionCallback = callback;
        fragment.requestPermissions(permissions, REQUEST_CODE);
    }

    /**
     * Reuses the fragment already added under TAG, so each activity has one helper fragment.
     */
    private static ResultFragment getFragment(FragmentActivity activity) {
        FragmentManager manager = activity.getSupportFragmentManager();
        Fragment fragment = manager.findFragmentByTag(TAG);
        if (fragment instanceof ResultFragment)
            return (ResultFragment) fragment;
        ResultFragment resultFragment = new ResultFragment();
        // commitNow adds the fragment synchronously, so it is attached before
        // startActivityForResult or requestPermissions is called on it.
        manager.beginTransaction().add(resultFragment, TAG).commitNow();
        return resultFragment;
    }

    public static class ResultFragment extends Fragment {

        Callback callback;
        PermissionCallback permissionCallback;

        @Override
        public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            // The callback is cleared even when the request code does not match, so any result
            // ends the pending wait.
            Callback cb = callback;
            callback = null;
            if (requestCode == REQUEST_CODE && cb != null)
                cb.onActivityResult(resultCode, data);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            // Same one-shot handling as for activity results.
            PermissionCallback cb = permissionCallback;
            permissionCallback = null;
            if (requestCode == REQUEST_CODE && cb != null)
                cb.onRequestPermissionsResult(permissions, grantResults);
        }
    }
}

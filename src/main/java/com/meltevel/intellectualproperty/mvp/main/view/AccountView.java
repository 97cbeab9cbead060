/*
 * Callbacks for loading workbench permissions: the fresh permission config, a fallback to cached
 * permissions with a message, a face refresh request, errors, empty data, and retry.
 */
package com.meltevel.intellectualproperty.mvp.main.view;

import com.meltevel.intellectualproperty.auth.AuthConfig;

/**
 * 工作台权限加载结果
 */
public interface AccountView {

    /**
     * 权限已更新
     */
    void onPermissionUpdated(AuthConfig authConfig);

    /**
     * 未取到新权限（如网络错误），按缓存的权限刷新
     */
    void onAuthRefreshed(String message);

    /**
     * 已有人脸信息时通知刷新
     */
    void requestFaceUpdate();

    void onError(String message);

    void onEmptyData(String message);

    void onRetry();
}

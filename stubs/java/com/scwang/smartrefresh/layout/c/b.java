/** Stand-in for SmartRefreshLayout 1.x (not served): OnLoadMoreListener under its obfuscated name (a = onLoadMore). */
package com.scwang.smartrefresh.layout.c;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

public interface b {
    void a(@NonNull j refreshLayout);
}

/** Stand-in for SmartRefreshLayout 1.x (not served): OnRefreshListener under its obfuscated name (c = onRefresh). */
package com.scwang.smartrefresh.layout.c;

import androidx.annotation.NonNull;

import com.scwang.smartrefresh.layout.a.j;

public interface d_2 {
    void c(@NonNull j refreshLayout);
}

/*
 * Builds the fixed rows of the settings screens: each row carries a click index, a title and
 * optional right-side text. Each static factory returns a new list in display order. getOfTool
 * adds two rows only when uploadSn is true, and getOfDev fills its labels from the app version and
 * the API base URL at call time.
 */
package com.meltevel.intellectualproperty.bean.menu;

import com.meltevel.community.common.util.AppInfoUtils;
import com.meltevel.intellectualproperty.config.ApiConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * 菜单项：index 区分点击，title 为名称，label 为右侧文字
 */
public class MenuItem {
    /**
     * Matched by click handling instead of list position, and the values skip numbers; for
     * example, the fourth common row has index 6, not 4.
     */
    private int index;
    private String title;
    private String label;

    public MenuItem(int index, String title) {
        // The label defaults to an empty string, not null, so rows built this way show no
        // right-side text.
        this(index, title, "");
    }

    public MenuItem(int index, String title, String label) {
        this.index = index;
        this.title = title;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public String getTitle() {
        return title;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * 功能开关
     */
    public static List<MenuItem> getOfCommon() {
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(1, "个人信息"));
        items.add(new MenuItem(2, "修改密码"));
        items.add(new MenuItem(3, "意见反馈"));
        items.add(new MenuItem(6, "工具箱"));
        items.add(new MenuItem(7, "物业网页版"));
        items.add(new MenuItem(8, "清除缓存"));
        items.add(new MenuItem(17, "登录设备管理"));
        items.add(new MenuItem(18, "通话设置"));
        items.add(new MenuItem(19, "关于我们"));
        return items;
    }

    /**
     * 工具箱；设备授权与信标管理只对可上传设备SN的账号显示
     */
    public static List<MenuItem> getOfTool(boolean uploadSn) {
        List<MenuItem> items = new ArrayList<>();
        items.add(new MenuItem(12, "云闪付"));
        if (uploadSn) {
            items.add(new MenuItem(9, "设备授权"));
            items.add(new MenuItem(15, "信标管理"));
        }
        items.add(new MenuItem(14, "通话服务"));
        return items;
    }

    /**
     * 开发信息（只显示，不可点击）
     */
    public static List<MenuItem> getOfDev() {
        List<MenuItem> items = new ArrayList<>();
        // Both labels are read when the list is built, so they show the running build and the
        // configured server.
        items.add(new MenuItem(10, "版本", AppInfoUtils.getVersionName()));
        items.add(new MenuItem(11, "服务器", ApiConfig.BASE_URL));
        return items;
    }
}

/*
 * Fills a caller-supplied map with twenty-two activity routes under the Common prefix. The target
 * classes come from several packages: common, feedback, menu, menu.block, photoview and system. So
 * this group collects screens from across the app, not a single module. Each put is independent of
 * the others, and the keys are distinct and listed in alphabetical order. Reordering the lines
 * therefore does not change the resulting map.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.meltevel.intellectualproperty.module.common.activity.CheckItemActivity;
import com.meltevel.intellectualproperty.module.common.activity.ChooseChannelActivity;
import com.meltevel.intellectualproperty.module.common.activity.ChooseHouseActivity;
import com.meltevel.intellectualproperty.module.common.activity.ChooseParkChannelActivity;
import com.meltevel.intellectualproperty.module.common.activity.CommonMemberCheckActivity;
import com.meltevel.intellectualproperty.module.common.activity.DeviceTypeActivity;
import com.meltevel.intellectualproperty.module.common.activity.PhotoPreviewActivity;
import com.meltevel.intellectualproperty.module.common.activity.PropertyMemberActivity;
import com.meltevel.intellectualproperty.module.common.activity.RoomSearchActivity;
import com.meltevel.intellectualproperty.module.common.activity.SetSnActivity;
import com.meltevel.intellectualproperty.module.feedback.activity.FeedbackActivity;
import com.meltevel.intellectualproperty.module.feedback.activity.FeedbackDetailActivity;
import com.meltevel.intellectualproperty.module.feedback.activity.FeedbackRecordListActivity;
import com.meltevel.intellectualproperty.module.menu.ChoiceGuardMacActivity;
import com.meltevel.intellectualproperty.module.menu.GuardNetWorkActivity;
import com.meltevel.intellectualproperty.module.menu.activity.AboutActivity;
import com.meltevel.intellectualproperty.module.menu.activity.CommonActivity;
import com.meltevel.intellectualproperty.module.menu.activity.LoginDeviceListActivity;
import com.meltevel.intellectualproperty.module.menu.activity.ToolActivity;
import com.meltevel.intellectualproperty.module.menu.block.TransferBlockActivity;
import com.meltevel.intellectualproperty.module.photoview.ImagePagerActivity;
import com.meltevel.intellectualproperty.module.system.SystemSettingActivity;

import java.util.Map;

/**
 * Keeps no state. Each call writes the same twenty-two entries into whatever map it is given.
 */
public class ARouter$$Group$$Common implements IRouteGroup {
  /**
   * Map.put replaces an existing value, so if the caller's map already holds one of these keys,
   * the entry written here wins.
   */
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The key's last segment need not match the class name. "/Common/AboutUs" leads to
    // AboutActivity.
    atlas.put("/Common/AboutUs", RouteMeta.build(RouteType.ACTIVITY, AboutActivity.class, "/common/aboutus", "common", null, -1, Integer.MIN_VALUE));
    // All entries share the trailing arguments null, -1 and Integer.MIN_VALUE, so no parameter
    // types, priority or extra value are set per route.
    atlas.put("/Common/CheckItem", RouteMeta.build(RouteType.ACTIVITY, CheckItemActivity.class, "/common/checkitem", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/Common/ChoiceGuardMac", RouteMeta.build(RouteType.ACTIVITY, ChoiceGuardMacActivity.class, "/common/choiceguardmac", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/Common/ChooseChannel", RouteMeta.build(RouteType.ACTIVITY, ChooseChannelActivity.class, "/common/choosechannel", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/Common/ChooseHouse", RouteMeta.build(RouteType.ACTIVITY, ChooseHouseActivity.class, "/common/choosehouse", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/Common/ChooseParkChannel", RouteMeta.build(RouteType.ACTIVITY, ChooseParkChannelActivity.class, "/common/chooseparkchannel", "common", null, -1, Integer.MIN_VALUE));
    // Key, path and group all repeat the word "common" here. The path is "/common/common" in group
    // "common".
    atlas.put("/Common/Common", RouteMeta.build(RouteType.ACTIVITY, CommonActivity.class, "/common/common", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/Common/DeviceType", RouteMeta.build(RouteType.ACTIVITY, DeviceTypeActivity.class, "/common/devicetype", "common", null, -1, Integer.MIN_VALUE));
    // The three feedback routes come from the feedback package but are grouped under Common. Their
    // key suffixes (Feedback, FeedbackDetail, FeedbackList) do not all match the class names.
    atlas.put("/Common/Feedback", RouteMeta.build(RouteType.ACTIVITY, FeedbackActivity.class, "/common/feedback", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/Common/FeedbackDetail", RouteMeta.build(RouteType.ACTIVITY, FeedbackDetailActivity.class, "/common/feedbackdetail", "common", null, -1, Integer.MIN_VALUE));
    // "/Common/FeedbackList" leads to FeedbackRecordListActivity, not to a class named after the
    // key.
    atlas.put("/Common/FeedbackList", RouteMeta.build(RouteType.ACTIVITY, FeedbackRecordListActivity.class, "/common/feedbacklist", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/Common/GuardNetWork", RouteMeta.build(RouteType.ACTIVITY, GuardNetWorkActivity.class, "/common/guardnetwork", "common", null, -1, Integer.MIN_VALUE));
    // ImagePager targets a class from the photoview package, while PhotoPreview below targets one
    // from the common package. These are two different activities.
    atlas.put("/Common/ImagePager", RouteMeta.build(RouteType.ACTIVITY, ImagePagerActivity.class, "/common/imagepager", "common", null, -1, Integer.MIN_VALUE));
    // "/Common/LoginDevice" leads to LoginDeviceListActivity, and its stored path is
    // "/common/logindevice".
    atlas.put("/Common/LoginDevice", RouteMeta.build(RouteType.ACTIVITY, LoginDeviceListActivity.class, "/common/logindevice", "common", null, -1, Integer.MIN_VALUE));
    // The key suffix MemberCheck is the reverse of the class-name order,
    // CommonMemberCheckActivity.
    atlas.put("/Common/MemberCheck", RouteMeta.build(RouteType.ACTIVITY, CommonMemberCheckActivity.class, "/common/membercheck", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/Common/PhotoPreview", RouteMeta.build(RouteType.ACTIVITY, PhotoPreviewActivity.class, "/common/photopreview", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/Common/PropertyMember", RouteMeta.build(RouteType.ACTIVITY, PropertyMemberActivity.class, "/common/propertymember", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/Common/RoomSearch", RouteMeta.build(RouteType.ACTIVITY, RoomSearchActivity.class, "/common/roomsearch", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/Common/SetSn", RouteMeta.build(RouteType.ACTIVITY, SetSnActivity.class, "/common/setsn", "common", null, -1, Integer.MIN_VALUE));
    // SystemSettingActivity comes from the system package, yet the route sits in the common group.
    atlas.put("/Common/SystemSetting", RouteMeta.build(RouteType.ACTIVITY, SystemSettingActivity.class, "/common/systemsetting", "common", null, -1, Integer.MIN_VALUE));
    atlas.put("/Common/Tool", RouteMeta.build(RouteType.ACTIVITY, ToolActivity.class, "/common/tool", "common", null, -1, Integer.MIN_VALUE));
    // TransferBlockActivity is imported from the menu.block package. Its stored path is
    // "/common/transferblock".
    atlas.put("/Common/TransferBlock", RouteMeta.build(RouteType.ACTIVITY, TransferBlockActivity.class, "/common/transferblock", "common", null, -1, Integer.MIN_VALUE));
  }
}

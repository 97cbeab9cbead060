package com.meltevel.intellectualproperty.module.memberreg.activity;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meltevel.intellectualproperty.module.common.activity.CommonMemberCheckActivity;

/**
 * 注册申请详情（推送消息打开，"id"、"punitId"）：同注册审核，待审核时可直接审核
 */
@Route(path = "/MemberReg/ItemDetail")
public class MemberRegItemDetailActivity extends CommonMemberCheckActivity {
}

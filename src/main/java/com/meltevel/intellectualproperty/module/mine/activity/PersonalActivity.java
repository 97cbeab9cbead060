/*
 * Shows the signed-in user's profile. Fields from the cached current user appear at once, then a
 * personal-info request overwrites the mobile and fills in the department and role. The face photo
 * state lives in AppSession: it is first shown from the cached value, replaced by the server
 * response, and reread when a PERSON_FACE_UPDATE event arrives on EventBus. Tapping the face row
 * routes to the face-entry screen with mode 2 plus the current image and state.
 */
package com.meltevel.intellectualproperty.module.mine.activity;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.AppSession;
import com.meltevel.intellectualproperty.base.BaseActivity2;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.user.UserFace;
import com.meltevel.intellectualproperty.data.DataManager;
import com.meltevel.intellectualproperty.databinding.MineActivityPersonalBinding;
import com.meltevel.intellectualproperty.greendao.entity.UserBean;
import com.meltevel.intellectualproperty.network.ApiCallbacks;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 个人信息：姓名、账号、手机、部门、角色与人脸照片状态；点人脸一栏去录入（人脸录入 mode 2）
 */
@Route(path = "/Account/Personal")
public class PersonalActivity extends BaseActivity2<MineActivityPersonalBinding> {

    @Override
    protected void initView(@Nullable Bundle savedInstanceState) {
        // This registration is paired with the unregister in onDestroy; without it the bus would
        // keep a reference to the destroyed activity.
        EventBus.getDefault().register(this);
        UserBean user = App.getInstance().getCurrentUser();
        binding.name.setText(user.getRealName());
        binding.username.setText(user.getMobile());
        binding.mobile.setText(user.getMobile());
        showFace(AppSession.getInstance().getUserFace());

        binding.faceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UserFace face = AppSession.getInstance().getUserFace();
                ARouter.getInstance().build("/IntoFace/Result")
                        .withInt("mode", 2)
                        .withString("title", "人脸录入")
                        .withString("imageUrl", face != null ? face.getFaceImg() : null)
                        .withString("picState", face != null ? String.valueOf(face.getPicState()) : "0")
                        .navigation();
            }
        });

        DataManager.getInstance().getPersonalInfo(this, user.getPunitId(), user.getPmuid(), new ApiCallbacks.RequestCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onComplete(String response) {
                // fastjson's getIntValue yields 0 for a missing picState, so a profile without
                // face data reads as not entered.
                JSONObject info = JSON.parseObject(response);
                binding.mobile.setText(info.getString("mobile"));
                binding.dept.setText(info.getString("depName"));
                binding.role.setText(info.getString("roleName"));
                UserFace face = new UserFace();
                face.setFaceImg(info.getString("faceImg"));
                face.setPicState(info.getIntValue("picState"));
                // The cached face is replaced before it is displayed, so later taps on the face
                // row and later events read the server values.
                AppSession.getInstance().setUserFace(face);
                showFace(face);
            }

            @Override
            public void onError(String code, String msg) {
                showMessage9(msg);
            }
        });
    }

    /**
     * 人脸状态：1 已录入，-1 不合格，-2 已过期，其他未录入
     */
    private void showFace(UserFace face) {
        // For example, picState -2 shows 已过期, while 3 or a null face falls through to 未录入.
        int state = face != null ? face.getPicState() : 0;
        binding.faceStatus.setText(state == 1 ? "已录入" : state == -1 ? "不合格" : state == -2 ? "已过期" : "未录入");
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBaseEvent(BaseEvent event) {
        // Only the face-update event triggers a redraw, and the redraw reads the face from
        // AppSession, so whoever posts the event must store the new face there first.
        if (event.getEvent() == Event.PERSON_FACE_UPDATE) {
            showFace(AppSession.getInstance().getUserFace());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
}

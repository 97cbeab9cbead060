/*
 * Result screen shown after an add: it keeps the peopleId from the intent, which is 0 if absent.
 * Its one button opens the /IntoFace/Start route for that person and then closes this screen.
 */
package com.meltevel.intellectualproperty.module.household.activity;

import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;

@Route(path = "/HouseHold/AddResult")
public class HouseHold2AddResultActivity extends AppActivity {
	private int peopleId;

	@Override
	public int getLayoutId() {
		return R.layout.household_activity_add_result;
	}

	@Override
	public void initData() {
		peopleId = getIntent().getIntExtra("peopleId", 0);
	}

	@Override
	public void initView() {
		setTitleText("提交结果");
	}

	@Override
	public void setListeners() {

	}

	@OnClick(R.id.collectionIntoFaceServeCommit)
	public void onViewClicked() {
		// picState goes across as the string "0", not as an int.
		Postcard postcard = ARouter.getInstance().build("/IntoFace/Start")
				.withInt("peopleId", peopleId)
				.withString("picState", String.valueOf(0));
		restoreDraft();
		postcard.navigation(this);
		// Finishing here means going back from the next route does not return to this screen.
		finish();
	}
}

/*
 * Household-member registration screen for the buId and burId passed in the intent; it collects
 * typed fields and picked attributes and hands them all to PeopleAddPresenter on commit. Attribute
 * picking runs in a loop: a click calls presenter.onAttrTypeChosen, and the presenter answers
 * through showPeopleAttrs. Gender, people type and card type are picked in a list dialog here;
 * every other type goes to MemberInfoEditView. Channels are chosen on the channel-list route
 * opened with request code 103 and return through onActivityResult. initData uses
 * requiredFieldView, which initView creates, so initView must run first.
 */
package com.meltevel.intellectualproperty.module.household.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.OptionClickListener;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.AuthBean;
import com.meltevel.intellectualproperty.bean.common.MemberInfoEditResult;
import com.meltevel.intellectualproperty.bean.common.PeopleAttr;
import com.meltevel.intellectualproperty.bean.common.PeopleAttrType;
import com.meltevel.community.common.util.ActivityStack;
import com.meltevel.intellectualproperty.module.common.activity.ChooseHouseActivity;
import com.meltevel.intellectualproperty.module.common.activity.RoomSearchActivity;
import com.meltevel.intellectualproperty.module.common.v.MemberInfoEditView;
import com.meltevel.intellectualproperty.module.common.v.MultiSelectView;
import com.meltevel.intellectualproperty.people.contract.PeopleAddPresenter;
import com.meltevel.intellectualproperty.people.contract.PeopleView;
import com.meltevel.intellectualproperty.mvp.people.presenter.PeopleAddPresenterImpl;
import com.meltevel.intellectualproperty.weiget.SwitchView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

@Route(path = "/HouseHold/Add")
public class HouseHold2AddActivity extends AppActivity implements PeopleView {

	/**
	 * Holds the MultiSelectView content added by initRequiredFieldView and is hidden once the
	 * required fields have loaded.
	 */
	@BindView(R.id.requiredView)
	FrameLayout mRequiredLoadingView;
	private MultiSelectView requiredFieldView;

	@BindView(R.id.name)
	EditText mNameEdit;

	@BindView(R.id.gender)
	TextView mGenderText;

	@BindView(R.id.type)
	TextView mPeopleTypeText;

	@BindView(R.id.cardType)
	TextView mCardTypeText;

	@BindView(R.id.cardNo)
	EditText mCardNoEdit;

	@BindView(R.id.dch)
	TextView mDchText;

	@BindView(R.id.pushMasterSwitch)
	SwitchView mPushMasterSwitch;

	@BindView(R.id.mobile)
	EditText mMobileEdit;

	/**
	 * Current picks for the three dialog attributes. initView sets their defaults, showAttrPicker
	 * replaces them, and commit sends their ids.
	 */
	private PeopleAttr peopleTypeAttr;
	private PeopleAttr cardTypeAttr;
	private PeopleAttr genderAttr;

	private MemberInfoEditView memberInfoEditView;

	private PeopleAddPresenter presenter;

	private String buId;
	private String burId;

	/**
	 * Null until the channel list returns; refreshDchText treats null and empty the same way.
	 */
	private List<AuthBean> authBeans; // 通道
	/**
	 * Stays 0 until the channel list returns a value; it is sent both to the channel list and to
	 * addPeople.
	 */
	private int isAdmin; // 是否为管理员
	/**
	 * When true, a successful add also closes ChooseHouseActivity and RoomSearchActivity.
	 */
	private boolean finishChooseHouse;

	@Override
	public int getLayoutId() {
		return R.layout.household_activity_edit2;
	}

	@Override
	public void initData() {
		presenter = new PeopleAddPresenterImpl(this);
		buId = getIntent().getStringExtra("buId");
		burId = getIntent().getStringExtra("burId");
		finishChooseHouse = getIntent().getBooleanExtra("finishChooseHouse", false);
		// The loaded-fields callback defined in initRequiredFieldView hides the loading container.
		requiredFieldView.loadRequiredFields(App.getInstance().getCurrentUser().getPunitId());

	}

	@Override
	public void initView() {
		setTitleText("住户登记");
		initRequiredFieldView();
		initMemberInfoEditView();

		// Each default is shown immediately, so the three text views are never blank before the
		// first pick.
		genderAttr = PeopleAttr.defaultOfGender();
		refreshGenderText();
		cardTypeAttr = PeopleAttr.defaultOfCardType();
		refreshCardTypeText();
		peopleTypeAttr = PeopleAttr.defaultOfPeopleType();
		refreshPeopleTypeText();
	}

	@OnClick({R.id.genderLayout, R.id.typeLayout, R.id.cardTypeLayout, R.id.dchLayout, R.id.commit})
	public void onViewClicked(View view) {
		switch (view.getId()) {
			case R.id.genderLayout:
				presenter.onAttrTypeChosen(PeopleAttrType.Gender);
				break;
			case R.id.typeLayout:
				presenter.onAttrTypeChosen(PeopleAttrType.PeopleType);
				break;
			case R.id.cardTypeLayout:
				presenter.onAttrTypeChosen(PeopleAttrType.CardType);
				break;
			case R.id.dchLayout:
				//ChannelList
				saveDraft();
				// authBeans is cast to Serializable, so it must be null or a serializable list;
				// the one set in onActivityResult is an ArrayList.
				Postcard postcard=ARouter.getInstance().build("/HouseHr/ChannelList")
						.withInt("isAdmin", isAdmin)
						.withSerializable("selectChannel", (Serializable) authBeans);
				restoreDraft();
				// The answer comes back in onActivityResult, matched by this request code 103.
				postcard.navigation(this, 103);

				break;
			case R.id.commit:
				MemberInfoEditResult result = memberInfoEditView.getEditResult();
				String name = mNameEdit.getText().toString();
				String mobile = mMobileEdit.getText().toString();
				String cardNo = mCardNoEdit.getText().toString();
				// -1 is sent when no card type or gender is set; for example, a null cardTypeAttr
				// gives cardType -1.
				int cardType = -1;
				if (cardTypeAttr != null) cardType = cardTypeAttr.getId();
				int gender = -1;
				if (genderAttr != null) gender = genderAttr.getId();
				// The text fields are passed exactly as typed and may be empty; the presenter
				// reports back through showWarning, showError or showPrompt.
				presenter. addPeople(buId, burId, name, peopleTypeAttr.getId(), mobile, mPushMasterSwitch.isOpened(), cardNo,
						 cardType, gender,
						 result.getNationCode(),
						 result.getNationalityCode(),
						 result.getBirthPlace(),
						 result.getDateOfBirth(),
						 result.getHouseType(),
						 result.getCheckInTime(),
						result.getPeopleCategory(),
						result.getHouseSepState(),
						result.getComeTime(),
						result.getEngLastName(),
						result.getEngName(),
						result.getVisaValidPeriod(),isAdmin,authBeans);

				break;
			default:
		}
	}

	@Override
	public AppCompatActivity getContext() {
		return this;
	}

	@Override
	public void setListeners() {
	}

	private void initMemberInfoEditView() {
		hideKeyboard();
		// The anonymous subclass forwards attribute clicks to the presenter, so its choices also
		// arrive through showPeopleAttrs.
		memberInfoEditView = new MemberInfoEditView(this) {
			@Override
			public void onAttrTypeClick(PeopleAttrType type) {
				presenter.onAttrTypeChosen(type);
			}
		};
		FrameLayout fl = (FrameLayout) findViewById(R.id.memberInfoEditContainer);
		// Clearing the container first keeps repeated calls from stacking two edit views.
		if (fl.getChildCount() > 0) fl.removeAllViews();
		fl.addView(memberInfoEditView.getContentView());
	}

	private void initRequiredFieldView() {
		hideKeyboard();
		View parent = getWindow().getDecorView();
		// The decor view is passed as the parent the MultiSelectView works against.
		requiredFieldView = new MultiSelectView(this, parent) {
			@Override
			public void onRequiredFieldsLoaded(String[] requiredFields) {
				super.onRequiredFieldsLoaded(requiredFields);
				mRequiredLoadingView.setVisibility(View.GONE);
			}
		};
		if (mRequiredLoadingView.getChildCount() > 0) mRequiredLoadingView.removeAllViews();
		mRequiredLoadingView.addView(requiredFieldView.getContentView());
	}

	private void refreshCardTypeText() {
		mCardTypeText.setText(cardTypeAttr != null ? cardTypeAttr.getName() : "");
	}

	private void refreshDchText() {
		// Any non-empty selection shows the same fixed label, not a count.
		if (authBeans != null && authBeans.size() > 0) {
			mDchText.setText(R.string.dch_selected);
		}else{
			mDchText.setText("");
		}


	}

	private void refreshGenderText() {
		mGenderText.setText(genderAttr != null ? genderAttr.getName() : "");
	}

	private void refreshPeopleTypeText() {
		mPeopleTypeText.setText(peopleTypeAttr != null ? peopleTypeAttr.getName() : "");
	}

	/**
	 * The dialog index is applied directly to list, so PeopleAttr.toList must keep the list's
	 * order and length. Types other than the three handled here are ignored by the switch.
	 */
	private void showAttrPicker(PeopleAttrType type, List<PeopleAttr> list) {
		hideKeyboard();
		DialogFactory.showListDialog(
				this,
				type.getHint(),
				PeopleAttr.toList(list),
				new OptionClickListener() {
					@Override
					public void onClick(String option, int index) {
						switch (type) {
							case Gender:
								genderAttr = list.get(index);
								refreshGenderText();
								break;
							case PeopleType:
								peopleTypeAttr = list.get(index);
								refreshPeopleTypeText();
								break;
							case CardType:
								cardTypeAttr = list.get(index);
								refreshCardTypeText();
								break;
						}
					}
				});
	}

	@Override
	public void showPeopleAttrs(PeopleAttrType type, List<PeopleAttr> list) {
		// Gender, people type and card type use the local dialog; every other type is shown inside
		// memberInfoEditView if it exists.
		switch (type) {
			case Gender:
			case PeopleType:
			case CardType:
				showAttrPicker(type, list);
				break;
			default:
				if (memberInfoEditView != null) {
					memberInfoEditView.showAttrs(type, list);
				}
		}
	}

	@Override
	public void showWarning(String msg) {
		showToast(msg);
	}

	@Override
	public void showError(String msg) {
		showToast(msg);
	}

	/**
	 * data must be the new person's id in decimal, because Integer.parseInt throws
	 * NumberFormatException otherwise. The refresh event is posted before the result screen opens
	 * and this screen finishes.
	 */
	@Override
	public void showPrompt(String msg, String data) {
		showToast(msg);
		EventBus.getDefault().post(new BaseEvent(Event.MANAGE_MEMBER_REFRESH));
		ARouter.getInstance().build("/HouseHold/AddResult")
				.withInt("peopleId", Integer.parseInt(data))
				.navigation();
		if (finishChooseHouse) {
			ActivityStack.finishActivity(ChooseHouseActivity.class);
			ActivityStack.finishActivity(RoomSearchActivity.class);
		}
		finish();
	}

	@Override
	public void hideLoading() {
		hideProgress();
	}

	@Override
	public void showLoading(String msg) {
		showLoadingDialog(msg);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// result of the channel list opened with request code 103
		if (resultCode == 107 && requestCode == 103){
			authBeans = (ArrayList<AuthBean>) data.getSerializableExtra("authBeanList");
			isAdmin=data.getIntExtra("isAdmin", 0);
			refreshDchText();
		}
	}

	@Override
	protected void onDestroy() {
		// Each release is guarded because the activity may be destroyed before initView or
		// initData created these objects.
		super.onDestroy();
		if (requiredFieldView != null) requiredFieldView.release();
		if (memberInfoEditView != null) memberInfoEditView.release();
		if (presenter != null) presenter.onDestroy();
	}
}

/*
 * Edits one household member's details and saves them. initView mounts a MultiSelectView in the
 * required-view frame and a MemberInfoEditView in its own container. initData then creates the
 * presenter, reads the member id and loads the current user's punit data; a selection in the
 * MultiSelectView triggers loadPeopleDetail, whose result reaches showManagerMember and
 * fillMemberInfo. Attribute taps from the local rows and from the MemberInfoEditView both go to
 * presenter.onAttrTypeChosen, and the presenter answers through showPeopleAttrs. The commit button
 * gathers every field into presenter.updatePeople, and showPrompt then broadcasts
 * MANAGE_MEMBER_REFRESH and closes the screen, while initData dereferences multiSelectView and so
 * depends on initView having run first.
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
import com.meltevel.community.common.util.DateFormatter;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.App;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.base.activity.AppActivity;
import com.meltevel.intellectualproperty.base.event.BaseEvent;
import com.meltevel.intellectualproperty.base.event.Event;
import com.meltevel.intellectualproperty.bean.AuthBean;
import com.meltevel.intellectualproperty.bean.ManagerMemberBean;
import com.meltevel.intellectualproperty.bean.common.MemberInfoEditResult;
import com.meltevel.intellectualproperty.bean.common.PeopleAttr;
import com.meltevel.intellectualproperty.bean.common.PeopleAttrType;
import com.meltevel.intellectualproperty.module.common.v.MemberInfoEditView;
import com.meltevel.intellectualproperty.module.common.v.MultiSelectView;
import com.meltevel.intellectualproperty.people.contract.PeopleDetailView;
import com.meltevel.intellectualproperty.people.contract.PeopleEditPresenter;
import com.meltevel.intellectualproperty.mvp.people.presenter.HouseHoldModifyPresenter;
import com.meltevel.intellectualproperty.weiget.SwitchView;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Opened through this route with an int extra "id" holding the member's id, as the member list
 * screen's modify button does.
 */
@Route(path = "/HouseHold/Modify")
public class HouseHold2ModifyActivity extends AppActivity implements PeopleDetailView {
    /**
     * Hosts the MultiSelectView; made visible while no member is loaded or when showMessage is
     * called, and hidden once fillMemberInfo has filled the form.
     */
    @BindView(R.id.requiredView)
    FrameLayout mRequiredLoadingView;
    private MultiSelectView multiSelectView;
    private PeopleEditPresenter presenter;
    /**
     * Read from the "id" extra, 0 when absent, and used both to load the detail and as the target
     * of the update.
     */
    private int memberId;
    /**
     * buId and burId come only from the loaded member and are sent back unchanged with the update.
     */
    private String buId;
    private String burId;
    @BindView(R.id.name)
    EditText mNameEdit;
    @BindView(R.id.mobile)
    EditText mMobileEdit;
    @BindView(R.id.cardType)
    TextView mCardTypeText;
    /**
     * Null means no card type is chosen, in which case the commit sends -1 as the card type id.
     */
    private PeopleAttr selectedCardType;
    @BindView(R.id.cardNo)
    EditText mCardNoEdit;
    private MemberInfoEditView memberInfoEditView;
    /**
     * Starts from the loaded member, is overwritten by the channel list result, and is sent back
     * with the update.
     */
    private int isAdmin;
    /**
     * Authorisation entries for the member, replaced by the list the channel list screen returns;
     * a non-empty list is shown as a fixed "selected" label.
     */
    private List<AuthBean> authList;
    private PeopleAttr selectedGender;
    private PeopleAttr selectedPeopleType;
    /**
     * Last member returned by the presenter; while it is null fillMemberInfo only shows the
     * required view.
     */
    private ManagerMemberBean memberInfo;
    @BindView(R.id.gender)
    TextView mGenderText;
    @BindView(R.id.type)
    TextView mPeopleTypeText;
    @BindView(R.id.dch)
    TextView mDchText;
    @BindView(R.id.pushMasterSwitch)
    SwitchView mPushMasterSwitch;

    /**
     * The attribute taps of the new form are forwarded to the presenter, which is created in
     * initData and must exist by the time a tap happens.
     */
    private void initMemberInfoEdit() {
        hideKeyboard();
        memberInfoEditView = new MemberInfoEditView(this) {
            @Override
            public void onAttrClick(PeopleAttrType attrType) {
                presenter.onAttrTypeChosen(attrType);
            }
        };
        FrameLayout container = (FrameLayout) findViewById(R.id.memberInfoEditContainer);
        // Clearing first keeps a repeated call from stacking a second form in the container.
        if (container.getChildCount() > 0) container.removeAllViews();
        container.addView(memberInfoEditView.getView());
    }

    private void initRequiredView(){
        hideKeyboard();
        View parent = getWindow().getDecorView();
        // The anonymous subclass reacts to a finished selection by loading the member detail, so
        // the form is filled only after a selection has been made.
        multiSelectView = new MultiSelectView(this, parent){
            @Override
            public void onSelected(String[] keys) {
                // Base handling runs first, then the detail for memberId is requested; every
                // selection triggers a fresh load.
                super.onSelected(keys);
                presenter.loadPeopleDetail(memberId);
            }
        };
        // Same clearing as for the form container, so only one MultiSelectView view is ever
        // attached here.
        if(mRequiredLoadingView.getChildCount() > 0) mRequiredLoadingView.removeAllViews();
        mRequiredLoadingView.addView(multiSelectView.getView());
    }

    private void refreshCardTypeText() {
        mCardTypeText.setText(selectedCardType != null ? selectedCardType.getName() : "");
    }

    private void refreshDchText() {
        // The label appears only for a non-null list with at least one entry; null or empty clears
        // the text.
        if(authList != null && authList.size()>0) {
            mDchText.setText(R.string.dch_selected);
        } else {
            mDchText.setText("");
        }
    }

    private void refreshGenderText() {
        mGenderText.setText(selectedGender != null ? selectedGender.getName() : "");
    }

    /**
     * Copies the loaded member into the local fields and into the MemberInfoEditView, then hides
     * the required view.
     */
    private void fillMemberInfo() {
        if(memberInfo == null) {
            mRequiredLoadingView.setVisibility(View.VISIBLE);
            return;
        }
        isAdmin = memberInfo.getIsAdmin();
        buId = memberInfo.getBuId();
        burId = memberInfo.getBurId();
        mNameEdit.setText(memberInfo.getName());
        mMobileEdit.setText(memberInfo.getMobile());
        mCardNoEdit.setText(memberInfo.getIdCard());
        mPushMasterSwitch.setOpened(memberInfo.isOpenDoorPush());
        // An empty gender leaves selectedGender as it was, so an earlier pick survives; a
        // non-numeric value makes Integer.valueOf throw NumberFormatException.
        if(!StringUtils.isEmpty(memberInfo.getGender()))
            selectedGender = new PeopleAttr(Integer.valueOf(memberInfo.getGender()), memberInfo.getGenderStr());
        refreshGenderText();
        // The card type is always wrapped, even when the member has none, so selectedCardType is
        // non-null after any fill.
        selectedCardType = new PeopleAttr(memberInfo.getCardType(), memberInfo.getCardTypeStr());
        refreshCardTypeText();
        if(!StringUtils.isEmpty(memberInfo.getType()))
            selectedPeopleType = new PeopleAttr(Integer.valueOf(memberInfo.getType()), memberInfo.getTypeStr());
        refreshPeopleTypeText();
        authList = memberInfo.getAuthList();
        refreshDchText();

        // Optional codes and dates become null when their string is empty, dates are parsed with
        // the pattern "yyyy-MM-dd", and house type and category are always wrapped like the card
        // type.
        PeopleAttr nationality = StringUtils.isEmpty(memberInfo.getNationalityCode())
                ? null : new PeopleAttr(memberInfo.getNationalityCode(), memberInfo.getNationality());
        PeopleAttr nation = StringUtils.isEmpty(memberInfo.getNationCode())
                ? null : new PeopleAttr(memberInfo.getNationCode(), memberInfo.getNation());
        String place = memberInfo.getBirthPlace();
        Date birthday = StringUtils.isEmpty(memberInfo.getDateOfBirth())
                ? null : DateFormatter.parse(memberInfo.getDateOfBirth(), "yyyy-MM-dd");
        PeopleAttr houseType = new PeopleAttr(memberInfo.getHouseType(), memberInfo.getHouseTypeStr());
        Date checkInTime = StringUtils.isEmpty(memberInfo.getCheckInTime())
                ? null : DateFormatter.parse(memberInfo.getCheckInTime(), "yyyy-MM-dd");
        PeopleAttr category = new PeopleAttr(memberInfo.getPcategory(), memberInfo.getPcategoryStr());
        PeopleAttr sepState = StringUtils.isEmpty(memberInfo.getHouseSepState())
                ? null : new PeopleAttr(memberInfo.getHouseSepState(), memberInfo.getHouseSepStateStr());
        Date comeTime = StringUtils.isEmpty(memberInfo.getComeTime())
                ? null : DateFormatter.parse(memberInfo.getComeTime(), "yyyy-MM-dd");
        Date validPeriod = StringUtils.isEmpty(memberInfo.getVisaValidPeriod())
                ? null : DateFormatter.parse(memberInfo.getVisaValidPeriod(), "yyyy-MM-dd");
        String engLastName = memberInfo.getEngLastName();
        String engName = memberInfo.getEngName();
        // The twelve values are passed by position, so their order must match fillInfo's parameter
        // order.
        memberInfoEditView.fillInfo(nationality, nation, place, birthday, houseType, checkInTime,
                category, sepState, comeTime, validPeriod, engLastName, engName);
        mRequiredLoadingView.setVisibility(View.GONE);
    }

    private void refreshPeopleTypeText() {
        mPeopleTypeText.setText(selectedPeopleType != null ? selectedPeopleType.getName() : "");
    }

    /**
     * The tapped index picks from attrs, so the labels built by PeopleAttr.toList must be in the
     * same order as attrs.
     */
    private void showAttrPicker(PeopleAttrType attrType, List<PeopleAttr> attrs) {
        hideKeyboard();
        DialogFactory.showListDialog(this, attrType.getHint(), PeopleAttr.toList(attrs), new OptionClickListener() {
            @Override
            public void onClick(String option, int index) {
                // Only the three types shown on this screen are stored; any other type is ignored
                // here because showPeopleAttrs hands it to the MemberInfoEditView.
                switch (attrType) {
                    case Gender:
                        selectedGender = attrs.get(index);
                        refreshGenderText();
                        break;
                    case PeopleType:
                        selectedPeopleType = attrs.get(index);
                        refreshPeopleTypeText();
                        break;
                    case CardType:
                        selectedCardType = attrs.get(index);
                        refreshCardTypeText();
                        break;
                }
            }
        });
    }

    @Override
    public void showWarning(String msg) {
        showToast3(msg);
    }

    @Override
    public void showError(String msg) {
        showToast3(msg);
    }

    @Override
    public void showManagerMember(ManagerMemberBean memberInfo) {
        this.memberInfo = memberInfo;
        fillMemberInfo();
    }

    /**
     * Shows msg and ignores err; the MANAGE_MEMBER_REFRESH event makes the subscribed member list
     * screen reload its first page before this screen closes.
     */
    @Override
    public void showPrompt(String msg, String err) {
        showToast3(msg);
        EventBus.getDefault().post(new BaseEvent(Event.MANAGE_MEMBER_REFRESH));
        finish();
    }

    /**
     * The message text is not shown; the call only brings the required view back.
     */
    @Override
    public void showMessage(String msg) {
        mRequiredLoadingView.setVisibility(View.VISIBLE);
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
    public void initData() {
        // Created here, after initView, so the click handlers and the MultiSelectView callback
        // find it set.
        presenter = new HouseHoldModifyPresenter(this);
        memberId = getIntent().getIntExtra("id",0);
        // Fills the MultiSelectView for the current user's punit; the later selection in it is
        // what triggers the member detail load.
        multiSelectView.loadPunitData(App.getInstance().getCurrentUser().getPunitId());
    }

    @Override
    public void initListeners() {

    }

    @Override
    public void initView() {
        setTitle("编辑住户");
        // Both helper views are built here so initData can use multiSelectView and presenter
        // callbacks can reach memberInfoEditView.
        initRequiredView();
        initMemberInfoEdit();
    }

    @Override
    public int getLayoutId() {
        return R.layout.household_activity_edit2;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result code 107 for request 103, the code the channel list launch uses, is handled;
        // other results are ignored, and a 107 result must carry an intent.
        if (resultCode == 107) {
            if (requestCode == 103) {
                Serializable serializable = data.getSerializableExtra("authBeanList");
                // The returned list replaces authList, and isAdmin falls back to 0 when the extra
                // is absent.
                this.authList = (ArrayList<AuthBean>)serializable;
                this.isAdmin = data.getIntExtra("isAdmin", 0);
                refreshDchText();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null checks cover a destroy that happens before initView or initData created these
        // objects.
        if(multiSelectView != null) multiSelectView.onDestroy();
        if(memberInfoEditView != null) memberInfoEditView.onDestroy();
        if(presenter != null) presenter.onDestroy();
    }

    @OnClick({R.id.cardTypeLayout, R.id.commit, R.id.dchLayout, R.id.genderLayout, R.id.typeLayout})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cardTypeLayout:
                presenter.onAttrTypeChosen(PeopleAttrType.CardType);
                break;
            case R.id.commit:
                MemberInfoEditResult result = memberInfoEditView.getResult();
                String name = mNameEdit.getText().toString();
                String mobile = mMobileEdit.getText().toString();
                String cardNo = mCardNoEdit.getText().toString();
                // Unchosen selections are sent as -1; for example, a member with an empty gender
                // who never opens the gender picker is saved with gender -1.
                int cardType = selectedCardType != null ? selectedCardType.getId() : -1;
                int gender = selectedGender != null ? selectedGender.getId() : -1;
                int peopleType = selectedPeopleType != null ? selectedPeopleType.getId() : -1;
                // isAdmin and authList may differ from the loaded member if the channel list
                // screen returned new values.
                presenter.updatePeople(
                        memberId, buId, burId, name, peopleType, mobile, mPushMasterSwitch.isOpened(),
                        cardNo, cardType, gender, result.getNationCode(), result.getNationalityCode(),
                        result.getBirthPlace(), result.getDateOfBirth(), result.getHouseType(), result.getCheckInTime(),
                        result.getPeopleCategory(), result.getHouseSepState(), result.getComeTime(),
                        result.getEngLastName(), result.getEngName(), result.getVisaValidPeriod(), isAdmin, authList);
                break;
            case R.id.dchLayout:
                beforeNavigate();
                Postcard postcard = ARouter.getInstance().build("/HouseHr/ChannelList")
                        .withInt("isAdmin", isAdmin)
                        .withSerializable("selectChannel", (Serializable)authList);
                afterNavigate();
                // Request code 103 ties the result to the branch in onActivityResult, and the
                // current isAdmin and authList are passed so the channel list starts from them.
                postcard.navigation(this, 103);
                break;
            case R.id.genderLayout:
                presenter.onAttrTypeChosen(PeopleAttrType.Gender);
                break;
            case R.id.typeLayout:
                presenter.onAttrTypeChosen(PeopleAttrType.PeopleType);
                break;
        }
    }

    @Override
    public void showPeopleAttrs(PeopleAttrType attrType, List<PeopleAttr> attrs) {
        // Gender, people type and card type are picked on this screen with a dialog; every other
        // type is a list the MemberInfoEditView asked for through onAttrClick and is handed back
        // to it.
        switch (attrType) {
            case Gender:
            case PeopleType:
            case CardType:
                showAttrPicker(attrType, attrs);
                break;
            default:
                if(memberInfoEditView != null)
                    memberInfoEditView.setAttrs(attrType, attrs);
                break;
        }
    }

    @Override
    public AppCompatActivity getContext() {
        return this;
    }
}

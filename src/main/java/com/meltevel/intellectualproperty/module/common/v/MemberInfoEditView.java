/*
 * Builds a resident-details form from one inflated layout and keeps the chosen values in fields;
 * refresh always rewrites the on-screen text from those fields. Date rows open a picker whose
 * callback stores the date and refreshes. Attribute rows only call onAttrTypeClick, which falls
 * through to the empty onAttrClick, so a page must override one of them, load the options and pass
 * them to showAttrs or setAttrs. fillInfo seeds the form from an existing record, and
 * getEditResult reads the fields and text boxes back, with empty strings or -1 for anything unset.
 */
package com.meltevel.intellectualproperty.module.common.v;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.meltevel.community.app.dialog.DialogFactory;
import com.meltevel.community.app.dialog.callback.result.DatePickCallback;
import com.meltevel.community.common.util.DateFormatter;
import com.meltevel.community.common.util.StringUtils;
import com.meltevel.intellectualproperty.R;
import com.meltevel.intellectualproperty.bean.common.MemberInfoEditResult;
import com.meltevel.intellectualproperty.bean.common.PeopleAttr;
import com.meltevel.intellectualproperty.bean.common.PeopleAttrType;

import java.util.Date;
import java.util.List;

/**
 * 住户扩展信息表单（国籍、民族、籍贯、出生日期、房屋类型、入住时间、人员类别、人户分离、来本地时间、
 * 签证有效期、英文姓名）。属性行点击时回调 onAttrTypeClick（或 onAttrClick），由页面加载属性后
 * 交回 showAttrs（或 setAttrs）弹出选择。
 */
public class MemberInfoEditView {

    /**
     * Used both for display and for the result, so the shown date is exactly the string sent back,
     * e.g. 2001-03-05.
     */
    private static final String DATE_PATTERN = "yyyy-MM-dd";

    private final Activity activity;
    private final View contentView;
    private final TextView nationalityText, nationText, dateOfBirthText, houseTypeText, checkInTimeText,
            categoryText, sepStateText, comeTimeText, visaValidText;
    /**
     * Free-text values live only in these boxes and are read when the result is built, unlike
     * picked values, which are held in the fields below.
     */
    private final EditText birthPlaceEdit, engLastNameEdit, engNameEdit;

    /**
     * null means not chosen: refresh shows an empty string for it, and getEditResult sends an
     * empty code or -1.
     */
    private PeopleAttr nationality, nation, houseType, category, sepState;
    /**
     * null means unset; format turns it into an empty string on screen and in the result.
     */
    private Date dateOfBirth, checkInTime, comeTime, visaValidPeriod;

    public MemberInfoEditView(Activity activity) {
        this.activity = activity;
        // Inflated with no parent, so the caller must add getContentView to its own layout for the
        // form to appear.
        contentView = LayoutInflater.from(activity).inflate(R.layout.people_view_member_info, null);
        nationalityText = contentView.findViewById(R.id.nationalityText);
        nationText = contentView.findViewById(R.id.nationText);
        birthPlaceEdit = contentView.findViewById(R.id.birthPlaceEdit);
        dateOfBirthText = contentView.findViewById(R.id.dateOfBirthText);
        houseTypeText = contentView.findViewById(R.id.houseTypeText);
        checkInTimeText = contentView.findViewById(R.id.checkInTimeText);
        categoryText = contentView.findViewById(R.id.pcategoryText);
        sepStateText = contentView.findViewById(R.id.houseSepStateText);
        comeTimeText = contentView.findViewById(R.id.comeTimeText);
        visaValidText = contentView.findViewById(R.id.visaValidPeriodText);
        engLastNameEdit = contentView.findViewById(R.id.engLastNameEdit);
        engNameEdit = contentView.findViewById(R.id.engNameEdit);

        // Each attribute row passes its own type, so one override can serve all five rows.
        nationalityText.setOnClickListener(v -> onAttrTypeClick(PeopleAttrType.Nationality));
        nationText.setOnClickListener(v -> onAttrTypeClick(PeopleAttrType.Nation));
        houseTypeText.setOnClickListener(v -> onAttrTypeClick(PeopleAttrType.HouseType));
        categoryText.setOnClickListener(v -> onAttrTypeClick(PeopleAttrType.PeopleCategory));
        sepStateText.setOnClickListener(v -> onAttrTypeClick(PeopleAttrType.HouseSepState));
        // Each date row passes its current value so the picker opens on it, and the callback
        // writes back only its own field before refreshing.
        dateOfBirthText.setOnClickListener(v -> pickDate("出生日期", dateOfBirth, date -> {
            dateOfBirth = date;
            refresh();
        }));
        checkInTimeText.setOnClickListener(v -> pickDate("入住时间", checkInTime, date -> {
            checkInTime = date;
            refresh();
        }));
        comeTimeText.setOnClickListener(v -> pickDate("来本地时间", comeTime, date -> {
            comeTime = date;
            refresh();
        }));
        visaValidText.setOnClickListener(v -> pickDate("签证有效期", visaValidPeriod, date -> {
            visaValidPeriod = date;
            refresh();
        }));
    }

    /**
     * 属性行被点击；页面覆写此方法或 onAttrClick 去加载该类属性
     */
    public void onAttrTypeClick(PeopleAttrType type) {
        // This is the default path from a click to onAttrClick; overriding this method instead
        // bypasses onAttrClick entirely.
        onAttrClick(type);
    }

    /**
     * Does nothing here, so without an override a click on an attribute row has no effect.
     */
    public void onAttrClick(PeopleAttrType type) {
    }

    public View getContentView() {
        return contentView;
    }

    /**
     * Alias of getContentView.
     */
    public View getView() {
        return getContentView();
    }

    /**
     * 弹出 type 类属性的选择框，选中项填入表单
     */
    public void showAttrs(final PeopleAttrType type, final List<PeopleAttr> attrs) {
        // The dialog shows labels from PeopleAttr.toList(attrs), while the pick is read back from
        // attrs at the same position, so both lists must keep the same order.
        DialogFactory.showListDialog((AppCompatActivity) activity, type.getHint(), PeopleAttr.toList(attrs), (option, position) -> {
            PeopleAttr attr = attrs.get(position);
            // Only the five attribute types wired in the constructor are stored; any other type
            // stores nothing, though refresh still runs.
            switch (type) {
                case Nationality:
                    nationality = attr;
                    break;
                case Nation:
                    nation = attr;
                    break;
                case HouseType:
                    houseType = attr;
                    break;
                case PeopleCategory:
                    category = attr;
                    break;
                case HouseSepState:
                    sepState = attr;
                    break;
                default:
                    break;
            }
            refresh();
        });
    }

    /**
     * Alias of showAttrs.
     */
    public void setAttrs(PeopleAttrType type, List<PeopleAttr> attrs) {
        showAttrs(type, attrs);
    }

    /**
     * 填入已有住户的信息；名称为空的属性视为未选
     */
    public void fillInfo(PeopleAttr nationality, PeopleAttr nation, String birthPlace, Date birthday, PeopleAttr houseType,
                         Date checkInTime, PeopleAttr category, PeopleAttr sepState, Date comeTime, Date visaValidPeriod,
                         String engLastName, String engName) {
        // An attribute that chosen drops later yields an empty code or -1 from getEditResult
        // instead of its own code.
        this.nationality = chosen(nationality);
        this.nation = chosen(nation);
        this.houseType = chosen(houseType);
        this.category = chosen(category);
        this.sepState = chosen(sepState);
        // Dates are stored as given, with null meaning unset; only refresh and getEditResult
        // format them.
        this.dateOfBirth = birthday;
        this.checkInTime = checkInTime;
        this.comeTime = comeTime;
        this.visaValidPeriod = visaValidPeriod;
        // Text boxes are set directly here because refresh never touches them.
        birthPlaceEdit.setText(birthPlace);
        engLastNameEdit.setText(engLastName);
        engNameEdit.setText(engName);
        refresh();
    }

    public MemberInfoEditResult getEditResult() {
        // The argument order follows the MemberInfoEditResult constructor. Nation comes before
        // nationality, and house type and category send numeric ids while the other attributes
        // send codes.
        return new MemberInfoEditResult(
                nation != null ? nation.getCode() : "",
                nationality != null ? nationality.getCode() : "",
                birthPlaceEdit.getText().toString().trim(),
                format(dateOfBirth),
                houseType != null ? houseType.getId() : -1,
                format(checkInTime),
                category != null ? category.getId() : -1,
                sepState != null ? sepState.getCode() : "",
                format(comeTime),
                engLastNameEdit.getText().toString().trim(),
                engNameEdit.getText().toString().trim(),
                format(visaValidPeriod));
    }

    /**
     * Alias of getEditResult.
     */
    public MemberInfoEditResult getResult() {
        return getEditResult();
    }

    /**
     * 表单只持有自身的视图，页面关闭时无需释放
     */
    public void release() {
    }

    /**
     * Forwards to release.
     */
    public void onDestroy() {
        release();
    }

    private static PeopleAttr chosen(PeopleAttr attr) {
        // null stays null, and a non-null attribute is kept only if its name is non-empty.
        return attr == null || StringUtils.isEmpty(attr.getName()) ? null : attr;
    }

    private static String format(Date date) {
        // null becomes an empty string rather than a formatted date, so an unset date reads blank
        // both on screen and in the result.
        return date == null ? "" : DateFormatter.format(date, DATE_PATTERN);
    }

    private void pickDate(String title, Date current, DatePickCallback callback) {
        // An unset date opens the picker at the current date. The cast requires the form's
        // Activity to be an AppCompatActivity, or a ClassCastException is thrown.
        DialogFactory.showDatePicker((AppCompatActivity) activity, title, current == null ? new Date() : current, callback);
    }

    /**
     * Rebuilds every displayed choice from the fields, so it must run after any field change; each
     * date callback, showAttrs and fillInfo end with it.
     */
    private void refresh() {
        nationalityText.setText(nationality != null ? nationality.getName() : "");
        nationText.setText(nation != null ? nation.getName() : "");
        houseTypeText.setText(houseType != null ? houseType.getName() : "");
        categoryText.setText(category != null ? category.getName() : "");
        sepStateText.setText(sepState != null ? sepState.getName() : "");
        dateOfBirthText.setText(format(dateOfBirth));
        checkInTimeText.setText(format(checkInTime));
        comeTimeText.setText(format(comeTime));
        visaValidText.setText(format(visaValidPeriod));
    }
}

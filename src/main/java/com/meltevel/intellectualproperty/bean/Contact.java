/*
 * Address-book entry that a letter-indexed list can group: its one LetterItem override, getLetter,
 * returns whatever setLetter last stored, so it stays null until the list page fills it. The other
 * fields are plain strings with no checks.
 */
package com.meltevel.intellectualproperty.bean;

import com.meltevel.widget.letter.LetterItem;

/**
 * 通讯录联系人；letter 为姓名拼音首字母（A-Z 或 #），由列表页填写
 */
public class Contact implements LetterItem {
    private String realName;
    private String mobile;
    private String depName;
    private String faceImg;
    private String letter;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getDepName() {
        return depName;
    }

    public void setDepName(String depName) {
        this.depName = depName;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    @Override
    public String getLetter() {
        return letter;
    }

    /**
     * Any string is accepted; nothing here limits it to one character.
     */
    public void setLetter(String letter) {
        this.letter = letter;
    }
}

/*
 * One selectable personal attribute, with a display name and either an int id or a string code,
 * depending on which constructor built it. toList turns a list of attributes into their names. The
 * defaultOf methods each return a preset first choice.
 */
package com.meltevel.intellectualproperty.bean.common;

import java.util.ArrayList;
import java.util.List;

/**
 * 人员属性的一项：数值 id 或编码 code，加名称
 */
public class PeopleAttr {
    private int id;
    private String code;
    private String name;

    /**
     * Only one of id and code gets set. This constructor leaves code null, and the code
     * constructor leaves id at 0.
     */
    public PeopleAttr(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public PeopleAttr(String code, String name) {
        this.code = code;
        this.name = name;
    }

    public int getId() {
        return id;
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    /**
     * 名称列表，顺序与 attrs 相同
     */
    public static List<String> toList(List<PeopleAttr> attrs) {
        List<String> names = new ArrayList<>();
        // A null list yields an empty list instead of null, so callers can use the result
        // directly.
        if (attrs == null) return names;
        for (PeopleAttr attr : attrs) {
            names.add(attr.getName());
        }
        return names;
    }

    /**
     * Each call returns a new instance with id 1.
     */
    public static PeopleAttr defaultOfGender() {
        return new PeopleAttr(1, "男");
    }

    public static PeopleAttr defaultOfCardType() {
        return new PeopleAttr(1, "身份证");
    }

    public static PeopleAttr defaultOfPeopleType() {
        return new PeopleAttr(1, "业主");
    }
}

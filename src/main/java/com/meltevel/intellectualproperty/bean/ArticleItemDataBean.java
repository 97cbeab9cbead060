package com.meltevel.intellectualproperty.bean;

/**
 * One line of an article's content: its label and value.
 */
public class ArticleItemDataBean {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

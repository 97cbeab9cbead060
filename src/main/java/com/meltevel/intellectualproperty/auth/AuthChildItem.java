package com.meltevel.intellectualproperty.auth;

/**
 * A child permission mark granted under a parent (e.g. "T1" under "T").
 */
public class AuthChildItem {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}

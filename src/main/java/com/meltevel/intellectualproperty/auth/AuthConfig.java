package com.meltevel.intellectualproperty.auth;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The user's permissions as the server sends them (parsed by fastjson): isAllAuth 1 grants
 * everything, otherwise authList names the granted parent marks and their children. injectMap()
 * indexes the list after parsing; hasPermission() reads that index.
 */
public class AuthConfig {

    private int isAllAuth;
    private List<AuthParentItem> authList;
    private final Map<String, Set<String>> grants = new HashMap<>();

    public int getIsAllAuth() {
        return isAllAuth;
    }

    public void setIsAllAuth(int isAllAuth) {
        this.isAllAuth = isAllAuth;
    }

    public List<AuthParentItem> getAuthList() {
        return authList;
    }

    public void setAuthList(List<AuthParentItem> authList) {
        this.authList = authList;
    }

    public void injectMap() {
        grants.clear();
        if (authList == null) return;
        for (AuthParentItem parent : authList) {
            Set<String> children = new HashSet<>();
            if (parent.getItem() != null) {
                for (AuthChildItem child : parent.getItem()) children.add(child.getName());
            }
            grants.put(parent.getName(), children);
        }
    }

    /**
     * A parent mark is granted when listed; a child mark when listed under its parent.
     */
    public boolean hasPermission(AuthConstant auth) {
        if (isAllAuth == 1) return true;
        Set<String> children = grants.get(auth.getParentAuthMark());
        if (children == null) return false;
        return auth.isParent() || children.contains(auth.getChildAuthMark());
    }
}

package com.meltevel.intellectualproperty.em.article;

/**
 * The node an article is at, by the server's curNode value.
 */
public enum ArticleCurNode {
    HouseHoldCheck(1),
    PropertyCheck(2),
    Release(3);

    private final int value;

    ArticleCurNode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}

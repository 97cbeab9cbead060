package com.meltevel.intellectualproperty.em.article;

/**
 * The audit an article is waiting for: a check or its release.
 */
public enum ArticleType {
    Check,
    Release
}

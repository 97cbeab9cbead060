package com.meltevel.intellectualproperty.em.visitor;

/**
 * Whether a visitor registration adds a visitor or edits one.
 */
public enum VisitorRegisterTypeEm {
    Add,
    Edit
}

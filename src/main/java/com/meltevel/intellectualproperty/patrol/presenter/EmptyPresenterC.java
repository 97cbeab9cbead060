/*
 * Declares a presenter class with no fields, methods or behaviour.
 */
package com.meltevel.intellectualproperty.patrol.presenter;

public class EmptyPresenterC {
}

package com.meltevel.intellectualproperty.em.visitor;

/**
 * How a visitor pass is shown: a QR code or the car plate.
 */
public enum VisitorCodeTypeEm {
    QRCode,
    CarPlate
}

/*
 * Wraps a device serial set at construction and read by getSerial.
 */
package com.meltevel.ezui;

public class DeviceSerial
{
    private String serial;
    public DeviceSerial(String serial,int channlNo){
        this.serial = serial;

    }
    public String getSerial() {
        return serial;
    }
}

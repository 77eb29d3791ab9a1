/*
 * Describes the phone that sent "sender_device_info": its name, model, manufacturer and ip
 * address, which download events are sent back to. Only the name and ip can be read back, and
 * every field is null until it is set.
 */
package com.multi.apk.downloder.models;

public class SenderDeviceInfoModel {
    String device_name;
    String device_model;
    String device_manufacture;
    String device_ip;

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public void setDevice_model(String device_model) {
        this.device_model = device_model;
    }

    public void setDevice_manufacture(String device_manufacture) {
        this.device_manufacture = device_manufacture;
    }

    public String getDevice_ip() {
        return device_ip;
    }

    public void setDevice_ip(String device_ip) {
        this.device_ip = device_ip;
    }
}

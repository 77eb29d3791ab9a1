/*
 * Stored entity holding one byte array and a long id; AppDesignModelCursor writes the array and
 * fills in the id.
 */
package com.multi.apk.downloder.models;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

@Entity
public class AppDesignModel {
    @Id
    public long id;
    byte[] splashByteArray;

    public byte[] getSplashByteArray() {
        return splashByteArray;
    }

    public void setSplashByteArray(byte[] splashByteArray) {
        this.splashByteArray = splashByteArray;
    }
}

package com.multi.apk.downloder.utils;

import android.os.Messenger;

import com.multi.apk.downloder.BuildConfig;
import com.multi.apk.downloder.models.SenderDeviceInfoModel;

public class UtilConstants {

    // Set by BootService; activities send download events (12, 14, 15, 16) through it.
    public static Messenger activityToServiceMessenger;
    // Set by the most recently created BaseActivity; BootService sends phone requests through it.
    public static Messenger serverToActivityMessenger;
    // The phone that sent "sender_device_info"; download events go back to its ip address.
    public static SenderDeviceInfoModel mSenderDeviceInfoModel;

    /**
     * Process-wide flags with no synchronisation. Read and write them from the main thread.
     */
    public static boolean showAds = true;
    public static boolean is_subscribed = false;
    /**
     * Built from the application id. For example, id a.b gives a.b.subscription.
     */
    public static String android_sub_product_id = BuildConfig.APPLICATION_ID + ".subscription";
}

// Stand-in for the ad SDK's AdManager (the SDK is not rebuilt); it never loads an ad.
package com.admob.android.ads;

/**
 * Keeps the list of test devices the game hands over; nothing else.
 */
public class AdManager {

    private static String[] sTestDevices = new String[0];

    /** Stores the ids of the devices that count as test traffic. */
    public static void setTestDevices(String[] devices) {
        sTestDevices = devices;
    }
}

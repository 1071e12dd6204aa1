/*
 * Collects device, app and network details as strings through one shared instance. initSysInfo
 * must run first with an Activity: it stores the context, the same object cast to Activity, and a
 * DeviceUuidFactory built from it. Before that call, getAppIDFA and getAppVersion return "error
 * context", while getAppmac, getNetType and getUUID use those fields unchecked. Only the version
 * name is cached between calls.
 */
package com.IxteBex;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;

public class SystemInfoMesage {
    /**
     * Created eagerly when the class loads; the private constructor leaves this as the only
     * instance.
     */
    private static SystemInfoMesage minstance = new SystemInfoMesage();

    public static SystemInfoMesage sharedInstance() {
        return minstance;
    }

    private SystemInfoMesage() {

    }

    private Context mcontext;
    private Activity mainActivity;
    private DeviceUuidFactory mDeviceUUid;

    public String getAndroidVersion() {
        return getAndroidVersionName(Build.VERSION.SDK_INT);
    }


    /**
     * Any value outside 1 to 22, including 0 or a negative number, falls to the default label.
     */
    private String getAndroidVersionName(int sdkInt) {
        switch (sdkInt) {
            case 1:
                return "Android 1.0";
            case 2:
                return "Android 1.1";
            case 3:
                return "Android 1.5";
            case 4:
                return "Android 1.6";
            case 5:
                return "Android 2.0";
            case 6:
                return "Android 2.0.1";
            case 7:
                return "Android 2.1";
            case 8:
                return "Android 2.2";
            case 9:
                return "Android 2.3";
            case 10:
                return "Android 2.3.3";
            case 11:
                return "Android 3.0";
            case 12:
                return "Android 3.1";
            case 13:
                return "Android 3.2";
            case 14:
                return "Android 4.0";
            case 15:
                return "Android 4.0.3";
            case 16:
                return "Android 4.1.2";
            case 17:
                return "Android 4.2.2";
            case 18:
                return "Android 4.3";
            case 19:
                return "Android 4.4.2";
            case 20:
                return "Android 4.4";
            case 21:
                return "Android 5.0.1";
            case 22:
                return "Android 5.1.1";
            default:
                return "5.1.1 up";
        }
    }

    public String getAppDeviceType() {
        return android.os.Build.MODEL;
    }

    public String getAppIDFA() {

        String ANDROID_ID = null;

        // When ANDROID_ID is absent, the fixed "androididfa" is returned instead of null.
        if (mcontext == null) {
            ANDROID_ID = "error context";
        } else {
            ANDROID_ID = android.provider.Settings.System.getString(mcontext.getContentResolver(),
                    android.provider.Settings.Secure.ANDROID_ID);
            if (ANDROID_ID == null) {
                ANDROID_ID = "androididfa";
            }
        }
        return ANDROID_ID;
    }

    public String getAppSysType() {
        return "Android OS";
    }

    private String mversionName = "";

    public String getAppVersion() {
        // A cached name of two characters or fewer, such as "1.0" passes but "1" does not, is
        // looked up again on every call.
        if (mversionName.length() > 2) {
            return mversionName;
        }

        if (mcontext == null) {
            return "error context";
        }

        try {
            // Relies on mainActivity, so a context that was not an Activity would already have
            // failed in initSysInfo.
            mversionName = mcontext.getPackageManager().getPackageInfo(
                    mainActivity.getApplication().getPackageName(), 0).versionName;
            if (mversionName == null) {
                mversionName = "";
            }

        } catch (PackageManager.NameNotFoundException e) {
            // The failure is only printed, and mversionName keeps its earlier value.
            e.printStackTrace();
        }
        // Stays "" when the package lookup fails or declares no version name, so the next call
        // retries.
        return mversionName;
    }

    public String getAppmac() {
        // Needs initSysInfo first, since mcontext is used without a null check.
        WifiManager wifimanage = (WifiManager) mcontext.getSystemService(Context.WIFI_SERVICE);
        //Gets the WifiInfo for the current Wi-Fi connection
        WifiInfo info = wifimanage.getConnectionInfo();
        //Returns the MAC address of this device's Wi-Fi interface.
        return info.getMacAddress();
    }

    public String getNetType() {
        // Stays "unkown" when no network is active or the active type is neither mobile nor Wi-Fi.
        String result = "unkown";
        ConnectivityManager conMan = (ConnectivityManager) mcontext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = conMan.getActiveNetworkInfo();
        if (networkInfo == null) {
            result = "unkown";
        } else {

            int nType = networkInfo.getType();
            System.out.println("networkInfo.getExtraInfo() is " + networkInfo.getExtraInfo());

            if (nType == ConnectivityManager.TYPE_MOBILE) {
                // For mobile data the extra info string is returned as is, so the result can be
                // null.
                result = networkInfo.getExtraInfo();
            } else if (nType == ConnectivityManager.TYPE_WIFI) {
                result = "WIFI";
            }
        }
        return result;
    }

    public String getUUID() {
        // Needs initSysInfo first, since mDeviceUUid is only set there.
        return mDeviceUUid.getDeviceUuid().toString();
    }

    public void initSysInfo(Context context) {
        mcontext = context;
        // Throws ClassCastException for a context that is not an Activity, before mDeviceUUid is
        // created.
        mainActivity = (Activity) mcontext;
        mDeviceUUid = new DeviceUuidFactory(mcontext);
    }
}

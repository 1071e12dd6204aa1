/*
 * Singleton bridge that answers native requests for device information and forwards video and
 * lifecycle events back to native code. handleSystemInfo matches a request name, fetches the value
 * from the SystemInfoMesage singleton and hands it to the matching callback. That callback wraps
 * the value as a FUNCTION/PARAMS JSON message with an "info" key and queues it through the
 * EventSender. setEventSender and setActivity must be called first: without a sender every
 * callback silently does nothing, and without an activity UpdateGame returns at once.
 */
package com.utils;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.IxteBex.SystemInfoMesage;

public class TDCommonMessageHandle {
    
    private EventSender mEventSender = null;
    private Activity mMainActivity = null;
    /**
     * Created eagerly when the class loads; the private constructor keeps this the single object
     * returned by sharedInstance.
     */
    private static TDCommonMessageHandle tdCommonMessageHandle = new TDCommonMessageHandle();
    
    private TDCommonMessageHandle() {};
    public static TDCommonMessageHandle sharedInstance() {
        return tdCommonMessageHandle;
    }
    /**
     * Passing null later turns every outgoing callback back into a no-op.
     */
    public void setEventSender(EventSender aEventSender) {
        mEventSender = aEventSender;
    }
    /**
     * <p><b>功能</b>设置主activity</p>
     * @param pActivity
     */
    public void setActivity(Activity pActivity) {
        // Kept for the singleton's whole life; only UpdateGame uses it.
        mMainActivity = pActivity;
    }
    
    /**
     * Sends an event with no arguments; formatMsg with an empty string yields PARAMS as {}.
     */
    public void MovieStartCallBack(){
    	if (mEventSender != null) {
            String params = EventSender.formatMsg("CVideoMgr::MovieStartCallBack", "");
            mEventSender.sendEventToCPP(params);
        }
    }
    
    public void MovieEndCallBack(){
    	if (mEventSender != null) {
            String params = EventSender.formatMsg("CVideoMgr::MovieEndCallBack", "");
            mEventSender.sendEventToCPP(params);
        }
    }
    /**
     * 获取网络状态
     * @param msg
     */
    void getNetTypeCallBack(String msg) {
        // formatKeyVal JSON-quotes the value, so quotes or backslashes in msg stay inside the
        // string value.
        if (mEventSender != null) {
            // For msg "abc" the result is {"FUNCTION":"CSystemInfo::getNetTypeCallBack",
            // "PARAMS":{"info":"abc"}}.
            String params = EventSender.formatMsg("CSystemInfo::getNetTypeCallBack", EventSender.formatKeyVal("info", msg));
            mEventSender.sendEventToCPP(params);
        }
    }
    /**
     * 获取app版本号
     * @param msg
     */
    void getAppVersionCallBack(String msg) {
        if (mEventSender != null) {
            String params = EventSender.formatMsg("CSystemInfo::getAppVersionCallBack", EventSender.formatKeyVal("info", msg));
            mEventSender.sendEventToCPP(params);
        }
    }
    /**
     * 获取ios唯一标识
     * @param msg
     */
    void getAppIDFACallBack(String msg) {
        if (mEventSender != null) {
            String params = EventSender.formatMsg("CSystemInfo::getAppIDFACallBack", EventSender.formatKeyVal("info", msg));
            mEventSender.sendEventToCPP(params);
        }
    }
    /**
     * 获取mac地址
     * @param msg
     */
    void getAppmacCallBack(String msg) {
        if (mEventSender != null) {
            String params = EventSender.formatMsg("CSystemInfo::getAppmacCallBack", EventSender.formatKeyVal("info", msg));
            mEventSender.sendEventToCPP(params);
        }
    }
    /**
     * 获取系统平台
     * @param msg
     */
    void getAppSysTypeCallBack(String msg) {
        if (mEventSender != null) {
            String params = EventSender.formatMsg("CSystemInfo::getAppSysTypeCallBack", EventSender.formatKeyVal("info", msg));
            mEventSender.sendEventToCPP(params);
        }
    }
    /**
     * 获取设备类型
     * @param msg
     */
    void getAppDeviceTypeCallBack(String msg) {
        if (mEventSender != null) {
            String params = EventSender.formatMsg("CSystemInfo::getAppDeviceTypeCallBack", EventSender.formatKeyVal("info", msg));
            mEventSender.sendEventToCPP(params);
        }
    }
    /**
     * 获取android版本号
     * @param msg
     */
    void getAndroidVersionCallBack(String msg)
    {
        if (mEventSender != null) {
            String params = EventSender.formatMsg("CSystemInfo::getAndroidVersionCallBack", EventSender.formatKeyVal("info", msg));
            mEventSender.sendEventToCPP(params);
        }
    }
    /**
     * 获取android的UUID
     * @param msg
     */
    void getUUIDCallBack(String msg) {
        if (mEventSender != null) {
            String params = EventSender.formatMsg("CSystemInfo::getUUIDCallBack", EventSender.formatKeyVal("info", msg));
            mEventSender.sendEventToCPP(params);
        }
    }
    /**
     * 更新游戏
     */
    void UpdateGame() {
        // The activity supplies both the package name and the context that starts the store page,
        // so this does nothing before setActivity.
        if (mMainActivity == null) {
            return;
        }
        String packageName = mMainActivity.getApplicationInfo().packageName;
        PackageManager pm = mMainActivity.getApplicationContext().getPackageManager();
        // Try Google play
        Uri uri = Uri.parse("market://details?id=" + packageName);
        Intent intentgotoGooglePlay = new Intent(Intent.ACTION_VIEW)
                .setData(uri);
        
        // resolveActivity returns null when no installed app handles the market scheme; the code
        // then falls through to the web store page, which is started without a resolve check.
        if (intentgotoGooglePlay.resolveActivity(pm) != null) {
            mMainActivity.startActivity(intentgotoGooglePlay);
            return;
        }
        // Market (Google play) app seems not installed, let's try to open a
        // webbrowser
        Intent intentgotoGooglePlayWeb = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+packageName));
        mMainActivity.startActivity(intentgotoGooglePlayWeb);
    }
    /**
     * 直接调用此函数来获取系统信息
     * @param msg
     */
    public void handleSystemInfo(String msg) {
        // Names are matched exactly, since compareTo returns 0 only for equal strings, so matching
        // is case-sensitive. An unknown name is ignored, and a null msg throws
        // NullPointerException.
        if (msg.compareTo("SystemInfo::getAppIDFA") == 0) {
            getAppIDFACallBack(SystemInfoMesage.sharedInstance().getAppIDFA());
        } else if (msg.compareTo("SystemInfo::getAppVersion") == 0) {
            getAppVersionCallBack(SystemInfoMesage.sharedInstance().getAppVersion());
        } else if (msg.compareTo("SystemInfo::getAndroidVersion") == 0) {
            getAndroidVersionCallBack(SystemInfoMesage.sharedInstance().getAndroidVersion());
        } else if (msg.compareTo("SystemInfo::getAppmac") == 0) {
            getAppmacCallBack(SystemInfoMesage.sharedInstance().getAppmac());
        } else if (msg.compareTo("SystemInfo::getNetType") == 0) {
            getNetTypeCallBack(SystemInfoMesage.sharedInstance().getNetType());
        } else if (msg.compareTo("SystemInfo::getAppSysType") == 0) {
            getAppSysTypeCallBack(SystemInfoMesage.sharedInstance().getAppSysType());
        } else if (msg.compareTo("SystemInfo::getAppDeviceType") == 0) {
            getAppDeviceTypeCallBack(SystemInfoMesage.sharedInstance().getAppDeviceType());
        } else if (msg.compareTo("SystemInfo::getUUID") == 0) {
            getUUIDCallBack(SystemInfoMesage.sharedInstance().getUUID());
        } else if (msg.compareTo("SystemInfo::updateGame") == 0) {
            // The only request here that sends nothing back; it opens the store page instead.
            UpdateGame();
        }
    }
    /**发送暂停消息*/
    public void onPause()
    {
    	// Sent with empty PARAMS, so native code receives only the function name.
    	if (mEventSender != null) {
            String params = EventSender.formatMsg("CSystemInfo::onPause", "");
            mEventSender.sendEventToCPP(params);
        }
    }
    /**发送resume消息*/
    public void onResume()
    {
    	if (mEventSender != null) {
            String params = EventSender.formatMsg("CSystemInfo::onResume", "");
            mEventSender.sendEventToCPP(params);
        }
    }
    
}

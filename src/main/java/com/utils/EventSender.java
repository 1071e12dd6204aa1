package com.utils;

import android.util.Log;

import com.IxteBex.C3GLSurfaceView;

import org.json.JSONObject;

public class EventSender {
    
    /** 提示字符串 */
    private static final String TAG = "EventSender";
    //消息格式串
    private static final String mFmtMsg = "{\"FUNCTION\":\"%s\", \"PARAMS\":{%s}}";
    //消息格式串(不带大括号)
    private static final String mFmtMsgWithNot = "{\"FUNCTION\":\"%s\", \"PARAMS\":%s}";
    //发送消息的target
    private C3GLSurfaceView mGLSurfaceView;
    
    /**
     * <p><b>功能</b>生成键值对字串的静态函数</p>
     * @param strKey
     * @param strVal
     * @return
     */
    public static String formatKeyVal(String strKey, String strVal) {
        // Only the value is JSON-quoted and the key is inserted as is. For example, ("info",
        // "a\"b") gives "info":"a\"b".
        return String.format("\"%s\":%s", strKey, JSONObject.quote(strVal));
    }
    /**
     * <p><b>功能</b>生成键值对字串的静态函数</p>
     * @param strKey
     * @param fVal
     * @return
     */
    public static String formatKeyVal(String strKey, float fVal) {
        return String.format("\"%s\":%s", strKey, String.valueOf(fVal));
    }
    /**
     * <p><b>功能</b>生成键值对字串的静态函数</p>
     * @param strKey
     * @param nVal
     * @return
     */
    public static String formatKeyVal(String strKey, int nVal) {
        return String.format("\"%s\":%s", strKey, String.valueOf(nVal));
    }
    /**
     * <p><b>功能</b>把参数编程一个消息串的静态函数</p>
     * @param strFunction
     * @param strParams
     * @return
     */
    public static String formatMsg(String strFunction, String strParams) {
        // strParams goes inside braces, so it must be zero or more comma-joined formatKeyVal
        // pieces. An empty string gives {"FUNCTION":"X", "PARAMS":{}}.
        return  String.format(mFmtMsg, strFunction, strParams);
    }
    /**
     * <p><b>功能</b>把参数编程一个消息串的静态函数</p>
     * @param strFunction 命令名
     * @param strParams 参数串
     * @return 消息串
     */
    public static String formatMsgWithNot(String strFunction, String strParams) {
        // No braces are added here, so strParams must already be a complete JSON value such as an
        // object or an array.
        return  String.format(mFmtMsgWithNot, strFunction, strParams);
    }
    /**
     * <p>构造函数</p>
     * @param aGLSurfaceView
     */
    public EventSender(C3GLSurfaceView aGLSurfaceView) {
        mGLSurfaceView = aGLSurfaceView;
    }
    
    /**
     * <p><b>功能</b>EventSender传递代码入口</p>
     * @param msg
     */
    public void sendEventToCPP(final String msg) {
        // Without a surface view the message is dropped without notice.
        if (mGLSurfaceView != null) {
            // The native call runs later inside the queued Runnable, not on the caller's thread,
            // so this method returns before native code sees the message.
            mGLSurfaceView.queueEvent(new Runnable() {
                
                public void run() {
                    Log.v( TAG, msg );
                    //在GL线程中把消息传给C++
                    nativeEventToCPP(msg);
                }
            });
        }
    }
    
    /**
     * <p><b>功能</b>设置GLSurfaceView对象</p>
     * @param aGLSurfaceView
     */
    public void setmGLSurfaceView(C3GLSurfaceView aGLSurfaceView) {
        mGLSurfaceView = aGLSurfaceView;
    }
    /**
     * 获取CPP端信息
     * @param msg
     * @return
     */
    public String getCPPInfo(String msg)
    {
        // Unlike sendEventToCPP, this calls native code directly on the caller's thread and
        // returns its answer.
        return nativegetCPPInfo(msg);
    }
    /**
     * <p><b>功能</b>Java到C++的消息传递调用接口</p>
     * @param msg 消息内容
     */
    public static native void nativeEventToCPP( String msg );
    
    public static native String nativegetCPPInfo( String key );
}

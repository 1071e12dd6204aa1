/*
 * Takes JSON text from native code and passes it to the main thread: the string is parsed into a
 * JSONObject and posted to the static mHandler with what set to MSG_FROM_CPP. Until mHandler is
 * assigned, messages are only logged.
 */
package com.utils;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public class EventFromCPP {
	
	//消息ID
	public static final int MSG_FROM_CPP = 2000;
	//提示字符串
	private static final String TAG = "EventFromCPP"; 
	//消息处理函数.
	public static Handler mHandler = null; 
	
	public static String KEY_CLASS = "CLS";
	public static String KEY_FUNCTION = "FUNCTION";
	public static String KEY_PARAMS = "PARAMS";

	/** 处理来自于CPP的消息*/
    public static void handleEventFromCPP( String msg ) throws JSONException {
        Log.v( TAG, msg );
        if ( mHandler != null ) {
            //转换成JSONObject
            JSONObject jobjMsg = new JSONObject(msg);
            //通过handler发送消息到主线程消息循环中
            Message msgToCPP = Message.obtain(mHandler);
            msgToCPP.what = MSG_FROM_CPP;
            msgToCPP.obj = jobjMsg;
            mHandler.sendMessage( msgToCPP );
		}
    }

}

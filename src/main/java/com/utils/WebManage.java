/*
 * Static helpers that open pages either inside the game through the TQWebAdapter singleton or in
 * an outside app through a VIEW intent started from the static mcontext. mcontext must be assigned
 * first. While it is null, every method does nothing except the in-game branch of openLocalWeb,
 * which runs regardless.
 */
package com.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.IxteBex.TQWebAdapter;

import java.io.File;

public class WebManage {
    
    /** 提示字符串 */
    private static final String TAG = "WebManage";
    //上下文环境
    public static Context mcontext = null;
    
    /** 打开当前游戏中的网页*/
    public static void openGameWeb(final String url, final String webTitle)
    {
        //在主活动中开启网页操作
        if(mcontext!=null)
        {
           // The final false turns off zoom; openGameWebWithScale passes true.
           TQWebAdapter.sharedInstance().openWeb(url,webTitle,false);
        }
    }
    
    /** 打开当前游戏中的网页，带缩放功能*/
    public static void openGameWebWithScale(final String url, final String webTitle)
    {
        //在主活动中开启网页操作
        if(mcontext!=null)
        {
           TQWebAdapter.sharedInstance().openWeb(url,webTitle,true);
        }
    }

    /** 打开本地网页*/
    public static void openLocalWeb(final String url,final String ext,final boolean isURL)
    {
        // When isURL is true, url is treated as a file path and handed to another app as
        // text/html. When false, the page opens in the game with ext passed through.
        if(isURL)
        {
            //使用系统去打开网页
            if(mcontext!=null)
            {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                File file=new File(url);
                intent.setDataAndType(Uri.fromFile(file), "text/html");
                mcontext.startActivity(intent);
                Log.d(TAG, "open local web: " + url);
            }
        }
        else
        {
            //使用当前游戏打开网页
            Log.d(TAG, "open local web: " + url);
            TQWebAdapter.sharedInstance().openLocalWebWithFullPath(url, ext);
        }
    }

    /** 打开系统网页*/
    public static void openWeb(final String url)
    {
        //在主活动中开启网页操作
        if(mcontext!=null)
        {
            //使用系统去打开网页
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            mcontext.startActivity(intent);
            Log.d(TAG, "open url: " + url);
        }
    }
}

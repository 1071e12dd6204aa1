// Stand-in for the Youlong platform SDK (not served by any registry): its HTTP requests. The exit-ad
// service it asks is the EXIT_AD_URL setting of the manifest's meta-data.
package com.yx19196.base;

import android.content.Context;
import android.content.pm.PackageManager;

import com.yx19196.bean.HttpPostResultVo;

import java.net.HttpURLConnection;
import java.net.URL;

public class HttpRequest {
    /** The result code of an answered request. */
    public static final int RESULT_SUCCESS = 66560;
    /** The result code when the service could not be asked. */
    public static final int RESULT_NO_SERVICE = -1;

    private static final HttpRequest sInstance = new HttpRequest();

    public static HttpRequest getInstance() {
        return sInstance;
    }

    /**
     * GETs the exit-ad service: RESULT_SUCCESS with the body of a 200 answer, the HTTP status of
     * any other answer, or RESULT_NO_SERVICE.
     */
    public HttpPostResultVo getExitInfo(Context context) {
        try {
            String url = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData.getString("EXIT_AD_URL");
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            int status = conn.getResponseCode();
            if (status != HttpURLConnection.HTTP_OK) {
                return new HttpPostResultVo(status, null);
            }
            return new HttpPostResultVo(RESULT_SUCCESS, new String(conn.getInputStream().readAllBytes(), "UTF-8"));
        } catch (Exception e) {
            return new HttpPostResultVo(RESULT_NO_SERVICE, null);
        }
    }
}

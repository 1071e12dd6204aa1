/*
 * Starts the game: it loads the native library, shows a C3GLSurfaceView, and in onCreate hands
 * that view and the activity to the singletons that talk to the engine. Messages from the engine
 * reach the main thread through the Handler set on EventFromCPP. Pause and resume go to both the
 * GL view and TDCommonMessageHandle.
 */
package com.IxteBex;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.elravik.framework.IAPOnlineYoulong;
import com.elravik.framework.PluginWrapper;
import com.elravik.framework.UserYoulong;
import com.utils.EventFromCPP;
import com.utils.EventSender;
import com.utils.TDCommonMessageHandle;
import com.utils.WebManage;

import org.json.JSONObject;

/**
 * The game's entry: loads the engine, shows its GL view and joins the Java layer to it.
 */
public class MainActivity extends Activity {

    static {
        // This runs when the class is first initialised, before onCreate, so the library is loaded
        // before anything built there calls into it.
        System.loadLibrary("game");
    }

    private C3GLSurfaceView mGLView;
    /** The Youlong plug-ins, for the engine's side. */
    public UserYoulong mUser;
    public IAPOnlineYoulong mIAP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mGLView = new C3GLSurfaceView(this);
        setContentView(mGLView);

        TDCommonMessageHandle.sharedInstance().setEventSender(new EventSender(mGLView));
        TDCommonMessageHandle.sharedInstance().setActivity(this);
        SystemInfoMesage.sharedInstance().initSysInfo(this);
        WebManage.mcontext = this;
        TQWebAdapter.sharedInstance().setActivity(this);
        tqEditBoxDialog.mMainView = mGLView;
        // The handler runs on the main looper and acts only on MSG_FROM_CPP. Its obj must be a
        // JSONObject or the cast throws, and a missing function key reaches handleSystemInfo as
        // the empty string through optString.
        EventFromCPP.mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == EventFromCPP.MSG_FROM_CPP) {
                    JSONObject jobjMsg = (JSONObject) msg.obj;
                    TDCommonMessageHandle.sharedInstance().handleSystemInfo(
                            jobjMsg.optString(EventFromCPP.KEY_FUNCTION));
                }
            }
        };

        // This comes before the plug-ins are built, because PluginHelper.getParamsInfo reads the
        // context set here and would dereference null without it.
        PluginWrapper.init(this);
        mUser = new UserYoulong(this);
        mIAP = new IAPOnlineYoulong(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // GLSurfaceView relies on these calls from the activity to pause and resume its GL thread.
        mGLView.onPause();
        TDCommonMessageHandle.sharedInstance().onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        TDCommonMessageHandle.sharedInstance().onResume();
    }
}

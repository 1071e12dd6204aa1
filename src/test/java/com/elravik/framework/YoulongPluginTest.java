/*
 * Drives the user and payment plug-ins that MainActivity builds, through the platform SDK that
 * these tests control with Platform. The result lines are checked by class name and code. Before
 * starts a LoopbackServer and the engine for each test. After clears the paid flag and stops the
 * server, so no test leaks state into the next.
 */
package com.elravik.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.IxteBex.MainActivity;
import com.hhgl.youlong.R;
import com.yx19196.utils.Platform;

import java.util.Hashtable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.LoopbackServer;
import testsupport.Engine;

@RunWith(RobolectricTestRunner.class)
public class YoulongPluginTest {
    private static final String USER = "com.elravik.framework.UserYoulong ";
    private static final String IAP = "com.elravik.framework.IAPOnlineYoulong ";

    private LoopbackServer server;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        server = new LoopbackServer();
        activity = Engine.start();
    }

    @After
    public void stop() {
        Platform.setPaid(false);
        server.stop();
    }

    /**
     * Every product carries the same name, role, server and extra field. Only price and count
     * vary, and either can be removed by the caller.
     */
    private static Hashtable<String, String> product(String price, String count) {
        Hashtable<String, String> info = new Hashtable<String, String>();
        info.put("Product_Name", "60 gems");
        info.put("Product_Price", price);
        info.put("Product_Count", count);
        info.put("Role_Name", "hero");
        info.put("Server_Id", "3");
        info.put("EXT", "ext-1");
        return info;
    }

    @Test
    public void loginSignsInThroughThePlatform() throws Exception {
        int mark = Engine.mark();
        activity.mUser.login();

        Engine.await(mark, USER + "2 ");
        assertTrue(activity.mUser.isLogined());
        assertTrue(activity.mUser.getUserID().length() > 0);
    }

    @Test
    public void loginBeforeInitFailsWithoutThePlatform() throws Exception {
        // An empty table lacks YL_GAME_ID and YL_APP_KEY, so initSDK returns false and leaves the
        // shared wrapper uninited for the login below.
        assertFalse(YoulongWrapper.getInstance().initSDK(activity, new Hashtable<String, String>()));
        int mark = Engine.mark();

        activity.mUser.login();

        Engine.await(mark, USER + "5 initSDK fail!");
    }

    @Test
    public void paymentTakesTheOrderIdAndAmountToThePlatform() throws Exception {
        // The paid flag makes the platform's payment succeed. The test later clears it to get the
        // failure path.
        Platform.setPaid(true);
        int mark = Engine.mark();
        activity.mIAP.payForProduct(product("6.99", "3"));

        Engine.await(mark, IAP + "0 pay success");
        // For price 6.99 and count 3, the platform order must carry the amount "20". For price 0.5
        // and count 1, further down, it must carry "1".
        assertEquals("20", Platform.lastOrder().getAmount());
        // The order id that the plug-in holds must be the one sent to the platform.
        assertEquals(activity.mIAP.getOrderId(), Platform.lastOrder().getOrder());
        assertTrue(activity.mIAP.getOrderId().length() > 0);

        Platform.setPaid(false);
        mark = Engine.mark();
        activity.mIAP.payForProduct(product("0.5", "1"));

        Engine.await(mark, IAP + "1 pay fail");
        assertEquals("1", Platform.lastOrder().getAmount());
    }

    @Test
    public void paymentWithoutPriceLacksOrderData() throws Exception {
        Hashtable<String, String> info = product("6", "1");
        // Without Product_Price, IAPWrapper.getOrderInfo returns null. This test expects result
        // code 4.
        info.remove("Product_Price");
        int mark = Engine.mark();

        activity.mIAP.payForProduct(info);

        Engine.await(mark, IAP + "4 ");
    }

    @Test
    public void paymentWithoutNetworkIsRefused() throws Exception {
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes PluginHelper.networkReachable false. The payment is then
        // expected to end with code 3.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        int mark = Engine.mark();

        activity.mIAP.payForProduct(product("6", "1"));

        Engine.await(mark, IAP + "3 ");
    }

    @Test
    public void exitButtonOfTheExitDialogReportsExit() throws Exception {
        int mark = Engine.mark();
        activity.mUser.exit();
        // Runs the posted main-looper work, so the exit dialog is shown before its button is
        // looked up.
        shadowOf(Looper.getMainLooper()).idle();

        ShadowDialog.getLatestDialog().findViewById(R.id.btn_exit).performClick();

        Engine.await(mark, USER + "12 exit");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}

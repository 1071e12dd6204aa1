/*
 * Robolectric tests of the system-info commands that the engine sends as JSON strings through
 * EventFromCPP, and of the answers the engine gets back as recorded lines. They also check that
 * the device UUID stays fixed and that the update command opens the right page.
 */
package com.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.provider.Settings;

import com.IxteBex.SystemInfoMesage;

import org.json.JSONException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Engine;

@RunWith(RobolectricTestRunner.class)
public class SystemInfoTest {

    @Test
    public void engineQueryIsAnsweredThroughTheGlThread() throws Exception {
        Engine.start();
        int mark = Engine.mark();

        // The command is picked by its FUNCTION value. The answer names the matching callback and
        // carries the app version as PARAMS.info.
        EventFromCPP.handleEventFromCPP("{\"CLS\":\"SystemInfo\",\"FUNCTION\":\"SystemInfo::getAppVersion\"}");

        Engine.await(mark, "{\"FUNCTION\":\"CSystemInfo::getAppVersionCallBack\", \"PARAMS\":{\"info\":\"1.0.0\"}}");
    }

    @Test
    public void unknownCommandSendsNothingAndMalformedJsonThrows() throws Exception {
        Engine.start();
        int mark = Engine.mark();

        EventFromCPP.handleEventFromCPP("{\"FUNCTION\":\"SystemInfo::getNothing\"}");
        // The unknown command is sent first and must record nothing.
        EventFromCPP.handleEventFromCPP("{\"FUNCTION\":\"SystemInfo::getAppSysType\"}");

        String line = Engine.await(mark, "CSystemInfo::getAppSysTypeCallBack");
        // Because the line is mark + 1, the getAppSysType answer is the first line after the mark,
        // which proves the unknown command sent nothing.
        assertTrue(line, line.startsWith((mark + 1) + ": "));
        // Truncated JSON is not caught: the JSONException reaches the caller of
        // handleEventFromCPP.
        assertThrows(JSONException.class, () -> EventFromCPP.handleEventFromCPP("{\"FUNCTION\":"));
    }

    @Test
    public void uuidStaysTheSameAcrossCallsAndStarts() throws Exception {
        Activity activity = Engine.start();
        String uuid = SystemInfoMesage.sharedInstance().getUUID();
        assertEquals(uuid, SystemInfoMesage.sharedInstance().getUUID());

        // The ANDROID_ID is changed before a second start. The same UUID afterwards shows it is
        // kept between starts, not worked out again.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "another-id");
        Engine.start();

        assertEquals(uuid, SystemInfoMesage.sharedInstance().getUUID());
    }

    @Test
    public void updateGameOpensTheStoreAppWhereThereIsOneElseTheWebPage() throws Exception {
        Activity activity = Engine.start();
        String id = activity.getPackageName();

        TDCommonMessageHandle.sharedInstance().handleSystemInfo("SystemInfo::updateGame");
        // With no app able to take the market: intent, the store's web page for this package is
        // opened instead.
        assertEquals(Uri.parse("https://play.google.com/store/apps/details?id=" + id),
                shadowOf(activity).getNextStartedActivity().getData());

        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + id));
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "store.app";
        store.activityInfo.name = "StoreActivity";
        // Registering an activity for the market: intent makes the same command open that intent's
        // URI.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(market, store);

        TDCommonMessageHandle.sharedInstance().handleSystemInfo("SystemInfo::updateGame");
        assertEquals(market.getData(), shadowOf(activity).getNextStartedActivity().getData());
    }
}

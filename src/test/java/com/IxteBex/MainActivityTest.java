/*
 * One Robolectric test checks that starting MainActivity reports both plug-in inits and the resume
 * to the engine.
 */
package com.IxteBex;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.LoopbackServer;
import testsupport.Engine;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startReportsBothPluginInitsAndResumeToTheEngine() throws Exception {
        // The server runs only for this test and is stopped in finally, even when an await fails.
        LoopbackServer server = new LoopbackServer();
        try {
            int mark = Engine.mark();
            // setup runs create, start and resume, so the onResume report is expected as well as
            // both inits.
            Robolectric.buildActivity(MainActivity.class).setup();
            Engine.await(mark, "com.elravik.framework.UserYoulong 0 init success");
            Engine.await(mark, "com.elravik.framework.IAPOnlineYoulong 5 initSDK success");
            Engine.await(mark, "\"FUNCTION\":\"CSystemInfo::onResume\"");
        } finally {
            server.stop();
        }
    }
}

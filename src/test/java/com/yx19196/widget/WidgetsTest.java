/*
 * Robolectric tests of the platform SDK's widgets: the exit dialog with and without a served ad,
 * the loading dialog's animation, and the voucher rows of SpinnerAdapter. The exit-dialog tests
 * use a helper that runs the dialog's background ad fetch to its end against a local server before
 * they inspect the views.
 */
package com.yx19196.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.hhgl.youlong.R;
import com.yx19196.bean.Carousel;
import com.yx19196.bean.PayVoucher;

import java.util.Arrays;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.LoopbackServer;

@RunWith(RobolectricTestRunner.class)
public class WidgetsTest {

    /**
     * Shows the exit dialog while the loopback server serves the given ads, and lets the main
     * looper run once the dialog's ad fetch has answered.
     */
    private static View showExitDialogServing(Activity activity, Carousel... ads) throws Exception {
        LoopbackServer server = new LoopbackServer(ads);
        try {
            // Threads are snapshotted before the dialog is shown, so that the threads it starts
            // can be told apart afterwards.
            Set<Thread> before = Thread.getAllStackTraces().keySet();
            new ExitLoginDialog(activity).show();
            for (Thread thread : Thread.getAllStackTraces().keySet()) {
                if (!thread.isDaemon() && !before.contains(thread)) {
                    // Each new non-daemon thread, such as the ad fetch, is joined for at most 5
                    // seconds. This happens before the server stops, so the fetch gets its answer.
                    thread.join(5000);
                }
            }
        } finally {
            server.stop();
        }
        // Runs the UI updates that the fetch posted to the main looper, so the views show the
        // result.
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    @Test
    public void exitDialogShowsAServedAdInPlaceOfTheEntries() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The ad's image URL points at the local server, and its link is the page that a click
        // must open.
        View dialog = showExitDialogServing(activity,
                new Carousel("http://127.0.0.1:18080/ad.png", "https://ads.example/spring"));

        // A served ad hides the row of entries and shows the ad image in its place.
        assertEquals(View.GONE, dialog.findViewById(R.id.ll_button_layout).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.img_advert).getVisibility());
        dialog.findViewById(R.id.img_advert).performClick();

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals(Uri.parse("https://ads.example/spring"), opened.getData());
        // Clicking the ad opens its link with ACTION_VIEW and also closes the dialog.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void exitDialogWithoutAnAdKeepsItsEntries() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // With no ads served, the entries stay and the ad image is hidden.
        View dialog = showExitDialogServing(activity);

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.ll_button_layout).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.img_advert).getVisibility());
        dialog.findViewById(R.id.ll_gift).performClick();

        assertEquals(Uri.parse("http://m.voice-partner.example"), shadowOf(activity).getNextStartedActivity().getData());
        // Unlike the ad, an entry opens its page but leaves the dialog open.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void loadingDialogAnimatesWhileShown() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LoadingDialog loading = new LoadingDialog(activity);
        loading.setMessage("加载中");
        loading.show();

        View content = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        AnimationDrawable frames = (AnimationDrawable) content.findViewById(R.id.loading_img).getBackground();
        assertTrue(loading.isShowing());
        // The frame animation must be running while the dialog is shown, and stopped once it is
        // dismissed.
        assertTrue(frames.isRunning());
        assertEquals("加载中", ((TextView) content.findViewById(R.id.loading_tv_hint)).getText().toString());

        loading.dismiss();
        assertFalse(loading.isShowing());
        assertFalse(frames.isRunning());
    }

    @Test
    public void voucherRowsFollowTheirState() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The state values "0" and "" give enabled rows with no state label. "1", "2" and "9" each
        // give a disabled row with the label listed at the same index.
        SpinnerAdapter<PayVoucher> adapter = new SpinnerAdapter<PayVoucher>(activity, Arrays.asList(
                new PayVoucher("十元券", "0"), new PayVoucher("五元券", ""), new PayVoucher("八元券", "1"),
                new PayVoucher("三元券", "2"), new PayVoucher("两元券", "9")));
        String[] labels = { null, null, "使用中", "已失效", "不可在该区使用" };
        FrameLayout parent = new FrameLayout(activity);

        for (int i = 0; i < labels.length; i++) {
            View row = adapter.getView(i, null, parent);
            TextView state = (TextView) row.findViewById(R.id.voucher_state);
            assertEquals(((PayVoucher) adapter.getItem(i)).getType_name(),
                    ((TextView) row.findViewById(R.id.voucher_name)).getText().toString());
            // A row is enabled exactly when it has no label, and only then is its state view gone.
            assertEquals(labels[i] == null, row.isEnabled());
            assertEquals(labels[i] == null ? View.GONE : View.VISIBLE, state.getVisibility());
            if (labels[i] != null) {
                assertEquals(labels[i], state.getText().toString());
            }
        }
        // Row 2's view, with its label shown, is reused for row 1. The label must be hidden again,
        // so a reused view does not keep its old state.
        View recycled = adapter.getView(1, adapter.getView(2, null, parent), parent);
        assertEquals(View.GONE, recycled.findViewById(R.id.voucher_state).getVisibility());
    }
}

package com.IxteBex;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Shows the game's web pages inside the game: a full-screen dialog over the main activity, its
 * title and a close button above a WebView. Nothing is shown before the activity is set.
 */
public class TQWebAdapter {
    private static TQWebAdapter minstance = new TQWebAdapter();

    public static TQWebAdapter sharedInstance() {
        return minstance;
    }

    private TQWebAdapter() {

    }

    private Activity mActivity;

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Zoom is on only when scale is true.
     */
    public void openWeb(final String url, final String title, final boolean scale) {
        if (mActivity == null) {
            return;
        }
        mActivity.runOnUiThread(new Runnable() {
            public void run() {
                showPage(url, title, scale);
            }
        });
    }

    /**
     * For example "/sdcard/game/help" and ".html" open file:///sdcard/game/help.html.
     */
    public void openLocalWebWithFullPath(String path, String ext) {
        openWeb("file://" + path + ext, "", false);
    }

    private void showPage(String url, String title, boolean scale) {
        final Dialog dialog = new Dialog(mActivity, android.R.style.Theme_NoTitleBar_Fullscreen);
        final LinearLayout page = new LinearLayout(mActivity);
        page.setOrientation(LinearLayout.VERTICAL);

        final LinearLayout bar = new LinearLayout(mActivity);
        final TextView titleView = new TextView(mActivity);
        titleView.setText(title);
        bar.addView(titleView, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        final Button closeButton = new Button(mActivity);
        closeButton.setText("关闭");
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        bar.addView(closeButton);
        page.addView(bar);

        final WebView webView = new WebView(mActivity);
        // Links open in this view, not in the system's browser.
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setAllowFileAccess(true);
        webView.getSettings().setSupportZoom(scale);
        webView.getSettings().setBuiltInZoomControls(scale);
        page.addView(webView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));

        dialog.setContentView(page);
        dialog.show();
        webView.loadUrl(url);
    }
}

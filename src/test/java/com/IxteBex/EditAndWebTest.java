/*
 * Robolectric tests of the text-entry dialog and of in-game web pages. Engine records the
 * engine-side calls as numbered lines. mark gives the current position, and await returns the
 * first later line containing the given text.
 */
package com.IxteBex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.utils.WebManage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Engine;

@RunWith(RobolectricTestRunner.class)
public class EditAndWebTest {

    private static tqEditBoxDialog showEditBox(Activity activity, boolean multiline) {
        // Every test here uses the same title, limits and flags, and changes only multiline.
        tqEditBoxDialog dialog = new tqEditBoxDialog(activity, "名字", "", 8, multiline, "", 6, 4, 1);
        dialog.show();
        return dialog;
    }

    @Test
    public void doneSendsTheTypedTextToTheEngine() throws Exception {
        tqEditBoxDialog dialog = showEditBox(Engine.start(), false);
        int mark = Engine.mark();

        ((EditText) dialog.findViewById(1002)).setText("hero-name-too-long");
        // Typing 18 characters and clicking submit gives the engine only the first 8, "hero-nam",
        // and closes the dialog.
        dialog.findViewById(1003).performClick();

        String line = Engine.await(mark, "nativeInsertText ");
        assertTrue(line, line.endsWith(" hero-nam"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void multiLineFieldDoesNotSubmitOnAnEditorAction() throws Exception {
        tqEditBoxDialog dialog = showEditBox(Engine.start(), true);
        int mark = Engine.mark();
        EditText input = (EditText) dialog.findViewById(1002);
        input.setText("line");

        // In a multi-line field, an IME done action must leave the dialog open. Text is sent only
        // by the click below.
        input.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertTrue(dialog.isShowing());

        dialog.findViewById(1003).performClick();
        String line = Engine.await(mark, "nativeInsertText line");
        // The expected line is mark + 1, so the text is the first line recorded after the mark:
        // the editor action sent nothing before it.
        assertTrue(line, line.startsWith((mark + 1) + ": "));
    }

    @Test
    public void numericPasswordFieldStaysNumericAndMasked() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        tqEditBoxDialog dialog = new tqEditBoxDialog(activity, "密码", "", 6, false, "", 2, 0, 1);
        dialog.show();

        EditText input = (EditText) dialog.findViewById(1002);
        // Only the class bits are compared, so flags such as the password variation do not matter.
        assertEquals(InputType.TYPE_CLASS_NUMBER, input.getInputType() & InputType.TYPE_MASK_CLASS);
        assertTrue(input.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    /**
     * A depth-first search of the view tree. It returns the first WebView found, or null.
     */
    private static WebView findWebView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                WebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebView shownPage() {
        // Runs the work queued on the main looper, so that a page posted to the UI thread is shown
        // before the latest dialog is searched.
        shadowOf(Looper.getMainLooper()).idle();
        return findWebView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    @Test
    public void gamePageLoadsInsideTheGameWithZoomOnlyWhenScaled() throws Exception {
        Engine.start();

        WebManage.openGameWebWithScale("https://game.example/notice", "公告");
        WebView page = shownPage();
        assertEquals("https://game.example/notice", shadowOf(page).getLastLoadedUrl());
        // The title TextView is the first child of the bar, which is the first child of the layout
        // that holds the WebView, as showPage builds it.
        assertEquals("公告", ((TextView) ((ViewGroup) ((ViewGroup) page.getParent()).getChildAt(0)).getChildAt(0)).getText());
        assertTrue(page.getSettings().getBuiltInZoomControls());

        WebManage.openGameWeb("https://game.example/help", "帮助");
        page = shownPage();
        assertEquals("https://game.example/help", shadowOf(page).getLastLoadedUrl());
        // openGameWeb opens without zoom, while openGameWebWithScale above turns the zoom controls
        // on.
        assertFalse(page.getSettings().getBuiltInZoomControls());
    }

    @Test
    public void localPageOpensInsideTheGameOrInAViewer() throws Exception {
        Activity activity = Engine.start();

        // With false, the path and extension are joined into a file URL and loaded in the game's
        // own dialog.
        WebManage.openLocalWeb("/data/game/help", ".html", false);
        assertEquals("file:///data/game/help.html", shadowOf(shownPage()).getLastLoadedUrl());

        WebManage.openLocalWeb("/data/game/help.html", "", true);
        // With true, no dialog is used: an ACTION_VIEW intent of type text/html is started for the
        // file URL instead.
        Intent viewer = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals(Uri.parse("file:///data/game/help.html"), viewer.getData());
        assertEquals("text/html", viewer.getType());
    }
}

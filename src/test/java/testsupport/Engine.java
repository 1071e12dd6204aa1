package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.IxteBex.MainActivity;
import com.utils.EventSender;

import org.robolectric.Robolectric;

/**
 * Reads what the engine stand-in received: each call is one line, "number: call arguments".
 */
public final class Engine {
    private static final EventSender SENDER = new EventSender(null);

    static {
        try {
            // The game's activity loads the engine library when its class is initialized.
            Class.forName("com.IxteBex.MainActivity");
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private Engine() {
    }

    /**
     * Starts the game's activity, as the launcher does, and waits until the engine has its
     * resume.
     */
    public static MainActivity start() throws InterruptedException {
        int mark = mark();
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        await(mark, "CSystemInfo::onResume");
        return activity;
    }

    /** The number of the engine's newest line, 0 before any. */
    public static int mark() {
        return number(SENDER.getCPPInfo(""));
    }

    /**
     * Lets the main looper run until the engine has a line after mark that contains key, and
     * returns that line.
     */
    public static String await(int mark, String key) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            String line = SENDER.getCPPInfo(key);
            if (number(line) > mark) {
                return line;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("the engine got no line with " + key + "; newest: " + SENDER.getCPPInfo(""));
            }
            Thread.sleep(10);
        }
    }

    private static int number(String line) {
        return line.isEmpty() ? 0 : Integer.parseInt(line.substring(0, line.indexOf(':')));
    }
}

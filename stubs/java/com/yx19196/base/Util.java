// Stand-in for the Youlong platform SDK (not served by any registry): its display helper.
package com.yx19196.base;

import android.content.Context;

public class Util {
    /** The display's density, for example 2.0 on a 320 dpi screen. */
    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }
}

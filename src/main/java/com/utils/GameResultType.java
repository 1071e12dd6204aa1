/*
 * Holds one process-wide ActivityResultType in a static field that starts as nomalType; callers
 * set it and read it back later.
 */
package com.utils;

public class GameResultType
{
    public enum ActivityResultType
    {
        nomalType,
        facebookType,
        payType,
        googleType
    }
    
    private static ActivityResultType mResultType = ActivityResultType.nomalType;

    public static ActivityResultType getResultType() {
        return mResultType;
    }

    public static void setResultType(ActivityResultType resultType) {
        mResultType = resultType;
    }
}

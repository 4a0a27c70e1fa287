package com.zentara.takeme.support;

import android.content.res.Resources;

public class Helper {

    /**
     * Converts dp to pixels with the screen's density, truncated to int.
     */
    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density);
    }
}

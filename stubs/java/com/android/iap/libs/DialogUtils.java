/*
 * Stand-in for com.android.iap.libs.DialogUtils, the dialog part of an in-app billing helper that
 * is not served by any registry. It shows nothing.
 */
package com.android.iap.libs;

import android.app.Activity;

public final class DialogUtils {

    private DialogUtils() {
    }

    public static void showDialog(Activity activity) {
        // No offer to show without billing.
    }
}

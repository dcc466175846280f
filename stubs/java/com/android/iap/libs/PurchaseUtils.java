/*
 * Stand-in for com.android.iap.libs.PurchaseUtils, an in-app billing helper that is not served by
 * any registry. There is no billing here: no purchase is ever made, so the app stays unpaid.
 */
package com.android.iap.libs;

import android.app.Activity;

public final class PurchaseUtils {

    private PurchaseUtils() {
    }

    public static void init(Activity activity) {
        // Nothing to connect to: no purchases are known.
    }
}

/*
 * Opens an http or https URL in an external viewer through an ACTION_VIEW intent, silently doing
 * nothing for a null activity, a null URL, or a string containing neither scheme.
 */
package com.calsatra.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

public class JavaPlugin {
    public static void javaOpenUrlLink(Activity activity, String strUrl) {
        if (activity == null) return;
        if (strUrl == null) return;
        if (!strUrl.contains("http://") && !strUrl.contains("https://")) return;

        if (activity == null) return;

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(strUrl));
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        activity.startActivity(intent);
    }
}

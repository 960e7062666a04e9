/*
 * Opens the support and terms-agreement screens from the current RALVATIX context. Once the cache
 * records agreement, showAgreementView skips the agreement screen and notifies the main listener
 * instead. Otherwise it first fetches the terms URLs and opens the screen only if that fetch
 * succeeds.
 */
package com.ralvatix.support;

import android.content.Context;
import android.content.Intent;

import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPPlatformAPI;
import com.ralvatix.interfaces.RALVATIX;
import com.ralvatix.layout.AgreementActivity;
import com.ralvatix.layout.SupportActivity;

public class GPSupport
{
    public static String TAG = "GPSupport";

    public static String termUrl1 = "";
    public static String termUrl2 = "";

    public static boolean isAgreedNightPush = false;
    public static boolean isFirst = false;

    public static void showSupportView()
    {
        Context activity = RALVATIX.getContext();
        if (activity == null)
            return;

        // The flag is raised before the activity starts and is not cleared here.
        RALVATIX.isShowActivity = true;
        Intent intent = new Intent(activity, SupportActivity.class);
        activity.startActivity(intent);
    }

    public static void showAgreementView()
    {
        // Only the cached value "1" counts as agreed; null or any other value makes this a first
        // run.
        String agreed = GPUtil.getCacheDataString("agreeterms");
        if (agreed != null && agreed.equals("1"))
            isFirst = false;
        else
            isFirst = true;

        if (!isFirst)
        {
            RALVATIX.getMainListener().didAgreedTerms();
            return;
        }

        // Prevents a second agreement screen. The flag is raised only inside didSuccessed, once
        // the URLs have arrived.
        if (RALVATIX.isShowAgreemnet)
            return;

        GPPlatformAPI.getTermsUrls(new RALVATIX.GPCommonListener()
        {
            @Override
            public void didSuccessed()
            {
                Context activity = RALVATIX.getContext();
                if (activity == null)
                    return;

                RALVATIX.isShowAgreemnet = true;
                Intent intent = new Intent(activity, AgreementActivity.class);
                activity.startActivity(intent);
            }

            @Override
            public void didFailed()
            {

            }
        });
    }
}

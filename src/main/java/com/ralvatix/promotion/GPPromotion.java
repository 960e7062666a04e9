package com.ralvatix.promotion;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.ralvatix.core.GPConfig.EBannerShowType;
import com.ralvatix.core.GPConfig.EBannerType;
import com.ralvatix.core.GPUtil;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.GPPlatformAPI;
import com.ralvatix.interfaces.RALVATIX;
import com.ralvatix.layout.BannerActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests promotion banners and shows them one at a time through BannerActivity.
 */
public class GPPromotion
{
    public static String TAG = "GPPromotion";
    /**
     * This is a shared queue replaced on each non-empty response. Only index 0 is ever shown.
     */
    public static List<GPBanner> bannerList = new ArrayList<GPBanner>();

    public static void showBanner(String aTitle)
    {
        GPLog.pushLog("showBanner - name : " + aTitle);

        // An unrecognized title falls back to 2, the same as "main". The match ignores case.
        int atype = EBannerShowType.EBannerShowTypeMain;
        if (aTitle.equalsIgnoreCase("login"))
            atype = EBannerShowType.EBannerShowTypeLogin;
        if (aTitle.equalsIgnoreCase("main"))
            atype = EBannerShowType.EBannerShowTypeMain;
        if (aTitle.equalsIgnoreCase("shop"))
            atype = EBannerShowType.EBannerShowTypeShop;
        if (aTitle.equalsIgnoreCase("end"))
            atype = EBannerShowType.EBannerShowTypeEnd;
        if (aTitle.equalsIgnoreCase("ingame"))
            atype = EBannerShowType.EBannerShowTypeIngame;

        GPPlatformAPI.requestBanner(atype, new RALVATIX.GPCommonResopnseMessageListener()
        {
            @Override
            public void didReceivedResponse(String aResponse, String aBannerName)
            {
                GPLog.pushLog("showBanner - response : " + aResponse);

                try
                {
                    JSONObject json = new JSONObject(aResponse);
                    String data = json.getString("data");

                    JSONArray array = new JSONArray(data);
                    GPLog.pushLog("showBanner - array : " + array);

                    if (array.length() <= 0)
                    {
                        // For "end", the finish callback gets "end_none" whenever nothing will be
                        // shown, so the caller can tell that case apart.
                        String atitle = aBannerName;
                        if (aBannerName.equals("end"))
                            atitle = "end_none";
                        RALVATIX.getMainListener().didFinishedBanner(atitle);
                        return;
                    }

                    // Clearing happens only after a non-empty array arrives, so an empty response
                    // leaves the previous list in place.
                    bannerList.clear();
                    for (int i = 0; i < array.length(); i ++)
                    {
                        json = array.getJSONObject(i);

                        GPBanner banner = new GPBanner();
                        banner.setData(json);
                        banner.bannerName = aBannerName;

                        GPLog.pushLog("banner : " + banner.toString());

                        // Banners that do not match the current orientation are dropped here.
                        if (banner.isSameBannerType())
                            bannerList.add(banner);
                    }

                    GPLog.pushLog("banner size : " + bannerList.size());
                    if (bannerList.size() > 0)
                        showBannerPopup(bannerList.get(0).bannerType);
                    else
                    {
                        String atitle = aBannerName;
                        if (aBannerName.equals("end"))
                            atitle = "end_none";
                        RALVATIX.getMainListener().didFinishedBanner(atitle);
                    }
                }
                catch (JSONException e)
                {
                    // A malformed response still reports completion, so the caller is never left
                    // waiting.
                    String atitle = aBannerName;
                    if (aBannerName.equals("end"))
                        atitle = "end_none";
                    RALVATIX.getMainListener().didFinishedBanner(atitle);

                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the head of the queue unless it was hidden for today. Hidden banners are dequeued and
     * the next one is tried through recursion, ending when the queue is empty.
     */
    public static void showBannerPopup(int aType)
    {
        GPLog.pushLog("showBannerPopup - type : " + aType);

        Context activity = RALVATIX.getContext();
        if (activity == null)
            return;

        if (bannerList.size() <= 0)
            return;
        GPBanner banner = bannerList.get(0);
        if (banner == null)
            return;

        String cacheKey = String.format("banner_%s", banner.bannerID);
        String currentDate = GPUtil.getCurrentDate();

        // The cache key is per banner ID. If the stored date equals today's date, the banner is
        // skipped.
        String cacheDate = GPUtil.getCacheDataString(cacheKey);
        // skip banners hidden for today
        if (cacheDate.equals(currentDate))
        {
            GPLog.pushLog(String.format("[%s] banner is not showing for today.", cacheKey));
            // Skipped banners report completion with their own name. The "end_none" substitution
            // does not happen here.
            RALVATIX.getMainListener().didFinishedBanner(banner.bannerName);

            if (bannerList.size() <= 0)
                return;

            bannerList.remove(0);
            showBannerPopup(aType);
            return;
        }

        // This is set before the activity starts, while the activity is still pending.
        RALVATIX.isShowActivity = true;
        Intent intent = new Intent(activity, BannerActivity.class);

        intent.putExtra("bannerID", banner.bannerID);
        intent.putExtra("bannerName", banner.bannerName);
        intent.putExtra("bannerType", banner.bannerType);
        intent.putExtra("bannerURL", banner.bannerURL);
        intent.putExtra("showTime", banner.showTime);
        intent.putExtra("linkType", banner.linkType);
        intent.putExtra("linkURL", banner.linkURL);
        intent.putExtra("showToday", banner.showToday);
        activity.startActivity(intent);
    }

    /**
     * Opens a URL in BannerActivity with no server data. The layout follows the current
     * orientation: fixed gives 11 or 12, otherwise 9 or 10.
     */
    public static void ShowWebview(String aUrl, boolean aIsFixed)
    {
        if (aUrl == null || aUrl.length() <= 0)
        {
            GPLog.pushLog("[showWebView] url is not valid.");
            return;
        }

        Context activity = RALVATIX.getContext();
        if (activity == null)
            return;

        GPBanner banner = new GPBanner();

        RALVATIX.isShowActivity = true;
        int orientation = RALVATIX.getContext().getResources().getConfiguration().orientation;
        GPLog.pushLog("[showWebView] orientation : " + orientation);
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            if (aIsFixed)
                banner.bannerType = EBannerType.EBannerTypeWebVerticalCenterFull;
            else
                banner.bannerType = EBannerType.EBannerTypeWebVerticalCenter;
        }
        else
        {
            if (aIsFixed)
                banner.bannerType = EBannerType.EBannerTypeWebHorizontalCenterFull;
            else
                banner.bannerType = EBannerType.EBannerTypeWebHorizontalCenter;
        }
        banner.bannerURL = aUrl;
        // This flag makes the orientation check pass and is sent as an extra so BannerActivity can
        // tell this apart from a promotion.
        banner.isWebviewType = true;

        GPLog.pushLog("[showWebView] banner : " + banner);

        Intent intent = new Intent(activity, BannerActivity.class);

        intent.putExtra("bannerID", banner.bannerID);
        intent.putExtra("bannerName", banner.bannerName);
        intent.putExtra("bannerType", banner.bannerType);
        intent.putExtra("bannerURL", banner.bannerURL);
        intent.putExtra("showTime", banner.showTime);
        intent.putExtra("linkType", banner.linkType);
        intent.putExtra("linkURL", banner.linkURL);
        intent.putExtra("showToday", banner.showToday);
        intent.putExtra("isWebviewType", banner.isWebviewType);
        activity.startActivity(intent);
    }
}

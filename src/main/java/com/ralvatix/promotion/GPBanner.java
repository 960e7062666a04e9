/*
 * Holds one promotion banner. setData fills it from a server JSON object, turning the bannerType
 * code plus the direction and location letters into an EBannerType constant. It then records
 * whether that constant suits the device's current orientation. toString serializes the fields
 * back to JSON, and isSameBannerType exposes the orientation result. setData needs the RALVATIX
 * context to be available, or the orientation result is false.
 */
package com.ralvatix.promotion;

import android.content.res.Configuration;

import com.ralvatix.core.GPConfig.EBannerType;
import com.ralvatix.interfaces.GPLog;
import com.ralvatix.interfaces.RALVATIX;

import org.json.JSONException;
import org.json.JSONObject;

public class GPBanner
{
    public static String TAG = "GPBanner";

    /**
     * Stays EBannerTypeNone when setData sees an unknown type code or a direction and location
     * pair that no branch matches.
     */
    public int bannerType = EBannerType.EBannerTypeNone;
    public String bannerName = "";
    public String bannerID;
    public String bannerURL;
    public float showTime = 0;
    /**
     * Read from the JSON key isNotShow, not from a key of its own name.
     */
    public boolean showToday = false;
    public String linkType;
    public String linkURL;

    public boolean isSameBannerType = false;
    /**
     * setData never sets this. When it is true, isEqualBannerType reports a match in any
     * orientation, as long as a context exists.
     */
    public boolean isWebviewType = false;

    public void setData(JSONObject aJson)
    {
        try
        {
            // Each get call throws JSONException on a missing key, which jumps to the catch.
            // Fields assigned before the failing key keep their new values, and the rest,
            // including isSameBannerType, keep their old ones.
            String direction = aJson.getString("direction");
            String location = aJson.getString("location");

            bannerID = aJson.getString("promotionKey");
            showToday = aJson.getBoolean("isNotShow");

            showTime = (float)aJson.getDouble("closeDuration");
            bannerURL = aJson.getString("promotionUrl");

            String type = aJson.getString("bannerType");
            // Reset before matching, so a reused object does not keep the previous banner's type
            // when the new combination matches nothing.
            bannerType = EBannerType.EBannerTypeNone;

            // Example: type "2" with direction "H" and location "F" gives
            // EBannerTypeBigHorizontalCenterFull, while type "2" with location "T" stays
            // EBannerTypeNone.
            if (type.equals("1"))
            {
                if (direction.equals("V") && location.equals("T"))
                    bannerType = EBannerType.EBannerTypeSlideVerticalTop;
                else if (direction.equals("V") && location.equals("B"))
                    bannerType = EBannerType.EBannerTypeSlideVerticalBottom;
                else if (direction.equals("H") && location.equals("T"))
                    bannerType = EBannerType.EBannerTypeSlideHorizontalTop;
                else if (direction.equals("H") && location.equals("B"))
                    bannerType = EBannerType.EBannerTypeSlideHorizontalBottom;
            }
            else if (type.equals("2"))
            {
                if (direction.equals("V") && location.equals("C"))
                    bannerType = EBannerType.EBannerTypeBigVerticalCenter;
                else if (direction.equals("V") && location.equals("F"))
                    bannerType = EBannerType.EBannerTypeBigVerticalCenterFull;
                else if (direction.equals("H") && location.equals("C"))
                    bannerType = EBannerType.EBannerTypeBigHorizontalCenter;
                else if (direction.equals("H") && location.equals("F"))
                    bannerType = EBannerType.EBannerTypeBigHorizontalCenterFull;
            }
            else if (type.equals("3"))
            {
                // Ending banners accept only the centre location C, so F or any other letter
                // leaves EBannerTypeNone.
                if (direction.equals("V") && location.equals("C"))
                    bannerType = EBannerType.EBannerTypeEndingVerticalCenter;
                else if (direction.equals("H") && location.equals("C"))
                    bannerType = EBannerType.EBannerTypeEndingHorizontalCenter;
            }
            else if (type.equals("4"))
            {
                if (direction.equals("V") && location.equals("C"))
                    bannerType = EBannerType.EBannerTypeWebVerticalCenter;
                else if (direction.equals("V") && location.equals("F"))
                    bannerType = EBannerType.EBannerTypeWebVerticalCenterFull;
                else if (direction.equals("H") && location.equals("C"))
                    bannerType = EBannerType.EBannerTypeWebHorizontalCenter;
                else if (direction.equals("H") && location.equals("F"))
                    bannerType = EBannerType.EBannerTypeWebHorizontalCenterFull;
            }

            // Computed after bannerType because the orientation check tests the numeric bannerType
            // just assigned.
            isSameBannerType = isEqualBannerType(direction, location);
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }
    }

    @Override
    public String toString()
    {
        JSONObject json = new JSONObject();
        try
        {
            json.put("bannerName", bannerName);
            // Numbers and booleans are stored as formatted strings, so showTime 1.5 appears as
            // "1.500000" and showToday as "true" or "false".
            json.put("bannerType", String.format("%d", bannerType));
            json.put("showTime", String.format("%f", showTime));
            json.put("showToday", String.format("%b", showToday));
            json.put("isSameBannerType", String.format("%b", isSameBannerType));

            // Optional text fields are written only when non-null and non-empty, so readers must
            // treat their keys as possibly absent.
            if (bannerID != null && bannerID.length() > 0)
            {
                json.put("bannerID", bannerID);
            }
            if (bannerURL != null && bannerURL.length() > 0)
            {
                json.put("bannerURL", bannerURL);
            }
            if (linkType != null && linkType.length() > 0)
            {
                json.put("linkType", linkType);
            }
            if (linkURL != null && linkURL.length() > 0)
            {
                json.put("linkURL", linkURL);
            }
        }
        catch (JSONException e)
        {
            e.printStackTrace();
        }

        // On a JSONException the partly built object is still returned.
        return json.toString();
    }

    public boolean isSameBannerType()
    {
        return isSameBannerType;
    }

    private boolean isEqualBannerType(String direction, String location)
    {
        // Without a context the orientation can't be read, so the answer is false even when
        // isWebviewType is true.
        if (RALVATIX.getContext() == null)
            return false;

        if (isWebviewType)
            return true;

        if (direction == null || direction.length() <= 0 || location == null || location.length() <= 0)
            return false;

        int orientation = RALVATIX.getContext().getResources().getConfiguration().orientation;
        GPLog.pushLog("[isEqualBannerType] orientation : " + orientation);
        // Portrait accepts the numeric type values 1, 2, 5, 6, 9, 11 and 13. Every other
        // orientation, including undefined, accepts 3, 4, 7, 8, 10, 12 and 14. For example,
        // bannerType 5 matches in portrait but not in landscape.
        if (orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            return (bannerType == 1 || bannerType == 2 || bannerType == 5 || bannerType == 6
                    || bannerType == 9 || bannerType == 11 || bannerType == 13);
        }
        else
        {
            return (bannerType == 3 || bannerType == 4 || bannerType == 7 || bannerType == 8 ||
                    bannerType == 10 || bannerType == 12 || bannerType == 14);
        }
    }
}

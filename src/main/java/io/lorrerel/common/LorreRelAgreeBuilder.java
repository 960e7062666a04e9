/*
 * Holds every color, drawable id, text and link that an agreement screen reads, and fills them
 * from one of three sources: the material-blue palette, a THEME value, or a JSON string. Each
 * constructor first applies a palette through one of the set…Theme methods. The JSON constructor
 * then overrides single fields key by key, so a JSON value wins only because the palette runs
 * before it. Text fields start from string resources that are resolved when the builder is
 * created, before any constructor body runs. Most setters return the builder for chaining, and the
 * getters hand back the stored values unchanged, including array references. A few fields are
 * coupled: turning push on can swap the terms label, and the first EU decision can turn the age
 * check on.
 */
package io.lorrerel.common;

import android.graphics.Color;
import android.text.TextUtils;

import java.util.Arrays;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Mutable settings object; its fields are package-private, so classes in io.lorrerel.common can
 * read them directly as well as through the getters.
 */
public class LorreRelAgreeBuilder {
    /**
     * Names the palettes the constructors can apply: BLUE maps to setDefaultTheme, GREEN to
     * setGreenTheme, and each MATERIAL_ value to the shared material base plus its own header
     * color. The JSON constructor matches its theme key against these names after upper-casing, so
     * renaming a constant changes the accepted JSON values.
     */
    public enum THEME {
        BLUE,
        GREEN,
        MATERIAL_RED, MATERIAL_BLUE, MATERIAL_CYAN, MATERIAL_ORANGE, MATERIAL_PURPLE, MATERIAL_DARKBLUE, MATERIAL_YELLOW, MATERIAL_GRAPE, MATERIAL_GRAY, MATERIAL_GREEN, MATERIAL_PEACH
    }

    /**
     * Gradient arrays hold one color int per stop; every built-in theme stores exactly two, while
     * the JSON constructor stores as many as its comma-separated list has entries.
     */
    int[] headerBackGradient;
    int headerBottomColor;
    /**
     * Drawable defaults are ids from this library's R class; the JSON constructor can replace them
     * with ids looked up by name in the host application's package.
     */
    int headerIconDrawable = R.drawable.ic_stat_lorrerel_agree;
    /**
     * Java runs field initializers before the constructor body, so every constructor starts from
     * these resource strings and its palette or JSON steps only overwrite them.
     */
    String headerTitle = LorreRelUtils.getStringByRes(R.string.agreeui_title);
    int headerTitleColor;

    int[] contentBackGradient;
    int contentIconDrawable = R.drawable.ic_stat_lorrerel_small;
    int contentIconColor;
    int contentCheckColor;
    int contentTitleColor;
    int contentShowColor;
    int contentBottomColor;

    int[] footerBackGradient;
    int[] footerButtonGradient;
    int footerButtonOutlineColor;
    int footerTitleColor;
    int footerOtherTitleColor;
    int[] footerOtherButtonGradient;
    int footerOtherButtonOutlineColor;

    String footerTitle = LorreRelUtils.getStringByRes(R.string.agreeui_start);

    String ageTitle = LorreRelUtils.getStringByRes(R.string.agree_age_title);
    String ageDescription = LorreRelUtils.getStringByRes(R.string.agree_age_msg);
    String ageOverMessage = LorreRelUtils.getStringByRes(R.string.agree_age_over_msg);
    String ageUnderMessage = LorreRelUtils.getStringByRes(R.string.agree_age_under_msg);

    int emailConfirmIconDrawable = R.drawable.ic_stat_lorrerel_email_confirm;
    int emailCancelIconDrawable = R.drawable.ic_stat_lorrerel_email_cancel;

    /**
     * Every theme method sets these two colors, while the two email icon ids above keep their
     * resource defaults unless changed.
     */
    int checkIconColor;
    int backIconColor;

    String emailBack = LorreRelUtils.getStringByRes(R.string.agree_email_back);
    String emailTitle = LorreRelUtils.getStringByRes(R.string.agree_email_title);
    String emailSend = LorreRelUtils.getStringByRes(R.string.agree_email_send);
    String emailConfirm = LorreRelUtils.getStringByRes(R.string.agree_email_confirm);
    String emailDescription = LorreRelUtils.getStringByRes(R.string.agree_email_description);
    String emailSubDescription = LorreRelUtils.getStringByRes(R.string.agree_email_subdescription);
    String emailPlaceHolder = LorreRelUtils.getStringByRes(R.string.agree_email_placeholder);
    String emailValidateFormatError = LorreRelUtils.getStringByRes(R.string.agree_email_format_validate_error);
    String emailSendSuccess = LorreRelUtils.getStringByRes(R.string.agree_email_send_success);
    String emailSendFail = LorreRelUtils.getStringByRes(R.string.agree_email_send_fail);
    String emailValidateFail = LorreRelUtils.getStringByRes(R.string.agree_email_validate_fail);
    String emailAuthFail = LorreRelUtils.getStringByRes(R.string.agree_email_auth_fail);

    /**
     * Toast texts have no resource default and stay null until the JSON constructor or their
     * setters provide one.
     */
    String pushToastMsg;
    String nightPushToastMsg;

    boolean showToastPushStatus = false;

    /**
     * Tri-state EU flag: -1 means not yet decided, 0 not EU, 1 EU. setEUCountry writes it only
     * while it is still -1, and isEUCountry() reports true only for 1.
     */
    int isEUCountry = -1;

    boolean ageCertificationShow = false;

    /**
     * Both start false; showPush is also tied to the terms label, through setShowPush and through
     * the showPush key of the JSON constructor.
     */
    boolean showPush = false;
    boolean showNightPush = false;

    /**
     * Set to true by setMaterialDefaultTheme, which every MATERIAL_ theme calls; setDefaultTheme
     * and setGreenTheme never assign it, so after them it keeps its prior value, false on a new
     * builder.
     */
    boolean material = false;

    /**
     * Checkbox labels; termMessage is the one that turning push on can replace with the
     * agreeui_agree_1 text.
     */
    String allMessage = LorreRelUtils.getStringByRes(R.string.agreeui_all);
    String termMessage = LorreRelUtils.getStringByRes(R.string.agreeui_agree);
    String privacyMessage = LorreRelUtils.getStringByRes(R.string.agreeui_privacy);
    String pushMessage = LorreRelUtils.getStringByRes(R.string.agreeui_push);
    String nightPushMessage = LorreRelUtils.getStringByRes(R.string.agreeui_night);

    /**
     * Links start as null and change only through a non-empty JSON value or a setter. parentsURL
     * has no JSON key, so it is set only through setParentsURL.
     */
    String termDetailUrl = null;
    String privacyDetailUrl = null;
    String pushDetailURL = null;
    String nightPushDetailURL = null;
    String parentsURL = null;
    String GDPRDetailURL = null;
    String adCustomDetailURL = null;
    String adNoCustomDetailURL = null;

    /**
     * Country string stored as given; within this class it is read only by getCurrentCountry,
     * toString and the log line in setEUCountry.
     */
    String currentCountry;

    /**
     * Applies the MATERIAL_BLUE look, the same palette that passing THEME.MATERIAL_BLUE to the
     * next constructor gives.
     */
    public LorreRelAgreeBuilder(){
        setMaterialBlueTheme();
    }

    /**
     * Every enum value has a case, so each theme sets its colors. A null theme makes the switch
     * throw NullPointerException, as Java does for a switch on a null enum.
     */
    public LorreRelAgreeBuilder(THEME theme){
        switch (theme){
            case BLUE:
                setDefaultTheme();
                break;
            case GREEN:
                setGreenTheme();
                break;
            case MATERIAL_RED:
                setMaterialRedTheme();
                break;
            case MATERIAL_BLUE:
                setMaterialBlueTheme();
                break;
            case MATERIAL_CYAN:
                setMaterialCyanTheme();
                break;
            case MATERIAL_ORANGE:
                setMaterialOrangeTheme();
                break;
            case MATERIAL_PURPLE:
                setMaterialPurpleTheme();
                break;
            case MATERIAL_DARKBLUE:
                setMaterialDarkblueTheme();
                break;
            case MATERIAL_YELLOW:
                setMaterialYellowTheme();
                break;
            case MATERIAL_GRAPE:
                setMaterialGrapeTheme();
                break;
            case MATERIAL_GRAY:
                setMaterialGrayTheme();
                break;
            case MATERIAL_GREEN:
                setMaterialGreenTheme();
                break;
            case MATERIAL_PEACH:
                setMaterialPeachTheme();
                break;
        }
    }

    /**
     * Builds from a JSON object whose theme key picks the palette and whose other keys, all
     * optional, override single fields. optString returns an empty string for an absent key, so
     * almost every override runs only when its key has a non-empty value. Invalid JSON throws
     * JSONException, and a malformed color makes Color.parseColor throw IllegalArgumentException
     * partway through.
     */
    public LorreRelAgreeBuilder(String strJson) throws JSONException, NumberFormatException {
        // Parsed once, and every lookup below reads this object. The palette is applied first
        // because the later keys overwrite its colors; applying it afterwards would discard those
        // overrides.
        JSONObject jsonTheme = new JSONObject(strJson);

        //
        // Theme 설정부터 시작
        //
        switch (THEME.valueOf(jsonTheme.optString("theme").toUpperCase(Locale.ENGLISH))){
            // The theme value is upper-cased with Locale.ENGLISH before THEME.valueOf, so
            // "material_red" selects MATERIAL_RED under any device locale. An absent or unknown
            // name makes valueOf throw IllegalArgumentException before any case is reached.
            case BLUE:
                setDefaultTheme();
                break;
            case GREEN:
                setGreenTheme();
                break;
            case MATERIAL_RED:
                setMaterialRedTheme();
                break;
            case MATERIAL_BLUE:
                setMaterialBlueTheme();
                break;
            case MATERIAL_CYAN:
                setMaterialCyanTheme();
                break;
            case MATERIAL_ORANGE:
                setMaterialOrangeTheme();
                break;
            case MATERIAL_PURPLE:
                setMaterialPurpleTheme();
                break;
            case MATERIAL_DARKBLUE:
                setMaterialDarkblueTheme();
                break;
            case MATERIAL_YELLOW:
                setMaterialYellowTheme();
                break;
            case MATERIAL_GRAPE:
                setMaterialGrapeTheme();
                break;
            case MATERIAL_GRAY:
                setMaterialGrayTheme();
                break;
            case MATERIAL_GREEN:
                setMaterialGreenTheme();
                break;
            case MATERIAL_PEACH:
                setMaterialPeachTheme();
                break;
            default:
                setDefaultTheme();
                break;
        }

        // A comma-separated list becomes one color per entry, in order: "0xFF000000,0xFFFFFFFF"
        // splits into two strings, each becomes #FF000000 and #FFFFFFFF, and the array gets two
        // ints. Entries are not trimmed, so a space after a comma leaves a leading space that
        // parseColor rejects as an unknown color.
        if (!TextUtils.isEmpty(jsonTheme.optString("headerBackGradient"))){
            String colors = jsonTheme.optString("headerBackGradient");
            String[] arrColors = colors.split(",");
            int[] colorInts = new int[arrColors.length];
            for(int i=0; i<arrColors.length; ++i){
                // replaceFirst rewrites only the first 0x, so "0x80FF0000" becomes "#80FF0000",
                // which parseColor reads as alpha followed by RGB; six hex digits give an opaque
                // color. Values already starting with # or naming a color parseColor knows, such
                // as red, pass through unchanged.
                colorInts[i] = Color.parseColor(arrColors[i].replaceFirst("0x", "#"));
            }
            this.headerBackGradient = colorInts;
        }

        // Single-color keys use the same 0x-to-# rewrite, without any splitting.
        if (!TextUtils.isEmpty(jsonTheme.optString("headerBottomColor"))){
            this.headerBottomColor = Color.parseColor(jsonTheme.optString("headerBottomColor").replaceFirst("0x", "#"));
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("headerIconDrawable"))){
            // The value is a drawable name without the "@drawable/" prefix. It is looked up in the
            // host application's package, so LorreRel must already hold an application context.
            this.headerIconDrawable = LorreRelUtils.getResourceId(LorreRel.getInstance().getApplicationContext(), "@drawable/" + jsonTheme.optString("headerIconDrawable"), "drawable", LorreRel.getInstance().getApplicationContext().getPackageName());
        }

        // Unlike the other text keys, this one is not tested for emptiness: an absent or empty
        // headerTitle replaces the resource title with an empty string, and only the literal value
        // {none} keeps the default.
        if (!jsonTheme.optString("headerTitle").equals("{none}")){
            this.headerTitle = jsonTheme.optString("headerTitle");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("headerTitleColor"))){
            this.headerTitleColor = Color.parseColor(jsonTheme.optString("headerTitleColor").replaceFirst("0x", "#"));
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("contentBackGradient"))){
            String colors = jsonTheme.optString("contentBackGradient");
            String[] arrColors = colors.split(",");
            int[] colorInts = new int[arrColors.length];
            for(int i=0; i<arrColors.length; ++i){
                colorInts[i] = Color.parseColor(arrColors[i].replaceFirst("0x", "#"));
            }
            this.contentBackGradient = colorInts;
        }

        // Same name-to-id lookup as the header icon, so it also needs LorreRel to hold an
        // application context when this key is present.
        if (!TextUtils.isEmpty(jsonTheme.optString("contentIconDrawable"))){
            this.contentIconDrawable = LorreRelUtils.getResourceId(LorreRel.getInstance().getApplicationContext(), "@drawable/" + jsonTheme.optString("contentIconDrawable"), "drawable", LorreRel.getInstance().getApplicationContext().getPackageName());
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("contentIconColor"))){
            this.contentIconColor = Color.parseColor(jsonTheme.optString("contentIconColor").replaceFirst("0x", "#"));
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("contentCheckColor"))){
            this.contentCheckColor = Color.parseColor(jsonTheme.optString("contentCheckColor").replaceFirst("0x", "#"));
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("contentTitleColor"))){
            this.contentTitleColor = Color.parseColor(jsonTheme.optString("contentTitleColor").replaceFirst("0x", "#"));
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("contentShowColor"))){
            this.contentShowColor = Color.parseColor(jsonTheme.optString("contentShowColor").replaceFirst("0x", "#"));
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("contentBottomColor"))){
            this.contentBottomColor = Color.parseColor(jsonTheme.optString("contentBottomColor").replaceFirst("0x", "#"));
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("footerBackGradient"))){
            String colors = jsonTheme.optString("footerBackGradient");
            String[] arrColors = colors.split(",");
            int[] colorInts = new int[arrColors.length];
            for(int i=0; i<arrColors.length; ++i){
                colorInts[i] = Color.parseColor(arrColors[i].replaceFirst("0x", "#"));
            }
            this.footerBackGradient = colorInts;
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("footerButtonGradient"))){
            String colors = jsonTheme.optString("footerButtonGradient");
            String[] arrColors = colors.split(",");
            int[] colorInts = new int[arrColors.length];
            for(int i=0; i<arrColors.length; ++i){
                colorInts[i] = Color.parseColor(arrColors[i].replaceFirst("0x", "#"));
            }
            this.footerButtonGradient = colorInts;
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("footerButtonOutlineColor"))){
            this.footerButtonOutlineColor = Color.parseColor(jsonTheme.optString("footerButtonOutlineColor").replaceFirst("0x", "#"));
        }

        // Text keys replace the resource default only when non-empty, so JSON can change these
        // labels but cannot blank them out.
        if (!TextUtils.isEmpty(jsonTheme.optString("footerTitle"))){
            this.footerTitle = jsonTheme.optString("footerTitle");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("footerTitleColor"))){
            this.footerTitleColor = Color.parseColor(jsonTheme.optString("footerTitleColor").replaceFirst("0x", "#"));
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("footerOtherTitleColor"))){
            this.footerOtherTitleColor = Color.parseColor(jsonTheme.optString("footerOtherTitleColor").replaceFirst("0x", "#"));
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("footerOtherButtonGradient"))){
            String colors = jsonTheme.optString("footerOtherButtonGradient");
            String[] arrColors = colors.split(",");
            int[] colorInts = new int[arrColors.length];
            for(int i=0; i<arrColors.length; ++i){
                colorInts[i] = Color.parseColor(arrColors[i].replaceFirst("0x", "#"));
            }
            this.footerOtherButtonGradient = colorInts;
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("footerOtherButtonOutlineColor"))){
            this.footerOtherButtonOutlineColor = Color.parseColor(jsonTheme.optString("footerOtherButtonOutlineColor").replaceFirst("0x", "#"));
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("ageTitle"))){
            this.ageTitle = jsonTheme.optString("ageTitle");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("ageDescription"))){
            this.ageDescription = jsonTheme.optString("ageDescription");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("ageOverMessage"))){
            this.ageOverMessage = jsonTheme.optString("ageOverMessage");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("ageUnderMessage"))){
            this.ageUnderMessage = jsonTheme.optString("ageUnderMessage");
        }

        // Both email icons use the same drawable-name lookup in the host package as the header
        // icon.
        if (!TextUtils.isEmpty(jsonTheme.optString("emailConfirmIconDrawable"))){
            this.emailConfirmIconDrawable = LorreRelUtils.getResourceId(LorreRel.getInstance().getApplicationContext(), "@drawable/" + jsonTheme.optString("emailConfirmIconDrawable"), "drawable", LorreRel.getInstance().getApplicationContext().getPackageName());
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("emailCancelIconDrawable"))){
            this.emailCancelIconDrawable = LorreRelUtils.getResourceId(LorreRel.getInstance().getApplicationContext(), "@drawable/" + jsonTheme.optString("emailCancelIconDrawable"), "drawable", LorreRel.getInstance().getApplicationContext().getPackageName());
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("checkIconColor"))){
            this.checkIconColor = Color.parseColor(jsonTheme.optString("checkIconColor").replaceFirst("0x", "#"));
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("backIconColor"))){
            this.backIconColor = Color.parseColor(jsonTheme.optString("backIconColor").replaceFirst("0x", "#"));
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("emailBack"))){
            this.emailBack = jsonTheme.optString("emailBack");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("emailTitle"))){
            this.emailTitle = jsonTheme.optString("emailTitle");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("emailSend"))){
            this.emailSend = jsonTheme.optString("emailSend");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("emailConfirm"))){
            this.emailConfirm = jsonTheme.optString("emailConfirm");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("emailDescription"))){
            this.emailDescription = jsonTheme.optString("emailDescription");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("emailSubDescription"))){
            this.emailSubDescription = jsonTheme.optString("emailSubDescription");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("emailPlaceHolder"))){
            this.emailPlaceHolder = jsonTheme.optString("emailPlaceHolder");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("emailValidateFormatError"))){
            this.emailValidateFormatError = jsonTheme.optString("emailValidateFormatError");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("emailSendSuccess"))){
            this.emailSendSuccess = jsonTheme.optString("emailSendSuccess");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("emailSendFail"))){
            this.emailSendFail = jsonTheme.optString("emailSendFail");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("emailValidateFail"))){
            this.emailValidateFail = jsonTheme.optString("emailValidateFail");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("emailAuthFail"))){
            this.emailAuthFail = jsonTheme.optString("emailAuthFail");
        }

        // Without these keys the toast texts stay null, because the fields have no resource
        // default.
        if (!TextUtils.isEmpty(jsonTheme.optString("pushToastMsg"))){
            this.pushToastMsg = jsonTheme.optString("pushToastMsg");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("nightPushToastMsg"))){
            this.nightPushToastMsg = jsonTheme.optString("nightPushToastMsg");
        }

        // Boolean keys are gated on optString being non-empty and then read with optBoolean, which
        // accepts true or the string "true" in any case and gives false for anything else. So a
        // value of "yes" or 1 passes the gate but turns the flag off.
        if (!TextUtils.isEmpty(jsonTheme.optString("showToastPushStatus"))){
            this.showToastPushStatus = jsonTheme.optBoolean("showToastPushStatus");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("showNightPush"))){
            this.showNightPush = jsonTheme.optBoolean("showNightPush");
        }

        // showPush is handled before the termMessage key. The swap to agreeui_agree_1 below
        // applies only while termMessage still equals the resource default, and a non-empty
        // termMessage key read afterwards replaces whichever text was chosen.
        if (!TextUtils.isEmpty(jsonTheme.optString("showPush"))){
            this.showPush = jsonTheme.optBoolean("showPush");
            // index 조정
            if (this.showPush &&
                    termMessage.equals(LorreRelUtils.getStringByRes(R.string.agreeui_agree))){
                termMessage = LorreRelUtils.getStringByRes(R.string.agreeui_agree_1);
            }
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("allMessage"))){
            this.allMessage = jsonTheme.optString("allMessage");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("termMessage"))){
            this.termMessage = jsonTheme.optString("termMessage");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("privacyMessage"))){
            this.privacyMessage = jsonTheme.optString("privacyMessage");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("nightPushMessage"))){
            this.nightPushMessage = jsonTheme.optString("nightPushMessage");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("pushMessage"))){
            this.pushMessage = jsonTheme.optString("pushMessage");
        }

        // An empty link string counts as absent and leaves the field null.
        if (!TextUtils.isEmpty(jsonTheme.optString("termDetailUrl"))){
            this.termDetailUrl = jsonTheme.optString("termDetailUrl");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("privacyDetailUrl"))){
            this.privacyDetailUrl = jsonTheme.optString("privacyDetailUrl");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("pushDetailURL"))){
            this.pushDetailURL = jsonTheme.optString("pushDetailURL");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("nightPushDetailURL"))){
            this.nightPushDetailURL = jsonTheme.optString("nightPushDetailURL");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("GDPRDetailURL"))){
            this.GDPRDetailURL = jsonTheme.optString("GDPRDetailURL");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("adCustomDetailURL"))){
            this.adCustomDetailURL = jsonTheme.optString("adCustomDetailURL");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("adNoCustomDetailURL"))){
            this.adNoCustomDetailURL = jsonTheme.optString("adNoCustomDetailURL");
        }

        // Goes through setEUCountry rather than the field, so a true value also turns
        // ageCertificationShow on. Nothing earlier in this constructor sets the flag, so it is
        // still -1 and this first call always takes effect. The ageCertificationShow key is read
        // later, so an explicit false there still switches the age check off.
        if (!TextUtils.isEmpty(jsonTheme.optString("isEUCountry"))){
            this.setEUCountry(jsonTheme.optBoolean("isEUCountry"));
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("currentCountry"))){
            this.currentCountry = jsonTheme.optString("currentCountry");
        }

        if (!TextUtils.isEmpty(jsonTheme.optString("ageCertificationShow"))){
            this.ageCertificationShow = jsonTheme.optBoolean("ageCertificationShow");
        }
    }


    /**
     * Palette for THEME.BLUE. It assigns fixed color ints but not headerBottomColor, material,
     * drawables or text, so those keep whatever the builder already held; on a new builder
     * headerBottomColor is 0. The content and footer backgrounds use two equal stops.
     */
    protected void setDefaultTheme(){
        headerBackGradient = new int[] { -16775925, -15787231 };
        headerTitleColor = -6769722;


        contentBackGradient = new int[] { -15653838, -15653838 };
        contentIconColor = -16504511;
        contentCheckColor = -7230027;
        contentTitleColor = -6769722;
        contentShowColor = -6769722;
        contentBottomColor = android.graphics.Color.TRANSPARENT;

        footerBackGradient = new int[] { -15653838, -15653838 };

        footerButtonGradient = new int[] { -14796201, -11029790 };
        footerButtonOutlineColor = -16050406;
        footerTitleColor = -43;

        footerOtherButtonGradient = new int[] { -14796201, -11029790 };
        footerOtherButtonOutlineColor = -16050406;
        footerOtherTitleColor = -43;

        checkIconColor = -43;
        backIconColor = -43;
    }

    /**
     * Palette for THEME.GREEN. Unlike setDefaultTheme it also sets headerBottomColor, and like it,
     * it leaves material unchanged. The title, check and back icon colors are Color.WHITE.
     */
    protected void setGreenTheme(){
        headerBackGradient = new int[] { -15790321, -15790321 };
        headerBottomColor = -8993011;
        headerTitleColor = android.graphics.Color.WHITE;


        contentBackGradient = new int[] { android.graphics.Color.WHITE, android.graphics.Color.WHITE };
        contentIconColor = -1118482;
        contentCheckColor = -4408132;
        contentTitleColor = -8993011;
        contentShowColor = -8993011;
        contentBottomColor = android.graphics.Color.TRANSPARENT;

        footerBackGradient = new int[] { android.graphics.Color.WHITE, android.graphics.Color.WHITE };

        footerButtonGradient = new int[] { -8993011, -13005556 };
        footerButtonOutlineColor = -10052325;
        footerTitleColor = android.graphics.Color.WHITE;

        footerOtherButtonGradient = new int[] { -8993011, -13005556 };
        footerOtherButtonOutlineColor = -10052325;
        footerOtherTitleColor = android.graphics.Color.WHITE;

        checkIconColor = android.graphics.Color.WHITE;
        backIconColor = android.graphics.Color.WHITE;
    }

    /**
     * Each MATERIAL_ theme applies the shared base first and then sets only the header gradient,
     * to two copies of the first color in its LorreRelPalette entry. Every field other than
     * headerBackGradient therefore matches across the material themes.
     */
    protected void setMaterialRedTheme(){
        setMaterialDefaultTheme();
        // Reads element 0 twice, so the palette must supply at least one color; an empty array
        // would throw ArrayIndexOutOfBoundsException.
        headerBackGradient = new int[] { LorreRelPalette.MATERIAL_RED.get()[0], LorreRelPalette.MATERIAL_RED.get()[0] };
    }

    /**
     * Blue variant of the same pattern, and the palette the no-argument constructor applies.
     */
    protected void setMaterialBlueTheme(){
        setMaterialDefaultTheme();
        headerBackGradient = new int[] { LorreRelPalette.MATERIAL_BLUE.get()[0], LorreRelPalette.MATERIAL_BLUE.get()[0] };
    }

    protected void setMaterialCyanTheme(){
        setMaterialDefaultTheme();
        headerBackGradient = new int[] { LorreRelPalette.MATERIAL_CYAN.get()[0], LorreRelPalette.MATERIAL_CYAN.get()[0] };
    }

    /**
     * Orange variant; only the header color taken from the palette differs from the other material
     * themes.
     */
    protected void setMaterialOrangeTheme(){
        setMaterialDefaultTheme();
        headerBackGradient = new int[] { LorreRelPalette.MATERIAL_ORANGE.get()[0], LorreRelPalette.MATERIAL_ORANGE.get()[0] };
    }

    protected void setMaterialPurpleTheme(){
        setMaterialDefaultTheme();
        headerBackGradient = new int[] { LorreRelPalette.MATERIAL_PURPLE.get()[0], LorreRelPalette.MATERIAL_PURPLE.get()[0] };
    }

    protected void setMaterialDarkblueTheme(){
        setMaterialDefaultTheme();
        headerBackGradient = new int[] { LorreRelPalette.MATERIAL_DARKBLUE.get()[0], LorreRelPalette.MATERIAL_DARKBLUE.get()[0] };
    }

    protected void setMaterialYellowTheme(){
        setMaterialDefaultTheme();
        headerBackGradient = new int[] { LorreRelPalette.MATERIAL_YELLOW.get()[0], LorreRelPalette.MATERIAL_YELLOW.get()[0] };
    }

    protected void setMaterialGrapeTheme(){
        setMaterialDefaultTheme();
        headerBackGradient = new int[] { LorreRelPalette.MATERIAL_GRAPE.get()[0], LorreRelPalette.MATERIAL_GRAPE.get()[0] };
    }

    protected void setMaterialGrayTheme(){
        setMaterialDefaultTheme();
        headerBackGradient = new int[] { LorreRelPalette.MATERIAL_GRAY.get()[0], LorreRelPalette.MATERIAL_GRAY.get()[0] };
    }

    protected void setMaterialGreenTheme(){
        setMaterialDefaultTheme();
        headerBackGradient = new int[] { LorreRelPalette.MATERIAL_GREEN.get()[0], LorreRelPalette.MATERIAL_GREEN.get()[0] };
    }

    protected void setMaterialPeachTheme(){
        setMaterialDefaultTheme();
        headerBackGradient = new int[] { LorreRelPalette.MATERIAL_PEACH.get()[0], LorreRelPalette.MATERIAL_PEACH.get()[0] };
    }

    /**
     * Shared base for the material themes. It marks the builder as material and sets every color
     * field except headerBackGradient, which each caller fills in afterwards. Being private, it
     * runs only through those callers, so material is never true without a header color following.
     */
    private void setMaterialDefaultTheme(){
        material = true;

        headerBottomColor = android.graphics.Color.TRANSPARENT;
        headerTitleColor = android.graphics.Color.WHITE;

        contentBackGradient = new int[] { android.graphics.Color.WHITE, android.graphics.Color.WHITE };
        contentIconColor = -1907998;
        contentCheckColor = -14540254;
        contentTitleColor = -14540254;
        contentShowColor = -1907998;
        contentBottomColor = -1907998;

        footerBackGradient = new int[] { android.graphics.Color.WHITE, android.graphics.Color.WHITE };

        footerButtonGradient = new int[] { -14540254, -14540254 };
        footerButtonOutlineColor = -14540254;
        footerTitleColor = android.graphics.Color.WHITE;

        footerOtherButtonGradient = new int[] { android.graphics.Color.WHITE, android.graphics.Color.WHITE };
        footerOtherButtonOutlineColor = -1907998;
        footerOtherTitleColor = -14540254;

        checkIconColor = android.graphics.Color.WHITE;
        backIconColor = -14540254;
    }


    /**
     * Returns the stored array itself, not a copy, so writing into it changes this builder. The
     * other gradient getters behave the same way, and the gradient setters keep the caller's
     * array.
     */
    public int[] getHeaderBackGradient() {
        return headerBackGradient;
    }

    /**
     * Stores the given reference with no check, so a null or empty array is accepted as is.
     */
    public LorreRelAgreeBuilder setHeaderBackGradient(int[] headerBackGradient) {
        this.headerBackGradient = headerBackGradient;
        return this;
    }

    public int getHeaderIconDrawable() {
        return headerIconDrawable;
    }

    public int getHeaderBottomColor() {
        return headerBottomColor;
    }

    public LorreRelAgreeBuilder setHeaderBottomColor(int headerBottomColor) {
        this.headerBottomColor = headerBottomColor;
        return this;
    }

    /**
     * Takes a drawable resource id, not a name; the name-to-id lookup exists only in the JSON
     * constructor.
     */
    public LorreRelAgreeBuilder setHeaderIconDrawable(int headerIconDrawable) {
        this.headerIconDrawable = headerIconDrawable;
        return this;
    }

    public String getHeaderTitle() {
        return headerTitle;
    }

    /**
     * Stores any string, including empty or null; only the JSON constructor treats {none}
     * specially.
     */
    public LorreRelAgreeBuilder setHeaderTitle(String headerTitle) {
        this.headerTitle = headerTitle;
        return this;
    }

    public int getHeaderTitleColor() {
        return headerTitleColor;
    }

    public LorreRelAgreeBuilder setHeaderTitleColor(int headerTitleColor) {
        this.headerTitleColor = headerTitleColor;
        return this;
    }

    public int[] getContentBackGradient() {
        return contentBackGradient;
    }

    public LorreRelAgreeBuilder setContentBackGradient(int[] contentBackGradient) {
        this.contentBackGradient = contentBackGradient;
        return this;
    }

    public int getContentIconDrawable() {
        return contentIconDrawable;
    }

    public LorreRelAgreeBuilder setContentIconDrawable(int contentIconDrawable) {
        this.contentIconDrawable = contentIconDrawable;
        return this;
    }

    public int getContentIconColor() {
        return contentIconColor;
    }

    public LorreRelAgreeBuilder setContentIconColor(int contentIconColor) {
        this.contentIconColor = contentIconColor;
        return this;
    }

    public int getContentCheckColor() {
        return contentCheckColor;
    }

    public LorreRelAgreeBuilder setContentCheckColor(int contentCheckColor) {
        this.contentCheckColor = contentCheckColor;
        return this;
    }

    public int getContentTitleColor() {
        return contentTitleColor;
    }

    public LorreRelAgreeBuilder setContentTitleColor(int contentTitleColor) {
        this.contentTitleColor = contentTitleColor;
        return this;
    }

    public int getContentShowColor() {
        return contentShowColor;
    }

    public LorreRelAgreeBuilder setContentShowColor(int contentShowColor) {
        this.contentShowColor = contentShowColor;
        return this;
    }

    public int getContentBottomColor() {
        return contentBottomColor;
    }

    /**
     * Returns void, unlike most setters here, so it cannot be used in a setter chain.
     */
    public void setContentBottomColor(int contentBottomColor) {
        this.contentBottomColor = contentBottomColor;
    }

    public int[] getFooterBackGradient() {
        return footerBackGradient;
    }

    public LorreRelAgreeBuilder setFooterBackGradient(int[] footerBackGradient) {
        this.footerBackGradient = footerBackGradient;
        return this;
    }

    public int[] getFooterButtonGradient() {
        return footerButtonGradient;
    }

    public LorreRelAgreeBuilder setFooterButtonGradient(int[] footerButtonGradient) {
        this.footerButtonGradient = footerButtonGradient;
        return this;
    }

    public int[] getFooterOtherButtonGradient() {
        return footerOtherButtonGradient;
    }

    public LorreRelAgreeBuilder setFooterOtherButtonGradient(int[] footerOtherButtonGradient) {
        this.footerOtherButtonGradient = footerOtherButtonGradient;
        return this;
    }

    public int getFooterButtonOutlineColor() {
        return footerButtonOutlineColor;
    }

    public LorreRelAgreeBuilder setFooterButtonOutlineColor(int footerButtonOutlineColor) {
        this.footerButtonOutlineColor = footerButtonOutlineColor;
        return this;
    }

    public int getFooterOtherButtonOutlineColor() {
        return footerOtherButtonOutlineColor;
    }

    public LorreRelAgreeBuilder setFooterOtherButtonOutlineColor(int footerOtherButtonOutlineColor) {
        this.footerOtherButtonOutlineColor = footerOtherButtonOutlineColor;
        return this;
    }

    public int getEmailConfirmIconDrawable() {
        return emailConfirmIconDrawable;
    }

    public LorreRelAgreeBuilder setEmailConfirmIconDrawable(int emailConfirmIconDrawable) {
        this.emailConfirmIconDrawable = emailConfirmIconDrawable;
        return this;
    }

    public int getEmailCancelIconDrawable() {
        return emailCancelIconDrawable;
    }

    public LorreRelAgreeBuilder setEmailCancelIconDrawable(int emailCancelIconDrawable) {
        this.emailCancelIconDrawable = emailCancelIconDrawable;
        return this;
    }

    public String getFooterTitle() {
        return footerTitle;
    }

    public LorreRelAgreeBuilder setFooterTitle(String footerTitle) {
        this.footerTitle = footerTitle;
        return this;
    }

    public int getFooterTitleColor() {
        return footerTitleColor;
    }

    public LorreRelAgreeBuilder setFooterTitleColor(int footerTitleColor) {
        this.footerTitleColor = footerTitleColor;
        return this;
    }

    public int getFooterOtherTitleColor() {
        return footerOtherTitleColor;
    }

    public LorreRelAgreeBuilder setFooterOtherTitleColor(int footerOtherTitleColor) {
        this.footerOtherTitleColor = footerOtherTitleColor;
        return this;
    }

    public boolean isShowPush() {
        return showPush;
    }

    public boolean isShowNightPush() {
        return showNightPush;
    }

    public LorreRelAgreeBuilder setTermDetailUrl(String termDetailUrl) {
        this.termDetailUrl = termDetailUrl;
        return this;
    }

    public LorreRelAgreeBuilder setPrivacyDetailUrl(String privacyDetailUrl) {
        this.privacyDetailUrl = privacyDetailUrl;
        return this;
    }

    public LorreRelAgreeBuilder setPushDetailURL(String pushDetailURL) {
        this.pushDetailURL = pushDetailURL;
        return this;
    }

    public LorreRelAgreeBuilder setNightPushDetailURL(String nightPushDetailURL) {
        this.nightPushDetailURL = nightPushDetailURL;
        return this;
    }

    /**
     * The only way to set parentsURL, because the JSON constructor reads no key for it.
     */
    public LorreRelAgreeBuilder setParentsURL(String parentsURL) {
        this.parentsURL = parentsURL;
        return this;
    }

    public LorreRelAgreeBuilder setGDPRDetailURL(String GDPRDetailURL) {
        this.GDPRDetailURL = GDPRDetailURL;
        return this;
    }

    public LorreRelAgreeBuilder setAdCustomDetailURL(String adCustomDetailURL) {
        this.adCustomDetailURL = adCustomDetailURL;
        return this;
    }

    public LorreRelAgreeBuilder setAdNoCustomDetailURL(String adNoCustomDetailURL) {
        this.adNoCustomDetailURL = adNoCustomDetailURL;
        return this;
    }

    /**
     * Passing true swaps termMessage to the agreeui_agree_1 text only while termMessage still
     * equals the default agreeui_agree text. Calling setTermMessage before this keeps the custom
     * label, and calling it afterwards replaces the swapped one. Passing false later does not
     * restore the earlier label.
     */
    public LorreRelAgreeBuilder setShowPush(boolean showPush) {
        this.showPush = showPush;

        // index 조정
        if (this.showPush &&
                termMessage.equals(LorreRelUtils.getStringByRes(R.string.agreeui_agree))){
            termMessage = LorreRelUtils.getStringByRes(R.string.agreeui_agree_1);
        }

        return this;
    }

    /**
     * Unlike setShowPush, this changes no label.
     */
    public LorreRelAgreeBuilder setShowNightPush(boolean showNightPush) {
        this.showNightPush = showNightPush;
        return this;
    }

    public int getCheckIconColor() {
        return checkIconColor;
    }

    public LorreRelAgreeBuilder setCheckIconColor(int checkIconColor) {
        this.checkIconColor = checkIconColor;
        return this;
    }

    public int getBackIconColor() {
        return backIconColor;
    }

    public LorreRelAgreeBuilder setBackIconColor(int backIconColor) {
        this.backIconColor = backIconColor;
        return this;
    }

    public String getAllMessage() {
        return allMessage;
    }

    public LorreRelAgreeBuilder setAllMessage(String allMessage) {
        this.allMessage = allMessage;
        return this;
    }

    public String getTermMessage() {
        return termMessage;
    }

    /**
     * A label set here after setShowPush(true) replaces the agreeui_agree_1 swap, and one set
     * before it prevents the swap, since it no longer equals the default text.
     */
    public LorreRelAgreeBuilder setTermMessage(String termMessage) {
        this.termMessage = termMessage;
        return this;
    }

    public String getPrivacyMessage() {
        return privacyMessage;
    }

    public LorreRelAgreeBuilder setPrivacyMessage(String privacyMessage) {
        this.privacyMessage = privacyMessage;
        return this;
    }

    public String getPushMessage() {
        return pushMessage;
    }

    public String getNightPushMessage() {
        return nightPushMessage;
    }

    public LorreRelAgreeBuilder setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
        return this;
    }

    public LorreRelAgreeBuilder setNightPushMessage(String nightPushMessage) {
        this.nightPushMessage = nightPushMessage;
        return this;
    }

    /**
     * Stored as given; it does not affect the EU flag, which changes only through setEUCountry.
     */
    public LorreRelAgreeBuilder setCurrentCountry(String country){
        this.currentCountry = country;
        return this;
    }

    public String getTermDetailUrl() {
        return termDetailUrl;
    }

    public String getPrivacyDetailUrl() {
        return privacyDetailUrl;
    }

    public String getPushDetailURL() {
        return pushDetailURL;
    }

    public String getNightPushDetailURL() {
        return nightPushDetailURL;
    }

    public String getParentsURL() {
        return parentsURL;
    }

    public String getGDPRDetailURL() {
        return GDPRDetailURL;
    }

    public String getAdCustomDetailURL() {
        return adCustomDetailURL;
    }

    public String getAdNoCustomDetailURL() {
        return adNoCustomDetailURL;
    }

    public String getCurrentCountry(){
        return currentCountry;
    }

    public String getAgeTitle() {
        return ageTitle;
    }

    public LorreRelAgreeBuilder setAgeTitle(String ageTitle) {
        this.ageTitle = ageTitle;
        return this;
    }

    public String getAgeDescription() {
        return ageDescription;
    }

    public LorreRelAgreeBuilder setAgeDescription(String ageDescription) {
        this.ageDescription = ageDescription;
        return this;
    }

    public String getAgeOverMessage() {
        return ageOverMessage;
    }

    public LorreRelAgreeBuilder setAgeOverMessage(String ageOverMessage) {
        this.ageOverMessage = ageOverMessage;
        return this;
    }

    public String getAgeUnderMessage() {
        return ageUnderMessage;
    }

    public LorreRelAgreeBuilder setAgeUnderMessage(String ageUnderMessage) {
        this.ageUnderMessage = ageUnderMessage;
        return this;
    }

    public String getEmailBack() {
        return emailBack;
    }

    /**
     * Like the other label setters, the email text setters accept any string; skipping empty
     * values happens only in the JSON constructor.
     */
    public LorreRelAgreeBuilder setEmailBack(String email_back) {
        this.emailBack = email_back;
        return this;
    }

    public String getEmailTitle() {
        return emailTitle;
    }

    public LorreRelAgreeBuilder setEmailTitle(String email_title) {
        this.emailTitle = email_title;
        return this;
    }

    public String getEmailSend() {
        return emailSend;
    }

    public LorreRelAgreeBuilder setEmailSend(String email_send) {
        this.emailSend = email_send;
        return this;
    }

    public String getEmailConfirm() {
        return emailConfirm;
    }

    public LorreRelAgreeBuilder setEmailConfirm(String email_confirm) {
        this.emailConfirm = email_confirm;
        return this;
    }

    public String getEmailDescription() {
        return emailDescription;
    }

    public LorreRelAgreeBuilder setEmailDescription(String email_description) {
        this.emailDescription = email_description;
        return this;
    }

    public String getEmailSubDescription() {
        return emailSubDescription;
    }

    public LorreRelAgreeBuilder setEmailSubDescription(String email_sub_description) {
        this.emailSubDescription = email_sub_description;
        return this;
    }

    public String getEmailPlaceHolder() {
        return emailPlaceHolder;
    }

    public LorreRelAgreeBuilder setEmailPlaceHolder(String email_place_holder) {
        this.emailPlaceHolder = email_place_holder;
        return this;
    }

    public String getEmailValidateFormatError() {
        return emailValidateFormatError;
    }

    public LorreRelAgreeBuilder setEmailValidateFormatError(String email_validate_format_error) {
        this.emailValidateFormatError = email_validate_format_error;
        return this;
    }

    public String getEmailSendSuccess() {
        return emailSendSuccess;
    }

    public LorreRelAgreeBuilder setEmailSendSuccess(String email_send_success) {
        this.emailSendSuccess = email_send_success;
        return this;
    }

    public String getEmailSendFail() {
        return emailSendFail;
    }

    public LorreRelAgreeBuilder setEmailSendFail(String email_send_fail) {
        this.emailSendFail = email_send_fail;
        return this;
    }

    public String getEmailAuthFail() {
        return emailAuthFail;
    }

    public LorreRelAgreeBuilder setEmailAuthFail(String emailAuthFail) {
        this.emailAuthFail = emailAuthFail;
        return this;
    }

    public String getEmailValidateFail() {
        return emailValidateFail;
    }

    public LorreRelAgreeBuilder setEmailValidateFail(String emailValidateFail) {
        this.emailValidateFail = emailValidateFail;
        return this;
    }

    public boolean isShowToastPushStatus() {
        return showToastPushStatus;
    }

    public LorreRelAgreeBuilder setShowToastPushStatus(boolean showToastPushStatus) {
        this.showToastPushStatus = showToastPushStatus;
        return this;
    }

    public boolean isMaterial() {
        return material;
    }

    /**
     * Overrides the flag that the theme methods set; returns void, so it cannot be chained.
     */
    public void setMaterial(boolean material) {
        this.material = material;
    }

    public String getPushToastMsg() {
        return pushToastMsg;
    }

    public LorreRelAgreeBuilder setPushToastMsg(String pushToastMsg) {
        this.pushToastMsg = pushToastMsg;
        return this;
    }

    public String getNightPushToastMsg() {
        return nightPushToastMsg;
    }

    public LorreRelAgreeBuilder setNightPushToastMsg(String nightPushToastMsg) {
        this.nightPushToastMsg = nightPushToastMsg;
        return this;
    }

    /**
     * Write-once: the first call records 1 or 0 and, for true, also turns ageCertificationShow on;
     * any later call only logs and leaves both fields alone. For example, setEUCountry(false) then
     * setEUCountry(true) leaves the flag at 0 and the age check unchanged. A false value never
     * clears ageCertificationShow.
     */
    public LorreRelAgreeBuilder setEUCountry(boolean isEUCountry){
        if (this.isEUCountry != -1){
            // currentCountry may still be null here if no country was set.
            LorreRelLog.d("[LORREREL] EUCountry is already set - " + this.currentCountry);
        } else {
            // Stores 1 or 0, so -1 stays reserved for the undecided state checked above.
            this.isEUCountry = isEUCountry ? 1 : 0;
            if (isEUCountry){
                this.ageCertificationShow = true;
            }
        }

        return this;
    }

    /**
     * Collapses the tri-state field: both the unset -1 and 0 give false, so callers cannot tell
     * undecided from not-EU through this method.
     */
    public boolean isEUCountry(){
        if (this.isEUCountry == 1){
            return true;
        } else {
            return false;
        }
    }

    public boolean isAgeCertificationShow() {
        return ageCertificationShow;
    }

    /**
     * Writes the flag directly, so a call after setEUCountry(true) can switch the age check back
     * off; setEUCountry does not re-check it.
     */
    public LorreRelAgreeBuilder setAgeCertificationShow(boolean ageCertificationShow) {
        this.ageCertificationShow = ageCertificationShow;
        return this;
    }


    /**
     * Lists the fields for logging, with arrays expanded through Arrays.toString. The EU flag is
     * printed through isEUCountry(), so an unset flag shows as false. parentsURL and material are
     * not included.
     */
    @Override
    public String toString() {
        return "LorreRelAgreeBuilder{" +
                "headerBackGradient=" + Arrays.toString(headerBackGradient) +
                ", headerBottomColor=" + headerBottomColor +
                ", headerIconDrawable=" + headerIconDrawable +
                ", headerTitle='" + headerTitle + '\'' +
                ", headerTitleColor=" + headerTitleColor +
                ", contentBackGradient=" + Arrays.toString(contentBackGradient) +
                ", contentIconDrawable=" + contentIconDrawable +
                ", contentIconColor=" + contentIconColor +
                ", contentCheckColor=" + contentCheckColor +
                ", contentTitleColor=" + contentTitleColor +
                ", contentShowColor=" + contentShowColor +
                ", contentBottomColor=" + contentBottomColor +
                ", footerBackGradient=" + Arrays.toString(footerBackGradient) +
                ", footerButtonGradient=" + Arrays.toString(footerButtonGradient) +
                ", footerButtonOutlineColor=" + footerButtonOutlineColor +
                ", footerTitle='" + footerTitle + '\'' +
                ", footerTitleColor=" + footerTitleColor +
                ", footerOtherTitleColor=" + footerOtherTitleColor +
                ", footerOtherButtonGradient=" + Arrays.toString(footerOtherButtonGradient) +
                ", footerOtherButtonOutlineColor=" + footerOtherButtonOutlineColor +
                ", ageTitle=\'" + ageTitle +'\'' +
                ", ageDescription=\'" + ageDescription +'\'' +
                ", ageOverMessage=\'" + ageOverMessage +'\'' +
                ", ageUnderMessage=\'" + ageUnderMessage +'\'' +
                ", emailConfirmIconDrawable=" + emailConfirmIconDrawable +
                ", emailCancelIconDrawable=" + emailCancelIconDrawable +
                ", checkIconColor=" + checkIconColor +
                ", backIconColor=" + backIconColor +
                ", emailBack=\'" + emailBack +'\'' +
                ", emailTitle=\'" + emailTitle +'\'' +
                ", emailSend=\'" + emailSend +'\'' +
                ", emailConfirm=\'" + emailConfirm +'\'' +
                ", emailDescription=\'" + emailDescription +'\'' +
                ", emailSubDescription=\'" + emailSubDescription +'\'' +
                ", emailPlaceHolder=\'" + emailPlaceHolder +'\'' +
                ", emailValidateFormatError=\'" + emailValidateFormatError +'\'' +
                ", emailSendSuccess=\'" + emailSendSuccess +'\'' +
                ", emailSendFail=\'" + emailSendFail +'\'' +
                ", emailValidateFail=\'" + emailValidateFail +'\'' +
                ", emailAuthFail=\'" + emailAuthFail +'\'' +
                ", pushToastMsg='" + pushToastMsg + '\'' +
                ", nightPushToastMsg='" + nightPushToastMsg + '\'' +
                ", showToastPushStatus=" + showToastPushStatus +
                ", showPush=" + showPush +
                ", showNightPush=" + showNightPush +
                ", allMessage=\'" + allMessage +'\'' +
                ", termMessage=\'" + termMessage +'\'' +
                ", privacyMessage=\'" + privacyMessage +'\'' +
                ", pushMessage=\'" + pushMessage +'\'' +
                ", nightPushMessage=\'" + nightPushMessage +'\'' +
                ", termDetailUrl=\'" + termDetailUrl +'\'' +
                ", privacyDetailUrl=\'" + privacyDetailUrl +'\'' +
                ", pushDetailURL=\'" + pushDetailURL +'\'' +
                ", nightPushDetailURL=\'" + nightPushDetailURL +'\'' +
                ", GDPRDetailURL=\'" + GDPRDetailURL +'\'' +
                ", adCustomDetailURL='" + adCustomDetailURL + '\'' +
                ", adNoCustomDetailURL='" + adNoCustomDetailURL + '\'' +
                ", isEUCountry=" + isEUCountry() +
                "\', currentCountry=\'" + currentCountry +'\'' +
                ", ageCertificationShow=\'" + ageCertificationShow +'\'' +
                '}';
    }
}

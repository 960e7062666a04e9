/*
 * Holds the string constants the SDK builds requests and storage keys from: API path segments,
 * cache key names, help-page paths and a few display and file names. All fields are static final
 * strings, so nothing here changes at run time.
 */
package com.ralvatix.core;

public class GPConstants {

	// api 주소
	public static final String RALVATIX_API_VERSION = "/v1.0";

	/**
	 * Path segments appended after RALVATIX_API_VERSION and a server base.
	 */
	public static final String RALVATIX_API_LOGIN = "/account/login";
	public static final String RALVATIX_API_LOGOUT = "/account/logout";

	public static final String RALVATIX_API_CHECK_ACCESSTOKEN = "/auth/check";
	public static final String RALVATIX_API_GET_ACCESSTOKEN = "/auth/refresh";

	public static final String RALVATIX_API_CHECK_ACCOUNT_LINK = "/account/checklink";
	public static final String RALVATIX_API_ACCOUNT_STATUS = "/account/link";

	public static final String RALVATIX_API_GET_ALL_PRODUCTS = "/product/list";

	/**
	 * Unlike the plain segments above, the push paths end in '?', so a caller appends name=value
	 * pairs directly after them without adding its own separator.
	 */
	public static final String RALVATIX_API_AGREE_PUSH = "/data/push/pushAgree.aspx?";
	public static final String RALVATIX_API_OPEN_PUSH = "/data/push/openPush.aspx?";

	public static final String RALVATIX_API_INIT_PURCHASE = "/purchase/init";
	public static final String RALVATIX_API_VERIFY_RECEIP = "/purchase/verify";

	public static final String RALVATIX_API_SEND_LOG = "/log/sdk";
	public static final String RALVATIX_API_LOG_IAP = "/purchase/logfail";
	/**
	 * Same '?' ending as the push paths, so parameters follow immediately.
	 */
	public static final String RALVATIX_API_BANNER_ACTION = "/Promotion/Action.aspx?";
	
	public static final String RALVATIX_API_REQUEST_BANNER = "/promotions";	
	
	public static final String RALVATIX_API_AGREE_TERMS = "/terms/agree";
	public static final String RALVATIX_API_AGREE_TERMS_URL = "/terms/url";
	
	// cache
	public static final String RALVATIX_CACHE_KEY_ACCESSTOKEN          = "accesstoken";
	/**
	 * Each cache key must stay distinct, because two keys with the same text would read and write
	 * one shared entry.
	 */
	public static final String RALVATIX_CACHE_KEY_REFRESHTOKEN         = "refreshtoken";
	public static final String RALVATIX_CACHE_KEY_PUSH_EXTRAS          = "push_extras";
	public static final String RALVATIX_CACHE_KEY_AGREE_TERMS          = "agreeterms";
	public static final String RALVATIX_CACHE_KEY_PERMISSION_ALLOW     = "permission_allow";
	public static final String RALVATIX_CACHE_KEY_UUID                 = "uuid";
	public static final String RALVATIX_CACHE_KEY_PLATFORM_TYPE        = "platformtype";
	public static final String RALVATIX_CACHE_KEY_SERVICE_MODE         = "servicemode";
	public static final String RALVATIX_CACHE_KEY_NOTICE_LIST_SHOW     = "noticelist";

	// url
	public static final String RALVATIX_URL_SUPPORT                    = "/web/cs?"; //cs
	/**
	 * Ends in '?' like the push paths, so query pairs are appended directly.
	 */
	public static final String RALVATIX_URL_AGREEMENT                  = "/Service/CSCenter/Type5/View5.aspx?"; //terms

	// common
	public static final String RALVATIX_TITLE = "Gong SDK";
	/**
	 * A bare file name with no directory part.
	 */
	public static final String RALVATIX_LOG_FILENAME = "log.txt";

}

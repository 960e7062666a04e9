/*
 * Collects the SDK's version numbers, purchase result messages and integer code sets. Each nested
 * interface acts as a named group of constants, since interface fields are implicitly public,
 * static and final. Nothing here holds behaviour, so the values matter only to code that compares
 * against them.
 */
package com.ralvatix.core;

public class GPConfig {

	// Version
	public static final int MAJOR_VERSION = 0;
	/**
	 * Together with MAJOR_VERSION and BUNDLE_VERSION this reads as version 0.9.0.
	 */
	public static final int MINOR_VERSION = 9;
	public static final int BUNDLE_VERSION = 0;

	// Error Message
	public static String[] EIAPResponseMessage = { "Success",
			"User pressed back or canceled a dialog",
			"Network connection is down",
			"Billing API version is not supported for the type requested",
			"Requested product is not available for purchase",
			"Invalid arguments provided to the API. This error can also indicate that the application was not correctly signed or properly set up for In-app Billing in Google Play, or does not have the necessary permissions in its manifest",
			"Fatal error during the API action",
			"Failure to purchase since item is already owned",
			"Failure to consume since item is not owned" };

	// Banner
	public interface EBannerShowType {
		/**
		 * Show types start at 1, so a zero value matches none of them.
		 */
		public static final int EBannerShowTypeLogin = 1;
		public static final int EBannerShowTypeMain = 2;
		public static final int EBannerShowTypeShop = 3;
		public static final int EBannerShowTypeEnd = 4;
		public static final int EBannerShowTypeIngame = 5;
	}
	
	public interface EBannerType {
		/**
		 * None is 0, and the slide, big, web and ending layouts follow as 1 to 14 without gaps.
		 */
		public static final int EBannerTypeNone = 0;
		public static final int EBannerTypeSlideVerticalTop = 1;
		public static final int EBannerTypeSlideVerticalBottom = 2;
		public static final int EBannerTypeSlideHorizontalTop = 3;
		public static final int EBannerTypeSlideHorizontalBottom = 4;
		public static final int EBannerTypeBigVerticalCenter = 5;
		public static final int EBannerTypeBigVerticalCenterFull = 6;
		public static final int EBannerTypeBigHorizontalCenter = 7;
		public static final int EBannerTypeBigHorizontalCenterFull = 8;
		public static final int EBannerTypeWebVerticalCenter = 9;
		public static final int EBannerTypeWebHorizontalCenter = 10;
		public static final int EBannerTypeWebVerticalCenterFull = 11;
		public static final int EBannerTypeWebHorizontalCenterFull = 12;
		public static final int EBannerTypeEndingVerticalCenter = 13;
		public static final int EBannerTypeEndingHorizontalCenter = 14;
	}

	public interface EBannerActionType {
		public static final int EBannerActionTypeShow = 0;
		public static final int EBannerActionTypeLinkTouch = 1;
		public static final int EBannerActionTypeLinkPayment = 2;
	}

	public interface EResponseType {
		public static final int EResponseTypeOK = 0;
		public static final int EResponseTypeError = 1;
	}

	public interface EResponseCode {
		public static final int EResponseCodeOK = 0;
		/**
		 * Error is -2 while Fail is -1, so the two are distinct codes despite their similar names.
		 */
		public static final int EResponseCodeError = -2;
		public static final int EResponseCodeFail = -1;
		/**
		 * Transport-level codes sit at -1000 to -1002, away from the small negative login codes
		 * below.
		 */
		public static final int EResponseCodeNetworkError = -1000;
		public static final int EResponseCodeRequestError = -1001;
		public static final int EResponseCodeResponseError = -1002;
		/**
		 * ResponseOK repeats the value 0 of EResponseCodeOK, and EResponseCodeGPGSCanceled is also
		 * 0, so these three cannot be told apart at run time and a switch may use only one of them
		 * as a case label.
		 */
		public static final int EResponseCodeResponseOK = 0;

		public static final int EResponseCodeBlockUser = 100;
		public static final int EResponseCodeResponseAlreadyLinked = 201;

		public static final int EResponseCodeInvalidToken = 901;

		/**
		 * Login outcome codes are -3, -5, -6 and -7; -4 is not assigned here.
		 */
		public static final int EResponseCodeLoginCanceled = -3;
		public static final int EResponseCodeLoginFailedGoogle = -5;
		public static final int EResponseCodeLoginFailedFacebook = -6;
		public static final int EResponseCodeLoginFailedLink = -7;

		public static final int EResponseCodeGPGSCanceled = 0;

		/**
		 * Game-services codes occupy 10001 to 10005.
		 */
		public static final int EResponseCodeGPGSReconnectRequired = 10001;
		public static final int EResponseCodeGPGSSignInFailed = 10002;
		public static final int EResponseCodeGPGSLicenseFailed = 10003;
		public static final int EResponseCodeGPGSAppMisconfigured = 10004;
		public static final int EResponseCodeGPGSLeftRoom = 10005;
	}

	public interface EPlatformType {
		/**
		 * None is -1 so that 0 remains Facebook; Guest, GooglePlay and Auto sit at 1000, 1001 and
		 * 10000, apart from the social platforms.
		 */
		public static final int EPlatformTypeNone = -1;
		public static final int EPlatformTypeFacebook = 0;
		public static final int EPlatformTypeGooglePlus = 1;
		public static final int EPlatformTypeGuest = 1000;
		public static final int EPlatformTypeGooglePlay = 1001;
		public static final int EPlatformTypeAuto = 10000;
	}

	public interface EServiceMode {
		public static final int EServiceModeAlpha = -1;
		public static final int EServiceModeBeta = 0;
		public static final int EServiceModeReal = 1;
		public static final int EServiceModeTest = 100;
	}

	public interface EBillingState {
		/**
		 * Both failure states are negative and both success states are zero or above, so a sign
		 * test separates them.
		 */
		public static final int EBILLING_FAILED = -1;
		public static final int EBILLING_CANCELED = -2;
		public static final int EBILLING_SUCCESSED = 0;
		public static final int EBILLING_SUCCESSED_VERIFY = 1;
	}

	public interface EBillingType {
		public static final int EBILLING_TYPE_CONSUMABLE = 1;
		public static final int EBILLING_TYPE_SUBSCRIPTION = 2;
	}
	
	public interface EStoreType {
		public static final int EStoreTypeGooglePlayStore = 0;
		public static final int EStoreTypeOneStore = 1;
	}
}

/*
 * Constants shared by the logging SDK: its version string, the logging API path, cache keys, the
 * active-log interval, network and Google Play Games result codes, and the service modes that
 * GPLog checks before recording anything.
 */
package com.calsatra.log.core;

public class Config
{
	public static final String LOG_SDK_VERSION = "1.0.2";	// 로그 SDK 버전

	/**
	 * @brief 로깅 로그인 API
	 */
	public static final String LOGSDK_API_LOGIN = "/api/log.aspx";

	/**
	 * @brief Cache Key
	 */
	public static final String CACHE_KEY_ACTIVE1 = "active_1";
	/**
	 * Cache keys are plain strings, so each one must stay distinct from the others to avoid
	 * overwriting stored values.
	 */
	public static final String CACHE_KEY_ACTIVE2 = "active_2";
	public static final String CACHE_KEY_PUSH_EXTRAS = "push_extras";          //푸시 extra 정보

	/**
	 * @brief 액티브 로그 매 간격(단위:ms)
	 */
	public static final int ACTIVE_LOG_INTERVAL = 1 * 60 * 1000;


	/**
	 * @brief Network Response Code
	 */
	public interface EResponseCode
	{
		/**
		 * General results use 0, -1, -2 and 100. Transport failures use the -1000 range, server
		 * replies use 200 and 201, and Google Play Games results use 0 and 10001 to 10005. OK and
		 * GPGSCanceled are both 0, so the value alone cannot tell them apart.
		 */
		public static final int EResponseCodeOK = 0;
		public static final int EResponseCodeFail = -1;
		public static final int EResponseCodeError = -2;
		public static final int EResponseCodeBlockUser = 100;

		public static final int EResponseCodeNetworkError = -1000;
		public static final int EResponseCodeRequestError = -1001;
		public static final int EResponseCodeResponseError = -1002;

		public static final int EResponseCodeResponseOK = 200;
		public static final int EResponseCodeResponseAlreadyLinked = 201;

		public static final int EResponseCodeGPGSCanceled = 0;
		public static final int EResponseCodeGPGSReconnectRequired = 10001;
		public static final int EResponseCodeGPGSSignInFailed = 10002;
		public static final int EResponseCodeGPGSLicenseFailed = 10003;
		public static final int EResponseCodeGPGSAppMisconfigured = 10004;
		public static final int EResponseCodeGPGSLeftRoom = 10005;
	}


	/**
	 * @brief LOG ServiceMode
	 */
	public interface ELogServiceMode
	{
		/**
		 * GPLog compares the current mode against Real and suppresses all output when they match.
		 * Alpha and Beta are both recorded.
		 */
		public static final int ELogServiceModeAlpha = -1;
		public static final int ELogServiceModeBeta = 0;
		public static final int ELogServiceModeReal = 1;
	}


}

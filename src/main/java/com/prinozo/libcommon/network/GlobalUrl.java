/*
 * Sets every network address the app uses from one environment key and keeps them in public static
 * fields that other classes read directly. initGlobalUrl picks a host set by key, then builds the
 * remaining addresses by appending fixed paths to SERVICE_URL, SERVICE2_URL, API_URL,
 * AGREEMENT_URL and CAPTCHA_CENTER_URL. If the system property doctor.api.server is set, it
 * finally rewrites the host of each http address. Readers such as HltNetworkUtilChat copy a field
 * when they build a client, so initGlobalUrl must run before them, and they must rebuild after it
 * runs again.
 */
package com.prinozo.libcommon.network;

import android.os.Build;
import android.os.Environment;

import com.prinozo.libcommon.utils.AppGlobal;

/**
 * 描述：数据池
 **/
public class GlobalUrl {
	/**
	 * All fields are mutable and unset (null, or 0 for IM_APP_ID) until initGlobalUrl runs; each
	 * call overwrites the whole set.
	 */
	public static String SERVICE_URL;//主服务地址
	public static String HLT_API_URL; //循证服务地址
	public static String HLT_H5_BASE_URL; //循证服务地址
	public static String SERVICE2_URL;//H5服务地址
	public static String SAAS_SERVICE2_URL;//SAAS-H5服务地址
	public static String API_URL;        //接口服务地址
	public static String CHECK_SERVICE_URL; //肺函数服务地址   检查类型  待办类型
	public static String CHECK_KEY; //肺函数服务key
	public static String CHECK_APPID; //肺函数服务appid

	public static String IMG_URL;        //图片服务地址
	public static String CHECK_VERSION_URL;        //版本检查服务地址
	public static String AGREEMENT_URL;        //协议服务地址
	public static String SERVICEPACK_BUY_URL;        //购买服务包地址
	public static String SERVICEPACK_C_C;        //c000c服务包地址
	public static String SERVICEPACK_TOOL;        //服务包工具地址

	public static String CHANGE_PHONE;        //换绑手机号

	public static String ERWEIMA_DOCTOR_URL;        //二维码链接（医生）
	public static String ERWEIMA_PATIENT_URL;        //二维码链接（病人）
	public static String WENJUANDIAOCHA_URL;        //H5链接（问卷调查）
	public static String XIAOGONGJU_URL;        //H5链接（小工具）
	public static String GUANYU_URL;        //关于链接
	public static String FUWUTIAOKUAN_URL;        //服务条款链接
	public static String AGREEMENT_DIALOG;
	public static String CACHE_PATH; // 图片文件缓存路径
	public static String URL_ABOUT_MMC; // 关于脉脉

	public static String StsServer;//阿里云

	public static String PRIVACY_AGREEMENT;//用户协议

	public static String CAPTCHA_DECISION_URL;
	public static String CAPTCHA_CENTER_URL;
	public static String CAPTCHA_GET_DATA_URL;
	public static String SMS_SEND_CODE_URL;

	/**
	 * 即时通讯 appid
	 */
	public static int IM_APP_ID;
	public static String REPORT_SAMPLE_IMG_BASE_URL;

	/**
	 * The key must not be null, because a String switch calls hashCode on it. Any key other than
	 * "dev", "mmctest" or "stg", including a misspelling, gets the production hosts.
	 */
	public static void initGlobalUrl(String key) {
		switch (key) {
			// "dev" and "mmctest" fall through to the same test hosts.
			case "dev":
			case "mmctest":
				SERVICE_URL = "https://doc-api.clinic-test.example";
				HLT_API_URL = "https://hlt.clinic-test.example"; //循证服务地址
				CHECK_VERSION_URL = "https://patient-api.clinic-test.example/";
				SERVICE2_URL = "https://patient-h5.clinic-test.example";
				SAAS_SERVICE2_URL = "https://saas-pc.clinic-test.example";
				CAPTCHA_CENTER_URL = "https://cap-center.clinic-test.example";
				CHECK_SERVICE_URL = "https://api.clinic-test.example/open/laboratory";
				CHECK_KEY = "YOUR_CHECK_KEY";
				CHECK_APPID = "YOUR_CHECK_APPID";
				AGREEMENT_URL = "https://static.clinic-test.example";
				IM_APP_ID = 0;
				HLT_H5_BASE_URL = "https://hlt.clinic-test.example/";
				REPORT_SAMPLE_IMG_BASE_URL = "https://ares.clinic-test.example/doctorapp/report/";
				break;
			case "stg":
				SERVICE_URL = "https://doc-api.clinic-stg.example";
				HLT_API_URL = "https://hlt.clinic-stg.example"; //循证服务地址
				CHECK_VERSION_URL = "https://patient-api.clinic-stg.example/";
				SERVICE2_URL = "https://patient-h5.clinic-stg.example";
				SAAS_SERVICE2_URL = "https://saas-pc.clinic-stg.example";
				CAPTCHA_CENTER_URL = "https://cap-center.clinic-stg.example";
				CHECK_SERVICE_URL = "https://api.clinic-stg.example/open/laboratory";
				CHECK_KEY = "YOUR_CHECK_KEY";
				CHECK_APPID = "YOUR_CHECK_APPID";
				AGREEMENT_URL = "https://static.clinic-stg.example";
				IM_APP_ID = 0;
				HLT_H5_BASE_URL = "https://hlt.clinic-stg.example/";
				REPORT_SAMPLE_IMG_BASE_URL = "https://ares.clinic-stg.example/doctorapp/report/";
				break;
			// Assigns the same thirteen fields as the other branches, so no field keeps a value
			// from an earlier call with a different key.
			default:
				SERVICE_URL = "https://doc-api.clinic.example";
				HLT_API_URL = "https://hlt.clinic.example"; //循证服务地址
				SERVICE2_URL = "https://patient-h5.clinic.example";
				SAAS_SERVICE2_URL = "https://saas-pc.clinic.example";
				CAPTCHA_CENTER_URL = "https://cap-center.clinic.example";
				CHECK_VERSION_URL = "https://patient-api.clinic.example/";
				CHECK_SERVICE_URL = "https://api.clinic.example/open/laboratory";
				CHECK_KEY = "YOUR_CHECK_KEY";
				CHECK_APPID = "YOUR_CHECK_APPID";
				AGREEMENT_URL = "https://static.clinic.example";
				IM_APP_ID = 0;
				HLT_H5_BASE_URL = "https://hlt.clinic.example/";
				REPORT_SAMPLE_IMG_BASE_URL = "https://ares.clinic.example/doctorapp/report/";
		}

		API_URL = SERVICE_URL + "/api/";
		IMG_URL = SERVICE_URL;
		// From SDK 30 the app-specific external files directory is used and needs AppGlobal's
		// application to be set already; below that, a folder on shared external storage is used,
		// and only that path ends in a slash.
		if (Build.VERSION.SDK_INT >= 30) {
			CACHE_PATH = AppGlobal.getApplication().getExternalFilesDir(null).getAbsolutePath();
		} else {
			CACHE_PATH = Environment.getExternalStorageDirectory() + "/MMCApp/";
		}
		ERWEIMA_DOCTOR_URL = SERVICE_URL + "/file/html/patient/View/Download/Index.html";
		ERWEIMA_PATIENT_URL = SERVICE_URL + "/file/html/patient/View/Download/Index.html";
		// Ends in "?" so that callers can append the query string directly.
		WENJUANDIAOCHA_URL = SERVICE_URL + "/file/html/patient/View/Survey/Index.html?";
		XIAOGONGJU_URL = SERVICE_URL + "/file/html/patient/View/Tools/Index.html";
		// Ends in "version=" and is meant to have the version value appended.
		GUANYU_URL = SERVICE_URL + "/file/html/patient/View/About/Index.html?version=";
		FUWUTIAOKUAN_URL = SERVICE_URL + "/file/html/privacy.html";
		PRIVACY_AGREEMENT = "https://pub.clinic-oss.example/agreement/contents/no-20220509-jeau/1-0-2.html";
		AGREEMENT_DIALOG = AGREEMENT_URL + "/app/privacy_protection.html";
		URL_ABOUT_MMC = "https://mp.weixin.qq.com/s/OQ8fl3VwBsfx5fj4x0yHog";

		// Ends in "token=" so that the token value is appended by the caller.
		StsServer = API_URL + "studio/v2/doc/post/sts/token?token=";
		SERVICEPACK_BUY_URL = SERVICE2_URL + "/service/package/detail";
		SERVICEPACK_C_C = SERVICE2_URL + "/docWorkRoom/myShowcase/goodsList";
		SERVICEPACK_TOOL = SERVICE2_URL + "/docWorkRoom/docUserInfo";
		CHANGE_PHONE = SERVICE2_URL + "/docWorkRoom/changePhone";

		// The decision address is built on the main service host, while the get-data address below
		// is built on the separate captcha host.
		CAPTCHA_DECISION_URL = SERVICE_URL + "/api/v1/captcha/decision";
		CAPTCHA_GET_DATA_URL = CAPTCHA_CENTER_URL + "/api/v1/public/get-data";
		SMS_SEND_CODE_URL = API_URL + "doc/getCode";

		// -Ddoctor.api.server=host:port points every address above at the local stand-in of the
		// backend (stubs/api-server); without it the hosts of the key stay.
		String apiServer = System.getProperty("doctor.api.server");
		// This must come after every assignment above; otherwise fields set later would keep the
		// original hosts. When the property is absent, the loop gets an empty array and does
		// nothing.
		for (java.lang.reflect.Field field : apiServer == null ? new java.lang.reflect.Field[0] : GlobalUrl.class.getFields()) {
			try {
				// The instanceof test skips IM_APP_ID, and the "http" prefix test skips
				// CACHE_PATH. The fixed external links, such as PRIVACY_AGREEMENT, are rewritten
				// as well.
				if (field.get(null) instanceof String && ((String) field.get(null)).startsWith("http")) {
					field.set(null, ((String) field.get(null)).replaceFirst("^https?://[^/]+", "http://" + apiServer));
				}
			} catch (IllegalAccessException e) {
				// A reflection access failure is rethrown unchecked, so initGlobalUrl declares no
				// exception.
				throw new IllegalStateException(e);
			}
		}
	}


}

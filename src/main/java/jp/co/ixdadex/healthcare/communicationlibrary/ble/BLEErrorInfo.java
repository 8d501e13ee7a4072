/*
 * Wraps a BLE error for the library: it converts platform GATT codes into library codes, fills a
 * tracking record and posts that record through BigQueryREST. The tracking switch and the tracking
 * user id and info are static and shared by every instance. They are read or written under the
 * BLEErrorInfo class lock, which the static synchronized setters also hold. The expected order is
 * setComTracking to fill the record, then sendBigQuery, which posts it if tracking is on, drops
 * the record and calls setContext(null). insertCallback receives the outcome of each post.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble;

import android.content.Context;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfoConst;
import jp.co.ixdadex.healthcare.matSystem.BQInsertCallback;
import jp.co.ixdadex.healthcare.matSystem.BQRecord;
import jp.co.ixdadex.healthcare.matSystem.BigQueryREST;

public class BLEErrorInfo extends ErrorInfo {
	
	/** トラッキング有効/無効 */
	public static Boolean trackingEnabled = true;
	/** ユーザID */
	public static String trackingUserId = "";
	/** ユーザ情報 */
	public static String trackingUserInfo = "";

	/** 
	 * BigQueryREST通信コールバック
	 */
	public final BQInsertCallback insertCallback = new BQInsertCallback() {
		@Override
		public void onError(int result) {
			getErrorTag();
			// result is whatever code BigQueryREST hands to onError; it is only logged and nothing
			// is retried.
			DebugLog.e("[BLE]", getErrorMessageTag(), DebugLog.eLogKind.M, "onError in bigQueryCallback is Called with Error:" + result);
			getErrorCallbackTag();
		}
		@Override
		public void onSuccess() {
			getSuccessTag();
			DebugLog.i("[BLE]", getSuccessMessageTag(), DebugLog.eLogKind.M, "onSuccess in bigQueryCallback is Called");
			getSuccessCallbackTag();
		}
	};
	
	/** コンストラクタ */
	public BLEErrorInfo(long pErrorCode, int pErrorSrc) {
		// ErrorInfo keeps the error code and source.
		super(pErrorCode, pErrorSrc);
	}
	
	/** サクセスタグ */
	public static String getSuccessTag() {
	  return TAG;
	}
	/** サクセスメッセージタグ */
	public static String getSuccessMessageTag() {
	  return TAG;
	}
	/** サクセスコールバックタグ */
	public static String getSuccessCallbackTag() {
	  return TAG;
	}
	
	/** エラータグ */
	public static String getErrorTag() {
	  return TAG;
	}
	/** エラーメッセージタグ */
	public static String getErrorMessageTag() {
	  return TAG;
	}
	/** エラーコールバックタグ */
	public static String getErrorCallbackTag() {
	  return TAG;
	}
	
	/** 対応済みのプラットフォームエラーコードを登録 */
	static {
		// Fills the inherited sSupportedPlatformError set once, at class load;
		// convertPlatformError consults it, so a GATT code not added here is reported as
		// unsupported.
		sSupportedPlatformError.add(ErrorInfoConst.GATT_CONNECTION_CONGESTED);
		sSupportedPlatformError.add(ErrorInfoConst.GATT_FAILURE);
		sSupportedPlatformError.add(ErrorInfoConst.GATT_INSUFFICIENT_AUTHENTICAION);
		sSupportedPlatformError.add(ErrorInfoConst.GATT_INSUFFICIENT_ENCRYPTION);
		sSupportedPlatformError.add(ErrorInfoConst.GATT_INVALID_ATTRIBUTE_LENGTH);
		sSupportedPlatformError.add(ErrorInfoConst.GATT_INVALID_OFFSET);
		sSupportedPlatformError.add(ErrorInfoConst.GATT_READ_NOT_PERMITTED);
		sSupportedPlatformError.add(ErrorInfoConst.GATT_REQUEST_NOT_SUPPORTED);
		sSupportedPlatformError.add(ErrorInfoConst.GATT_SUCCESS);
		sSupportedPlatformError.add(ErrorInfoConst.GATT_WRITE_NOT_PERMITTED);
	}
	
	/** 送信レコード */
	public BQRecord record = new BQRecord();
	
	/**
	 * プラットフォームから受け取るエラーコードをライブラリ側で解釈したエラーコードに変換する
	 * @param platformError プラットフォームエラーコード
	 * @return 内部コード
	 */
	@Override
	public long convertPlatformError(long platformError) {
		/** 通信エラービットが立っている場合 */
		if((platformError & 0x1000000000L) == 0x1000000000L) {
			/** 対応済みでないエラーコードは未対応エラーに変換 */
			if(!sSupportedPlatformError.contains(platformError)) {
				// Only codes with bit 0x1000000000 set are checked, and any such code not
				// registered becomes the unsupported code 0x10FFFFFFFF. A code such as
				// 0x2000000001 has that bit clear, so it is returned unchanged without a lookup.
				platformError = 0x10FFFFFFFFL;
			}
		}
	    
	    Long.toHexString(platformError);
	    return platformError;
	}

	/** エラーに対する情報の設定
	 * 
	 * @param record
	 */
	@Override
	public synchronized void setComTracking(BQRecord record, String date) {
		// The method holds the instance monitor and then the class monitor, so filling the record
		// cannot interleave with any instance's sendBigQuery, which takes the same class lock.
		synchronized (BLEErrorInfo.class) {
			// 共通部設定
			this.record.putField(record, date);
		}
	}

	/** BigQueryREST Post
	 * @param projectId
	 * @param datasetId
	 * @param tableId
	 * @param userId ユーザID（トラッキング用ユーザ情報未設定時に使用）
	 * @param userInfo ユーザ情報（トラッキング用ユーザ情報未設定時に使用）
	 */
	@Override
	public void sendBigQuery(String projectId, String datasetId, String tableId, String userId, String userInfo) {
		// Without a context nothing is posted, and unlike the normal path the record is kept.
		if (mContext==null){
			return;	// コンテキスト未設定時は何もしない
		}
		synchronized (BLEErrorInfo.class) {
			if (trackingEnabled) {
				DebugLog.i("[BLE]", ErrorInfo.TAG, DebugLog.eLogKind.M, "BigQueryREST insert"+ " is Called");
				// If only one of the two tracking values is set, the caller's userId and userInfo
				// are used for both.
				if (trackingUserId.length() > 0 && trackingUserInfo.length() > 0) {
					BigQueryREST.insert(mContext, projectId, datasetId, tableId, record, insertCallback, trackingUserId, trackingUserInfo);
				} else {
					BigQueryREST.insert(mContext, projectId, datasetId, tableId, record, insertCallback, userId, userInfo);
				}
			} else {
				DebugLog.i("[BLE]", ErrorInfo.TAG, DebugLog.eLogKind.M, "BigQueryREST insert"+ " isn't Called");
			}
			
			// Runs whether or not tracking is enabled, so the record is discarded even when no
			// insert happened.
			this.record = null;
			setContext(null);
		}
	}

	/**
	 * エラートラッキング設定ON/OFF切替
	 * @param enable　[true]有効 [false]無効
	 */
	public static synchronized void setEnableTraking(Boolean enable) {
		// A static synchronized method locks BLEErrorInfo.class, the same monitor as sendBigQuery,
		// so a toggle waits for a send in progress.
		trackingEnabled = enable;
	}

	/**
	 * トラッキング先URLセット
	 * @param context コンテキスト
	 * @param url トラッキング先URL
	 */
	public static synchronized void setTrackingURL(Context context, String url) {
		// Uses the given context rather than an instance's, so it can be called before any error
		// object exists.
		BigQueryREST.setTrackingURL(context, url);
	}
	
	/**
	 * ユーザ情報設定
	 * @param userId ユーザID
	 * @param userInfo ユーザ情報
	 */
	public static synchronized void setTrackingUserInfo(String userId, String userInfo) {
		// Both are assigned under one lock, so sendBigQuery never sees a half-updated pair.
		trackingUserId = userId;
		trackingUserInfo = userInfo;
	}
	
	/**
	 * エラートラッキングのMAXサイズ設定
	 * @param projectId
	 * @param datasetId
	 * @param tableId
	 * @param maxsize 最大格納数
	 * @return true 設定完了　false 未設定
	 */
	@Override
	public boolean setTankingMaxSize(String projectId, String datasetId, String tableId, int maxsize) {
		// Returns false and leaves the size unchanged when this instance has no context.
		if (mContext!=null){
			BigQueryREST.setTankingMaxSize(mContext, projectId, datasetId, tableId, maxsize);
			return true;
		}
		return false;
	}
	
}

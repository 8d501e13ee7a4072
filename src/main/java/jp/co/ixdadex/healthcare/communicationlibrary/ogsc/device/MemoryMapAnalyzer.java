/*
 * Reads and writes fields of a device memory image, driven by Bundle descriptors: the memory map
 * inside deviceInfo gives pointer layouts, offsets and block sizes, userSettings and
 * userSettingsLookup describe per-user setting fields, and vitalDataIndexes links data indexes to
 * users and to dependent indexes. Reading goes through evaluateValue, which recursively resolves a
 * condition, literal, variable or raw bit field and then applies calculation and conversion steps.
 * Writing goes through writeValue, which applies the calculation, rounding and range rules and
 * splices bits into a copy of the buffer; setValuesFromBundle and writeUnsentValue are built on it
 * or beside it. The public fields are shared state: mode switches descriptor style on every call,
 * settings supplies the default byte order, variables feeds variable references, checkParity adds
 * to errorCount and keyBytes turns verifyChecksum on. Callers fill these bundles after
 * construction or init and before calling any reader or writer.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device;

import android.nfc.FormatException;
import android.os.Bundle;

import java.io.UnsupportedEncodingException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Pattern;

import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.constant.OGSCErrorCode;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.CRC;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DataConvert;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugUtils;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.ErrorInfo;

/**
 * memory map analyzer.
 *
 */
public class MemoryMapAnalyzer {
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////
	//// constant definition.
	////
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * log definition.
	 */
	private static final String LOG_PREFIX		= "[OGSC]";							/**< log prefix			*/
	private static final String TAG				= "OGSCMemoryMapAnalyzer";			/**< log tag			*/

	/**
	 * mode definition.
	 */
	protected static final int MODE_IDX			= 1;								/**< idx mode			*/

	/**
	 * key definition.
	 */
	protected static final String KEY_MEMORY_MAP		= "memory_map";						/**< memory map key					*/
	/**
	 * Key of an optional sub-bundle that maps the decimal string of a decoded value to a
	 * replacement decimal string; a value with no matching entry is left unchanged wherever this
	 * map is applied.
	 */
	protected static final String KEY_CONVERT			= "convert";						/**< Convert key					*/
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////
	//// variables definition.
	////
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	public Bundle deviceInfo;			/**< Device information      */
	/**
	 * Per-user setting descriptors keyed "user0", "user1" and so on; buildUserSettings scans these
	 * from 0 and stops at the first missing number, so the numbering must have no gaps.
	 */
	public Bundle userSettings;			/**< User setting information */
	/**
	 * Setting descriptors looked up by setValuesFromBundle under "user" plus each user ID key of
	 * the incoming bundle; inside each entry, settings are found by their lower-case or upper-case
	 * key.
	 */
	public Bundle userSettingsLookup;	/**< User setting lookup     */
	/**
	 * Entries keyed "vitalDataIndex1", "vitalDataIndex2" and so on, each holding an optional
	 * "userID" and "dependentID"; the finder methods scan from 1 and stop at the first missing
	 * number.
	 */
	public Bundle vitalDataIndexes;		/**< VitalDataIndexes information		*/
	/**
	 * Holds "byteOrder": 1 means multi-byte fields have their byte order reversed before they are
	 * read and after they are written; any other value, including the default 0, reads the first
	 * byte as most significant.
	 */
	public Bundle settings;				/**< Setting information     */
	/**
	 * MODE_IDX (1) selects numbered "function" calculations, the "dataType"/"index" descriptor
	 * keys and conversion by "convert" at the setting level; any other value enables "literal",
	 * "variable", "signed", the "calculate" list and per-field "convert".
	 */
	public int mode;					/**< Processing mode   */
	/**
	 * Source of values for "variable" references in evaluateValue when mode is not MODE_IDX; each
	 * entry is read as an int.
	 */
	public Bundle variables;			/**< Variable information  */

	/**
	 * Null disables verifyChecksum entirely; setKey fills 14 bytes, and verifyChecksum uses the
	 * bytes at positions 7 to 10. init does not reset this field.
	 */
	public byte[] keyBytes = null;		/**< Security Channel Key */

	/**
	 * Only checkParity increments this, once for each failed parity check, and only init clears
	 * it, so a caller reads it after a batch of checks.
	 */
	public int errorCount = 0;			/**< Error count          */
	public String name = "";			/**< Processing name      */
	
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	////
	//// public method.
	////
	///////////////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 *Constructor.
	*
	*@param		なし
	*@return	なし
	*@throws	なし
	*/
	public MemoryMapAnalyzer() {
		// Starts from the same state as init: every bundle empty and mode set to MODE_IDX; the
		// memory map is still absent until the caller puts one into deviceInfo.
		init();
	}
	
	/**
	 *CRC check of sub blocks.
	*
	*@param		data			Binary data
	*@param		subBlockSize	Number of sub blocks
	*@param		crcFunc			Check function
	*@return	boolean true:all sub blocks are valid.
	*/
	public boolean checkCRCBlocks(byte[] data, int subBlockSize, int crcFunc) {
		// By the code, subBlockSize is the number of blocks and subBlockNum is the byte length of
		// each block; the last two bytes of each block hold its check value and the rest is the
		// checked data.
		int subBlockNum;

		byte[] targetData;			// 処理対象データ
		byte[] checkData;			// チェック対象データ
		int checkDataValue;			// チェック結果データ
		int tempData;				// データとして格納用

		// サブブロック処理 ----------------------------------------------------------------------------------------------

	    boolean blResult = true;

		// サブブロックチェック
		if((data != null) && 0 == (data.length % subBlockSize)) {
			// Example: 12 bytes with subBlockSize 3 give blocks of 4 bytes; block 1 checks bytes 4
			// and 5 against bytes 6 and 7. A subBlockSize of 0 makes the modulo above throw
			// ArithmeticException.
			subBlockNum = data.length / subBlockSize;
		} else {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "data error.");
			return false;
		}

		// Each block needs at least one data byte besides the two check bytes, so blocks of 2
		// bytes or fewer are rejected.
		if( 2 >= subBlockNum ) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "subBlockSize error.");
			return false;
		}

		// 処理対象データ初期化
		targetData = new byte[subBlockNum - 2];

		// チェック対象データ初期化
		checkData = new byte[2];

		// サブブロック毎にチェック処理 ----------------------------------------------------------------------------------
		for(int index = 0; index < subBlockSize; index++) {
			// 処理対象データ取得
			System.arraycopy(data, index * subBlockNum 		   , targetData, 0, targetData.length);

			// チェック対象データ取得
			System.arraycopy(data, index * subBlockNum + subBlockNum - 2, checkData, 0, checkData.length);

			// crcFunc picks both the algorithm and how the two trailing bytes are read: odd codes
			// 1 and 3 read them least significant first, 2 and 4 most significant first; 0xff
			// skips checking and any other code uses an 8-bit additive sum.
			switch(crcFunc) {
			case 0x01:		// CRC_CCITT, LSB First
				checkDataValue = DataConvert.byteToUint16(checkData, DataConvert.DataConvertByteOrder.LITTLE_ENDIAN);

				tempData = CRC.calcCRC16_CITT(targetData);
				break;
			case 0x02:		// CRC_CCITT, MSB First
				checkDataValue = DataConvert.byteToUint16(checkData, DataConvert.DataConvertByteOrder.BIG_ENDIAN);

				tempData = CRC.calcCRC16_CITT(targetData);
				break;
			case 0x03:		// CRC16_CITT_L, LSB First
				checkDataValue = DataConvert.byteToUint16(checkData, DataConvert.DataConvertByteOrder.LITTLE_ENDIAN);

				tempData = CRC.calcCRC16_CITT_Left(targetData);
				break;
			case 0x04:		// CRC16_CITT_L, MSB First
				checkDataValue = DataConvert.byteToUint16(checkData, DataConvert.DataConvertByteOrder.BIG_ENDIAN);

				tempData = CRC.calcCRC16_CITT_Left(targetData);
				break;
			// Both sides are set to 0, so with this code every block passes.
			case 0xff:
				// チェックなし
				checkDataValue = 0;
				tempData = 0;
				break;
			default:
				// 1バイトの加算チェックサム
				checkDataValue = DataConvert.byteToInt8(checkData[0]) & 0xff;

				// The sum lives in a byte, so the compound addition wraps modulo 256; for data
				// 0xF0, 0x20 the sum is 0x10, compared with the first check byte only, while the
				// second check byte is ignored.
				byte sum = 0;
				for(int idx = 0; idx < targetData.length; idx++) {
					sum += targetData[idx] & 0xff;
				}
				tempData = DataConvert.byteToInt8(sum) & 0xff;
				break;
			}

			// チェック結果比較
			if(checkDataValue != tempData) {
				// The first failing block is logged and ends the loop, so later blocks are not
				// examined.
				DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M,
						data, "/", subBlockSize, "/", crcFunc,
						" : checkData[", index, "] = ", checkDataValue, " != ", tempData);
			    blResult = false;
			    break;
			}
		}

	    return blResult; // 一つチェックエラーがあれば、NGを返却する。
	}

	/**
	 *Get byte order.
	*
	*@param		なし
	*@return	int			Byte order
	*/
	public int getByteOrder() {
		// Returns 0 when no byte order was configured; readUnsignedValue, writeUnsentValue and
		// fields without their own "byteOrder" all fall back to this.
		return settings.getInt("byteOrder", 0);
	}
	
	/**
	 *Get dependent ID.
	*
	*@param		idx			Data index
	*@return	dependentID	Dependent ID
	*/
	public int getDependentId(int idx) {
		// An index that has its own user ID is its own dependency; otherwise its "dependentID" is
		// used, and -1 comes back when either the index entry or that key is missing.
		if (hasUserId(idx)) {
			// pageIDありの場合
			
			return idx;
		} else {
			// pageIDなしの場合
			
			String vdt = String.format(Locale.US, "vitalDataIndex%d", (long) idx);
			
			Bundle vitalDataIndexConvertFormat = vitalDataIndexes.getBundle(vdt);
			if (vitalDataIndexConvertFormat == null) {
				return -1;
			}
			
			// idxからdependentIDを取得
			return vitalDataIndexConvertFormat.getInt("dependentID", -1);
		}
	}
	
	/**
	 *Get block ratio.
	*
	*@param		idx			Data index
	*@return	int			Ratio of the block size to the dependent block size
	*/
	public int getBlockRatio(int idx) {
		// Compares the capacities of this index and its dependent index, so counts kept on the
		// dependent index can be scaled up to this index.
		int dependentID = getDependentId(idx);
		if (dependentID == idx) {
			return 1;
		}
		
		Bundle memoryMap = getMemoryMap();
		if (memoryMap == null) {
			DebugLog.w(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "memoryMap is null.");
			return -1;
		}
		
		// A data pointer max is the highest slot number, so capacity is max + 1; with max 9 for
		// the dependent and 29 for this index the ratio is 30 / 10 = 3. A missing or non-numeric
		// key gives -1 + 1 = 0, which fails the check below.
		int dependentBlockSize = getIntOr(memoryMap, String.format(Locale.US, "index_%d_data_pointer_max", (long) dependentID), -1) + 1;
		int blockSize = getIntOr(memoryMap, String.format(Locale.US, "index_%d_data_pointer_max", (long) idx), -1) + 1;
		// Returns -1 unless both capacities are positive and this index's capacity is an exact
		// multiple of the dependent's; 30 and 12 would give -1.
		if (dependentBlockSize > 0 && blockSize > 0 && blockSize % dependentBlockSize == 0) {
			return blockSize / dependentBlockSize;
		}
		
		DebugLog.w(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "block size is illegal(",
				dependentBlockSize, ", ", blockSize, ")");
		return -1;
	}
	
	/**
	 *Dependent index search function.
	*
	*@param		dependentId		Dependent ID
	*@return	ArrayList		Array of data index
	*/
	public ArrayList<Integer> findDependentIndexes(int dependentId) {
		// Returns the 1-based numbers of all vitalDataIndex entries whose dependentID equals the
		// argument, in ascending order; a non-positive argument yields an empty list because only
		// positive IDs are accepted.
		ArrayList<Integer> ids = new ArrayList<Integer>();
		
		String vitalDataIndex = String.format(Locale.US, "vitalDataIndex%d", (long) 1);
		int i = 1;
		while (vitalDataIndexes.containsKey(vitalDataIndex)) {
			Bundle vitalDataIndexConvertFormat = vitalDataIndexes.getBundle(vitalDataIndex);
			if (vitalDataIndexConvertFormat == null) {
				DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "vitalDataIndexConvertFormat is null.");
				// The counter and key are advanced before continue; without that the loop would
				// look at the same key forever.
				i++;
				vitalDataIndex = String.format(Locale.US, "vitalDataIndex%d", (long) i);
				continue;
			}
			
			int id = vitalDataIndexConvertFormat.getInt("dependentID", 0);
			if (id > 0 && id == dependentId) {
				ids.add(Integer.valueOf(i));
			}
			i++;
			vitalDataIndex = String.format(Locale.US, "vitalDataIndex%d", (long) i);
		}
		return ids;
	}
	
	/**
	 *Numeric string checker.
	*
	*@param		str			String
	*@return	boolean		true:numeric
	*/
	public final boolean isNumeric(String str) {
		// A null string throws NullPointerException here; an empty string is rejected with a log.
		if (str.length() == 0) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "str is error.");
			return false;
		}
		// Accepts an optional minus sign, digits and at most one decimal point followed by at
		// least one digit: "-12", "3.5" and ".5" match, "1.", "+1" and " 7" do not.
		return Pattern.compile("^\\-?[0-9]*\\.?[0-9]+$").matcher(str).find();
	}
	
	/**
	 *User ID checker.
	*
	*@param		idx			Data index
	*@return	boolean		Have user ID
	*/
	public boolean hasUserId(int idx) {
		// True only when the vitalDataIndex entry for idx exists and has a "userID" other than -1,
		// including 0.
		boolean hasUserID = false;
		
		// idxに対応するvitalDataIndexを取得
		String vdt = String.format(Locale.US, "vitalDataIndex%d", (long) idx);
		Bundle vitalDataIndexConvertFormat = vitalDataIndexes.getBundle(vdt);
		if (vitalDataIndexConvertFormat == null) {
			return false;
		}
		
		// userIDの有無をチェック(-1ならなし)
		if (vitalDataIndexConvertFormat.getInt("userID", -1) == -1) {
			hasUserID = false;
		} else {
			hasUserID = true;
		}
		
		return hasUserID;
	}
	
	/**
	 *User search function.
	*
	*@param		userId			User ID
	*@return	ArrayList		Array of data index
	*/
	public ArrayList<Integer> findUserIndexes(int userId) {

		ArrayList<Integer> ids = new ArrayList<Integer>();

		int i = 1;
		
		// Scans vitalDataIndex1 upward until a key is missing; an entry that cannot be read as a
		// bundle is skipped, and ++i in the update keeps the numbering moving in that case too.
		for (String vitalDataIndex = String.format(Locale.US, "vitalDataIndex%d", (long) i);
				vitalDataIndexes.containsKey(vitalDataIndex);
				vitalDataIndex = String.format(Locale.US, "vitalDataIndex%d", (long) ++i)) {
			
			Bundle vitalDataIndexConvertFormat = vitalDataIndexes.getBundle(vitalDataIndex);
			
			if (vitalDataIndexConvertFormat == null) {
				continue;
			}
			
			int uid = vitalDataIndexConvertFormat.getInt("userID", -1);
			// Stored IDs below 0 never match, so a negative userId returns an empty list.
			if (uid >= 0 && uid == userId) {
				ids.add(Integer.valueOf(i));
			}
		}
		return ids;
	}
	
	/**
	 *Get Index count.
	*
	*@param		dataPointerMaxPath			dataPointerMax path format
	*@return	ret							Index count
	*/
	public final int getIndexCount(String dataPointerMaxPath) {
		
		// MemoryMapを取得
		Bundle memoryMap = getMemoryMap();
		// Counts how many consecutive entries exist for a path pattern starting at 1; with entries
		// for 1, 2 and 3 the loop stops at i = 3 and returns 3. A missing entry, a non-numeric one
		// or one holding "-1" ends the count.
		if (memoryMap == null) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "memoryMap error.");
			return 0;
		}
		
		for (int i = 0; true; ++i) {
			if (getIntOr(memoryMap, String.format(Locale.US, dataPointerMaxPath, (long)(i + 1)), -1) == -1) {
				
				// (i + 1) dataPointerMaxが無いということはiがdataPointerMax
				return i;
			}
		}
	}
	
	/**
	 *Parity check of the data pointer.
	*
	*@param		bitLayout		Bit layout
	*@param		addrOffset		Address offset
	*@param		byteData		Byte data
	*/
	public final void checkParity(String bitLayout, int addrOffset, byte[] byteData) {
		// Only adds to errorCount on a parity mismatch; there is no return value, so callers
		// inspect errorCount afterwards.
		int isEven = 0;
		int parityRule;
		// "E" is tested before "O", so a layout holding both letters is treated as even parity.
		if (bitLayout.contains("E")) {
			parityRule = 1;
		} else if (bitLayout.contains("O")) {
			parityRule = 0;
		} else {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "there is no parity check setting error.");
			parityRule = -1;
		}
		if (parityRule == -1) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "no parity rule error: ", parityRule);
			return;
		}
		
		// The layout string has one character per bit, so its length divided by 8 is the field
		// width in bytes; an 8-character layout reads 1 byte at addrOffset.
		int dataPointer = readUnsignedValue(byteData, bitLayout.length() / 8, addrOffset);
		if (dataPointer < 0) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "dataPointer error: ", dataPointer);
			return;
		}
		
		// 立っているビット数を数える
		int bitCount = 0;
		// Only as many low bits as the layout has characters are counted, parity bit included;
		// higher bits of a wider read are ignored.
		for (int i = 0; i < bitLayout.length(); i++) {
			if ((dataPointer & 1) == 1) {
				bitCount++;
			}
			dataPointer >>= 1;
		}
		if (bitCount % 2 == 0) {
			isEven = 1;
		}
		// An error is counted when the bit count disagrees with the rule: even rule with an odd
		// count, or odd rule with an even count. Example: 0x03 has two set bits, which passes an
		// "E" layout and fails an "O" one.
		if ((parityRule != 0 || isEven != 0) && (parityRule != 1 || isEven != 1)) {
			this.errorCount++;
		}
	}
	
	/**
	 *Setting user settings.
	*
	*@param		byteData		Byte data
	*@return	Bundle			User settings per user number
	*/
	public Bundle buildUserSettings(byte[] byteData) {
		Arrays.toString(byteData);
		Bundle userSettingsBundle = new Bundle();
		
		// Null or empty input yields an empty bundle rather than null, so callers can tell an
		// empty result only by its size.
		if (byteData == null || byteData.length == 0) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "byteData is null.");
			return userSettingsBundle;
		}
		
		// Users are numbered from 0 and scanning stops at the first missing "userN", so the result
		// holds one entry per readable user keyed by its number as a string.
		for (int i = 0; true; ++i) {
			
			// "userX" を取得
			String userNo = String.valueOf(i);
			String strUserBundle = String.format(Locale.US, "user%s", userNo);
			Bundle userBundle = userSettings.getBundle(strUserBundle);
			if (userBundle == null) {
				
				// userXがなければ、そのユーザーは無いと判断
				break;
			}

			Bundle valueBundle = null;
			int dataType = 0;
			int valueType = 0;
			long value = 0;
			
			// ユーザー情報を設定する
			Bundle userSetting = new Bundle();
			
			// UserBundleに格納されているiteratorを回して各設定情報を取得する
			Iterator<String> iteratorInner = userBundle.keySet().iterator();
			// Tri-state summary of "defaultCheck": 0 when no setting declared one, 1 when every
			// declared one matched, 2 once any did not; because 2 is never overwritten, the final
			// value does not depend on key order.
			int defaultValueCheckStatus = 0;
			
			while (iteratorInner.hasNext()) {
				String settingInfoKeyInner = iteratorInner.next();
				Bundle settingInfoMap = userBundle.getBundle(settingInfoKeyInner);
				if (settingInfoMap == null) {
					
					// settingInfoMapが無い場合はこのユーザーを設定しない
					DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "settingInfoMap is null.");
					// Any unreadable setting drops the whole user rather than storing a partial
					// set; the other exits from this loop do the same.
					userSetting = null;
					break;
				} else {
					
					// value, valueType：取得できなければ使用しないだけなのでエラーチェックしない
					if (1 == mode) {
						// In MODE_IDX a "dataType" of 10 marks a date field, and other types
						// decode as numbers; in the other mode "valueType" decides and the value
						// is decoded as signed type 4.
						dataType = settingInfoMap.getInt("dataType", 4);
						if (10 != dataType) {
							valueType = 0;
						} else {
							valueType = 1;
						}
					} else {
						valueType = settingInfoMap.getInt("valueType", 0);
						dataType = 4;
					}
					
					// value情報を取得
					valueBundle = settingInfoMap.getBundle("value");
					// Every setting must carry a "value" descriptor; without it the user is
					// dropped.
					if (valueBundle == null) {
						
						// 値が取れないのは、OGSCとして許されない処置のためエラー
						DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "valueMap is null.");
						userSetting = null;
						break;
					}
					
					int exponent = 0;
					int unit = 0;
					
					// Numeric fields go through evaluateTyped, where the data type decides
					// signedness; date fields go through buildDate.
					if (0 == valueType) {
						//------------------------------------------------------------------------------------------------------------------------------
						// identical
						//------------------------------------------------------------------------------------------------------------------------------
						try {
							value = this.evaluateTyped(valueBundle, byteData, dataType);
						} catch (Exception e) {
							
							OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
							userSetting = null;
							break;
						}
						//------------------------------------------------------------------------------------------------------------------------------
					} else {
						//------------------------------------------------------------------------------------------------------------------------------
						// date format
						//------------------------------------------------------------------------------------------------------------------------------
						Date date = this.buildDate(valueBundle, byteData);
						if (null != date) {
							// A valid date becomes the 14-digit number formed by yyyyMMddHHmmss;
							// an unreadable date becomes 0 instead of dropping the user.
							value = Long.parseLong(this.formatDate(date));
						} else {
							
							// 日付チェック
							value = 0;
						}
						//------------------------------------------------------------------------------------------------------------------------------
					}
					
					// Conversion is looked up by the decimal string of the decoded value and must
					// map to a decimal string, otherwise Long.parseLong throws and ends the whole
					// method.
					if (1 == mode) {
						// 取得したvalueをconvertMapを参考に変換する
						Bundle convertBundle = settingInfoMap.getBundle(KEY_CONVERT);
						if (null != convertBundle) {
							
							String beforeConvertString = String.valueOf(value);
							String convertString = convertBundle.getString(beforeConvertString);
							if (null != convertString) {
								
								value = Long.parseLong(convertString);
							}
						}
					}
					
					if (1 == mode) {
						// The decimal exponent comes from "index" in MODE_IDX and "exponent"
						// otherwise, and is stored beside the value unchanged.
						exponent = settingInfoMap.getInt("index", 0);
					} else {
						exponent = settingInfoMap.getInt("exponent", 0);
					}
					
					String unitString = settingInfoMap.getString("unit", "0000");
					try {
						// The unit is stored as a hex string, so "1010" becomes 4112; a missing
						// unit becomes 0, and a malformed one drops the user.
						unit = Integer.parseInt(unitString, 16);
					} catch (NumberFormatException e) {
						OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
						userSetting = null;
						break;
					}
					
					// value
					String valueString = null;
					// Type 0 stores the value in decimal; any other type stores lower-case hex,
					// where a negative value prints as 16 two's-complement digits.
					int type = settingInfoMap.getInt("type", 0);
					if (type == 0) {
						valueString = String.valueOf(value);
					} else {
						valueString = String.format(Locale.US, "%x", value);
					}

					Bundle info = new Bundle();
					info.putString("data", valueString);
					info.putInt("exponent", exponent);
					info.putInt("unit", unit);
					
					// defaultCheck
					long defaultCheck = -1;
					if (settingInfoMap.containsKey("defaultCheck")) {
						// "defaultCheck" may be stored as any type whose string form is a decimal
						// long; a negative value disables the check for this setting.
						defaultCheck = Long.parseLong(settingInfoMap.get("defaultCheck").toString());
					}
					if (defaultCheck >= 0 && defaultValueCheckStatus != 2) {
						if (value == defaultCheck) {
							defaultValueCheckStatus = 1;
						} else {
							defaultValueCheckStatus = 2;
						}
					}
					
					// Keys are stored in lower case, so two descriptor keys that differ only in
					// case overwrite each other here.
					userSetting.putBundle(settingInfoKeyInner.toLowerCase(), info);
				}
			}
			
			if (userSetting != null) {
				// defaultCheckの結果を追加する。
				Bundle info = new Bundle();
				info.putString("data", String.valueOf(defaultValueCheckStatus));
				info.putInt("exponent", 0);
				info.putInt("unit", 0);
				// The default-check summary is added under the extra key "100f" with exponent and
				// unit 0, next to the decoded settings.
				userSetting.putBundle("100f", info);
				
				userSettingsBundle.putBundle(userNo, userSetting);
			}
		}

		return userSettingsBundle;
	}
	
	/**
	 *Set user setting parameter.
	*
	*@param		byteData			Byte data
	*@param		valueBundle		Value map
	*@return	ErrorInfo       	ErrorInfo
	*/
	public ErrorInfo setValuesFromBundle(byte[] byteData, Bundle valueBundle) {

		// Starts as success; every exit before the final copy returns an error, so byteData is
		// changed only when all requested settings were written.
		ErrorInfo err = OGSCErrorCode.makeError(0);
		
		if (byteData == null) {
			
			err = OGSCErrorCode.makeError(2);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "byteData is null.");
			return err;
		}
		
		// All writes go to this copy, and it is copied back only at the end, which keeps a failure
		// halfway through from leaving byteData partly written.
		byte[] writeData = new byte[byteData.length];
		
		System.arraycopy(byteData, 0, writeData, 0, byteData.length);
		
		Bundle memoryMap = getMemoryMap();
		if (memoryMap == null) {
			
			err = OGSCErrorCode.makeError(15);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "memoryMap error.");
			return err;
		}
		
		// The last settings block, numbered by this count, marks the end of the image; its offset
		// and size are used below to check the buffer length.
		int indexBlockNum = getIntOr(memoryMap, "index_setting_info_num_of_blocks", -1);
		
		if (indexBlockNum < 0) {

			err = OGSCErrorCode.makeError(15);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "blockNum error.");
			return err;
		}
		
		int indexSize = getIntOr(memoryMap, "index_setting_pointer_unsend_size", -1);
		if (indexSize < 0) {
			
			err = OGSCErrorCode.makeError(15);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "indexSize error.");
			return err;
		}
		
		int blockSize = getIntOr(memoryMap, String.format(Locale.US, "index_setting_info_block_%d_size", (long) indexBlockNum), -1);
		if (blockSize < 0) {
			
			err = OGSCErrorCode.makeError(15);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "blockSize error.");
			return err;
		}
		
		int blockAddressOffset = getIntOr(memoryMap, String.format(Locale.US, "index_setting_info_block_%d_address_offset", (long) indexBlockNum), -1);
		if (blockAddressOffset < 0) {
			
			err = OGSCErrorCode.makeError(15);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "blockAddressOffset error.");
			return err;
		}
		
		int wordSize = getIntOr(memoryMap, "word_size_in_bytes", -1);
		if (wordSize <= 0) {
			
			err = OGSCErrorCode.makeError(15);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "wordSize error.");
			return err;
		}
		
		// The buffer must span exactly the unsent-pointer area plus all blocks up to the end of
		// the last one. Example: offset 10 words at 2 bytes, block size 16 and pointer size 4
		// require 20 + 16 + 4 = 40 bytes.
		if ((blockAddressOffset * wordSize + blockSize + indexSize) != byteData.length) {
			
			err = OGSCErrorCode.makeError(15);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "indexSize error.");
			return err;
		}

		String strUserID;
		String strDeviceSettingBundle;
		// Outer keys are user IDs; inner keys of each entry are setting names, each holding "data"
		// plus optional "unit" and "exponent" of the input value.
		for (Iterator<String> iteratorOfUserIdList = valueBundle.keySet().iterator(); iteratorOfUserIdList.hasNext();) {
			strUserID = iteratorOfUserIdList.next();

			Bundle deviceSettingBundle = valueBundle.getBundle(strUserID);
			if (deviceSettingBundle == null) {
				
				err = OGSCErrorCode.makeError(12);
				DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "get deviceSetting error: ", strUserID);
				return err;
			} else {
				
				Bundle userSettingBundle = null;
				
				// UserxBundleを取得する
				strDeviceSettingBundle = String.format(Locale.US, "user%s", strUserID);
				// Users with no descriptor in userSettingsLookup are skipped silently rather than
				// treated as errors.
				userSettingBundle = userSettingsLookup.getBundle(strDeviceSettingBundle);
				if (userSettingBundle == null) {
					continue;
				}
				
				Objects.toString(deviceSettingBundle);
				
				Objects.toString(userSettingBundle);
				
				for (Iterator<String> iteratorOfSettingInfoKey = deviceSettingBundle.keySet().iterator(); iteratorOfSettingInfoKey.hasNext();) {
					
					String settingInfoKey = iteratorOfSettingInfoKey.next();
					Bundle settingInfoBundle = deviceSettingBundle.getBundle(settingInfoKey);
					if (settingInfoBundle == null) {
						
						err = OGSCErrorCode.makeError(12);
						DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "get settingInfo error: ", settingInfoKey);
						return err;
					} else {
						
						// 下記のキーで一致するものを順番にチェックする
						Bundle usersettings = userSettingBundle.getBundle(settingInfoKey.toLowerCase());
						// The lower-case key is tried first and then the upper-case one; a setting
						// found under neither is skipped without error.
						if (usersettings == null) {
							
							usersettings = userSettingBundle.getBundle(settingInfoKey.toUpperCase());
						}
						
						if (null != usersettings) {
							// 値があった場合だけセットする
							
							Bundle valueMap = usersettings.getBundle("value");
							if (valueMap == null) {
								
								err = OGSCErrorCode.makeError(12);
								DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "get valueMap error: ", settingInfoKey);
								return err;
							}
							DebugUtils.bundle2string(valueMap);
							
							// The descriptor's "type" decides how the incoming "data" string is
							// parsed: 0 as a number with its own exponent via SFloat16 conversion,
							// anything else as hex.
							int type = usersettings.getInt("type", 0);
							String data = settingInfoBundle.getString("data");
							if (data == null) {
								
								err = OGSCErrorCode.makeError(12);
								DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "get settingInfo map error: ", settingInfoKey);
								return err;
							}
							
							long value;
							int exponent = 0;
							int unit;
							if (type == 0) {
								// 数値の場合
								
								try {
									DataConvert.SFloat sf = DataConvert
											.stringToSFloat16(data);
									value = sf.mantissa;
									exponent = sf.exponent;
								} catch (NullPointerException e) {
									err = OGSCErrorCode.makeError(13);
									OGSCLogger.logError(
											TAG,
											DebugLog.eLogKind.M, e,
											e.getMessage());
									return err;
								} catch (FormatException e) {
									err = OGSCErrorCode.makeError(13);
									OGSCLogger.logError(
											TAG,
											DebugLog.eLogKind.M, e,
											e.getMessage());
									return err;
								}
							} else {
								// 文字列の場合
								
								try {
									value = Long.parseLong(data, 16);
								} catch (NumberFormatException e) {
									err = OGSCErrorCode.makeError(12);
									OGSCLogger.logError(
											TAG,
											DebugLog.eLogKind.M, e,
											e.getMessage());
									return err;
								}
							}
							
							// In MODE_IDX the conversion map is keyed by the raw input string, not
							// by the parsed value, and the result replaces the parsed value.
							if (1 == mode) {
								Bundle convertMap = usersettings.getBundle(KEY_CONVERT);
								if (convertMap != null) {
									String conv = convertMap.getString(data);
									if (conv != null) {
										try {
											value = Long.parseLong(conv);
										} catch (NumberFormatException e) {
											err = OGSCErrorCode.makeError(12);
											DebugLog.e(LOG_PREFIX, TAG,
													DebugLog.eLogKind.M,
													"convertMap error: ",
													settingInfoKey);
											return err;
										}
									}
								}
							}
							
							int dataType = 0;
							int valueType = 0;
							// Date handling uses the same selection as buildUserSettings:
							// "dataType" 10 in MODE_IDX, otherwise "valueType" 1.
							if (1 == mode) {
								
								dataType = usersettings.getInt("dataType", 4);
								if (10 != dataType) {
									valueType = 0;
								} else {
									valueType = 1;
								}
							} else {
								valueType = usersettings.getInt("valueType", 0);
							}
							
							if (1 != valueType) {
								//------------------------------------------------------------------------------------------------------------------------------
								// identical
								//------------------------------------------------------------------------------------------------------------------------------
								// 入力値の指数・単位を設定値の指数・単位に合わせる
								int inputUnit = settingInfoBundle.getInt("unit", 0);
								// The input exponent is the SFloat exponent plus any "exponent"
								// given with the input; for hex input the SFloat part is 0.
								int inputExponent = exponent + settingInfoBundle.getInt("exponent", 0);
								try {
									unit = Integer.parseInt(usersettings.getString("unit", "0000"), 16);
								} catch (NumberFormatException e) {
									err = OGSCErrorCode.makeError(12);
									DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "convert Hex error: ", settingInfoKey);
									return err;
								}
								int settingExponent;
								if (1 == mode) {
									settingExponent = usersettings.getInt("index", 0);
								} else {
									settingExponent = usersettings.getInt("exponent", 0);
								}
								
								long scaledValue = value;
								// A positive difference multiplies before any unit factor so no
								// digits are lost; a negative one is applied after it. Example:
								// input exponent 0, setting exponent -1, value 65 gives 650.
								int exponentDiff = inputExponent - settingExponent;
								if (exponentDiff > 0) {
									scaledValue = scaledValue * (long) Math.pow(10.0, exponentDiff);
								}
								
								Long convertedValue;
								// Only identical units or the two listed unit pairs are accepted;
								// every other combination is reported as error 13 below.
								if (inputUnit == unit) {
									convertedValue = scaledValue;
								} else if (inputUnit == 4144) {
									if (unit == 4098) {
										convertedValue = (long) (scaledValue * 2.54);
									} else {
										convertedValue = null;
									}
								} else if (inputUnit == 8208 && unit == 8195) {
									convertedValue = (long) (scaledValue * 0.4536);
								} else {
									convertedValue = null;
								}
								
								// A negative difference shrinks the value by multiplying with a
								// power of ten below 1 and truncating: 1234 with difference -1
								// becomes 123.
								if (convertedValue != null && exponentDiff < 0) {
									convertedValue = (long) (convertedValue.longValue() * Math.pow(10.0, exponentDiff));
								}
								if (convertedValue == null) {
									err = OGSCErrorCode.makeError(13);
									DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "convertUnit error: ", settingInfoKey);
									return err;
								}
								
								// writeValue copies its result back into writeData only on
								// success, so a rejected value leaves writeData as it was.
								err = this.writeValue(convertedValue.longValue(), valueMap, writeData);
								//------------------------------------------------------------------------------------------------------------------------------
							} else {
								//------------------------------------------------------------------------------------------------------------------------------
								// date format
								//------------------------------------------------------------------------------------------------------------------------------
								Date date = parseDateString(String.valueOf(value));
								
								// The value is formatted as a decimal string and parsed as
								// yyyyMMddkkmmss, so the input data must produce that 14-digit
								// number.
								err = OGSCErrorCode.makeError(0);
								if (null == date) {
									
									err = OGSCErrorCode.makeError(2);
									DebugLog.e(LOG_PREFIX, TAG,
											DebugLog.eLogKind.M,
											"date is null.");
								} else {
									
									date.getYear();
									date.getMonth();
									date.getDate();
									date.getHours();
									date.getMinutes();
									date.getSeconds();
									
									Bundle info = null;
									
									// 年月日時分秒
									dateWrite:
									{
										// 年
										info = valueMap.getBundle("year");
										// Each date part is written only when the value descriptor
										// has a sub-bundle for it; the first failing write leaves
										// the labeled block, and err carries that failure to the
										// check below.
										if (null != info) {
											
											// Date stores years since 1900 and zero-based months,
											// so 1900 and 1 are added back before writing.
											value = date.getYear() + 1900;
											err = this.writeValue(value, info, writeData);
											if (!err.isSuccess()) {
												
												DebugLog.e(LOG_PREFIX, TAG,
														DebugLog.eLogKind.M,
														"yearMap error.");
												break dateWrite;
											}
										}
										
										// 月
										info = valueMap.getBundle("month");
										if (null != info) {
											value = date.getMonth() + 1;
											err = this.writeValue(value, info, writeData);
											if (!err.isSuccess()) {
												
												DebugLog.e(LOG_PREFIX, TAG,
														DebugLog.eLogKind.M,
														"monthMap error.");
												break dateWrite;
											}
										}
										
										// 日
										info = valueMap.getBundle("day");
										if (null != info) {
											
											value = date.getDate();
											err = this.writeValue(value, info, writeData);
											if (!err.isSuccess()) {
												
												DebugLog.e(LOG_PREFIX, TAG,
														DebugLog.eLogKind.M,
														"dayMap error.");
												break dateWrite;
											}
										}
										
										// 時
										info = valueMap.getBundle("hour");
										if (null != info) {
											
											value = date.getHours();
											err = this.writeValue(value, info, writeData);
											if (!err.isSuccess()) {
												
												DebugLog.e(LOG_PREFIX, TAG,
														DebugLog.eLogKind.M,
														"hourMap error.");
												break dateWrite;
											}
										}
										
										// 分
										info = valueMap.getBundle("minute");
										if (null != info) {
											
											value = date.getMinutes();
											err = this.writeValue(value, info, writeData);
											if (!err.isSuccess()) {
												
												DebugLog.e(LOG_PREFIX, TAG,
														DebugLog.eLogKind.M,
														"minuteMap error.");
												break dateWrite;
											}
										}
										
										// 秒
										info = valueMap.getBundle("second");
										if (null != info) {
											
											value = date.getSeconds();
											err = this.writeValue(value, info, writeData);
											if (!err.isSuccess()) {
												
												DebugLog.e(LOG_PREFIX, TAG,
														DebugLog.eLogKind.M,
														"secondMap error.");
												break dateWrite;
											}
										}
									}
								}
								//------------------------------------------------------------------------------------------------------------------------------
							}
							
							// A non-zero error code here aborts before writeData is copied back,
							// so byteData keeps its original bytes.
							if (err.getErrorCode() != 0) {
								DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M,
										"set Value error: ", settingInfoKey);
								return err;
							}
						}
						// 値が無い場合は何もしない
					}
				}
			}
		}
		
		// 正常終了
		System.arraycopy(writeData, 0, byteData, 0, byteData.length);
		
		// err holds the result of the last write, which is success whenever the loop ran to the
		// end; with no settings processed it is the initial success.
		return err;
	}

	/**
	 *Get sequence bit count.
	*
	*@param		idx				idx
	*@return	int				Bit count
	*/
	public int getSequenceBitCount(int idx) {
		// Unlike the other readers this tests isEmpty without a null check, so it expects a memory
		// map to be present.
		Bundle memoryMap = this.getMemoryMap();
		if (memoryMap.isEmpty()) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "memoryMap error.");
			return 0;
		}
		
		// An index with no sequence layout, or an empty one, reports 0.
		String bitLayout = memoryMap.getString(String.format(Locale.US, "index_%d_sequence_number_bit_layout", idx));
		if (bitLayout == null || bitLayout.isEmpty()) {
			return 0;
		}
		
		// 文字列のbit数を算出
		int pos = 0;
		int sequenceNumBitCount = 0;
		byte[] sequenceNumByteBuffer = null;
		try {
			sequenceNumByteBuffer = bitLayout.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
			return -1;
		}
		
		DataConvert.byteToHexString(sequenceNumByteBuffer);
		for (pos = 0; pos < bitLayout.length(); pos++) {
			// Leading non-'1' characters are skipped, and each '1' of the first run doubles the
			// count and adds one, so the result is 2^n - 1 for a run of n ones rather than n.
			// Example: "00111100" yields 1, 3, 7, 15 and then stops at the next '0', returning 15.
			if (sequenceNumByteBuffer[pos] == (byte)'1') {
				if (pos > 0) {
					sequenceNumBitCount = sequenceNumBitCount << 1;
				}
				sequenceNumBitCount += 1;
			} else {
				if (sequenceNumBitCount != 0) {
					break;
				}
			}
		}
		return sequenceNumBitCount;
	}

	/**
	 *Get unsent Value.
	*
	*@param		idx					Data index
	*@param		byteData			Byte data
	*@return	int					unsent Value
	*/
	public int getUnsentValue(int idx, byte[] byteData) {
		// Reads the unsent count stored for the dependent index and scales it to this index's
		// capacity.
		Bundle memoryMap = this.getMemoryMap(); 
		if (memoryMap == null) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "memoryMap error.");
			return -1;
		}
		
		// The layout and address below belong to the dependent index, since the count is kept
		// there.
		int dependentID = getDependentId(idx);
		
		// ブロック比
		int ratio = this.getBlockRatio(idx);
		// A ratio of 0 or -1 means the capacities could not be compared, and the count is reported
		// as -1.
		if (ratio <= 0) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "ratio error.");
			return -1;
		}
		
		String dataPointerLatestBitLayoutPath = String.format(Locale.US, "index_%d_num_of_unsend_bit_layout", (long) dependentID);
		String bitLayout = memoryMap.getString(dataPointerLatestBitLayoutPath);
		if (bitLayout == null) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "data pointer bit layout error.");
			return -1;
		}
		
		// One layout character per bit, so an 8-character layout reads a single byte.
		int size = bitLayout.length() / 8;
		
		String dataPointerLatestAddrPath = String.format(Locale.US, "index_%d_num_of_unsend_byte_offset_in_read", (long) dependentID);
		int address = getIntOr(memoryMap, dataPointerLatestAddrPath, -1);
		if (address < 0) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "address error.");
			return -1;
		}
		
		// 文字列のbit数を算出
		int mask = countBitsMatching(bitLayout, (byte)'1');
		
		// Only bits marked '1' in the layout belong to the count. Example: layout "E1111111" gives
		// mask 0x7F; a raw byte 0x85 yields 5, and with ratio 3 the result is 15.
		int unsentNum = readUnsignedValue(byteData, size, address);
		if (unsentNum < 0) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "unsentNum error.");
			return unsentNum;
		}
		return (unsentNum & mask) * ratio;
	}

	/**
	 *Get sequence No.
	*
	*@param		idx				Data index(Note: not dependent ID)
	*@param		byteData		Byte data
	*@return	int				Sequence No
	*/
	public int getSequenceNo(int idx, byte[] byteData) {
		// Unlike getUnsentValue, the layout and address here are read for idx itself and not for
		// its dependent index.
		Bundle memoryMap = this.getMemoryMap(); 
		if (memoryMap == null) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "memoryMap error.");
			return -1;
		}
		
		// シーケンス値を生成
		String dataPointerLatestBitLayoutPath = String.format(Locale.US, "index_%d_sequence_number_bit_layout", idx);
		// An index with no sequence layout, or an empty one, returns -1 without logging.
		String bitLayout = memoryMap.getString(dataPointerLatestBitLayoutPath, null);
		if (bitLayout == null || bitLayout.isEmpty()) {
			return -1;
		}
		
		// One layout character per bit, so the byte width is the layout length divided by 8.
		int size = bitLayout.length() / 8;
		
		String dataPointerLatestAddrPath = String.format(Locale.US, "index_%d_sequence_number_byte_offset_in_read", idx);
			
		int address = getIntOr(memoryMap, dataPointerLatestAddrPath, -1);
		if (address < 0) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "address error.");
			return -1;
		}
		
		// 文字列のbit数を算出
		int mask = countBitsMatching(bitLayout, (byte)'1');
		
		int dataPointer = readUnsignedValue(byteData, size, address);
		if (dataPointer == -1) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "sequenceNo error.");
			return dataPointer;
		}
		
		// After masking, the value is shifted down by the number of zero bits below the mask.
		// Example: layout "11110000" gives mask 0xF0; raw 0xA5 masks to 0xA0 and becomes 0x0A,
		// that is 10.
		int sequenceNo = dataPointer & mask;
		// The loop stops at the lowest mask bit; with an all-zero mask it runs the full layout
		// length, and the masked value is already 0.
		for (int i = 0; i < bitLayout.length(); i++) {
			if (((mask >> i) & 1) != 1) {
				
				// マスクの下位の0ビット分だけ右シフトする
				sequenceNo = (sequenceNo >> 1) & 0x7FFFFFFF;
			} else {
				break;
			}
		}
		return sequenceNo;
	}
	
	/**
	 *Get correction.
	*
	*@param		idx			Data index(Note: not dependent ID)
	*@return	Integer		Correction
	*/
	public Integer getCorrection(int idx) {
		// The correction is configured on the dependent index, so idx is first mapped through
		// getDependentId.
		int dependentID = getDependentId(idx);
		
		String dataPointerLatestCorrectionPath = String.format(Locale.US, "index_%d_data_pointer_latest_pos_correction", (long) dependentID);
		Bundle memoryMap = this.getMemoryMap(); 

		Integer latestCorrection = null;
		if (memoryMap != null) {
			if (memoryMap.containsKey(dataPointerLatestCorrectionPath)) {
				Object correction = memoryMap.get(dataPointerLatestCorrectionPath);
				// A present entry must be a numeric string; anything else throws
				// NullPointerException instead of returning a value, so callers must be ready for
				// it.
				if (!(correction instanceof String) || !isNumeric((String) correction)) {
					throw new NullPointerException();
				}
				latestCorrection = Integer.parseInt(memoryMap.getString(dataPointerLatestCorrectionPath));
			}
		}
		
		// Null when there is no memory map or no correction entry, which callers can tell apart
		// from a correction of 0.
		return latestCorrection;
	}

	/**
	 *Data pointer bit check.
	*
	*@param		idx				Data index(Note: not dependent ID)
	*@param		byteData		Byte data
	*@return	Boolean			Is bit set
	*/
	public Boolean isBitSet(int idx, byte[] byteData) {
		// Tests whether any bit marked 'F' in the data pointer layout is set in the stored
		// pointer. Example: layout "F0000000" gives mask 0x80, so a stored byte 0x81 returns true.
		Boolean bitSet = false;
		
		Bundle memoryMap = this.getMemoryMap();
		if (memoryMap == null) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "memoryMap error.");
			return false;
		}
		
		String dataPointerBitLayoutPath = String.format(Locale.US, "index_%d_data_pointer_bit_layout", idx);
		String bitLayout = memoryMap.getString(dataPointerBitLayoutPath, null);
		if (bitLayout == null) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, idx, "'s data pointer bit layout error.");
			return false;
		}
		
		int size = bitLayout.length() / 8;
		
		String dataPointerLatestAddrPath = String.format(Locale.US, "index_%d_data_pointer_byte_offset_in_read", idx);
		int address = this.getIntOr(memoryMap, dataPointerLatestAddrPath, -1);
		if (address < 0) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, idx, "'s address error.");
			return false;
		}
		
		// 'F' characters, not '1', select the flag bits here.
		int mask = countBitsMatching(bitLayout, (byte)'F');
		
		int dataPointer = readUnsignedValue(byteData, size, address);
		if (dataPointer < 0) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, idx, "'s dataPointer error.");
			return false;
		}
		
		// Any read error returns false above, so false does not by itself mean the flag is clear.
		bitSet = (dataPointer & mask) != 0 ? true : false;
		
		return bitSet;
	}
	
	/**
	 *Get measurement value from setting information.
	*
	*@param		settingInfoMap	Setting information
	*@param		byteData		Byte data
	*@return	Bundle			Bundle
	*/
	public final Bundle buildMeasurementBundle(Bundle settingInfoMap, byte[] byteData) {
		// Decodes one measurement like a single setting of buildUserSettings, but the value is
		// stored as a long under "measurement" with no type-based formatting.
		Bundle info = null;
		
		long value = 0;
		info = new Bundle();
		int dataType = 4;
		int valueType = 0;
		Bundle valueBundle = settingInfoMap.getBundle("value");
		// Without a "value" descriptor the result still carries exponent and unit but no
		// "measurement" entry.
		if (valueBundle != null) {
			if (1 == mode) {
				dataType = settingInfoMap.getInt("dataType", 4);
				if (10 != dataType) {
					valueType = 0;
				} else {
					valueType = 1;
				}
			} else {
				// Outside MODE_IDX only "valueType" is read and dataType stays 4, so numbers
				// decode as signed unless the field's own "signed" key changes that.
				valueType = settingInfoMap.getInt("valueType", 0);
			}
			
			if (0 == valueType) {
				//------------------------------------------------------------------------------------------------------------------------------
				// identical
				//------------------------------------------------------------------------------------------------------------------------------
				try {
					value = this.evaluateTyped(valueBundle, byteData, dataType);
				} catch (Exception e) {
					
					OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
					return null;
				}
				//------------------------------------------------------------------------------------------------------------------------------
			} else {
				//------------------------------------------------------------------------------------------------------------------------------
				// date format
				//------------------------------------------------------------------------------------------------------------------------------
				Date date = this.buildDate(valueBundle, byteData);
				if (null != date) {
					
					// A valid date is stored as the 14-digit number yyyyMMddHHmmss; an unreadable
					// date gives 0.
					value = Long.parseLong(this.formatDate(date));
				} else {
					
					// 日付チェック
					value = 0;
				}
				//------------------------------------------------------------------------------------------------------------------------------
			}
			
			if (1 == mode) {
				Bundle convertBundle = settingInfoMap.getBundle(KEY_CONVERT);
				if (null != convertBundle) {
					
					String beforeConvertString = String.valueOf(value);
					String convertString = convertBundle.getString(beforeConvertString);
					if (null != convertString) {
						
						value = Long.parseLong(convertString);
					}
				}
			}
			
			// A conversion entry that is not a decimal number makes Long.parseLong throw, and that
			// exception leaves this method.
			info.putLong("measurement", value);
		}
		
		int exponent = 0;
		int unit = 0;
		// The exponent is always read from "index" here, in both modes, unlike buildUserSettings,
		// which reads "exponent" outside MODE_IDX.
		exponent = settingInfoMap.getInt("index", 0);
		
		String unitString = settingInfoMap.getString("unit", "0000");
		try {
			unit = Integer.parseInt(unitString, 16);
		} catch (NumberFormatException e) {
			OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
			return null;
		}
		
		info.putInt("exponent", exponent);
		info.putInt("unit", unit);

		return info;
	}
	
	/**
	 *Get converted string of decomposed value.
	*
	*@param		bundle			Decomposition information
	*@param		byteData		Binary data
	*@return	String			Converted string
	*@throws	Exception		Exception contains bundle key having error
	*/
	public final String getConvertedString(Bundle bundle, byte[] byteData) throws Exception {
		// Decodes a raw bit field as unsigned and returns its entry in the field's conversion map,
		// or null when there is no map or no entry for that value.
		if (bundle == null) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "decompositionInfo is null.");
			throw new Exception("decompositionInfoException");
		}
		
		// The offset is a byte offset with no word-size scaling; by default one whole byte is
		// read.
		int addressOffset = bundle.getInt("addressOffset", 0);
		int size = bundle.getInt("size", 1);
		int startBit = bundle.getInt("startBit", 0);
		int bitSize = bundle.getInt("bitSize", size * 8 - startBit);
		if ((addressOffset < 0) || (size < 0) || (startBit < 0) || (bitSize < 0)) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "address:", addressOffset, ",size:", size, ",startBit:", startBit, ",bitSize:", bitSize);
			throw new Exception("decompositionInfoException");
		}
		
		byte[] sourceByteData = new byte[size];
		// An offset or size that reaches past byteData makes arraycopy throw
		// IndexOutOfBoundsException, which is not caught here.
		System.arraycopy(byteData, addressOffset, sourceByteData, 0, size);
		
		int byteOrder = bundle.getInt("byteOrder", -1);
		if (byteOrder == -1) {
			byteOrder = this.getByteOrder();
		}
		
		long value;
		try {
			// Signed is passed as 0, so the lookup key is the unsigned value of the field.
			value = this.extractBits(sourceByteData, startBit, bitSize, 0, byteOrder);
		} catch (Exception e) {
			OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
			throw new Exception("getBitDataException");
		}
		
		Bundle convertBundle = bundle.getBundle(KEY_CONVERT);
		return convertBundle != null ? convertBundle.getString(String.valueOf(value)) : null;
	}
	
	/**
	 *Write number of unsent data.
	*
	*@param		idx				Data index
	*@param		byteData		Byte data
	*@param		unsentValue		Value to write(null:clear value)
	*@return	ErrorInfo		ErrorInfo
	*/
	public final ErrorInfo writeUnsentValue(int idx, byte[] byteData, Integer unsentValue) {
		// Writes the unsent count into the write layout of idx, adding a parity bit when needed; a
		// null count writes the configured clear value instead. Bytes go straight into byteData
		// without a working copy.
		ErrorInfo err = OGSCErrorCode.makeError(0);
		
		Bundle memoryMap = this.getMemoryMap();
		if (memoryMap == null) {
			err = OGSCErrorCode.makeError(15);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "memoryMap error.");
			return err;
		}
		
		// Without a write address this logs and returns success without writing anything.
		int address = getIntOr(memoryMap, String.format(Locale.US, "index_%d_num_of_unsend_byte_offset_in_write", (long) idx), -1);
		if (address >= 0) {
			String bitLayout = memoryMap.getString(String.format(Locale.US, "index_%d_num_of_unsend_bit_layout", (long) idx));
			if (bitLayout == null) {
				DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "bitLayout error.");
				return OGSCErrorCode.makeError(12);
			}
			
			long outputValue;
			if (unsentValue != null) {
				// 最初の'0'/'1'以降をビット定義とする
				String bits = "";
				// Characters before the first '0' or '1', such as a leading parity letter, are not
				// part of the bit field.
				for (int pos = 0; pos < bitLayout.length(); pos++) {
					String ch = bitLayout.substring(pos, pos + 1);
					if (ch.equals("0") || ch.equals("1")) {
						bits = bitLayout.substring(pos);
						break;
					}
				}
				
				long mask = 0L;
				int setBitCount = 0;
				// The mask is built from the right, one bit per non-zero character, while the set
				// bits of the value under the mask are counted for parity.
				for (int i = 0; i < bits.length(); i++) {
					int charIndex = bits.length() - 1 - i;
					if (Integer.parseInt(bits.substring(charIndex, charIndex + 1)) != 0) {
						mask += 1L << i;
						if ((unsentValue.intValue() >> i) % 2 != 0) {
							setBitCount++;
						}
					}
				}
				
				outputValue = unsentValue.intValue();
				int oddParity;
				// A leading 'O' requests odd parity; any other first character is treated as even.
				if (bitLayout.charAt(0) == 'O') {
					oddParity = 1;
				} else {
					oddParity = 0;
				}
				// パリティビットを付与する
				if (oddParity != 0 && setBitCount % 2 == 0 || oddParity == 0 && setBitCount % 2 != 0) {
					// The parity bit is placed just above the field. Example: layout "O0000111",
					// value 5 has two set bits, so odd parity needs the bit: 128 + 5 = 133. Value
					// 4 has one set bit and is written as 4, unmasked.
					outputValue = (1L << bits.length()) + (outputValue & mask);
				}
			} else {
				// A null count means clear: the configured hex clear value is written; if none is
				// configured the method returns success without writing.
				String clearValue = memoryMap.getString(String.format(Locale.US, "index_%d_num_of_unsend_clear_value", (long) idx));
				if (clearValue == null) {
					DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M,
							"It does not clear because the setting value does not exist");
					return err;
				}
				try {
					outputValue = Long.parseLong(clearValue, 16);
				} catch (NumberFormatException e) {
					DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "convert Hex error.");
					return OGSCErrorCode.makeError(12);
				}
			}
			
			// Bytes are produced least significant first; byte order 1 with more than one byte
			// stores them forward from the address, otherwise they are stored backward so the most
			// significant byte comes first.
			int size = bitLayout.length() / 8;
			for (int i = 0; i < size; i++) {
				byte b = (byte) (0xffL & outputValue);
				outputValue >>= 8;
				int pos = getByteOrder() == 1 && size > 1 ? address + i : address + size - i - 1;
				// Bytes stored before this check stay in byteData, because the writes are made in
				// place.
				if (pos >= byteData.length) {
					DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "index error.");
					return OGSCErrorCode.makeError(12);
				}
				byteData[pos] = b;
			}
		} else {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "addr not found");
		}
		return err;
	}
	
	/**
	 *Initialization process.
	*
	*@param		なし
	*@return	なし
	*/
	public final void init() {
		// メンバ変数を全て初期化する。
		deviceInfo = new Bundle();
		// All bundles are replaced rather than cleared, mode returns to MODE_IDX and errorCount to
		// 0; keyBytes is left as it was.
		userSettings = new Bundle();
		userSettingsLookup = new Bundle();
		vitalDataIndexes = new Bundle();
		settings = new Bundle();
		mode = MODE_IDX;
		variables = new Bundle();
		errorCount = 0;
		name = "";
	}
	
	/**
	 *Get memory map.
	*
	*@param		なし
	*@return	Bundle		Memory map
	*/
	public final Bundle getMemoryMap() {
		
		// Null until a "memory_map" bundle is put into deviceInfo; most methods check for this and
		// return an error value.
		return deviceInfo.getBundle(KEY_MEMORY_MAP);
	}
	
	/*
	 *set key
	*/
	public void setKey(byte[] key) {
		
		// A null key clears the key and so disables verifyChecksum.
		if (key == null) {
			this.keyBytes = null;
			return;
		}
		// An empty key keeps whatever key was set before.
		if (key.length == 0) {
			// do nothing
			return;
		}
		
		if (this.keyBytes == null) {
			this.keyBytes = new byte[14];
		}
		// Copies the first 14 bytes into the existing buffer; a key shorter than 14 bytes makes
		// arraycopy throw IndexOutOfBoundsException, and bytes past 14 are ignored.
		System.arraycopy(key, 0, this.keyBytes, 0, this.keyBytes.length);
	}
	
	/*
	 * evaluateTyped
	 * データ型に応じて符号の有無を決めて値を評価する
	*/
	public final long evaluateTyped(Bundle valueBundle, byte[] byteData, int dataType) throws Exception {
		// Types 0, 2, 4 and 6 are decoded as signed and all other types as unsigned; outside
		// MODE_IDX the field's own "signed" key overrides this choice in evaluateValue.
		switch (dataType) {
			case 0:
			case 2:
			case 4:
			case 6:
				return this.evaluateValue(valueBundle, byteData, 0, 1);	// 符号あり
				
			default:
				return this.evaluateValue(valueBundle, byteData, 0, 0);
		}
	}
	
	/*
	 * formatDate
	*/
	public final String formatDate(final Date date)
	{
		// Formats in the default time zone with a 24-hour clock, giving 14 digits that callers
		// parse as a long.
		if(date == null)
			return null;
		else
			return new SimpleDateFormat("yyyyMMddHHmmss", java.util.Locale.US).format(date);
	}
	
	/**
	 *Evaluate value.
	 *
	 *@param bundle Bundle
	 *@param byteData Binary data
	 *@param addrOffset Address offset
	 *@param signed Signed flag
	 *@return long value
	 *@throws Exception exception
	 */
	public final long evaluateValue(Bundle bundle, byte[] byteData, int addrOffset, int signed) throws Exception {
		// Evaluates one value descriptor in a fixed order: first exactly one source (condition,
		// literal, variable or raw bits), then calculations, then conversion outside MODE_IDX.
		long value = 0;
		Bundle ifBundle = null;
		ArrayList<Bundle> value_calcArray = null;
		Bundle function = null;
		Bundle value_convertBundle = null;

		// ////////////////////////////////
		// 「if」出力部分
		// ////////////////////////////////
		if (bundle == null) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "decompositionInfo is null.");
			throw new Exception("decompositionInfoException");
		}

		// A condition takes precedence over every other source key in the same bundle.
		ifBundle = bundle.getBundle("if");
		if (ifBundle != null) {

			try {
				Bundle leftValueBundle = ifBundle.getBundle("leftValue");
				Bundle rightValueBundle = ifBundle.getBundle("rightValue");

				// Operands and branches are evaluated from offset 0 with signed 0, so the
				// addrOffset argument does not carry into them; in MODE_IDX they are unsigned.
				long leftValue = evaluateValue(leftValueBundle, byteData, 0, 0);
				long rightValue = evaluateValue(rightValueBundle, byteData, 0, 0);

				// Only NumberFormatException is turned into "ifMapException"; other exceptions
				// from the operands, branches or compareValues leave this method as they are.
				Boolean result = compareValues(ifBundle.getString("relationalOperation", null), leftValue, rightValue);

				if (result) {
					value = evaluateValue(ifBundle.getBundle("true"), byteData, 0, 0);
				} else {
					value = evaluateValue(ifBundle.getBundle("false"), byteData, 0, 0);
				}
			} catch (NumberFormatException e) {
				OGSCLogger.logError(TAG,	DebugLog.eLogKind.M, e, e.getMessage());
				throw new Exception("ifMapException");
			}

		} else if (MODE_IDX != mode && bundle.containsKey("literal")) {
			
			try {
				// Literals and variables are read as ints, so their values lie within int range.
				value = this.getLongValue(bundle, "literal");
			} catch (NumberFormatException e) {
				OGSCLogger.logError(TAG,	DebugLog.eLogKind.M, e, e.getMessage());
				throw new Exception("literalException");
			}

		} else if (MODE_IDX != mode && bundle.containsKey("variable")) {
			String variableName = bundle.getString("variable");
			
			try {
				value = this.getLongValue(this.variables, variableName);
			} catch (NumberFormatException e) {
				OGSCLogger.logError(TAG,	DebugLog.eLogKind.M, e, e.getMessage());
				throw new Exception("VariableException");
			}
		} else {
			// The offset is in bytes, with the caller's addrOffset added; unlike writeValue there
			// is no word-size scaling.
			int addressOffset = bundle.getInt("addressOffset", 0) + addrOffset;
			int size = bundle.getInt("size", 1);
			
			// ソースデータからbyte：配列を取得する
			byte[] sourceByteData = new byte[size];
			System.arraycopy(byteData, addressOffset, sourceByteData, 0, sourceByteData.length);
			// ------------------------------------------------------------
			int startBit = bundle.getInt("startBit", 0);
			// By default the field runs from startBit to the top of the copied bytes: size 2 and
			// startBit 4 give 12 bits.
			int bitSize = bundle.getInt("bitSize", size * 8 - startBit);

			if ((addressOffset < 0) || (size < 0) || (startBit < 0) || (bitSize < 0)) {
				DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "address:", addressOffset, ",size:", size, ",startBit:", startBit, ",bitSize:", bitSize);
				throw new Exception("decompositionInfoException");
			}

			// A field-level "byteOrder" overrides the global setting; -1 means none was given.
			int byteOrder = bundle.getInt("byteOrder", -1);
			if (byteOrder == -1) {
				byteOrder = this.getByteOrder();
			}
			
			// Outside MODE_IDX the descriptor's own "signed" value replaces the argument, 0 when
			// missing.
			if (MODE_IDX != mode) {
				signed = bundle.getInt("signed", 0);
			}

			try {
				value = this.extractBits(sourceByteData, startBit, bitSize, signed, byteOrder);
			} catch (Exception e) {
				OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
				throw new Exception("getBitDataException");
			}
		}
		// ////////////////////////////////
		// 「calculate」出力部分
		// 処理順序は算出、変換
		// ////////////////////////////////
		if (MODE_IDX == mode) {
			try
			{
				// In MODE_IDX the numbered calculations in "function" apply to whichever source
				// produced the value, the condition branch included.
				function = bundle.getBundle("function");
				if(function != null)
					value = applyCalculateBundles(function, byteData, value);
			}
			catch (Exception e)
			{
				OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
				throw new Exception("functionException");
			}
		}
		else
		{
			try
			{
				// Outside MODE_IDX an ordered "calculate" list is used instead; errors from either
				// form are rethrown with a fixed message.
				value_calcArray = bundle.getParcelableArrayList("calculate");
				if(value_calcArray != null)
					value = this.applyCalculateList(value_calcArray, byteData, value);
			}
			catch (Exception e)
			{
				OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
				throw new Exception("calculateException");
			}
		}
		
		// 「convert」出力部分・convertMapがnullの場合、変換しない
		if(MODE_IDX != mode)
		{
			value_convertBundle = bundle.getBundle(KEY_CONVERT);
			if(value_convertBundle != null)
			{
				// The lookup key is the decimal string of the value after calculation, so
				// conversions match calculated values, not raw ones.
				String convertIndex = String.valueOf(value);
				String convertString = value_convertBundle.getString(convertIndex);
				if(convertString != null)
					value = Long.parseLong(convertString);
			}
		}
		
		return value;
	}
	
	
	/**
	 * Apply calculation to bundle array.
	 *
	 *@param calculateBundleArray Calculate bundle array
	 *@param byteData Binary data
	 *@param valueData The value of calculation result
	 *@return Result of calculation result
	 *@throws Exception Exeption contains bundle key having error
	 */
	public final long applyCalculateList(ArrayList<Bundle> calculateBundleArray, byte[] byteData, long valueData) throws Exception {
		// Applies each step of the list in order to a running value; the first failing step throws
		// and the remaining steps are not applied.
		String getRightValueExceptionStr = "getRightValueException";
		long value = valueData;
		long rightValue = 0;
		
		for(Bundle calculateBundle : calculateBundleArray) {
			if (calculateBundle == null) {
				DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "calculateMap is null.");
				throw new Exception("illegalArgumentException");
			}
			int operation = calculateBundle.getInt("operation", -1);
			
			if (operation < 0) {
				DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "operation is null.");
				throw new Exception("getOperationException");
			}
			
			Bundle rightValueBundle = calculateBundle.getBundle("rightValue");
			if (rightValueBundle == null) {
				DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "rightValueMap is null.");
				throw new Exception("getRightValueException");
			}
			
			// The right operand is a full value descriptor evaluated recursively; signed -1 counts
			// as unsigned unless the operand's own "signed" key overrides it.
			rightValue = this.evaluateValue(rightValueBundle, byteData, 0, -1);
			
			// Operations: 0 add, 1 subtract, 2 multiply, 3 divide, 4 remainder. Example: 250 with
			// steps (1, 50) then (3, 10) gives (250 - 50) / 10 = 20.
			switch (operation) {
				case 0:
					value += rightValue;	//addition
			    	break;
				case 1:
					value -= rightValue;	//subtraction
			    	break;
				case 2:
					value *= rightValue;	//multiplication
			    	break;
				case 3:
					// Division and remainder by zero are rejected with an exception, unlike
					// applyCalculateBundles.
					if (rightValue == 0) {
						DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "get rightValue is illegal");
						throw new Exception(getRightValueExceptionStr);
					}
					value /= rightValue;		//division
			    	break;
				case 4:
					if (rightValue == 0) {
						DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "get rightValue is illegal");
						throw new Exception(getRightValueExceptionStr);
					}
					value %= rightValue;	//Remainder
			    	break;
				default:
					DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "get rightValue error.");
					throw new Exception(getRightValueExceptionStr);
			}
		}
		return value;
	}
	
	/**
	 *Apply calculation to numbered calculate bundles.
	 *
	 *@param calculateBundles Calculate bundles
	 *@param byteData Binary data
	 *@param value original value
	 *@return Result of calculation result
	 *@throws Exception Exeption contains bundle key having error
	*/
	public final long applyCalculateBundles(Bundle calculateBundles,	byte[] byteData, long value)
			throws Exception {

		// Applies "calculate0", "calculate1" and so on in order and stops at the first missing
		// number, so a gap ends the chain.
		Bundle calculate = null;
		int i = 0;

		// 計算処理を行う
		while (true) {
			// calculateBundleを順次取得
			calculate = calculateBundles.getBundle("calculate" + String.valueOf(i));

			// With no "calculate0" the value comes back unchanged.
			if (calculate == null) {
				break;
			}
			long rightValue = 0;
			// 条件の演算子を取得
			int operation = calculate.getInt("operation", -1);
			if (operation < 0) {
				String message = "get operation error.";
				DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, message);
				throw new Exception("getOperationException");
			}

			// The right operand is either a nested "rightValue" carrying its own "dataType" and
			// "value" descriptor, or a plain int "value" in the step itself.
			Bundle rightValueBundle = calculate.getBundle("rightValue");
			if (rightValueBundle != null) {
				int dataType = rightValueBundle.getInt("dataType", 4);
				rightValue = evaluateTyped(rightValueBundle.getBundle("value"), byteData, dataType);
			}
			else {
				// Other(number)
				rightValue = calculate.getInt("value", Integer.MIN_VALUE);
				// Integer.MIN_VALUE marks a missing number, so that exact constant cannot be used
				// as an operand.
				if (rightValue == Integer.MIN_VALUE) {
					String message = "get rightValue error.";
					DebugLog.e(LOG_PREFIX, TAG,
							DebugLog.eLogKind.M, message);
					throw new Exception("getRightValueException");
				}
			}
			
			switch (operation) {
			case 0:
				// Addition
				value += rightValue;
				break;
			case 1:
				// Subtraction
				value -= rightValue;
				break;
			case 2:
				// Multiplication
				value *= rightValue;
				break;
			case 3:
				// Division
				if(rightValue != 0) {
					// A zero divisor leaves the value unchanged instead of failing.
					value /= rightValue;
				}
				break;
			// Unlike division, remainder by zero is not guarded: long % 0 throws
			// ArithmeticException, which callers receive as a failed calculation.
			case 4:
				// Remainder
				value %= rightValue;
				break;
			default:
				String message = "get rightValue error.";
				DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, message);
				throw new Exception("getRightValueException");
			}
			++i;
		}
		
		return value;
	}
	
	/**
	 *Get long value.
	*
	*@param		valueMap			Value map
	*@param		key					Key of value
	*@return	long				Value
	*/
	public final long getLongValue(Bundle valueMap, String key) throws NumberFormatException {
		long value;
		// A missing bundle, key or entry throws NumberFormatException, which callers turn into
		// their own exception messages.
		if(valueMap != null && key != null && valueMap.containsKey(key))	// 存在チェックの追加
		{
			// The entry is read with getInt, so the value always fits in int range.
			value = (long)valueMap.getInt(key);
		}
		else
		{
			String message = "IllegalArgumentException";
			throw new NumberFormatException(message);
		}
		return value;
	}
	
	/**
	 *Build date parameter.
	*
	*@param		valueBundle		value bundle
	*@param		byteData		Binary data
	*@return	Date			Date
	*/
	public final Date buildDate(Bundle valueBundle, byte[] byteData) {
		// Year, month and day are required and hour, minute and second default to 0; any failed
		// part returns null.
		Date date = null;
		
		long dateYear;
		long dateMonth;
		long dateDay;

		// 年
		Bundle yearMap = valueBundle.getBundle("year");
		if (yearMap == null) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "yearMap is null.");
			return null;
		}
		
		try {
			// Type 3 is not in evaluateTyped's signed list, so in MODE_IDX date parts decode as
			// unsigned.
			dateYear = this.evaluateTyped(yearMap, byteData, 3);
		} catch (Exception e) {
			OGSCLogger.logWarning(TAG, DebugLog.eLogKind.M, e, e.getMessage());
			return null;
		}

		// 月
		Bundle monthMap = valueBundle.getBundle("month");
		if (monthMap == null) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "monthMap is null.");
			return null;
		}
		try {
			dateMonth = this.evaluateTyped(monthMap, byteData, 3);
		} catch (Exception e) {
			OGSCLogger.logWarning(TAG, DebugLog.eLogKind.M, e, e.getMessage());
			return null;
		}

		// 日
		Bundle dayMap = valueBundle.getBundle("day");
		if (dayMap == null) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "dayMap is null.");
			return null;
		}
		try {
			dateDay = this.evaluateTyped(dayMap, byteData, 3);
		} catch (Exception e) {
			OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e,e.getMessage());
			return null;
		}

		// 時
		Bundle hourMap = valueBundle.getBundle("hour");
		long dateHour = 0;
		if (hourMap != null) {	// 存在チェックに変更
			try {
				dateHour = this.evaluateTyped(hourMap, byteData, 3);
			} catch (Exception e) {
				OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
				return null;
			}
		}

		// 分
		Bundle minuteMap = valueBundle.getBundle("minute");
		long dateMinute = 0;
		if (minuteMap != null) {
			try {
				dateMinute = this.evaluateTyped(minuteMap, byteData, 3);
			} catch (Exception e) {
				OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
				return null;
			}
		}

		// 秒
		Bundle secondMap = valueBundle.getBundle("second");
		long dateSecond = 0;
		if (secondMap != null) {
			try {
				dateSecond = this.evaluateTyped(secondMap, byteData, 3);
			} catch (Exception e) {
				OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
				return null;
			}
		}

		// Ranges are checked per field only: day 31 is accepted for every month, and the Date
		// constructor then rolls an impossible day into the next month.
		if ((dateYear < 1900)
				|| (!((1 <= dateMonth) && (dateMonth <= 12)))
				|| (!((1 <= dateDay) && (dateDay <= 31)))
				|| (!(((0 <= dateHour) && (dateHour <= 23))
					&& ((0 <= dateMinute) && (dateMinute <= 59))
					&& ((0 <= dateSecond) && (dateSecond <= 59))))) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M,
					"date range error ",
					dateYear,
					"/",
					dateMonth,
					"/",
					dateDay,
					" ",
					dateHour,
					":",
					dateMinute,
					":",
					dateSecond);
			return null;

		} else {
			
			// The deprecated constructor takes years since 1900 and zero-based months and builds
			// the date in the default time zone.
			date = new Date((int) dateYear - 1900, (int) dateMonth - 1, (int) dateDay, (int) dateHour, (int) dateMinute, (int) dateSecond);
		}
		
		return date;
	}

	/**
	 *Write value to binary data.
	*
	*@param		value				Value
	*@param		bundle				bundle
	*@param		byteData			Binary data
	*@return	ErrorInfo			ErrorInfo
	*/
	public final ErrorInfo writeValue(long value, Bundle bundle, byte[] byteData) {

		// Without "minValue" or "maxValue" the range is the full long range, so no clamping
		// happens.
		long minValue = Long.MIN_VALUE;
		long maxValue = Long.MAX_VALUE;
		
		ErrorInfo err = OGSCErrorCode.makeError(0);
		
		if (byteData == null) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "byteData is null.");
			err = OGSCErrorCode.makeError(2);
			return err;
		}
		
		// Work happens on a copy; byteData changes only at the final copy, so every error return
		// leaves it untouched.
		byte[] writeData = new byte[byteData.length];
		System.arraycopy(byteData, 0, writeData, 0, byteData.length);
		
		Bundle memoryMap = this.getMemoryMap();
		if (memoryMap == null) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "memoryMap is null.");
			err = OGSCErrorCode.makeError(15);
			return err;
		}
		
		int offset = 0;
		int addressOffset = bundle.getInt("addressOffset", 0);
		if (addressOffset >= 0) {
			
			// Unlike evaluateValue, the offset here is in words: offset 3 with a word size of 2
			// gives byte 6. A negative offset writes at byte 0, and a missing word size counts as
			// 2.
			offset = addressOffset * getIntOr(memoryMap, "word_size_in_bytes", 2);
		}
		int size = bundle.getInt("size", 1);
		int startBit = bundle.getInt("startBit", 0);
		int bitSize = bundle.getInt("bitSize", size * 8 - startBit);

		int resolution = -1;
		
		// The same calculation form used for reading (numbered "function" in MODE_IDX, "calculate"
		// list otherwise) is applied to the outgoing value before rounding and range checks.
		if (MODE_IDX == mode) {

			
			Bundle calculate = bundle.getBundle("function");
			if (calculate != null) {
				try {
					// 計算処理を行う
					value = this.applyCalculateBundles(calculate, byteData, value);
				} catch (Exception e) {
					OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
					err = OGSCErrorCode.makeError(12);
					return err;
				}
			}
		} else {
			
			ArrayList<Bundle> value_calcArray = bundle.getParcelableArrayList("calculate");
			if (value_calcArray != null) {
				try {
					value = this.applyCalculateList(value_calcArray, byteData, value);
				} catch (Exception e) {
					OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
					err = OGSCErrorCode.makeError(12);
					return err;
				}
			}
		}
		
		// 四捨五入
		resolution = bundle.getInt("resolution", -1);
		// Rounding through DataConvert.round applies only for a positive "resolution".
		if (0 < resolution) {
			value = DataConvert.round(value, resolution);
		}
		
		if (MODE_IDX != mode) {
			
			Bundle convertBundle = bundle.getBundle(KEY_CONVERT);
			if (null != convertBundle) {
				
				String beforeConvertString = String.valueOf(value);
				String convertString = convertBundle.getString(beforeConvertString);
				if (null != convertString) {
					
					value = Long.parseLong(convertString);
				}
			}
		}

		// 範囲外時動作(0x00:最小値/最大値に変更, 0x01:デフォルト値に変更, 0x02:書き込まない, 0x03:エラーにする)
		int rangeOutOperation = bundle.getInt("outOfRangeAct", 0x00);
		
		// 最小値
		if (bundle.containsKey("minValue")) {
			// Limits may be stored as any type whose string form is a decimal long.
			minValue = Long.parseLong(bundle.get("minValue").toString());
		}

		// 最大値
		if (bundle.containsKey("maxValue")) {
			maxValue = Long.parseLong(bundle.get("maxValue").toString());
		}

		// 範囲外の場合の置き換え値(範囲内ならLong.MIN_VALUE)
		long limitValue;
		// Long.MIN_VALUE marks an in-range value, so the switch below runs only when the value
		// falls outside the limits.
		if (value < minValue) {
			limitValue = minValue;
		} else if (value > maxValue) {
			limitValue = maxValue;
		} else {
			limitValue = Long.MIN_VALUE;
		}

		if (limitValue != Long.MIN_VALUE) {
			
			// Out-of-range action: 0 clamps to the broken limit, 1 substitutes "defaultValue", 2
			// skips the write and reports success, 3 fails with error 11, and any other code fails
			// with error 12.
			switch (rangeOutOperation) {
				case 0x01:
					if (bundle.containsKey("defaultValue")) {
						
						value = Long.parseLong(bundle.get("defaultValue").toString());
					} else {
						
						DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "defaultValue is illegal");
						err = OGSCErrorCode.makeError(15);
						return err;
					}
					break;
				case 0x00:
					value = limitValue;
					break;
		
				case 0x02:
					// 範囲外の場合、以降処理しない
					return err;
		
				case 0x03:
					DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "NoChangeValueNG");
					err = OGSCErrorCode.makeError(11);
					return err;
					
				default:
					DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "outOfRangeAct error.");
					err = OGSCErrorCode.makeError(12);
					return err;
			}
		}
		
		// The field must fit in the buffer; this is checked after range handling, so action 2 can
		// return success even for an out-of-bounds field.
		if (writeData.length < offset + size) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "set byteOffset size error.");
			err = OGSCErrorCode.makeError(12);
			return err;
		}

		// ソースデータからbyte：配列を取得する
		byte[] byteBuffer = new byte[size];
		System.arraycopy(writeData, offset, byteBuffer, 0, byteBuffer.length);

		int byteOrder = bundle.getInt("byteOrder", -1);
		if (byteOrder == -1) {
			
			byteOrder = this.getByteOrder();
		}
		
		// Bytes are reversed into most-significant-first order so that bit positions in the string
		// below count from the least significant end.
		if (1 == byteOrder) {
			if (size > 1) {
				
				byteBuffer = DataConvert.reverseByteArray(byteBuffer);
			}
		}
		
		String sourceString;
		try {
			sourceString = DataConvert.byteToHexString(byteBuffer);
		} catch (Exception e) {
			OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
			err = OGSCErrorCode.makeError(13);
			return err;
		}
		String sourceBitString = this.hexToBinary(sourceString);

		// The value is padded to 64 bits in two's complement and only its low bitSize bits are
		// kept, so a value too large for the field is truncated, not rejected.
		String drawString = String.format(Locale.US, "%016x", value);
		String valueBitString = this.hexToBinary(drawString);
		valueBitString = valueBitString.substring(valueBitString.length() - bitSize);

		String drawStringRe = null;
		// startBit counts from the least significant bit. Example: byte 0xA5 is "10100101";
		// startBit 4, bitSize 3, value 7 give replaceStart 1, and "111" replaces "010" to make
		// "11110101", that is 0xF5.
		int replaceStart = sourceBitString.length() - (startBit + bitSize);
		if (replaceStart < 0 ||
				replaceStart + bitSize > sourceBitString.length()) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "set bit error.");
			err = OGSCErrorCode.makeError(12);
			return err;
		}
		
		StringBuilder builder = new StringBuilder(sourceBitString);
		builder.replace(replaceStart, replaceStart + bitSize, valueBitString);
		drawStringRe = builder.toString();
		
		// The bit string keeps its length, so the rebuilt byte array is again size bytes long and
		// is reversed back for byte order 1.
		String afterString = this.hexString(drawStringRe);
		byte[] byteReturn = DataConvert.hexStringToByte(afterString);
		if (1 == byteOrder) {
			if (byteReturn.length > 1) {
				
				byteReturn = DataConvert.reverseByteArray(byteReturn);
			}
		}
		
		// ソースデータにセットする
		// 置き換え
		System.arraycopy(byteReturn, 0, writeData, offset, size);

		// 正常終了
		System.arraycopy(writeData, 0, byteData, 0, byteData.length);
		
		// Success is returned for a written value and also when action 2 skipped an out-of-range
		// one.
		return err;
	}
	
	/**
	*Get int or default value.
	*
	*@param		bundle		bundle
	*@param		path		path
	*@param		or			default value when path does not exist
	*@return	int			path value, default value or -1(not numeric)
	*/
	public final int getIntOr(Bundle bundle, String path, int or) {
		// Missing keys give the default, but a key that is present with a non-string or
		// non-numeric value gives -1, not the default; memory map values must therefore be stored
		// as numeric strings.
		int ret = or;
		if(bundle.containsKey(path))
		{
			// isNumeric also accepts decimals, which Integer.parseInt then rejects with
			// NumberFormatException, so integer keys must hold whole numbers.
			if(bundle.get(path) instanceof String && isNumeric((String)bundle.get(path)))
			{
				ret = Integer.parseInt(bundle.getString(path));
			}
			else
			{
				ret = -1;
			}
		}
		return ret;
	}
	
	/**
	 *Compare value.
	*
	*@param		operationStr		Operation string.
	*@param		valueLeft			The left value of operation.
	*@param		valueRight			The right value of operation.
	*@return	Boolean				Result of logical operation
	*/
	public final Boolean compareValues(String operationStr, long valueLeft, long valueRight) throws Exception {

		boolean result = false;
		if (null == operationStr) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "operationStr is null.");
			throw new Exception("relationalOperationInfoException");
		}
		
		// Supports exactly ==, !=, <, >, <= and >=; a null or any other operator throws, which
		// ends the enclosing evaluation.
		switch (operationStr) {
			case "==":
			    if (valueLeft == valueRight) {
			    	
			    	 result = true;
			    }
			    break;
			    
			case "!=":
			    if (valueLeft != valueRight) {
			    	
			    	result = true;
			    }
			    break;
			    
			case "<":
			    if (valueLeft < valueRight) {
			    	
			    	result = true;
			    }
			    break;
			    
			case ">":
			    if (valueLeft > valueRight) {
			    	
			    	result = true;
			    }
			    break;
			    
			case "<=":
			    if (valueLeft <= valueRight) {
			    	
			    	result = true;
			    }
			    break;
			    
			case ">=":
			    if (valueLeft >= valueRight) {
			    	
			    	result = true;
			    }
			    break;
			    
			default:
				DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "relationalOperation is outside the definition");
				throw new Exception("relationalOperationInfoException");
		}

		return result;
	}
	
	/**
	 *bit check.
	 *
	 *@param str String of binary
	 *@param targetBit 0x31 or 0x46
	 *@return ret bit mask of positions matching targetBit
	 *@throws なし
	*/
	public final int countBitsMatching(String str, byte targetBit)
	{
		int ret = 0;
		// Layouts longer than 32 characters or empty ones give mask 0, since the mask must fit in
		// an int.
		if(str.length() < 1 || 32 < str.length())
		{
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "illegal parameter");
			return ret;
		}
		byte[] dataBuffer = null;
		try
		{
			dataBuffer = str.getBytes("UTF-8");
		}
		catch (UnsupportedEncodingException e)
		{
			OGSCLogger.logError(TAG, DebugLog.eLogKind.M, e, e.getMessage());
			return -1;
		}

		DataConvert.byteToHexString(dataBuffer);
		for (int i = 0; i < str.length(); i++)
		{
			// The first character becomes the most significant bit. Example: "E1111111" with
			// target '1' gives 0b01111111 = 0x7F, and with target 'F' gives 0.
			ret = ret << ((i > 0) ? 1 : 0);
			ret += (dataBuffer[i] == targetBit) ? 1 : 0;
		}

		return ret;
	}
	
	/**
	 *Read int value.
	*
	*@param		byteData			Byte data
	*@param		size				Size of data
	*@param		addrOffset			Address offset
	*@return	int     	        Value
	*/
	public final int readUnsignedValue(byte[] byteData, int size, int addrOffset) {
		
		// Reads size bytes at addrOffset as an unsigned number using only the global byte order;
		// every error returns -1.
		byte[] byteBuffer = null;
		if (byteData == null) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "byteData is null.");
			return -1;
		}
		
		// The bounds check comes before the size check, so the sum of size and offset must not
		// pass the end of the buffer.
		if (size + addrOffset > byteData.length) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "data size and address error.");
			return -1;
		}

		if (size <= 0) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "data size error.");
			return -1;
		}
		
		// ソースデータからbyte：配列を取得する
		byteBuffer = new byte[size];
		System.arraycopy(byteData, addrOffset, byteBuffer, 0, byteBuffer.length);

		// Example: bytes 0x12 0x34 read as 0x1234 = 4660 with order 0 and as 0x3412 with order 1.
		int byteOrder = this.getByteOrder();
		
		if (1 == byteOrder) {
			if (size > 1) {
				
				byteBuffer = DataConvert.reverseByteArray(byteBuffer);
			}
		}
		
		int retValue = 0;
		// Four bytes with the top bit set overflow into a negative int, which callers read as an
		// error.
		for (byte sourceByte : byteBuffer) {
			retValue = (retValue << 8) + ((int) sourceByte & 0xff);
		}

		return retValue;
	}
	
	/**
	 *Extract bits.
	*
	*@param		data			Source data
	*@param		startBit		Start bit
	*@param		bitSize			Bit size
	*@param		signed			1:signed
	*@param		byteOrder		1:reverse byte order
	*@return	long			Value
	*/
	public final long extractBits(byte[] data, int startBit, int bitSize, int signed, int byteOrder) throws Exception {
		// Byte order 1 reverses a copy of the multi-byte field first, so bit positions are counted
		// in most-significant-first order.
		if (byteOrder == 1 && data.length > 1) {
			data = DataConvert.reverseByteArray(data);
		}
		// Widths below 1 or above 64 are logged and yield 0, which callers cannot tell apart from
		// a real zero.
		if (bitSize <= 0) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "illegal argument");
			return 0L;
		}
		if (bitSize > 64) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "bit size error.");
			return 0L;
		}
		
		long bits = 0L;
		// Bits are scanned from the most significant end of the buffer, and startBit counts from
		// the least significant bit. Example: 0x12 0x34, startBit 4, bitSize 8 read positions 4 to
		// 11, giving 0x23.
		for (int pos = data.length * 8 - startBit - bitSize; pos < data.length * 8 - startBit; pos++) {
			int byteIndex = pos / 8;
			int bitIndex = 7 - pos % 8;
			bits = bits << 1 | (data[byteIndex] & 1 << bitIndex) >> bitIndex;
		}
		
		long mask = 0L;
		// The mask has bitSize low bits set; for bitSize 64 it covers every bit.
		for (int i = 0; i < bitSize; i++) {
			mask |= 1L << i;
		}
		// Example of the sign step below: a 4-bit field 0xE with signed 1 has its top bit set and
		// becomes -2, while signed 0 keeps 14.
		long value = bits & mask;
		
		// 符号ありの場合は最上位ビットで符号拡張する
		return signed == 1 && (value >> bitSize - 1 & 1L) != 0L ? value | ~mask : value;
	}
	
	/**
	 *Build bit string.
	*
	*@param		str					String of hex
	*@return	String				String of bit
	*/
	public final String hexToBinary(String str) {
		
		// Each hex digit expands to four bits in either letter case; null, empty or invalid input
		// gives an empty string, dropping any bits already built.
		String result = "";

		if (null == str) {
			
			return result;
		}
		
		StringBuffer buf = new StringBuffer();
		
		if (str.length() == 0) {
			
			return result;
		}
		
		for (int i = 0; i < str.length(); i++) {
			
			switch (str.toCharArray()[i]) {
				case '0':
				    buf.append("0000");
				    break;
				    
				case '1':
				    buf.append("0001");
				    break;
				    
				case '2':
				    buf.append("0010");
				    break;
				    
				case '3':
				    buf.append("0011");
				    break;
				    
				case '4':
				    buf.append("0100");
				    break;
				    
				case '5':
				    buf.append("0101");
				    break;
				    
				case '6':
				    buf.append("0110");
				    break;
				    
				case '7':
				    buf.append("0111");
				    break;
				    
				case '8':
				    buf.append("1000");
				    break;
				    
				case '9':
				    buf.append("1001");
				    break;
				    
				case 'a': case 'A':
			    	buf.append("1010");
			    	break;
			    	
				case 'b': case 'B':
			    	buf.append("1011");
			    	break;
			    	
				case 'c': case 'C':
			    	buf.append("1100");
			    	break;
			    	
				case 'd': case 'D':
			    	buf.append("1101");
			    	break;
			    	
				case 'e': case 'E':
			    	buf.append("1110");
			    	break;
			    	
				case 'f': case 'F':
			    	buf.append("1111");
			    	break;
			    	
				// A single bad character discards the whole result, and writeValue then fails its
				// bounds check on the empty string.
				default:
					DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "string error.");
					return result;
			}
		}

		return buf.toString();
	}
	
	/*
	 * makeChecksum.
	 */
	public ErrorInfo fillChecksums(byte[] indexData)
	{
		// Fills the additive checksum of every settings block in a copy and copies it back only
		// when all blocks succeed, so errors leave indexData unchanged.
		ErrorInfo err = OGSCErrorCode.makeError(0);
		
		Bundle memoryMap = getMemoryMap();
		if (memoryMap == null) {
			
			err = OGSCErrorCode.makeError(15);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "memoryMap error.");
			return err;
		}
		
		if (indexData == null) {
			
			err = OGSCErrorCode.makeError(2);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "byteData is null.");
			return err;
		}
		
		// The same layout checks as setValuesFromBundle, except that the word size defaults to 2
		// and a length mismatch reports error 9.
		int blockNum = getIntOr(memoryMap, "index_setting_info_num_of_blocks", -1);
		if (blockNum < 0) {
			
			err = OGSCErrorCode.makeError(15);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "address error.");
			return err;
		}
		
		int indexSize = getIntOr(memoryMap, "index_setting_pointer_unsend_size", -1);
		if (indexSize < 0) {
			
			err = OGSCErrorCode.makeError(15);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "address error.");
			return err;
		}
		
		int wordSize = getIntOr(memoryMap, "word_size_in_bytes", 2);
		
		int blockSize = getIntOr(memoryMap, String.format(Locale.US, "index_setting_info_block_%d_size", (long) blockNum), -1);
		if (blockSize < 0) {
			
			err = OGSCErrorCode.makeError(12);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "block size error.");
			return err;
		}
		
		int blockAddressOffset = getIntOr(memoryMap, String.format(Locale.US, "index_setting_info_block_%d_address_offset", (long) blockNum), -1);
		if (blockAddressOffset < 0) {
			
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "address offset error.");
			return OGSCErrorCode.makeError(12);
		}
		
		// Example: last block at word 10 with a word size of 2, block size 16 and pointer size 4
		// requires a buffer of exactly 40 bytes.
		if ((blockAddressOffset * wordSize + blockSize + indexSize) != indexData.length) {
			
			err = OGSCErrorCode.makeError(9);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "read index size error.");
			return err;
		}
		
		int blockSendIndexSize = getIntOr(memoryMap, "index_setting_pointer_unsend_size", -1);
		if (blockSendIndexSize < 0) {
			
			err = OGSCErrorCode.makeError(12);
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "unsent size error.");
			return err;
		}
		
		byte[] byteData = new byte[indexData.length];
		System.arraycopy(indexData, 0, byteData, 0, indexData.length);
		
		for (int i = 1; i <= blockNum; ++i) {
			int addrOffset = getIntOr(memoryMap, String.format(Locale.US, "index_setting_info_block_%d_address_offset", (long) i), -1);
			if (addrOffset < 0) {
				
				err = OGSCErrorCode.makeError(12);
				DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "address offset error.");
				return err;
			}
			
			// The last two bytes of a block are excluded from the sum, and the sum is stored in
			// the first of them, the layout the default branch of checkCRCBlocks reads.
			int size = getIntOr(memoryMap, String.format(Locale.US, "index_setting_info_block_%d_size", (long) i), -1) - 2;
			if (size < 0) {
				
				err = OGSCErrorCode.makeError(12);
				DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "size error.");
				return err;
			}
			
			// Block offsets are in words and are placed after the unsent-pointer area. Example:
			// pointer size 4, offset 3 words of 2 bytes start the block at byte 10.
			addrOffset = blockSendIndexSize + addrOffset * wordSize;
			
			byte crc8 = 0;

			for (int j = 0; j < size; ++j) {
				if (addrOffset + j >= byteData.length) {
					
					err = OGSCErrorCode.makeError(12);
					DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "address offset error.");
					return err;
				}
				// The byte sum wraps modulo 256; a block of size 2 sums nothing and stores 0.
				crc8 += byteData[addrOffset + j];
			}
			byteData[addrOffset + size] = crc8;
		}
		System.arraycopy(byteData, 0, indexData, 0, indexData.length);
		
		// 正常終了
		return err;
	}

	/**
	*Build hex string.
	*
	*@param		str					String of bit
	*@return	String				String of hex
	*/
	private String hexString(String str) {
		// Turns each group of four bit characters into one lower-case hex digit; trailing bits
		// beyond a multiple of four are ignored, and any other group aborts with an empty string.
		String result = "";

		if (null == str || str.length() < 1) {
			
			return result;
		}
		StringBuilder stringBuffer = new StringBuilder();
		for (int i = 0; i < (str.length() / 4); i++) {
			
			String subStr = str.substring(i * 4, i * 4 + 4);

			if (subStr.compareTo("0000") == 0) {
				
				stringBuffer.append("0");
			} else if (subStr.compareTo("0001") == 0) {
				
				stringBuffer.append("1");
			} else if (subStr.compareTo("0010") == 0) {
				
				stringBuffer.append("2");
			} else if (subStr.compareTo("0011") == 0) {
				
				stringBuffer.append("3");
			} else if (subStr.compareTo("0100") == 0) {
				
				stringBuffer.append("4");
			} else if (subStr.compareTo("0101") == 0) {
				
				stringBuffer.append("5");
			} else if (subStr.compareTo("0110") == 0) {
				
				stringBuffer.append("6");
			} else if (subStr.compareTo("0111") == 0) {
				
				stringBuffer.append("7");
			} else if (subStr.compareTo("1000") == 0) {
				
				stringBuffer.append("8");
			} else if (subStr.compareTo("1001") == 0) {
				
				stringBuffer.append("9");
			} else if (subStr.compareTo("1010") == 0) {
				
				stringBuffer.append("a");
			} else if (subStr.compareTo("1011") == 0) {
				
				stringBuffer.append("b");
			} else if (subStr.compareTo("1100") == 0) {
				
				stringBuffer.append("c");
			} else if (subStr.compareTo("1101") == 0) {
				
				stringBuffer.append("d");
			} else if (subStr.compareTo("1110") == 0) {
				
				stringBuffer.append("e");
			} else if(subStr.compareTo("1111") == 0) {
				
				stringBuffer.append("f");
			} else {
				
				DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "string error.");
				return result;
			}
		}
		return stringBuffer.toString();
	}
	
	/**
	*Build date parameter.
	*
	*@param		str					Date string(yyyyMMddkkmmss)
	*@return	Date				Date
	*/
	public final Date parseDateString(String str) {
		
		if (str == null) {
			return null;
		}
		Date date = null;
		// kk is a 1 to 24 hour field, so the input must be the 14-digit yyyyMMddkkmmss number in
		// the default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMddkkmmss", java.util.Locale.US);
		format.toString();
		try {
			// A string that cannot be parsed is logged and yields null, which setValuesFromBundle
			// reports as error 2.
			date = format.parse(str);
		} catch (ParseException e) {
			
			DebugLog.w(LOG_PREFIX, TAG, DebugLog.eLogKind.M, e.getMessage());
		}
		return date;
	}
	
	/**
	 * checksum validation.
	*
	*@param		byteData	binary data
	*@param		count		number of blocks
	*@return	boolean	true:all blocks are valid
	*/
	public boolean verifyChecksum(byte[] byteData, int count) {
		// With no key set, verification is skipped and every buffer passes.
		if (this.keyBytes == null) {
			return true;
		}
		// The buffer is split into count equal blocks; a count of 0 makes the modulo throw
		// ArithmeticException.
		if (byteData == null || byteData.length < 3 ||
				(byteData.length % count != 0)) {
			DebugLog.e(LOG_PREFIX, TAG, DebugLog.eLogKind.M, "illegal argument");
			return false;
		}

		short[] key = new short[this.keyBytes.length];
		for (int i = 0; i < this.keyBytes.length; i++) {
			key[i] = (short) (this.keyBytes[i] & 0xff);
		}

		// Each block needs at least two bytes, because the check reads its last two.
		int sz = byteData.length / count;
		short[] pd = new short[sz];

		boolean result = false;
		for (int jj = 0; jj < count; jj++) {

			// dataチェック
			for (int ii = 0; ii < sz; ii++) {
				pd[ii] = (short) (byteData[jj * sz + ii] & 0xff);
			}

			// The last byte must equal the low 8 bits of key bytes 7 to 10 XORed with the inverted
			// second-to-last byte. Example: with the key bytes XORing to 0x0F and a second-to-last
			// byte 0x5A, the inverted byte is 0xA5 and the last byte must be 0xAA.
			result = ((key[7] ^ key[8] ^ key[9] ^ key[10] ^ ~pd[sz - 2]) & 0xff) == (pd[sz - 1] & 0xff);

			if (!result) {
				break;
			}
		}
		// True only when every block passed; the first failing block ends the loop with false.
		return result;
	}
}

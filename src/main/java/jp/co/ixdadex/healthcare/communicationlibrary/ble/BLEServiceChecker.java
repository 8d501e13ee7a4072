/*
 * Keeps a list of required GATT attributes as path strings "[service/characteristic]" or
 * "[service/characteristic/descriptor]" and checks whether a discovered service list contains all
 * of them. The addAttribute overloads build a path and hand it to saveAttribute. saveAttribute
 * stores each path once and, when the checker was built with a context and key, rewrites the whole
 * list into SharedPreferences; the two-argument constructor reads that list back. check works on a
 * copy, removes each path found among the services and passes only when nothing is left. Paths are
 * compared as exact, case-sensitive strings.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ble;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import jp.co.ixdadex.healthcare.communicationlibrary.ble.constant.BLEUuids;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;

/**
 * サービスUUIDのチェッカークラス
 */
public class BLEServiceChecker {

	/** タグ */
	public final String tag;

	/** 属性保存用 */
	public SharedPreferences preferences = null;

	/** 属性保存用キー */
	public String checkerKey = null;

	/** 属性格納 */
	public final List<String> attributes;

	/**
	 * コンストラクタ
	 */
	public BLEServiceChecker() {
		// There are no preferences or key here, so saveAttribute and clear only affect memory.
		tag = "BLEServiceChecker";
		attributes = new ArrayList<String>();
	}

	/**
	 * コンストラクタ
	 * @param context コンテキスト
	 * @param key 属性保存用キー
	 */
	public BLEServiceChecker(Context context, String key) {
		tag = "BLEServiceChecker(" + key + ")";

		// All checkers share one preferences file, and each key holds its own list.
		preferences = context.getSharedPreferences("BLEServiceChecker", Context.MODE_PRIVATE);
		checkerKey = key;

		String attr = preferences.getString(key, "");

		attributes = new ArrayList<String>();
		// Skips the split for the empty default, since "".split(", ") yields one empty string that
		// would otherwise be stored as an attribute.
		if (!attr.isEmpty()) {
			// Reverses saveAttribute's format: two paths stored as "[s/c], [s/c/d]" split back
			// into "[s/c]" and "[s/c/d]".
			attributes.addAll(Arrays.asList(attr.split(", ")));
		}
	}

	/**
	 * チェック対象の追加（UUID指定）
	 *
	 * @param serviceUuid サービスUUID
	 * @param characteristicUuid キャラクタリスティックUUID
	 * @param descriptorUuid ディスクリプタUUID（設定しない場合はキャラクタリスティックチェックのみとなります）
	 */
	public void addAttribute(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
		// A null service or characteristic UUID yields no path, so nothing is stored; a null
		// descriptor UUID registers the characteristic alone. UUID.toString writes lowercase hex,
		// and this must match the strings getUuid returns during check.
		String attrName = formatUuidPath(serviceUuid, characteristicUuid, descriptorUuid);
		if (attrName != null) {
			saveAttribute(attrName);
		}
	}

	/**
	 * チェック対象の追加（インスタンス指定）
	 *
	 * @param characteristic チェック対象のキャラクタリスティックインスタンス
	 */
	public void addAttribute(BLECharacteristic characteristic) {
		if (characteristic == null) {
			DebugLog.w("[BLE]", tag, DebugLog.eLogKind.M, "Characteristic is null");
			return;
		}

		BLEService service = characteristic.getBleService();
		// The path uses the characteristic's own service, the same parts check builds from the
		// discovered services.
		saveAttribute(formatCharacteristicPath(service, characteristic));
	}

	/**
	 * チェック対象の追加（インスタンス指定）
	 *
	 * @param descriptor チェック対象のディスクリプタインスタンス
	 */
	public void addAttribute(BLEDescriptor descriptor) {
		if (descriptor == null) {
			DebugLog.w("[BLE]", tag, DebugLog.eLogKind.M, "descriptor is null");
			return;
		}

		BLECharacteristic characteristic = descriptor.getBleCharacteristic();
		// Walks from the descriptor up to its characteristic and service to build the full
		// three-part path.
		BLEService service = characteristic.getBleService();
		saveAttribute(formatDescriptorPath(service, characteristic, descriptor));
	}

	/**
	 * キャッシュクリア
	 */
	public void clear() {
		attributes.clear();

		// SharedPreferencesから削除
		if ((preferences != null) && (checkerKey != null)) {
			SharedPreferences.Editor editor = preferences.edit();
			editor.remove(checkerKey);
			editor.apply();
		}
	}

	/**
	 * チェック実行
	 *
	 * @param serviceList サービスリスト
	 * @return true:チェック正常 false:チェック異常
	 */
	public boolean check(List<BLEService> serviceList) {
		// A null or empty service list fails even when no attributes are registered; a non-empty
		// list with no attributes registered passes.
		if ((serviceList == null) || (serviceList.size() == 0)) {
			DebugLog.w("[BLE]", tag, DebugLog.eLogKind.M, "serviceList is nil");
			return false;
		}

		// 登録済属性を取得
		List<String> attributeList = new ArrayList<String>(attributes);

		// サービスリストに存在する属性を登録済属性リストから削除
		for (BLEService service : serviceList) {
			BLECharacteristic[] characteristics = service.getBleCharacteristics(null);
			for (BLECharacteristic characteristic : characteristics) {
				for (BLEDescriptor descriptor : characteristic.getBleDescriptor(null)) {
					attributeList.remove(formatDescriptorPath(service, characteristic, descriptor));
				}

				attributeList.remove(formatCharacteristicPath(service, characteristic));
			}

			// A short WellnessLink service is also matched against paths built from the full
			// service UUID, so attributes registered under the full UUID are satisfied by a device
			// exposing the short one. UUID.fromString throws IllegalArgumentException if a
			// characteristic or descriptor UUID string is not in UUID form.
			if (service.getUuid().equalsIgnoreCase(BLEUuids.Service.IXDADEX_WELLNESS_LINK_SHORT.toString())) {
				// IXDADEX WellnessLink短縮UUIDの場合はフルUUIDのサービスとしても判定
				for (BLECharacteristic characteristic : characteristics) {
					for (BLEDescriptor descriptor : characteristic.getBleDescriptor(null)) {
						attributeList.remove(formatUuidPath(
								BLEUuids.Service.IXDADEX_WELLNESS_LINK,
								UUID.fromString(characteristic.getUuid()),
								UUID.fromString(descriptor.getUuid())));
					}

					attributeList.remove(formatUuidPath(
							BLEUuids.Service.IXDADEX_WELLNESS_LINK,
							UUID.fromString(characteristic.getUuid()),
							null));
				}
			}
		}

		DebugLog.i("[BLE]", tag, DebugLog.eLogKind.M, "Shortage:" + attributeList);

		// True only when every registered path was found.
		return attributeList.size() == 0;
	}

	/**
	 * 属性保存
	 *
	 * @param attr 属性
	 */
	public final void saveAttribute(String attr) {
		// Each new path rewrites the whole stored list rather than appending to it.
		if (!attributes.contains(attr)) {
			attributes.add(attr);

			// SharedPreferencesに保存
			if ((preferences != null) && (checkerKey != null)) {
				SharedPreferences.Editor editor = preferences.edit();
				String listStr = Arrays.toString(attributes.toArray());
				// Strips the outer brackets that Arrays.toString adds: for paths "[a/b]" and
				// "[a/b/c]" it gives "[[a/b], [a/b/c]]", and "[a/b], [a/b/c]" is stored.
				editor.putString(checkerKey, listStr.substring(1, listStr.length() - 1));
				editor.apply();
			}
		}
	}

	/**
	 * UUIDパス作成
	 *
	 * @return パス
	 */
	public final String formatUuidPath(UUID serviceUuid, UUID characteristicUuid, UUID descriptorUuid) {
		// サービス or キャラクタリスティックUUIDがない場合は無効
		if ((serviceUuid == null) || (characteristicUuid == null)) {
			return null;
		}

		// ディスクリプタUUIDが指定されていればサービス~ディスクリプタ、なければサービス~キャラクタリスティックの属性
		if (descriptorUuid != null) {
			return "[" + serviceUuid + "/" + characteristicUuid + "/" + descriptorUuid + "]";
		} else {
			return "[" + serviceUuid + "/" + characteristicUuid + "]";
		}
	}

	/**
	 * キャラクタリスティックパス作成
	 *
	 * @param service サービス
	 * @param characteristic キャラクタリスティック
	 * @return パス
	 */
	public final String formatCharacteristicPath(BLEService service, BLECharacteristic characteristic) {
		return "[" + service.getUuid() + "/" + characteristic.getUuid() + "]";
	}

	/**
	 * ディスクリプタパス作成
	 *
	 * @param service サービス
	 * @param characteristic キャラクタリスティック
	 * @param descriptor ディスクリプタ
	 * @return パス
	 */
	public final String formatDescriptorPath(BLEService service, BLECharacteristic characteristic, BLEDescriptor descriptor) {
		return "[" + service.getUuid() + "/" + characteristic.getUuid() + "/" + descriptor.getUuid() + "]";
	}
}

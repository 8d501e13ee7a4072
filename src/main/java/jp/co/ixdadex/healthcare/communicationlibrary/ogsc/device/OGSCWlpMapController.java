/*
 * Works out which stored records a device still has to send and builds the memory-read commands
 * that fetch them. MapConfig holds the shared inputs: the analyzer, the settings, layout and
 * attribute bundles, the memory-map bytes and the device. Constructing a MapEntry runs initialize,
 * which derives the addresses, the block size, the newest record position and the number of
 * records to read, then fills sequenceNumbers with ring positions. buildCommands consumes those
 * positions into read commands and addCommands queues them as PendingCommands. Received bytes go
 * back through appendData and are drained one record at a time by consumeData, while isComplete
 * checks that an entry and its children hold enough bytes.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.OGSCResume;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQWlCommand;
import jp.co.ixdadex.healthcare.communicationlibrary.ohq.OHQWlpDevice;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;

/**
 * データ送信の順番を作成するクラス.
 */
public class OGSCWlpMapController {
	/**
	 * ログタグ.
	 */
	public static final String logTag = "m";

	/**
	 * デバイス周りの情報.
	 */
	public class MapConfig {
		/**
		 * メモリーマップのアクセス.
		 */
		public final MemoryMapAnalyzer analyzer;
		/**
		 * settings の参照.
		 */
		public final Bundle settings;
		/**
		 * layout の参照.
		 */
		public final Bundle layout;
		/**
		 * attribute の参照.
		 */
		public final Bundle attributes;
		/**
		 * MemoryMap 情報.
		 */
		public final byte[] bitMap;
		/**
		 * ogsc のデバイス情報.
		 */
		public final OHQWlpDevice device;

		/**
		 * Constructor.
		 * @param analyzer MemoryMap からデータ取得する。
		 * @param settings settings を指定する。
		 * @param layout layout を指定する。
		 * @param attributes attributes を指定する。
		 * @param bitMap MemoryMap のバイトデータを渡す。
		 * @param device ogsc のデバイス情報を指定する。
		 */
		public MapConfig(final MemoryMapAnalyzer analyzer,
			final Bundle settings,
			final Bundle layout,
			final Bundle attributes,
			final byte[] bitMap,
			final OHQWlpDevice device) {
			OGSCWlpMapController.getLogTag();
			this.analyzer = analyzer;
			this.settings = settings;
			this.layout = layout;
			this.attributes = attributes;
			this.bitMap = bitMap;
			this.device = device;
			OGSCWlpMapController.getLogTag();
		}
	}

	/**
	 * Snapshot.
	 */
	public class Snapshot {
		/**
		 * 取得したデータ.
		 */
		public byte[]             data;
		/**
		 * エントリのインデックス.
		 */
		public int                start = 0;
		/**
		 * 未送信数.
		 */
		public int                end = 0;
		/**
		 * 取り出したデータ数.
		 */
		public int                span = 0;
		/**
		 * 子スナップショット.
		 */
		public ArrayList<Snapshot> children = null;

		/**
		 * Constructor.
		 * @param entry 元の MapEntry
		 * @param children 子スナップショット
		 * @param bytes 取得したデータ
		 */
		public Snapshot(final MapEntry entry, final ArrayList<Snapshot> children, final byte[] bytes) {
			// The counters are copied when the Snapshot is built, so later changes to the entry do
			// not show here. start takes the entry's data index, end takes its unsent count and
			// span takes its read count.
			data = bytes;
			start = MapEntry.getIndex(entry);
			end = MapEntry.getUnsent(entry);
			span = MapEntry.getReadCount(entry);
			this.children = children;
		}

	}

	/**
	 * 
	 * MapEntry.
	 *
	 */
	public class MapEntry {
		/**
		 * デバイス周りの情報.
		 */
		public final MapConfig config;
		/**
		 * 所属するグループ.
		 */
		public final CommandGroup group;
		/**
		 * 拡張コマンドサイズ(ワード単位).
		 */
		public Integer extendedCommandSize;
		/**
		 * データのインデックス.
		 */
		public final Integer index;
		/**
		 * 送信モード.
		 */
		public final Integer mode;
		/**
		 * 昇順降順のフラグ.
		 */
		public final boolean ascending;
		/**
		 * 降順で最新位置から読み出す場合のフラグ.
		 */
		public final boolean wrapAround;
		/**
		 * データを分割して読み出す場合に true.
		 */
		public boolean splitVital;
		/**
		 * 親エントリ.
		 */
		public MapEntry parent = null;
		/**
		 * データ数の比率.
		 */
		public Integer ratio;
		/**
		 * 子エントリ.
		 */
		public final ArrayList<MapEntry> children;
		/**
		 * 最新データの位置.
		 */
		public Integer lastPosition;
		/**
		 * シーケンス番号の最大値.
		 */
		public Integer count;
		/**
		 * 先頭アドレス.
		 */
		public Integer address;
		/**
		 * アドレスの間隔.
		 */
		public Integer addressStep;
		/**
		 * 終端アドレス.
		 */
		public Integer endAddress;
		/**
		 * 1データのサイズ(ワード単位).
		 */
		public Integer sizeInWords;
		/**
		 * データポインタの最大値.
		 */
		public Integer maxPointer;
		/**
		 * データポインタの周期.
		 */
		public Integer pointerWrap;
		/**
		 * 1コマンドで読み出す最大サイズ(ワード単位).
		 */
		public Integer maxBlockWords;
		/**
		 * 次に読み出すアドレス.
		 */
		public Integer currentAddress;
		/**
		 * 読み出す位置のリスト.
		 */
		public final ArrayList<Integer> sequenceNumbers;
		/**
		 * 取得したデータのバイト.
		 */
		public byte[] data;
		/**
		 * 取り出したデータ数.
		 */
		public Integer readCount;
		/**
		 * 未送信数.
		 */
		public Integer unsent;

		/**
		 * Constructor.
		 * @param grp 所属するグループ.
		 * @param index データのインデックス
		 * @param resume 送信データ情報
		 * @param mode 送信モード.
		 * @param config デバイス情報.
		 */
		public MapEntry(final CommandGroup grp, final Integer index, final OGSCResume resume,
			final Integer mode, final MapConfig config) {
			// Every counter gets a default before initialize runs. extendedCommandSize starts at
			// -1, so when the layout has no extended-size key the frame-length block size is used
			// and buildCommands emits the 3-byte-address command.
			this.ratio = 1;
			this.children = new ArrayList<>();
			this.lastPosition = 0;
			this.count = 0;
			this.address = 0;
			this.addressStep = 0;
			this.endAddress = 0;
			this.sizeInWords = 0;
			this.maxPointer = 0;
			this.pointerWrap = 0;
			this.maxBlockWords = 0;
			this.currentAddress = 0;
			this.sequenceNumbers = new ArrayList<>();
			this.data = null;
			this.readCount = 0;
			this.unsent = 0;
			this.extendedCommandSize = -1;
			this.splitVital = false;
			this.group = grp;
			this.config = config;
			this.index = index;
			// Only bits 8 and 9 are kept, so mode is 0, 256, 512 or 768. Bit 0 sets ascending and
			// bit 4 sets wrapAround. For example, 0x311 gives mode 768 with ascending and
			// wrapAround both true.
			this.mode = (mode & 0x300);
			this.ascending = ((mode & 1) == 1);
			this.wrapAround = ((mode & 0x10) == 0x10);

			// A failed initialize makes the constructor throw, so callers never get back a partly
			// set-up entry.
			if (!initialize(index, resume)) {
				throw new IllegalStateException();
			}
		}

		/**
		 * プロパティ読み込み処理.
		 * @param index vital index
		 * @param resume 送信データ情報
		 * @return Boolean 状態.
		 */
		public final boolean initialize(final Integer index, final OGSCResume resume) {
			// ratio を取得します。
			this.ratio = config.analyzer.getBlockRatio(index);
			// A negative block ratio stops initialization before any field that depends on the
			// layout is set.
			if (this.ratio < 0) {
				DebugLog.e("[OGSC]", logTag, DebugLog.eLogKind.E,
					"ratio error.");
				return false;
			}

			Integer sizeDataFrame;
			final Bundle layout = config.layout;
			// Layout sizes are in bytes and are divided by words to get word counts. With
			// data_3_size 8 and 2-byte words, sizeInWords is 4. Bundle.getInt returns 0 for a
			// missing key, so an absent word size makes these divisions throw ArithmeticException.
			final Integer words = layout.getInt("word_size_in_bytes");

			// アドレスの初期化にメモリーマップからデータを取得します。
			this.address = layout.getInt(
				String.format(Locale.US, "data_%d_address", (long) index));

			// アドレスステップの初期化にメモリーマップからデータを取得します。
			addressStep = layout.getInt(
				String.format(Locale.US, "data_%d_address_step", (long) index));

			// 取得に必要な長さの初期化にメモリーマップからデータを取得します。
			this.sizeInWords = layout.getInt(
				String.format(Locale.US, "data_%d_size", (long) index)) / words;

			final String key =
				String.format(Locale.US, "data_%d_extended_command_size", (long) index);
			// When the key is present it overrides the -1 default with a word count.
			if (layout.containsKey(key)) {
				this.extendedCommandSize = layout.getInt(key) / words;
			}
			if (this.extendedCommandSize > 0) {
				// 拡張コマンドサイズをそのままブロックサイズにします。
				this.maxBlockWords = this.extendedCommandSize;
			} else {
				// コマンドの最大サイズからヘッダーとチェック部分を除いたサイズをブロックサイズにします。
				final Integer frameLength = Math.min(config.device.getMaxCommandSize(),
					config.settings.getInt("single_access_read_frame_length"));
				final Integer headerSize = layout.getInt("data_response_header_size");
				final Integer checkSumSize = layout.getInt("data_response_check_size");
				sizeDataFrame = frameLength - (headerSize + checkSumSize);
				this.splitVital = false;

				// With split support the whole payload is the block, for example 52 bytes / 2 = 26
				// words, and records may straddle commands.
				if (config.settings.getBoolean("split_vital_block_support")) {
					this.maxBlockWords = sizeDataFrame / words;
				} else {

					final Integer vitalTotalSize =
						layout.getInt(String.format(Locale.US, "data_%d_size", index));

					// Without split support the payload is trimmed to a whole number of records,
					// so no record is cut across commands. An 8-byte record and a 52-byte frame
					// give 48 bytes, which is 24 words. A record larger than the frame sets
					// splitVital and keeps the untrimmed frame.
					if (vitalTotalSize > 0) {
						if (vitalTotalSize <= sizeDataFrame) {
							sizeDataFrame =
								sizeDataFrame - sizeDataFrame % vitalTotalSize;
						} else {
							this.splitVital = true;
						}
						this.maxBlockWords = sizeDataFrame / words;
					} else {
						// This branch stores -1 / words. A negative maxBlockWords makes initialize
						// return false further down.
						this.maxBlockWords = -1 / words;
					}
				}
			}

			// index の値の取得と保持をします。
			final Integer data_index = config.analyzer.getDependentId(index);
			// startSn is the sequence number read from the memory-map bytes for the dependent
			// index. The branches below treat a negative startSn as a reason to reset the resume
			// record, and a positive one as the newest stored number.
			final Integer unsent_max = config.analyzer.getSequenceNo(data_index, config.bitMap);
			// count の値の取得と保持をします。
			final Integer count = config.analyzer.getSequenceBitCount(data_index);
			// maxPointer の値の取得と保持をします。
			final Integer maxPointer = layout.getInt(String.format(Locale.US,
				"index_%d_data_pointer_max", (long) index));
			// pointerWrap の値の取得と保持をします。
			final Integer pointerWrap = maxPointer + 1;
			final Integer pointerMin = layout.getInt(String.format(Locale.US,
				"index_%d_data_pointer_min", (long) index));

			// resume の更新
			resume.setVitalDataIndex(index, count);

			this.count = count;
			this.maxPointer = maxPointer;
			this.pointerWrap = pointerWrap;
			this.endAddress = this.address + (pointerWrap * this.addressStep);

			// データポインタから最新データの位置を求めます。
			final MemoryMapAnalyzer analyzer = config.analyzer;
			final Bundle memoryMap = analyzer.getMemoryMap();
			int pointer;
			if (memoryMap == null) {
				DebugLog.e("[OGSC]", "OGSCMemoryMapAnalyzer", DebugLog.eLogKind.M, "memoryMap error.");
				pointer = -1;
			} else {
				final int pointerIndex = analyzer.getDependentId(index);
				final int vitalRatio = analyzer.getBlockRatio(index);
				if (vitalRatio <= 0) {
					DebugLog.e("[OGSC]", "OGSCMemoryMapAnalyzer", DebugLog.eLogKind.M,
						"getRatioOfVitalDataNum error: ", index);
					pointer = -1;
				} else {
					final String layoutKey = String.format(Locale.US, "index_%d_data_pointer_bit_layout",
						(long) pointerIndex);
					final String bitLayout = memoryMap.getString(layoutKey);
					if (bitLayout == null) {
						DebugLog.e("[OGSC]", "OGSCMemoryMapAnalyzer", DebugLog.eLogKind.M,
							"data pointer bit layout error: ", layoutKey);
						pointer = -1;
					} else {
						final int byteLength = bitLayout.length() / 8;
						final String offsetKey = String.format(Locale.US,
							"index_%d_data_pointer_byte_offset_in_read", (long) pointerIndex);
						final int byteOffset = analyzer.getIntOr(memoryMap, offsetKey, -1);
						if (byteOffset < 0) {
							DebugLog.e("[OGSC]", "OGSCMemoryMapAnalyzer", DebugLog.eLogKind.M,
								"address error: ", offsetKey);
							pointer = -1;
						} else {
							final int bitMask = analyzer.countBitsMatching(bitLayout, (byte) '1');
							// A negative result from readUnsignedValue is only logged, and pointer
							// keeps that negative value.
							pointer = analyzer.readUnsignedValue(config.bitMap, byteLength, byteOffset);
							if (pointer < 0) {
								DebugLog.e("[OGSC]", "OGSCMemoryMapAnalyzer", DebugLog.eLogKind.M,
									"dataPointer error: ", byteOffset);
							} else {
								final Integer correction = analyzer.getCorrection(pointerIndex);
								if (correction == null) {
									DebugLog.e("[OGSC]", "OGSCMemoryMapAnalyzer", DebugLog.eLogKind.M,
										"latestPosCorrection error");
									pointer = -1;
								} else {
									int position = (pointer & bitMask) + correction;
									// A negative corrected position is kept only when isBitSet
									// reports true for this index. Otherwise the position is
									// treated as invalid.
									if (position >= 0 || analyzer.isBitSet(index, config.bitMap)) {
										final String maxKey = String.format(Locale.US,
											"index_%d_data_pointer_max", (long) pointerIndex);
										final int max = analyzer.getIntOr(memoryMap, maxKey, -1);
										if (max < 0) {
											DebugLog.e("[OGSC]", "OGSCMemoryMapAnalyzer", DebugLog.eLogKind.M,
												"data pointer max error: ", maxKey);
											pointer = -1;
										} else {
											final String minKey = String.format(Locale.US,
												"index_%d_data_pointer_min", (long) pointerIndex);
											final int min = analyzer.getIntOr(memoryMap, minKey, -1);
											if (min >= 0) {
												// 位置を min から max の範囲に収めます。
												final int range = max - min + 1;
												while (true) {
													if (position < min) {
														position += range;
														continue;
													}
													if (position <= max) {
														break;
													}
													position -= range;
												}
												// Each record takes vitalRatio slots, so this points
												// at the last slot of the record. Position 4 with
												// ratio 2 gives slot 9.
												pointer = (position + 1) * vitalRatio - 1;
											} else {
												DebugLog.e("[OGSC]", "OGSCMemoryMapAnalyzer", DebugLog.eLogKind.M,
													"data pointer min error: ", minKey);
												pointer = -1;
											}
										}
									} else {
										pointer = -1;
									}
								}
							}
						}
					}
				}
			}

			// A lastPosition of -1 marks a failed pointer read. initialize returns false further
			// down if records are to be read.
			this.lastPosition = pointer;

			final Integer startSn = unsent_max;
			Integer lastSn = config.analyzer.getUnsentValue(this.index, config.bitMap);
			Integer sequenceNo = (Integer) resume.getVitalValue(this.index, "nextSequenceNo");

			// span:取得する個数を計算します。
			Integer span = 0;
			final boolean isFull = config.analyzer.isBitSet(this.index, config.bitMap);
			// When the ring is full every slot holds data, so the count is maxPointer + 1.
			// Otherwise it is lastPosition + 1. For example, lastPosition 9 with the ring not full
			// gives 10. The adjustments below take one off when the correction and the unsend mask
			// are both 0, or clear the count when the unsent value is 0 and the mask is 1.
			Integer unsentCount = (isFull ? maxPointer : this.lastPosition) + 1;
			if (unsentCount > 0) {
				final Integer pauseSn = config.analyzer.getCorrection(this.index);
				final int pauseFlg = getUnsendMask(this.index);
				if (!isFull && pauseSn != null && pauseSn == 0 && pauseFlg == 0) {
					unsentCount = unsentCount - 1;
				} else if (lastSn == 0 && pauseFlg == 1) {
					unsentCount = 0;
				}
			}
			// The mode bits choose how sequenceNo (the first number to read) and span (how many
			// slots to read) are set. Mode 512 falls to the default branch.
			switch (this.mode) {
				case 0:
					if (startSn > 0) {
						sequenceNo = (Integer) resume.getVitalValue(this.index, "nextSequenceNo");
						if (sequenceNo == null) {
							sequenceNo = -1;
						}

						final int func_begin;
						final int lowerLimit;
						// The start is the later of the saved next number and the oldest record
						// still stored, taken modulo count + 1. With count 100, startSn 50,
						// unsentCount 20, ratio 1 and a saved 45: func_begin is 131 and lowerLimit
						// is 146, which gives 45. With a saved 20, lowerLimit is 121, so max(131,
						// 121) % 101 gives 30.
						if (sequenceNo > 0
							&& sequenceNo <= startSn + 1) {
							func_begin = count + 1 + startSn - unsentCount / ratio;
							lowerLimit = sequenceNo + (count + 1);
						} else {
							func_begin = count + 1 + startSn - unsentCount / ratio;
							lowerLimit = sequenceNo;
						}

						final Integer temp = Math.max(func_begin, lowerLimit) % (count + 1);
						// A result of 0 maps to 1 because sequence numbers run from 1 to count.
						sequenceNo = (temp == 0) ? 1 : temp;

						// confirm sent sequence number.
						final ArrayList<Integer> temporarySentSequenceNo = new ArrayList<>();
						final Bundle vitalData = resume.vitalData;
						if (vitalData.containsKey(String.format(Locale.US, "vitalDataIndex%d",
							(long) this.index))) {

							final Integer lastConfirmedSN = resume.vitalData
								.getInt(String.format(Locale.US, "vitalDataIndex%d",
									(long) this.index));

							@SuppressWarnings("unchecked")
							final ArrayList<Integer> sentSequenceNo =
								(ArrayList<Integer>) resume
									.getVitalValue(this.index, "sentSequenceNo");

							if (sentSequenceNo != null && sequenceNo != startSn + 1) {
								for (int i = 0; i < sentSequenceNo.size(); ++i) {
									if (sequenceNo <= startSn) {
										if (sequenceNo < sentSequenceNo.get(i)
											&& sentSequenceNo.get(i) <= startSn) {
											temporarySentSequenceNo.add(sentSequenceNo.get(i));
										}
									} else {
										if ((1 <= sentSequenceNo.get(i)
											&& sentSequenceNo.get(i) <= startSn)
											||
											(sequenceNo < sentSequenceNo.get(i)
												&& sentSequenceNo.get(i) <= lastConfirmedSN)) {

											temporarySentSequenceNo.add(sentSequenceNo.get(i));
										}
									}
								}
							}
						}
						resume.putVitalValue(this.index, "sentSequenceNo", temporarySentSequenceNo);

						final Integer lastSequenceNo;
						// lastSequenceNo is the number just before sequenceNo, wrapping 1 back to
						// count.
						if (sequenceNo == 1) {
							lastSequenceNo = count;
						} else {
							lastSequenceNo = sequenceNo - 1;
						}
						// With count 100, startSn 50 and sequenceNo 45, lastSequenceNo is 44, so
						// span = (100 + 50 - 44) % 100 = 6. That covers numbers 45 to 50.
						span = (count + startSn - lastSequenceNo) % count;
						// A span of 0 means sequenceNo has already caught up with startSn. The
						// unsend mask then supplies the span, and sequenceNo is moved back that
						// far: with count 100, sequenceNo 51 and a mask of 3, it becomes 48. A
						// mask of -1 gives a span of 0.
						if (span == 0) {

							final int unsend = getUnsendMask(this.index);
							span = (unsend == -1) ? 0 : unsend;

							if (span > 0) {
								sequenceNo = (sequenceNo + count - span) % count;
								if (sequenceNo == 0) {
									sequenceNo = count;
								}
							}
						} else if (span <= 0 || span > unsentCount) {
							span = unsentCount;
						}
					} else {
						// A startSn of zero or below leaves the unsent value from the memory map
						// as the span.
						span = lastSn;
					}

					break;
				case 256:
					// When at least one whole record is stored, the span becomes exactly one
					// record's worth of slots (ratio) and the resume data is reset. If no whole
					// record is stored, the raw unsent value is kept.
					if ((unsentCount / ratio) > 0) {
						lastSn = ratio * 1;
						if (startSn > 0) {
							sequenceNo = startSn;
							resume.resetVitalData(this.index);
						}
					}
					span = lastSn;

					break;
				case 768:
					if (startSn > 0) {
						// Every stored record is read, so sequenceNo starts unsentCount - 1
						// numbers before startSn. With count 100, startSn 5 and unsentCount 10,
						// the start is 96 and the span of 10 covers 96 to 100 and then 1 to 5.
						sequenceNo = (count + startSn - (unsentCount - 1)) % count;
						if (sequenceNo == 0) {
							sequenceNo = count;
						}
						resume.resetVitalData(this.index);
					}
					span = unsentCount;

					break;
				default:
					if (startSn > 0) {
						// The next number is set just past the newest one, and span stays 0, so no
						// slots are queued.
						sequenceNo = startSn % count + 1;
						resume.resetVitalData(this.index);
					}

					break;
			}

			// A negative startSn makes resume.initialize run for the group. When that returns true
			// both bundles are replaced with empty ones, and no next sequence number is saved.
			if (startSn < 0) {
				if (resume.initialize(this.group.groupIndex)) {
					resume.vitalData = new Bundle();
					resume.extras = new Bundle();
				}
			} else {
				// save next sequence Number
				resume.putVitalValue(this.index, "nextSequenceNo", sequenceNo);
				resume.extras.putInt(String.format(Locale.US, "vitalDataIndex%d", (long) this.index), span);
			}

			final Integer numberSequences = span;
			@SuppressWarnings("unchecked")
			final ArrayList<Integer> sent = (ArrayList<Integer>)
				resume.getVitalValue(index, "sentSequenceNo");
			// unsent is the span minus numbers already sent. A span of 6 with 2 entries in the
			// sent list gives 4.
			this.unsent = numberSequences - ((sent != null) ? sent.size() : 0);

			// The saved next number is read back so that the loop below walks the same numbers. It
			// is 0 when nothing was saved.
			sequenceNo = (Integer) resume.getVitalValue(index, "nextSequenceNo");
			if (sequenceNo == null) {
				sequenceNo = 0;
			}
			@SuppressWarnings("unchecked")
			final ArrayList<Integer> sentSequenceNo =
				(ArrayList<Integer>) resume.getVitalValue(index, "sentSequenceNo");

			Integer offset = this.lastPosition;
			if (span > 0) {
				final Integer wrap = this.pointerWrap;
				// offset is the oldest slot to read, wrapped into the ring. With lastPosition 2,
				// span 5 and 100 slots, (2 - 4 + 100) % 100 = 98, so slots 98, 99, 0, 1 and 2
				// follow with pointerMin 0.
				offset = this.lastPosition - (span - 1) + wrap;
				offset %= wrap;
			}

			// The entry cannot be used when records are wanted but the newest position is unknown,
			// or when the block size is negative.
			if ((span > 0 && this.lastPosition < 0)
				|| this.maxBlockWords < 0) {
				return false;
			}

			if (span > 0) {
				for (int i = 0; i < span; ++i) {
					if (startSn < 0) {
						this.sequenceNumbers.add(offset);
					} else {
						// A slot is skipped when its sequence number is already in the sent list.
						// The number advances on every ratio-th slot, starting with the first, and
						// wraps from count to 1.
						if (sentSequenceNo == null
							|| !sentSequenceNo.contains(sequenceNo)) {
							this.sequenceNumbers.add(offset);
						}

						if (i % this.ratio == 0) {
							sequenceNo = (sequenceNo.equals(count))
								? 1 : sequenceNo + 1;
						}
					}

					// Past maxPointer the ring continues at pointerMin, not at 0.
					offset = (offset.equals(maxPointer)) ? pointerMin : offset + 1;
				}

				if (this.sequenceNumbers.size() > 0) {
					sizeDataFrame = this.address;
					// In ascending mode reading starts just past the end of the newest queued
					// record. With base 0x1000, step 4, size 3 and last slot 9, that is 0x1000 +
					// 40 - 1 = 0x1027. In descending mode it starts at the first slot, or at the
					// last one when wrapAround is set and that slot is the newest.
					if (this.ascending) {

						sizeDataFrame +=
							this.addressStep * (this.sequenceNumbers.get(
								this.sequenceNumbers.size() - 1) + 1);
						sizeDataFrame -= (this.addressStep - this.sizeInWords);

					} else {

						if (this.wrapAround && this.sequenceNumbers.get(
							this.sequenceNumbers.size() - 1)
							.equals(this.lastPosition)) {

							sizeDataFrame += this.addressStep * this.sequenceNumbers.get(
								this.sequenceNumbers.size() - 1);
						} else {
							sizeDataFrame += this.addressStep * this.sequenceNumbers.get(0);
						}

					}

					this.currentAddress = sizeDataFrame;
				}
			}

			toString();
			return true;
		}

		/**
		 * 取得データから1データ分を取り出します。.
		 * @param entry 対象の MapEntry
		 * @return byte[] 取り出したデータ
		 */
		public static byte[] consumeData(final MapEntry entry) {
			// One record is sizeInWords × words bytes. If fewer bytes are held, an empty array is
			// returned and nothing changes.
			final Integer words = entry.config.layout.getInt("word_size_in_bytes");
			final int read = entry.sizeInWords * words;
			byte[] feed = new byte[0];

			if ((entry.data != null) && (entry.data.length >= read)) {
				feed = new byte[read];
				final byte[] store = new byte[entry.data.length - read];

				// appendData puts new bytes in front in ascending mode, and this takes records
				// from the back. So in both modes the first-received block is drained first, and
				// readCount counts the records taken.
				if (entry.ascending) {
					System.arraycopy(entry.data, entry.data.length - read, feed, 0, read);
					System.arraycopy(entry.data, 0, store, 0, entry.data.length - read);
				} else {
					System.arraycopy(entry.data, 0, feed, 0, read);
					System.arraycopy(entry.data, read, store, 0, entry.data.length - read);
				}

				entry.readCount = entry.readCount + 1;
				entry.data = store;
			}

			return feed;
		}

		/**
		 * データを格納します.
		 * @param entry 対象の MapEntry
		 * @param bodyData 受信したデータ
		 */
		public static void appendData(final MapEntry entry, final byte[] bodyData) {
			// A null buffer counts as empty. The result is always a new array, whose order matches
			// what consumeData expects for the mode.
			byte[] feed = (entry.data != null) ? entry.data : new byte[0];

			final byte[] newData = new byte[bodyData.length + feed.length];

			if (entry.ascending) {
				System.arraycopy(bodyData, 0, newData, 0, bodyData.length);
				System.arraycopy(feed, 0, newData, bodyData.length, feed.length);
			} else {
				System.arraycopy(feed, 0, newData, 0, feed.length);
				System.arraycopy(bodyData, 0, newData, feed.length, bodyData.length);
			}

			entry.data = newData;
		}

		/**
		 * 自身と子エントリのデータがそろっているかチェックします。
		 * @param entry 対象の MapEntry
		 * @return boolean そろっている場合 true
		 */
		public static boolean isComplete(final MapEntry entry) {
			// The entry needs at least one record. Each child needs ratio records, so a child with
			// size 4 words, ratio 2 and 2-byte words needs 16 bytes. An entry without children
			// only needs its own record.
			if (entry.data != null && entry.data.length
				>= entry.sizeInWords * entry.config.layout.getInt("word_size_in_bytes")) {
				for (final MapEntry child : entry.children) {
					if (child.data == null || child.data.length
						< child.sizeInWords * child.ratio * child.config.layout.getInt("word_size_in_bytes")) {
						return false;
					}
				}
				return true;
			}
			return false;
		}

		/**
		 * 未送信数を取得します.
		 * @param index vital index
		 * @return int 未送信数
		 */
		public final int getUnsendMask(final int index) {
			// The mask is built from the '0' and '1' characters of the bit layout, read as binary
			// and ANDed with the clear value read as hex. Layout "00001111" with clear value "FF"
			// gives 15 & 255 = 15. A missing layout or clear value returns -1, and an unparsable
			// clear value is logged and treated as 0, which gives 0.
			String hexMask;
			int unsendMask = 0;
			final String noderStatus =
				config.layout.getString(String.format(Locale.US, "index_%d_num_of_unsend_bit_layout", (long) index));

			if (noderStatus == null) {
				DebugLog.e("[OGSC]", logTag, DebugLog.eLogKind.M,
					"bitLayout error.");
				return -1;
			}

			hexMask = config.layout.getString(
				String.format(Locale.US, "index_%d_num_of_unsend_clear_value", (long) index));

			if (hexMask == null) {
				DebugLog.w("[OGSC]", logTag, DebugLog.eLogKind.M,
					"clearValue is null.");
				return -1;
			}

			// 0 or 1 以外の文字は無視します。
			long mBitMask = 0;
			for (final Character ch : noderStatus.toCharArray()) {

				if (ch == '0' || ch == '1') {
					mBitMask = (mBitMask << 1) + Integer.parseInt(String.valueOf(ch));
				}
			}

			long clearValue = 0;
			try {
				clearValue = Long.parseLong(hexMask, 16);
			} catch (NumberFormatException e) {
				DebugLog.e("[OGSC]", logTag, DebugLog.eLogKind.M,
					"convert Hex error clearValueLayout.");
			}

			// 16進数と2進数を論理演算し数値化
			final long bitState = (mBitMask & clearValue);

			unsendMask = (int) bitState;

			return unsendMask;
		}

		/**
		 * 読み出しコマンドを作成します。
		 * @param entry 対象の MapEntry
		 * @return ArrayList 読み出しコマンド. 作成できない場合は null
		 */
		public static ArrayList<OHQWlCommand> buildCommands(final MapEntry entry) {

			final ArrayList<OHQWlCommand> mItems = new ArrayList<>();

			// With no queued slots an empty list is returned, not null.
			if (entry.sequenceNumbers.size() == 0) {
				return mItems;
			}

			final Integer words = entry.config.layout.getInt("word_size_in_bytes");
			// overlap is the number of unread words between records. Records can only be merged
			// into one command when overlap is 0. wrapend is the last address a record can reach
			// before the ring wraps back to the base address.
			final Integer overlap = entry.addressStep - entry.sizeInWords;
			final int wraparound = entry.address;
			final Integer wrapend = entry.endAddress - overlap;
			boolean finished = false;

			OHQWlCommand command;

			// Reading resumes at currentAddress, which initialize set and each call to this method
			// moves forward. Each call therefore consumes sequenceNumbers and continues from where
			// the last call stopped.
			int addr = entry.currentAddress;
			int commandAddress = addr;

			Integer firstSeqNo;
			if (!entry.ascending) {
				if (entry.wrapAround
					&& entry.sequenceNumbers.get(entry.sequenceNumbers.size() - 1)
					.equals(entry.lastPosition)) {
					firstSeqNo = entry.sequenceNumbers.get(entry.sequenceNumbers.size() - 1);
				} else {
					firstSeqNo = entry.sequenceNumbers.get(0);
				}
			} else {
				firstSeqNo = entry.sequenceNumbers.get(entry.sequenceNumbers.size() - 1);
			}
			Integer seq = firstSeqNo;

			while (true) {
				int bytes = 0;
				int blockWords;
				if (entry.ascending) { //昇順　アドレスを遡って読み出します
					Integer current = seq;

					while (true) {
						// 要求ワード数を計算します。
						final int remainder = (commandAddress - wraparound) % entry.addressStep;
						// total counts words, despite the name bytes. A remainder means the
						// address sits part-way into a record, so only the rest of that record is
						// added.
						final int total = bytes + ((remainder != 0) ? remainder : entry.sizeInWords);

						// 要求最大ワード数を超えたかチェックします。
						if (total > entry.maxBlockWords) {
							// A block that would exceed maxBlockWords is sent full size. current
							// is not removed, so the next loop pass continues the same record.
							final int next = addr - entry.maxBlockWords;
							if (overlap == 0
								&& (mItems.size() + 1) * entry.maxBlockWords >= entry.sizeInWords * entry.ratio) {
								finished = true;
							}
							commandAddress = next;
							addr = entry.clampValue(next, wraparound, wrapend);
							blockWords = entry.maxBlockWords;
							seq = current;
							break;
						}

						final int next = addr - total;
						// current is an Integer, so remove(Object) deletes that slot by value, not
						// by list position.
						entry.sequenceNumbers.remove(current);

						if (entry.sequenceNumbers.isEmpty()) {
							commandAddress = next;
							addr = entry.clampValue(next, wraparound, wrapend);
							blockWords = total;
							seq = current;
							finished = true;
							break;
						}

						current = entry.sequenceNumbers.get(entry.sequenceNumbers.size() - 1);
						final int param = wraparound + current * entry.addressStep + entry.sizeInWords;

						// ラップアラウンドのポイントを超えていないか、
						// また、シーケンスが連続しているかをチェックします。
						if (next > wraparound
							&& ((firstSeqNo == 0) ? entry.maxPointer : (firstSeqNo - 1)) == current) {
							if (total != entry.maxBlockWords && overlap == 0 && !entry.splitVital) {
								bytes = total;
								firstSeqNo = current;
								commandAddress = next;
								continue;
							}
							if (mItems.size() * entry.maxBlockWords + total
								>= entry.sizeInWords * entry.ratio) {
								finished = true;
							}
						} else {
							finished = true;
						}

						commandAddress = next;
						addr = param;
						blockWords = total;
						firstSeqNo = current;
						seq = current;
						break;
					}

				} else { //降順　アドレスを進めて読み出します
					Integer previous = firstSeqNo;
					Integer current = seq;
					int tmpAddr = addr;
					int nextAddr;

					while (true) {
						// 要求ワード数を計算します。
						final int total = bytes + (entry.sizeInWords - (tmpAddr - wraparound) % entry.addressStep);

						if (total > entry.maxBlockWords) {
							if (overlap == 0
								&& (mItems.size() + 1) * entry.maxBlockWords >= entry.sizeInWords * entry.ratio) {
								finished = true;
							}
							commandAddress = addr;
							addr = entry.clampValue(addr + entry.maxBlockWords, wraparound, wrapend);
							blockWords = entry.maxBlockWords;
							firstSeqNo = previous;
							seq = current;
							break;
						}

						nextAddr = addr + total + overlap;
						// As in the ascending branch, the slot is removed by value.
						entry.sequenceNumbers.remove(current);

						if (entry.sequenceNumbers.isEmpty()) {
							commandAddress = addr;
							addr = entry.clampValue(nextAddr, wraparound, wrapend);
							blockWords = total;
							firstSeqNo = previous;
							seq = current;
							finished = true;
							break;
						}

						current = entry.sequenceNumbers.get(0);

						// ラップアラウンドのポイントを超えていないか、
						// また、シーケンスが連続しているかをチェックします。
						if (nextAddr < wrapend
							&& (Objects.equals(previous, entry.maxPointer) ? 0 : (previous + 1)) == current) {
							if (total != entry.maxBlockWords && overlap == 0 && !entry.splitVital) {
								previous = current;
								bytes = total;
								tmpAddr = nextAddr;
								continue;
							}
							if (mItems.size() * entry.maxBlockWords + total
								>= entry.sizeInWords * entry.ratio) {
								finished = true;
							}
						} else {
							nextAddr = wraparound + current * entry.addressStep;
							finished = true;
						}

						commandAddress = addr;
						addr = nextAddr;
						blockWords = total;
						firstSeqNo = current;
						seq = current;
						break;
					}

				}

				final int size = blockWords * words;
				if (entry.extendedCommandSize > 0) {
					// The extended command carries a 4-byte big-endian address and a 4-byte byte
					// count. The size is bounded by Integer.MAX_VALUE - 15.
					if (size >= 0
						&& (Integer.MAX_VALUE - 15) >= size) {
						final byte[] address = new byte[4];
						for (int j = 0; j < address.length; j++) {
							final int offset = (address.length - 1 - j) * 8;
							address[j] =
								(byte) ((commandAddress >>> offset) & 0xFF);
						}
						final byte[] size1 = new byte[4];
						for (int j = 0; j < size1.length; j++) {
							final int offset = (size1.length - 1 - j) * 8;
							size1[j] = (byte) ((size >>> offset) & 0xFF);
						}

						final int funcId = entry.getAttrWaitTime(
							"func_READMEMORYAREA_command", 5);
						final Integer maxAttempt = entry.config.settings.getInt(
							"ogscWlCommandSendRetryCount");
						command = new OHQWlCommand(funcId, maxAttempt);
						command.setReqCommandPacketData(OHQWlCommand.createSingleAccessEx(address, size1));
					} else {
						command = null;
						DebugLog.e("[OGSC]", logTag, DebugLog.eLogKind.M,
							"illegal argument.", " address:", commandAddress, " ,size:", size);
					}
				} else {
					// The short command needs the address to fit in 20 bits and the size in one
					// byte, so at most 255 bytes. 0x01234 is sent as 0x00, 0x12 and 0x34.
					if (commandAddress >= 0 && size >= 0
						&& 0xFFFFF >= commandAddress
						&& 255 >= size) {
						final byte[] address = new byte[3];
						for (int j = 0; j < address.length; j++) {
							final int offset = (address.length - 1 - j) * 8;
							address[j] = (byte) ((commandAddress >>> offset) & 0xFF);
						}

						final int funcId =
							entry.getAttrWaitTime("func_READMEMORYAREA_command", 5);
						final Integer maxAttempt =
							entry.config.settings.getInt("ogscWlCommandSendRetryCount");
						command = new OHQWlCommand(funcId, maxAttempt);
						command.setReqCommandPacketData(OHQWlCommand.createSingleAccess(address, null,
							(byte) (size & 0xff), true));
					} else {
						command = null;
						DebugLog.e("[OGSC]", logTag, DebugLog.eLogKind.M,
							"illegal argument.", " address:", commandAddress, " ,size:", size);
					}
				}
				// Any block that cannot be encoded makes the whole call return null, and commands
				// built so far are dropped.
				if (command == null) {
					DebugLog.e("[OGSC]", logTag, DebugLog.eLogKind.E,
						"fail create command.");
					return null;
				}
				mItems.add(command);

				// For the short command the next read address must also fit in 20 bits, or the
				// call gives up with null.
				if ((entry.extendedCommandSize == -1)
					&& (addr > 0xFFFFF)
				) {
					//addr > 0xFFFFF:read address over 20bit is not support.
					DebugLog.e("[OGSC]", logTag, DebugLog.eLogKind.E, "address data error.");
					return null;
				}

				if (finished) {
					// The reached address is saved so that a later call continues from it.
					entry.currentAddress = addr;
					return mItems;
				}
			}
		}

		/**
		 * 整理したデータが送信可能かどうかチェックします。
		 * @param data メモリーマップのデータ
		 * @return boolean 送信可能な場合 true
		 */
		public final boolean canSend(final byte[] data) {
			boolean mResult = false;
			// Child entries never report ready, so only a parent decides when data is sent.
			if (this.parent != null) {
				return false;
			}
			// In modes 0 and 768 the entry is ready once every slot has been consumed. A
			// descending entry with slots left is ready when the fresh unsent value exceeds the
			// slots from the first queued slot up to lastPosition. With lastPosition 5, first slot
			// 98 and 100 slots, that count is 8. An ascending entry with slots left is not ready.
			if (this.mode == 0 || this.mode == 0x300) {
				if (this.sequenceNumbers.size() == 0) {
					mResult = true;
				} else if (!this.ascending) {
					final int pointer = this.lastPosition - this.sequenceNumbers.get(0) + this.pointerWrap;
					mResult = this.config.analyzer.getUnsentValue(this.index, data) >
						(pointer % this.pointerWrap) + 1;
				}

			} else {
				mResult = true;
			}
			return mResult;
		}

		/**
		 * 属性から待ち時間を取得します。
		 * @param key 属性のキー
		 * @param undefined 設定がない場合の値
		 * @return int 待ち時間
		 */
		public final int getAttrWaitTime(final String key, final int undefined) {
			Bundle rootBundle = null;

			final String tag = "wait";
			String value = null;
			int wait_time = undefined;
			if (this.config.attributes == null) {
				return wait_time;
			}

			// The key's bundle holds an "attr" string of comma-separated items. The first item
			// with "wait:" followed by a digit is used.
			if (this.config.attributes.containsKey(key)) {
				rootBundle = this.config.attributes.getBundle(key);
			}

			if (rootBundle != null) {
				value = rootBundle.getString("attr");
			}

			if (value != null) {
				final String[] elements = value.split(",");
				int i;
				for (i = 0; i < elements.length; i++) {
					final String item = elements[i];
					final Pattern pattern = Pattern.compile(tag + ":[0-9]");
					final Matcher matcher = pattern.matcher(item);
					if (matcher.find()) {
						break;
					}
				}
				if (i < elements.length) {
					String text = elements[i];
					text = text.replace(tag + ":", "");
					// After "wait:" is removed, the rest must be a plain signed number with
					// nothing around it, so a leading space keeps the default. "wait:2500" gives
					// 2500 / 1000 = 2, and any other case returns undefined.
					if (text != null && text.length() != 0) {
						final Pattern pattern = Pattern.compile("^\\-?[0-9]*\\.?[0-9]+$");
						final Matcher matcher = pattern.matcher(text);
						if (matcher.find()) {
							wait_time = Integer.parseInt(text) / 1000;
						}

					}
				}
			}

			return wait_time;
		}

		/**
		 * value の範囲をチェックします。.
		 * @param value チェック値
		 * @param min minimum value
		 * @param max maximum value
		 * @return int チェック後の値
		 */
		public final int clampValue(int value, final int min, final int max) {
			// This wraps rather than clamps: a value at or below min becomes max, and one at or
			// above max becomes min. With a base of 0x1000 and an end of 0x1190, 0x1000 becomes
			// 0x1190, letting reads continue around the ring.
			if (value <= min) {
				value = max;
			} else if (max <= value) {
				value = min;
			}

			return value;
		}

		/**
		 * 未送信数を取得します。
		 * @param entry 対象の MapEntry
		 * @return Integer 未送信数
		 */
		public static Integer getUnsent(final MapEntry entry) {
			return entry.unsent;
		}

		/**
		 * 取り出したデータ数を取得します。
		 * @param entry 対象の MapEntry
		 * @return Integer 取り出したデータ数
		 */
		public static Integer getReadCount(final MapEntry entry) {
			return entry.readCount;
		}

		/**
		 * インデックスを取得します。
		 * @param entry 対象の MapEntry
		 * @return Integer インデックス
		 */
		public static Integer getIndex(final MapEntry entry) {
			return entry.index;
		}

	}

	/**
	 * 送信データを保持するパラメータです。.
	 */
	public class PendingCommand {
		/**
		 * Command of a entry.
		 */
		public OHQWlCommand command = null;
		/**
		 * MapEntry of a entry.
		 */
		public MapEntry owner = null;

	}

	/**
	 * ogsc の送信するために使うパラメータです。.
	 */
	public class CommandGroup {
		/**
		 * グループをわけるId.
		 */
		public final Integer groupIndex;
		/**
		 * MapEntries of a group.
		 */
		public final ArrayList<MapEntry> entries = new ArrayList<>();
		/**
		 * 機器の情報.
		 */
		public final MapConfig config;
		/**
		 * config's cursor.
		 */
		public Integer cursor;
		/**
		 * config's cursor's previousCursor.
		 */
		public Integer previousCursor = cursor = -1;

		/**
		 * Constructor.
		 * @param index グループをわけるId
		 * @param config 機器の情報
		 */
		public CommandGroup(final Integer index, final MapConfig config) {
			this.groupIndex = index;
			this.config = config;
		}

	}

	/**
	 * 送信待ちのコマンド.
	 */
	public final ArrayList<PendingCommand> pendingCommands = new ArrayList<>();
	/**
	 * コマンドのグループ.
	 */
	public final ArrayList<CommandGroup> groups = new ArrayList<>();
	/**
	 * デバイス周りの情報.
	 */
	public MapConfig config;
	public Integer minIndex;
	public Integer maxIndex;
	public boolean busy = false;

	
	/**
	 * Default Constructor.
	 * @param analyzer MemoryMap からデータ取得する。
	 * @param settings settings を指定する。
	 * @param layout layout を指定する。
	 * @param attributes attributes を指定する。
	 * @param bitMap MemoryMap のバイトデータを渡す。
	 * @param device ogsc のデバイス情報を指定する。
	 */
	public OGSCWlpMapController(final MemoryMapAnalyzer analyzer, final Bundle settings,
		final Bundle layout, final Bundle attributes, final byte[] bitMap,
		final OHQWlpDevice device) {
		// Every argument must be non-null. An IllegalArgumentException while building MapConfig is
		// logged and rethrown after config is set to null.
		if (analyzer == null || settings == null || layout == null
			|| attributes == null || bitMap == null || device == null) {
			throw new IllegalArgumentException("argument is illegal.");
		}
		try {
			this.config = new MapConfig(analyzer, settings, layout, attributes, bitMap, device);
		} catch (final IllegalArgumentException e) {

			this.config = null;
			OGSCLogger.error(logTag, DebugLog.eLogKind.M,
				 "fail new OGSCWlpMapController");
			throw e;
		}
	}

	/**
	 * vitalindex の一致を取得します。.
	 * @param index vitalindex の一致
	 * @return MapEntry 一致したエントリ. 見つからない場合は null
	 */
	public final MapEntry findEntry(final Integer index) {
		// Groups and their entries are searched in list order, and the first entry with a matching
		// index wins, or null if none does. index is unboxed, so a null argument throws
		// NullPointerException once any group exists.
		for (final CommandGroup group : this.groups) {
			final int value = index;
			for (final MapEntry entry : group.entries) {
				// entry.index is unboxed against the int, so the comparison is by value.
				if (entry.index == value) {
					return entry;
				}
			}
		}
		return null;
	}

	/**
	 * コマンドのリストを追加します。.
	 * @param commands コマンドのリスト
	 * @param entry オリジナルのデータ
	 */
	public final void addCommands(final ArrayList<OHQWlCommand> commands, final MapEntry entry) {
		// An empty list returns before taking the lock. Otherwise each command is wrapped with its
		// owning entry and appended in order while holding the list's monitor.
		if (commands.isEmpty()) {
			return;
		}
		synchronized (this.pendingCommands) {
			for (final OHQWlCommand command : commands) {
				final PendingCommand p = new PendingCommand();
				p.owner = entry;
				p.command = command;
				this.pendingCommands.add(p);
			}
			this.pendingCommands.toString();

		}
	}

	/**
	 * logTag の取得します。.
	 * @return logTag name
	 */
	public static String getLogTag() {		return logTag;}
}

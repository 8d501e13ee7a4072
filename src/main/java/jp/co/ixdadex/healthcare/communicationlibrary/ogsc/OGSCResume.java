/*
 * Tracks, for one user, sequence-number progress per data index in a Bundle: a version, the user
 * id, and an info bundle whose vitalDataIndex<n> entries hold nextSequenceNo and a sentSequenceNo
 * integer list. A state is made fresh from a user id, restored from a JSON string, or seeded from
 * a per-user Bundle. The JSON path converts with jsonToBundle, which picks a Bundle writer by each
 * value's runtime class, and the result is accepted only after isValid checks its ranges.
 * putVitalValue and getVitalValue write and read the values of one index. toString writes the
 * state back as JSON with the keys the String constructor reads.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc;

import android.os.Bundle;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.config.JsonSettingsLoader;
import jp.co.ixdadex.healthcare.communicationlibrary.ogsc.device.OGSCLogger;
import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OGSCResume implements Serializable {
    public static final String TAG = "OGSCResume";
    public static final Integer VERSION = 1;
    /**
     * Writers keyed by the exact runtime class that org.json produced; any other class has no
     * writer, and jsonToBundle throws for it.
     */
    public static final Map<Class<?>, JsonSettingsLoader.ValuePutter> valuePutters = new HashMap<>();
    public Bundle extras = new Bundle();
    public Bundle resumeInfo = new Bundle();
    public Integer userId = 0;
    /**
     * Kept apart from resumeInfo: setVitalDataIndex writes here, and neither toString nor isValid
     * reads it.
     */
    public Bundle vitalData = new Bundle();

    static {
        valuePutters.put(Boolean.class, new JsonSettingsLoader.ValuePutter() {
            @Override
            public void put(Bundle bundle, String key, Object value) {
                bundle.putBoolean(key, ((Boolean) value).booleanValue());
            }
        });
        valuePutters.put(Integer.class, new JsonSettingsLoader.ValuePutter() {
            @Override
            public void put(Bundle bundle, String key, Object value) {
                bundle.putInt(key, ((Integer) value).intValue());
            }
        });
        // org.json gives Long for integers outside the int range, so such a number is stored as a
        // long, and getIntOrNull then treats it as missing.
        valuePutters.put(Long.class, new JsonSettingsLoader.ValuePutter() {
            @Override
            public void put(Bundle bundle, String key, Object value) {
                bundle.putLong(key, ((Long) value).longValue());
            }
        });
        valuePutters.put(Double.class, new JsonSettingsLoader.ValuePutter() {
            @Override
            public void put(Bundle bundle, String key, Object value) {
                bundle.putDouble(key, ((Double) value).doubleValue());
            }
        });
        valuePutters.put(String.class, new JsonSettingsLoader.ValuePutter() {
            @Override
            public void put(Bundle bundle, String key, Object value) {
                bundle.putString(key, (String) value);
            }
        });
        // Arrays that reach this writer are kept only as integer lists; e.g. [1, 2] becomes a list
        // of 1 and 2, [] becomes an empty list, and [1, "a"] throws JSONException.
        valuePutters.put(JSONArray.class, new JsonSettingsLoader.ValuePutter() {
            @Override
            public void put(Bundle bundle, String key, Object value) throws JSONException {
                JSONArray array = (JSONArray) value;
                ArrayList<Integer> list = new ArrayList<>();
                if (array.length() == 0) {
                    bundle.putIntegerArrayList(key, list);
                    return;
                }
                for (int i = 0; i < array.length(); i++) {
                    Object element = array.get(i);
                    if (element instanceof Integer) {
                        list.add((Integer) element);
                    } else {
                        throw new JSONException("Unexpected type in an array: " + element.getClass());
                    }
                }
                bundle.putIntegerArrayList(key, list);
            }
        });
    }

    /**
     * A negative id returns false; a valid id replaces resumeInfo with the version, the userId and
     * an empty info bundle, which drops any earlier progress.
     */
    public final boolean initialize(int id) {
        if (id < 0) {
            DebugLog.e("[OGSC]", TAG, DebugLog.eLogKind.M, "argument is illegal.");
            return false;
        }
        this.userId = Integer.valueOf(id);
        this.resumeInfo = new Bundle();
        this.resumeInfo.putInt("version", VERSION.intValue());
        this.resumeInfo.putInt("userId", this.userId.intValue());
        this.resumeInfo.putBundle("info", new Bundle());
        return true;
    }

    /**
     * Requires version 1 or more, userId 0 or more and an info bundle. In each index,
     * nextSequenceNo, if present, must be 1 or more, and every sentSequenceNo element 1 or more.
     * Info entries that aren't bundles are skipped, and an index lacking either key passes.
     */
    public final boolean isValid(Bundle bundle) {
        String simpleName = TAG;
        Integer version = getIntOrNull(bundle, "version");
        if (version == null || version.intValue() < 1) {
            DebugLog.w("[OGSC]", simpleName, DebugLog.eLogKind.M, "version is illegal.");
            return false;
        }
        Integer id = getIntOrNull(bundle, "userId");
        if (id == null || id.intValue() < 0) {
            DebugLog.w("[OGSC]", simpleName, DebugLog.eLogKind.M, "userId is illegal.");
            return false;
        }
        Bundle info = bundle.getBundle("info");
        if (info == null) {
            DebugLog.w("[OGSC]", simpleName, DebugLog.eLogKind.M, "info is null.");
            return false;
        }
        for (String key : info.keySet()) {
            Bundle entry = info.getBundle(key);
            if (entry == null) {
                continue;
            }
            if (entry.containsKey("nextSequenceNo")) {
                Integer nextSequenceNo = getIntOrNull(entry, "nextSequenceNo");
                if (nextSequenceNo == null || nextSequenceNo.intValue() < 1) {
                    DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "nextSn is illegal.");
                    return false;
                }
            }
            if (entry.containsKey("sentSequenceNo")) {
                // A stored value of another type reads as null here, so it fails the check instead
                // of being skipped.
                ArrayList<Integer> integerArrayList = entry.getIntegerArrayList("sentSequenceNo");
                if (integerArrayList == null) {
                    DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "sentSn type is illegal.");
                    return false;
                }
                for (int i = 0; i < integerArrayList.size(); i++) {
                    Integer num = integerArrayList.get(i);
                    if (num == null || num.intValue() < 1) {
                        DebugLog.w("[OGSC]", TAG, DebugLog.eLogKind.M, "sentSn is illegal.");
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Recursive: nested objects become nested bundles, arrays that start with an object become a
     * Bundle list, other arrays go to the JSONArray writer, and JSON nulls are left out. E.g.
     * {"a":{"b":1},"c":[1,2],"d":null} gives a as a bundle with b=1, c as the integer list [1, 2],
     * and no d.
     */
    public final Bundle jsonToBundle(JSONObject jsonObject) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> keys = jsonObject.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            Object value = jsonObject.get(key);
            if (!(value == null || value == JSONObject.NULL)) {
                if (value instanceof JSONObject) {
                    bundle.putBundle(key, jsonToBundle((JSONObject) value));
                } else {
                    if (value instanceof JSONArray) {
                        JSONArray array = (JSONArray) value;
                        int length = array.length();
                        if (length != 0) {
                            // Only the first element picks this branch, so every later element
                            // must also be an object; an empty array falls through to the writer
                            // and becomes an empty integer list.
                            if (array.get(0) instanceof JSONObject) {
                                ArrayList<Bundle> bundles = new ArrayList<>();
                                for (int i = 0; i < length; i++) {
                                    Object element = array.get(i);
                                    if (element instanceof JSONObject) {
                                        bundles.add(jsonToBundle((JSONObject) element));
                                    } else {
                                        throw new JSONException("Unsupported JSONArray type: " + value.getClass());
                                    }
                                }
                                bundle.putParcelableArrayList(key, bundles);
                                // Skips the writer lookup, which has no entry for a Bundle list.
                                continue;
                            }
                        }
                    }
                    JsonSettingsLoader.ValuePutter valuePutter = valuePutters.get(value.getClass());
                    if (valuePutter != null) {
                        valuePutter.put(bundle, key, value);
                    } else {
                        throw new JSONException("Unsupported type: " + value.getClass());
                    }
                }
            }
        }
        return bundle;
    }

    /**
     * Integer.MIN_VALUE marks absence, so a missing key, a value of another type and a stored
     * MIN_VALUE all give null.
     */
    public final Integer getIntOrNull(Bundle bundle, String key) {
        Integer valueOf = Integer.valueOf(bundle.getInt(key, Integer.MIN_VALUE));
        if (valueOf.intValue() == Integer.MIN_VALUE) {
            return null;
        }
        return valueOf;
    }

    /**
     * Throws for a negative id instead of leaving an object without resume info.
     */
    public OGSCResume(int id) {
        if (!initialize(id)) {
            throw new IllegalArgumentException("userId = " + id);
        }
    }

    /**
     * A parse error leaves bundle null and becomes IllegalArgumentException; an invalid state is
     * rejected whole, so resumeInfo is replaced only after isValid passes.
     */
    public OGSCResume(String json) {
        Bundle bundle = null;
        String simpleName = TAG;
        if (json != null) {
            try {
                bundle = jsonToBundle(new JSONObject(json));
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (bundle == null) {
                OGSCLogger.logError(simpleName, DebugLog.eLogKind.M, "resumeInfo is null.");
                throw new IllegalArgumentException("resumeInfo is nothing.");
            } else if (isValid(bundle)) {
                this.resumeInfo = bundle;
                // Copied from the validated bundle, where isValid made sure the value is at least
                // 0.
                this.userId = Integer.valueOf(bundle.getInt("userId"));
            } else {
                throw new IllegalArgumentException("resumeInfo is illegal.");
            }
        } else {
            OGSCLogger.logError(simpleName, DebugLog.eLogKind.M, "argument is null.");
            throw new IllegalArgumentException("argument is illegal.");
        }
    }

    /**
     * Starts fresh for id. Then, if bundle[id as a decimal string] holds a bundle under the hex
     * form of 4113 with a numeric string at "data", it stores that number plus one as
     * nextSequenceNo. E.g. id 3 and data "41" put nextSequenceNo 42 into vitalDataIndex3.
     */
    public OGSCResume(Bundle bundle, int id) {
        if (!initialize(id)) {
            throw new IllegalArgumentException("userId = " + id);
        }
        String userKey = String.valueOf(id);
        if (bundle.containsKey(userKey)) {
            Bundle userBundle = bundle.getBundle(userKey);
            if (userBundle != null) {
                Bundle dataBundle = userBundle.getBundle(String.format(Locale.US, "%x", new Object[]{4113}));
                if (dataBundle != null) {
                    String string = dataBundle.getString("data");
                    try {
                        // A missing "data" string also throws NumberFormatException here and is
                        // caught below.
                        int parseInt = Integer.parseInt(string);
                        // Negative numbers are skipped, so nextSequenceNo stays unset instead of
                        // becoming 0 or less.
                        if (parseInt >= 0) {
                            // The user id serves as the index here.
                            putVitalValue(id, "nextSequenceNo", Integer.valueOf(parseInt + 1));
                        }
                    } catch (NumberFormatException e) {
                        // an unreadable sequence number leaves the resume info unchanged
                    }
                }
            }
        }
    }

    /**
     * Compares each resume's user id with those seen so far, in O(n²); e.g. ids 1, 2, 1 return
     * true at the third. In a list of two or more, a null element throws NullPointerException.
     */
    public static Boolean hasDuplicateUserId(ArrayList<OGSCResume> resumes) {
        ArrayList<OGSCResume> seen = new ArrayList<>();
        Iterator<OGSCResume> it = resumes.iterator();
        while (it.hasNext()) {
            OGSCResume resume = it.next();
            Iterator<OGSCResume> seenIterator = seen.iterator();
            while (true) {
                if (!seenIterator.hasNext()) {
                    seen.add(resume);
                    break;
                } else if (seenIterator.next().getUserId() == resume.getUserId()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A list with a null resume or two resumes of one user can't be resumed. */
    public static boolean hasInvalidEntry(ArrayList<OGSCResume> resumes) {
        // The null check runs first and short-circuits, so hasDuplicateUserId never meets a null
        // element.
        return resumes.contains(null) || hasDuplicateUserId(resumes);
    }

    /** Forgets what was read and sent for the index, so it is read from its new start. */
    public void resetVitalData(Integer index) {
        Bundle info = this.resumeInfo.getBundle("info");
        if (info != null) {
            info.remove(String.format(Locale.US, "vitalDataIndex%d", new Object[]{index}));
        }
    }

    public void setVitalDataIndex(int index, int value) {
        // Writes to vitalData, not resumeInfo, so this value takes no part in toString or
        // validation.
        this.vitalData.putInt(String.format(Locale.US, "vitalDataIndex%d", new Object[]{Integer.valueOf(index)}), value);
    }

    public void resetSentSequenceNo(Integer num) {
        // An empty list records that no sequence numbers have been sent for that index.
        putVitalValue(num.intValue(), "sentSequenceNo", new ArrayList<Integer>());
    }

    public int getUserId() {
        return this.userId.intValue();
    }

    /**
     * Needs an info bundle in resumeInfo, which every constructor sets up. Bundles and Integers
     * are stored by their type, and anything else is cast to an integer list, so any other type
     * throws ClassCastException.
     */
    public void putVitalValue(int index, String key, Object value) {
        String simpleName = TAG;
        if (value == null) {
            DebugLog.e("[OGSC]", simpleName, DebugLog.eLogKind.M, "argument is null.");
            return;
        }
        Bundle bundle = this.resumeInfo.getBundle("info");
        String format = String.format(Locale.US, "vitalDataIndex%d", new Object[]{Integer.valueOf(index)});
        Bundle indexBundle = bundle.getBundle(format);
        if (indexBundle == null) {
            // A new index bundle joins info only through the putBundle at the end.
            indexBundle = new Bundle();
        }
        if (Bundle.class.equals(value.getClass())) {
            indexBundle.putBundle(key, (Bundle) value);
        } else if (Integer.class.equals(value.getClass())) {
            indexBundle.putInt(key, ((Integer) value).intValue());
        } else {
            indexBundle.putIntegerArrayList(key, (ArrayList) value);
        }
        bundle.putBundle(format, indexBundle);
    }

    public Object getVitalValue(int index, String key) {
        String simpleName = TAG;
        // A missing info bundle throws NullPointerException; a missing index logs and returns
        // null.
        Bundle bundle = this.resumeInfo.getBundle("info").getBundle(String.format(Locale.US, "vitalDataIndex%d", new Object[]{Integer.valueOf(index)}));
        if (bundle == null) {
            DebugLog.e("[OGSC]", simpleName, DebugLog.eLogKind.M, "resumeInfo is null.");
            return null;
        }
        Object value = bundle.get(key);
        if (value == null) {
            DebugLog.e("[OGSC]", simpleName, DebugLog.eLogKind.M, "value is null.");
            return null;
        } else if (Integer.class.equals(value.getClass())) {
            return Integer.valueOf(bundle.getInt(key));
        } else {
            // Other types go through getBundle, which returns null for a value that isn't a
            // bundle, such as a Long.
            return ArrayList.class.equals(value.getClass()) ? bundle.getIntegerArrayList(key) : bundle.getBundle(key);
        }
    }

    @Override
    public String toString() {
        // Gives an empty string when there is no resumeInfo.
        if (this.resumeInfo == null) {
            return "";
        }
        Bundle bundle = this.resumeInfo.getBundle("info");
        StringBuilder sb = new StringBuilder();
        sb.append("{");
        if (bundle != null) {
            boolean appendSeparator = false;
            // E.g. user 3 with index 0 at next 5 and sent [1, 2] gives
            // {"version":1,"userId":3,"info":{"vitalDataIndex0":{"nextSequenceNo":5,
            // "sentSequenceNo":[1, 2]}}}, with key order set by the Bundle.
            for (String indexKey : bundle.keySet()) {
                if (appendSeparator) {
                    sb.append(", ");
                }
                Bundle indexBundle = bundle.getBundle(indexKey);
                if (indexBundle == null) {
                    // An entry that isn't a bundle ends the listing of info.
                    break;
                }
                sb.append("\"");
                sb.append(indexKey);
                sb.append("\":{");
                boolean appendInnerSeparator = false;
                for (String valueKey : indexBundle.keySet()) {
                    if (appendInnerSeparator) {
                        sb.append(", ");
                    }
                    if (valueKey.equals("nextSequenceNo")) {
                        sb.append("\"");
                        sb.append(valueKey);
                        sb.append("\":");
                        sb.append(indexBundle.getInt(valueKey));
                    }
                    if (valueKey.equals("sentSequenceNo")) {
                        sb.append("\"");
                        sb.append(valueKey);
                        sb.append("\":");
                        // ArrayList.toString prints [1, 2], which the String constructor reads
                        // back as an integer list.
                        sb.append(indexBundle.getIntegerArrayList(valueKey));
                    }
                    appendInnerSeparator = true;
                }
                sb.append("}");
                appendSeparator = true;
            }
        }
        sb.append("}");
        return "{\"version\":" + this.resumeInfo.getInt("version") + ",\"userId\":" + this.resumeInfo.getInt("userId") + ",\"info\":" + sb + "}";
    }
}

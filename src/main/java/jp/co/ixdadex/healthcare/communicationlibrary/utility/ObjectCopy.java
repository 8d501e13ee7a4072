/*
 * Copies Bundle contents. deepCopy walks every key, recurses into nested Bundles, and hands other
 * values to putValue. putValue clones the listed primitive and String arrays before wrap picks the
 * matching typed put. SelectCopy applies the same per-value logic to a subset of keys, and
 * selectCopyWithStart filters strings by prefix. A value of a type that wrap does not list is left
 * out of the copy.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.utility;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Copies of parameter bundles: deep copies (nested bundles copied too) and copies restricted to
 * a set of keys.
 */
public class ObjectCopy {

    public static Bundle deepCopy(Bundle src) {
        // Null in gives null out, unlike SelectCopy, which returns an empty Bundle.
        if (src == null) {
            return null;
        }
        Bundle dst = new Bundle();
        for (String key : src.keySet()) {
            Object v = src.get(key);
            if (v instanceof Bundle) {
                // Nested bundles are copied recursively, so the copy's nested bundles are new
                // objects rather than the source's.
                dst.putBundle(key, deepCopy((Bundle) v));
            } else {
                putValue(dst, key, v);
            }
        }
        return dst;
    }

    /**
     * Each element is copied with the Bundle overload, so a null element stays null.
     */
    public static List<Bundle> deepCopy(List<Bundle> src) {
        if (src == null) {
            return null;
        }
        ArrayList<Bundle> dst = new ArrayList<>();
        for (Bundle b : src) {
            dst.add(deepCopy(b));
        }
        return dst;
    }

    /** Copy of src holding only the given keys that src contains. */
    public static Bundle SelectCopy(Bundle src, Collection<String> keys) {
        Bundle dst = new Bundle();
        // A null source or key list gives an empty Bundle, never null.
        if (src == null || keys == null) {
            return dst;
        }
        for (String key : keys) {
            // Keys absent from src are skipped. A key present with a null value is copied as a
            // null String.
            if (src.containsKey(key)) {
                Object v = src.get(key);
                if (v instanceof Bundle) {
                    dst.putBundle(key, deepCopy((Bundle) v));
                } else {
                    putValue(dst, key, v);
                }
            }
        }
        return dst;
    }

    /** The items of src that start with one of the given prefixes. */
    public static ArrayList<String> selectCopyWithStart(ArrayList<String> src, List<String> prefixes) {
        ArrayList<String> dst = new ArrayList<>();
        if (src == null || prefixes == null) {
            return dst;
        }
        for (String s : src) {
            for (String p : prefixes) {
                // Each item is added at most once even when several prefixes match. Null items are
                // skipped, and an empty prefix matches every non-null item.
                if (s != null && s.startsWith(p)) {
                    dst.add(s);
                    break;
                }
            }
        }
        return dst;
    }

    static void putValue(Bundle dst, String key, Object v) {
        if (v == null) {
            // A null value is stored under the String type, so the key survives in the copy.
            dst.putString(key, null);
            return;
        }
        // Only these five array types are cloned, so the copy does not share them with the source.
        if (v instanceof byte[]) v = ((byte[]) v).clone();
        else if (v instanceof int[]) v = ((int[]) v).clone();
        else if (v instanceof long[]) v = ((long[]) v).clone();
        else if (v instanceof boolean[]) v = ((boolean[]) v).clone();
        else if (v instanceof String[]) v = ((String[]) v).clone();
        // wrap builds a one-entry Bundle and putAll merges it in. An unlisted type adds nothing.
        dst.putAll(wrap(key, v));
    }

    static Bundle wrap(String key, Object v) {
        Bundle b = new Bundle();
        // Order matters: Parcelable is tested before Serializable, so a value that is both is
        // stored as Parcelable.
        if (v instanceof Integer) b.putInt(key, (Integer) v);
        else if (v instanceof Long) b.putLong(key, (Long) v);
        else if (v instanceof Boolean) b.putBoolean(key, (Boolean) v);
        else if (v instanceof String) b.putString(key, (String) v);
        else if (v instanceof Double) b.putDouble(key, (Double) v);
        else if (v instanceof Float) b.putFloat(key, (Float) v);
        else if (v instanceof Short) b.putShort(key, (Short) v);
        else if (v instanceof Byte) b.putByte(key, (Byte) v);
        else if (v instanceof byte[]) b.putByteArray(key, (byte[]) v);
        else if (v instanceof int[]) b.putIntArray(key, (int[]) v);
        else if (v instanceof long[]) b.putLongArray(key, (long[]) v);
        else if (v instanceof boolean[]) b.putBooleanArray(key, (boolean[]) v);
        else if (v instanceof String[]) b.putStringArray(key, (String[]) v);
        else if (v instanceof android.os.Parcelable) b.putParcelable(key, (android.os.Parcelable) v);
        else if (v instanceof java.io.Serializable) b.putSerializable(key, (java.io.Serializable) v);
        return b;
    }
}

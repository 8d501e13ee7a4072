/*
 * Loads one of four settings JSON documents, chosen by an index from 0 to 3, either from a
 * classpath resource or from a file in a directory, and turns it into a nested Android Bundle.
 * Both load methods build a name, open a stream and pass it to readStream. readStream reads the
 * stream as UTF-16 text, re-encodes it, parses a JSONObject and hands that to jsonToBundle.
 * jsonToBundle recurses into nested objects and object arrays, and uses the valuePutters table for
 * scalars and integer arrays. A blank name, an out-of-range index, a missing file or resource, or
 * a JSON error makes the load methods return an empty Bundle instead of throwing.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.ogsc.config;

import android.os.Bundle;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import jp.co.ixdadex.healthcare.communicationlibrary.utility.DebugLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonSettingsLoader {
    public final static String logTag = "b";
    /**
     * Both load methods use their index to pick one of these names, so the accepted range 0 to 3
     * matches this array's four entries.
     */
    public final static String[] fileNames = new String[]{
            "SettingReadIndex",
            "SettingWriteIndex",
            "VitalDataIndexes",
            "OtherInfo"
    };

    /**
     * Stores one parsed JSON value into the Bundle under the given key; it throws JSONException
     * when the value's contents cannot be stored.
     */
    public interface ValuePutter {

        void put(Bundle b, String name, Object obj) throws JSONException;
    }

    /**
     * Looked up with the value's exact runtime class from JSONObject.get, so subclasses do not
     * match. A value whose class has no entry makes jsonToBundle throw, which aborts the whole
     * conversion.
     */
    public final static Map<Class<?>, ValuePutter> valuePutters;

    static {
        valuePutters = new HashMap<>();
        valuePutters.put(Boolean.class, (b, key, value) -> b.putBoolean(key, (Boolean) value));
        valuePutters.put(Integer.class, (b, key, value) -> b.putInt(key, (Integer) value));
        valuePutters.put(Long.class, (b, key, value) -> b.putLong(key, (Long) value));
        valuePutters.put(Double.class, (b, key, value) -> b.putDouble(key, (Double) value));
        valuePutters.put(String.class, (b, key, value) -> b.putString(key, (String) value));
        // Only integer arrays are handled here, because jsonToBundle routes arrays whose first
        // element is an object elsewhere. An empty array yields an empty integer list. Any
        // non-Integer element, as in [1, "a"], throws.
        valuePutters.put(JSONArray.class, (b, key, value) -> {
            final JSONArray array = (JSONArray) value;
            final ArrayList<Integer> list = new ArrayList<>();
            if (array.length() == 0) {
                b.putIntegerArrayList(key, list);
                return;
            }
            for (int i = 0; i < array.length(); ++i) {
                final Object v = array.get(i);
                if (v instanceof Integer) {
                    list.add((Integer) v);
                } else {
                    throw new JSONException("Unexpected type in an array: " + v.getClass());
                }
            }
            b.putIntegerArrayList(key, list);
        });
    }

    /**
     * Builds "<base>_<name>.json"; for example base "cfg" with index 2 gives
     * "cfg_VitalDataIndexes.json". The name is resolved with Class.getResourceAsStream, which
     * treats a name without a leading slash as relative to this class's package. A missing
     * resource yields a null stream, which readStream rejects, so the caller gets an empty Bundle.
     */
    public Bundle loadFromResource(String baseFileName, int fileIndex) {
        Bundle bundle;

        if (TextUtils.isEmpty(baseFileName)) {
            bundle = new Bundle();
            return bundle;
        }

        // Out-of-range indexes return an empty Bundle here instead of failing on the fileNames
        // lookup.
        boolean isValidIndex = fileIndex >= 0 && fileIndex <= 3;
        if (!isValidIndex) {
            bundle = new Bundle();
            return bundle;
        }

        String fileName = baseFileName + "_" + fileNames[fileIndex] + ".json";
        try {
            InputStream inputStream;
            if (fileName == null) {
                throw new JSONException("illegal file name : null");
            } else {
                inputStream = JsonSettingsLoader.class.getResourceAsStream(fileName);
            }
            bundle = readStream(inputStream);
        } catch (JSONException e) {
            bundle = new Bundle();
        }

        return bundle;
    }

    /**
     * Treats the base as a directory path; for example "/data/cfg" with index 3 reads
     * "/data/cfg/OtherInfo.json". A missing file is printed as a stack trace and turned into a
     * JSONException, so the caller gets an empty Bundle.
     */
    public Bundle loadFromFile(String baseFileName, int fileIndex) {
        Bundle bundle;

        if (TextUtils.isEmpty(baseFileName)) {
            bundle = new Bundle();
            return bundle;
        }

        boolean isValidIndex = fileIndex >= 0 && fileIndex <= 3;
        if (!isValidIndex) {
            bundle = new Bundle();
            return bundle;
        }

        try {
            InputStream inputStream = null;
            String path = baseFileName + "/" + fileNames[fileIndex] + ".json";
            if (path == null) {
                throw new JSONException("illegal file path : null");
            } else {
                try {
                    inputStream = new FileInputStream(path);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    throw new JSONException("FileNotFoundException");
                }
            }
            bundle = readStream(inputStream);
        } catch (JSONException e) {
            bundle = new Bundle();
        }

        return bundle;
    }

    /**
     * Reads the whole stream line by line and joins the lines with '\n', which normalises line
     * endings and adds a trailing newline. It closes the stream and reader, converts the text to
     * bytes in the platform default charset, decodes those bytes as UTF-8 and parses the result as
     * a JSON object. A null stream, an I/O error or malformed JSON all surface as JSONException.
     */
    public final Bundle readStream(InputStream stream) throws JSONException {
        {
            String json;
            if (stream == null) {
                throw new JSONException("InputStream is null");
            }

            BufferedReader reader = null;
            StringBuilder sb = new StringBuilder();
            try {
                String line;
                // Java's "UTF-16" decoder uses a leading byte-order mark to choose endianness and
                // reads big-endian when there is none, so the input file must be UTF-16 encoded.
                reader = new BufferedReader(new InputStreamReader(stream, "UTF-16"));
                while ((line = reader.readLine()) != null) {
                    sb.append(line).append('\n');
                }
            } catch (IOException e) {
                DebugLog.e("[OGSC]", logTag, DebugLog.eLogKind.M, "readLine:", e.getMessage());
                throw new JSONException(e.getMessage());
            } finally {
                // The stream is closed before the reader. A close failure throws from inside
                // finally, which replaces any exception already raised by the read loop.
                try {
                    stream.close();
                } catch (IOException e) {
                    DebugLog.e("[OGSC]", logTag, DebugLog.eLogKind.M, "close:", e.getMessage());
                    throw new JSONException(e.getMessage());
                }
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (IOException e) {
                        DebugLog.e("[OGSC]", logTag, DebugLog.eLogKind.M, "close:", e.getMessage());
                        throw new JSONException(e.getMessage());
                    }
                }

            }

            // Empty input leaves buff empty; it is then parsed as empty text, which
            // gives a JSONException.
            byte[] buff = sb.toString().getBytes(Charset.defaultCharset());
            try {
                if (buff.length >= 2 && ((buff[0] == (byte) 0xFE && buff[1] == (byte) 0xFF) || (buff[0] == (byte) 0xFF && buff[1] == (byte) 0xFE))) {
                    json = new String(buff, 2, buff.length, "UTF-8");
                    String test = String.format(Locale.US, "%x, %x", buff[0], buff[1]);
                } else {
                    // Without either byte-order-mark pair at the start, the whole byte array is
                    // decoded as UTF-8.
                    json = new String(buff, 0, buff.length, "UTF-8");
                }
            } catch (UnsupportedEncodingException e) {
                throw new JSONException(e.getMessage());
            }
            // The top-level JSON value must be an object; an array or scalar at the top makes the
            // JSONObject constructor throw.
            Bundle bundle = jsonToBundle(new JSONObject(json));
            if (bundle.containsKey("version")) {
                String version = bundle.getString("version");
            }

            return bundle;
        }
    }

    /**
     * Copies each key of the object into a new Bundle. Keys with JSON null are left out entirely,
     * nested objects become nested Bundles, and arrays of objects become an ArrayList of Bundles.
     * All other values go through valuePutters. For example,
     * {"a":1,"b":{"c":"x"},"d":[{"e":true}],"f":[1,2]} gives int a, Bundle b holding string c, a
     * one-Bundle list d and an integer list f.
     */
    public final Bundle jsonToBundle(JSONObject object) throws JSONException {
        Bundle bundle = new Bundle();
        Iterator<String> it = object.keys();
        while (it.hasNext()) {
            String key = it.next();
            Object value = object.get(key);
            if (value == null) {
                continue;
            }
            if (value == JSONObject.NULL) {
                continue;
            }
            if (value instanceof JSONObject) {
                bundle.putBundle(key, jsonToBundle((JSONObject) value));
            } else if (value instanceof JSONArray && ((JSONArray) value).length() != 0 && ((JSONArray) value).get(0) instanceof JSONObject) {
                final JSONArray array = (JSONArray) value;
                final int length = array.length();
                final ArrayList<Bundle> bundleList = new ArrayList<>();
                for (int i = 0; i < length; ++i) {
                    final Object v = array.get(i);
                    if (v instanceof JSONObject) {
                        bundleList.add(jsonToBundle((JSONObject) v));
                    } else {
                        throw new JSONException("Unsupported JSONArray type: " +
                                value.getClass());
                    }
                }
                bundle.putParcelableArrayList(key, bundleList);
            } else {
                // Lookup uses the exact class, so the parser's number types must match a
                // registered key.
                ValuePutter putter = valuePutters.get(value.getClass());
                if (putter != null) {
                    putter.put(bundle, key, value);
                } else {
                    throw new JSONException("Unsupported type: " + value.getClass());
                }
            }
        }
        return bundle;
    }
}

/*
 * Turns app data into pieces for BigQuery inserts sent over HTTP: a tracking URL filled from a
 * stored or default format template, a Base64 string, and a JSONObject built from a BQRecord.
 * toJson walks the record's map and converts each value by its runtime type, recursing into nested
 * records, so a record tree becomes a nested JSON tree. All methods are static and share no state
 * besides the log tag.
 */
package jp.co.ixdadex.healthcare.matSystem.bigquery;

import android.content.Context;
import android.util.Base64;
import android.util.Log;

import java.math.BigDecimal;
import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import jp.co.ixdadex.healthcare.matSystem.BQRecord;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BigQuery API
 */


public class BigQueryRest {

    /**
     * Log tag used by toJson's error output.
     */
    public static final String bigQueryTag = "BigQueryREST";

    /**
     * create TrackingUrl
     *
     * @param context  context
     * @param project_id       project id of firebase project
     * @param dataset_id      name of bigquery dataset
     * @param table_id        name of table in bigquery
     *
     */
    public static String buildTrackingUrl (Context context, String project_id, String dataset_id, String table_id) {
        // A template stored under "TrackingURL" in this preferences file replaces the default; its
        // %s placeholders are filled in order with project, dataset and table, so a stored
        // template with more than three placeholders makes String.format throw.
        return String.format(context.getSharedPreferences("Omronhealthcare Firestore Rest Api", Context.MODE_PRIVATE)
                .getString("TrackingURL", "https://%s.firebaseapp.com/bqInsert/%s/%s"), project_id, dataset_id, table_id);
    }

    public static String encodeBase64(String data) {
        // getBytes uses the platform default charset, and Base64.DEFAULT inserts line breaks and
        // ends the output with a newline.
        return Base64.encodeToString(data.getBytes(), Base64.DEFAULT);
    }

    /**
     * convert record to json object
     *
     * @param record           record data
     *
     * @return record json data, or null if the record is null or a value could not be put
     */
    public static JSONObject toJson(BQRecord record) {

        // A null record yields null rather than an empty object; a nested call for a null child
        // passes that null into the parent.
        if (record == null) {
            Log.e(bigQueryTag, "[getRequestJson] invalid parameter : record");
            return null;
        }

        JSONObject json = new JSONObject();
        // Keys are cast to String, so the map must have String keys; values of any type not
        // matched below, such as Integer or a List, are left out of the result without notice.
        Iterator it = record.getmRecord().entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry pair = (Map.Entry)it.next();
            try {
                Object entryValue = pair.getValue();
                Objects.toString(entryValue);
                // Dispatch is by runtime type: scalars are put as they are, and primitive and
                // object arrays become JSONArrays element by element.
                if (entryValue instanceof String) {
                    json.put((String)pair.getKey(), pair.getValue());
                } else if (entryValue instanceof Long || entryValue instanceof Double) {
                    json.put((String)pair.getKey(), pair.getValue());
                } else if (entryValue instanceof Boolean) {
                    json.put((String)pair.getKey(), pair.getValue());
                } else if (entryValue instanceof int[]) {
                    JSONArray jsonArray = new JSONArray();
                    for (int value : (int[])entryValue) {
                        jsonArray.put(value);
                    }
                    json.put((String)pair.getKey(), jsonArray);
                } else if (entryValue instanceof double[]) {
                    JSONArray jsonArray = new JSONArray();
                    for (double value : (double[])entryValue) {
                        jsonArray.put(value);
                    }
                    json.put((String)pair.getKey(), jsonArray);
                } else if (entryValue instanceof boolean[]) {
                    JSONArray jsonArray = new JSONArray();
                    for (boolean value : (boolean[])entryValue) {
                        jsonArray.put(value);
                    }
                    json.put((String)pair.getKey(), jsonArray);
                } else if (entryValue instanceof String[]) {
                    JSONArray jsonArray = new JSONArray();
                    for (String value : (String[])entryValue) {
                        jsonArray.put(value);
                    }
                    json.put((String)pair.getKey(), jsonArray);
                } else if (entryValue instanceof BigDecimal) {
                    // BigDecimal is sent as its string form to keep its exact digits, e.g. 0.10
                    // stays "0.10" instead of becoming the double 0.1.
                    json.put((String)pair.getKey(), String.valueOf(pair.getValue()));
                } else if (entryValue instanceof BigDecimal[]) {
                    JSONArray jsonArray = new JSONArray();
                    for (BigDecimal value : (BigDecimal[])entryValue) {
                        jsonArray.put(String.valueOf(value));
                    }
                    json.put((String)pair.getKey(), jsonArray);
                } else if (entryValue instanceof BQRecord) {
                    // Nested records recurse into nested JSON objects, and an array of records
                    // becomes an array of objects.
                    json.put((String)pair.getKey(), toJson((BQRecord)entryValue));
                } else if (entryValue instanceof BQRecord[]) {
                    JSONArray jsonArray = new JSONArray();
                    for (BQRecord value : (BQRecord[])pair.getValue()) {
                        jsonArray.put(toJson(value));
                    }
                    json.put((String)pair.getKey(), jsonArray);
                }
            } catch (JSONException je) {
                // Any JSONException, such as one from a NaN or infinite double, drops the whole
                // result and returns null; when this is a nested call, the parent then receives
                // null for that key.
                je.printStackTrace();
                return null;
            }

        }
        json.toString();

        return json;
    }

}

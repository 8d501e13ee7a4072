/*
 * Wraps an org.json JSONObject so that reads and writes never throw; every parse, get and put
 * failure is swallowed. It can be built from text, from bytes decoded as UTF-8, or from an
 * existing object. If parsing fails, the wrapped object stays null, isNull() reports it, puts do
 * nothing and getters return their defaults. Getters give null for an absent or JSON-null key in
 * boxed and reference types, and false or 0 for primitives, so a stored 0 and a missing key look
 * alike.
 */
package com.dorratro.doctor.entity;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class JSONullableObject {
  /**
   * Malformed text leaves object null rather than throwing.
   */
  public JSONullableObject(String value) {
    try {
      object = new JSONObject(value);
    } catch (Exception e) {
    }
  }

  public JSONullableObject(JSONObject object) {
    this.object = object;
  }

  /**
   * Bytes are decoded as UTF-8 before parsing; a decoding or parsing failure leaves object null.
   */
  public JSONullableObject(byte[] data) {
    try {
      object = new JSONObject(new String(data, "utf-8"));
    } catch (Exception e) {
    }
  }

  public boolean isNull() {
    return object == null;
  }

  private JSONObject object;
  /**
   * The selection flag is kept apart from the JSON, starts false, and does not appear in toString
   * output.
   */
  private boolean isSelected = false;
  /**
   * Lists keyed by field name, stored by setList; they sit beside the JSON object and are not
   * written into it.
   */
  private Map<String, List<JSONullableObject>> map = new HashMap<String, List<JSONullableObject>>();

  public void putString(String key, String value) {
    if (object != null)
      try {
        object.put(key, value);
      } catch (JSONException e) {
      }
  }

  public String getString(String key) {
    String ret = null;
    try {
      // The isNull check makes both a missing key and an explicit JSON null return null, instead
      // of the text "null" that org.json would give for a JSON null.
      if (object != null && !object.isNull(key)) {
        ret = object.getString(key);
      }
    } catch (Exception e) {
    }
    return ret;
  }
  public Double getDouble(String key) {
    Double ret = null;
    try {
      // org.json coerces numeric strings such as "2.5"; a non-numeric value lands in the catch and
      // yields null.
      if (object != null && !object.isNull(key))
        ret = object.getDouble(key);
    } catch (Exception e) {
    }
    return ret;
  }
  public boolean getBoolean(String key) {
    boolean ret = false;
    try {
      if (object != null && !object.isNull(key))
        ret = object.getBoolean(key);
    } catch (Exception e) {
    }
    return ret;
  }
  public void putBoolean(String key, boolean value) {
    try {
      if (object != null) object.put(key, value);
    } catch (Exception e) {
    }
  }

  public int getInt(String key) {
    int ret = 0;
    try {
      // org.json truncates a fractional value, so 3.9 reads as 3; anything unreadable yields 0.
      if (object != null && !object.isNull(key))
        ret = object.getInt(key);
    } catch (Exception e) {
    }
    return ret;
  }

  public long getLong(String key) {
    long ret = 0;
    try {
      if (object != null && !object.isNull(key))
        ret = object.getLong(key);
    } catch (Exception e) {
    }
    return ret;
  }

  public void putLong(String key, long value) {
    try {
      if (object != null) object.put(key, value);
    } catch (Exception e) {
    }
  }

  /**
   * Parses the text with the pattern yyyy-MM-dd. SimpleDateFormat.parse reads only the leading
   * match, so trailing text such as a time part is ignored. A value that does not start in that
   * form yields null.
   */
  public Date getDate(String key) {
    Date ret = null;
    if (object != null && !object.isNull(key)) {
      String str = getString(key);
      try {
        ret = new SimpleDateFormat("yyyy-MM-dd").parse(str);
      } catch (Exception e) {

      }
    }
    return ret;
  }

  /**
   * Treats the number as milliseconds since the epoch. Because getLong returns 0 for an unreadable
   * value, such a value yields the epoch Date rather than null.
   */
  public Date getTimestamp(String key) {
    Date ret = null;
    if (object != null && !object.isNull(key)) {
      long tick = getLong(key);
      ret = new Date(tick);
    }
    return ret;
  }

  public JSONullableObject getObject(String field) {
    JSONullableObject ret = null;
    try {
      if (object != null && !object.isNull(field)) {
        // The nested JSONObject is wrapped, not copied, so puts on the returned wrapper also
        // change this object's JSON.
        ret = new JSONullableObject(object.getJSONObject(field));
      }
    } catch (Exception e) {
    }
    return ret;
  }

  /**
   * Turns a field's text into a list by stripping brackets, double quotes and backslashes and then
   * splitting on commas, so the text ["a","b"] becomes a and b. Items that contain commas are
   * split apart, and spaces after commas are kept. An empty value or the text null gives an empty
   * list. A missing key or a null wrapped object throws inside the try, so null is returned.
   */
  public ArrayList<String> getStringToList(String field) {
    ArrayList<String> list = new ArrayList<String>();
    try {
      if (TextUtils.isEmpty(object.getString(field)) || object.getString(field).equals("null")) {
        return list;
      }
      String test = object.getString(field).replace("[", "").replace("]", "").replace("\"", "").replace("\\", "");
      if (TextUtils.isEmpty(test)) {
        return list;
      }
      String[] arrays = test.split(",");
      for (int i = 0; i < arrays.length; i++) {
        list.add(arrays[i]);
      }
      return list;
    } catch (Exception e) {
      return null;
    }
  }

  public void setList(String field, List<JSONullableObject> list) {
    map.put(field, list);
  }

  public boolean isSelected() {
    return isSelected;
  }

  public void setSelected(boolean selected) {
    isSelected = selected;
  }

  /**
   * Returns the wrapped JSON text, or null when parsing failed.
   */
  @Override
  public String toString() {
    if(object != null && object!=null) {
      return object.toString();
    }
    return null;
  }
}

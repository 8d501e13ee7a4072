/*
 * Wraps two Android SharedPreferences files, a per-user one and a common one, behind static
 * getters and setters for login state, ids, flags and cached configuration. All the getters and
 * setters go through getShare, which resolves a context and caches the preferences instance in
 * mPref. Plain values are stored directly. Lists are Java-serialized and Base64-encoded into
 * strings, and config beans are stored as Gson JSON. clear wipes the user file except for a fixed
 * set of keys, and it relies on mPref having been set by an earlier accessor call.
 */
package com.tencent.qcloud.tuikit.tuichat.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.tencent.qcloud.tuicore.TUIConfig;
import com.dorratro.doctor.entity.ImConfigReturn;
import com.dorratro.doctor.entity.TwResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SharePreUtils {

  private static final String TAG = "SharePreUtils";
  public static final int AUTHSUCCESS = 10;

  //公共临时参数
  public static String common_key = "ysgzs";
  //个人参数
  public static String user_key = "sp_ckdcloud";

  /**
   * The last preferences instances opened. They are returned unchanged when no context can be
   * found. mPref is read directly by clear, so it is null until getShare has run once.
   */
  public static SharedPreferences mPref;
  public static SharedPreferences mCommonPref;


  /**
   * 个人sp存储
   *
   * @return SharedPreferences
   */
  public static SharedPreferences getShare(Context context) {
    // When neither the argument nor TUIConfig yields a context, the cached instance from an
    // earlier call is returned, which may be null.
    Context safeContext = getSafeContext(context);
    if (safeContext == null) {
      TUIChatLog.w(TAG, "getShare failed, context is null");
      return mPref;
    }
    // Each call asks the context for the file again and overwrites the cached mPref with the
    // result.
    mPref = safeContext.getSharedPreferences(user_key, Context.MODE_PRIVATE);
    return mPref;
  }

  /**
   * 公共sp存储
   *
   * @return SharedPreferences
   */
  public static SharedPreferences getCommonShare(Context context) {
    Context safeContext = getSafeContext(context);
    if (safeContext == null) {
      TUIChatLog.w(TAG, "getCommonShare failed, context is null");
      return mCommonPref;
    }
    // Same lookup for the common file named by the public, reassignable common_key, cached in
    // mCommonPref. No accessor in this class reads it.
    mCommonPref = safeContext.getSharedPreferences(common_key, Context.MODE_PRIVATE);
    return mCommonPref;
  }

  /**
   * Returns the application context of the given context, or the context itself if that is null.
   * With no context at all it falls back to TUIConfig.getAppContext().
   */
  private static Context getSafeContext(Context context) {
    if (context != null) {
      Context appContext = context.getApplicationContext();
      return appContext != null ? appContext : context;
    }
    return TUIConfig.getAppContext();
  }

  /**
   * 存储token
   */
  public static void setToken(Context context, String token) {
    // commit writes synchronously and blocks until the file is saved. The later setters that use
    // apply return at once and write in the background.
    getShare(context).edit().putString("token", token).commit();
  }

  /**
   * 获取token
   */
  public static String getToken(Context context) {
    return getShare(context).getString("token", "");
  }

  /**
   * 获取strengthen值
   */
  public static String getStrengthen(Context context) {
    return getShare(context).getString("strengthen", "");
  }

  /**
   * 获取登录状态
   */
  public static boolean getLoginStatus(Context context) {
    return getShare(context).getBoolean("islogin", false);
  }

  /**
   * 获取医生登录状态
   */
  public static int getDocLoginStatus(Context context) {
    // Defaults to 1000 when no status has been stored.
    return getShare(context).getInt("status", 1000);
  }

  /**
   * 存储登录状态
   */
  public static void setLoginStatus(Context context, boolean value) {
    getShare(context).edit().putBoolean("islogin", value).commit();
  }

  /**
   * 存储医生登录状态
   */
  public static void setDocLoginStatus(Context context, int value) {
    getShare(context).edit().putInt("status", value).commit();
  }

  /**
   * 存储是否已加入多学科
   */
  public static void setHasJoinedMmc(Context context, boolean value) {
    getShare(context).edit().putBoolean("hasJoinedMmc", value).commit();
  }

  /**
   * 获取登录用户名
   */
  public static String getUserName(Context context) {
    return getShare(context).getString("username", "");
  }

  /**
   * 存储登录用户名
   */
  public static void setUserName(Context context, String username) {
    getShare(context).edit().putString("username", username).commit();
  }

  /**
   * 获取医生id
   *
   * @return docId
   */
  public static int getDocId(Context context) {
    // Returns 0 when no docId is stored, and no method in this class writes it.
    return getShare(context).getInt("docId", 0);
  }

  /**
   * 获取TUIChat TeamTag
   *
   * @return teamTag
   */
  public static String getTeamTag(Context context) {
    return getShare(context).getString("common_team_tag", "");
  }

  /**
   * 存储TUIChat TeamTag
   */
  public static void setTeamTag(Context context, String teamTag) {
    getShare(context).edit().putString("common_team_tag", teamTag).commit();
  }

  /**
   * 获取TUIChat WorkroomId
   *
   * @return workroomId
   */
  public static String getTeamWorkroomId(Context context) {
    return getShare(context).getString("common_workroom_id", "");
  }

  /**
   * 存储TUIChat WorkroomId
   */
  public static void setTeamWorkroomId(Context context, String teamTag) {
    getShare(context).edit().putString("common_workroom_id", teamTag).commit();
  }


  /**
   * 存储标签时间戳
   */
  public static void setTimestamp(Context context, String timestamp) {
    // timestamp is one of the keys that clear keeps.
    getShare(context).edit().putString("timestamp", timestamp).commit();
  }

  /**
   * 清除存储
   */
  public static void clear() {
    // Keys kept across clear are username, commonDatas, localMemoList, timestamp, guide, imSwitch
    // and onlineHospitalGuideShow. Every other key of the user file is removed.
    String isFirst = "username";
    String common = "commonDatas";
    String local_list = "localMemoList";
    String timestamp = "timestamp";
    String guide = "guide";
    String im_switch = "imSwitch";
    String ischeck = "onlineHospitalGuideShow";
    // Iterates a snapshot from getAll. Removals are only queued on the editor and are written by
    // the single commit after the loop.
    Iterator<String> it = mPref.getAll().keySet().iterator();
    SharedPreferences.Editor edit = mPref.edit();
    while (it.hasNext()) {
      String key = it.next();
      if (!isFirst.equals(key) && !common.equals(key) && !local_list.equals(key)
          && !timestamp.equals(key) && !guide.equals(key)
          && !im_switch.equals(key) && !ischeck.equals(key)) {
        edit.remove(key);
      }
    }
    edit.commit();
  }

  /**
   * 存储扫描识别数
   */
  public static void setIsScan(Context context, int num) {
    getShare(context).edit().putInt("isScan", num).commit();
  }

  public static int getIsScan(Context context) {
    return getShare(context).getInt("isScan", 0);
  }

  //是否第一次进入
  public static void setFirstCome(Context context, boolean flag) {
    getShare(context).edit().putBoolean("firstCome", flag).commit();
  }

  public static boolean getFirstCome(Context context) {
    // Defaults to true, so a fresh install reads as a first visit until setFirstCome(false) is
    // stored.
    return getShare(context).getBoolean("firstCome", true);
  }

  /**
   * 设置提醒搜索历史
   */
  public static void setRemindSearchHistory(Context context, List<String> list) {
    // Serializes the list with Java serialization and stores it Base64-encoded, because
    // preferences cannot hold a List directly.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos;
    try {
      oos = new ObjectOutputStream(baos);
      oos.writeObject(list);
      // Base64.DEFAULT inserts line breaks into the encoded text, and decoding with the same flag
      // accepts them.
      String cartListString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
      oos.close();
      getShare(context).edit().putString("remindSearchHistory", cartListString).commit();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /**
   * 获取提醒搜索历史
   */
  public static List<String> getRemindSearchHistory(Context context) {
    List<String> dataList = new ArrayList<>();
    // An absent key decodes to an empty byte array, so ObjectInputStream fails while reading its
    // header and the empty list created above is returned. Corrupt data ends the same way.
    byte[] mobileBytes = Base64.decode(getShare(context)
        .getString("remindSearchHistory", "").getBytes(), Base64.DEFAULT);
    ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
    ObjectInputStream ois;
    try {
      ois = new ObjectInputStream(bais);
      // The cast checks only that the object is a List; the element types are not checked.
      dataList = (List<String>) ois.readObject();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dataList;
  }

  /**
   * 保存当前患者id
   */
  public static void setCurrentPatientId(Context context, String userId) {
    getShare(context).edit().putString("currentPatientId", userId).commit();
  }

  public static String getCurrentPatientId(Context context) {
    return getShare(context).getString("currentPatientId", "");
  }

  /**
   * 保存当前日期
   */
  public static void setLastDay(Context context, String userId) {
    getShare(context).edit().putString("currentDay", userId).commit();
  }

  public static String getLastDay(Context context) {
    return getShare(context).getString("currentDay", "");
  }

  /**
   * 保存及获取是否有权限加入多学科
   */
  public static void setMMCPermission(Context context, boolean data) {
    // Uses apply, so the value is visible to later reads at once but is written to disk
    // asynchronously.
    getShare(context).edit().putBoolean("mmcPermission", data).apply();
  }

  public static boolean getMMCPermission(Context context) {
    return getShare(context).getBoolean("mmcPermission", false);
  }

  /**
   * 保存WORKROOMID
   */
  public static void setWorkroomId(Context context, String data) {
    getShare(context).edit().putString("workroomId", data).apply();
  }

  /**
   * 保存及获取是否有新版本
   */
  public static void setHasNewVersion(Context context, boolean data) {
    getShare(context).edit().putBoolean("hasNewVersion", data).apply();
  }

  public static boolean getHasNewVersion(Context context) {
    return getShare(context).getBoolean("hasNewVersion", false);
  }

  public static String getWorkroomId(Context context) {
    // The workroom id stored by setWorkroomId under workroomId, separate from the
    // common_workroom_id key used by getTeamWorkroomId.
    return getShare(context).getString("workroomId", "");
  }

  public static void setAuthV(Context context, Integer data) {
    // data is unboxed for putInt, so it must not be null.
    getShare(context).edit().putInt("authV", data).apply();
  }

  public static int getAuthV(Context context) {
    return getShare(context).getInt("authV", 0);
  }

  public static boolean getMenu(Context context) {
    return getShare(context).getBoolean("menu", true);
  }

  public static void setMenu(Context context, boolean data) {
    getShare(context).edit().putBoolean("menu", data).apply();
  }

  public static void setHospName(Context context, String data) {
    getShare(context).edit().putString("hospName", data).apply();
  }

  public static String getHospName(Context context) {
    return getShare(context).getString("hospName", "");
  }

  public static void setImSwitch(Context context, boolean data) {
    getShare(context).edit().putBoolean("imSwitch", data).apply();
  }

  public static boolean getImSwitch(Context context) {
    // Defaults to true when never set, and clear keeps this key.
    return getShare(context).getBoolean("imSwitch", true);
  }

  public static void setTwConfig(Context context, TwResponse.DataBean data) {
    // A null bean is ignored and leaves any previous TwConfig in place.
    if (data != null) {
      Gson gson = new Gson();
      String json = gson.toJson(data);
      getShare(context).edit().putString("TwConfig", json).commit();
    }
  }

  public static TwResponse.DataBean getTwConfig(Context context) {
    String json = getShare(context).getString("TwConfig", "");
    // Returns null when nothing is stored; otherwise Gson rebuilds the bean from the stored JSON.
    if (!TextUtils.isEmpty(json)) {
      Gson gson = new Gson();
      return gson.fromJson(json, TwResponse.DataBean.class);
    } else {
      return null;
    }
  }

  public static void setImConfig(Context context, ImConfigReturn.DataBean data) {
    // Same JSON storage as setTwConfig, under the imConfig key. A null bean is ignored.
    if (data != null) {
      Gson gson = new Gson();
      String json = gson.toJson(data);
      getShare(context).edit().putString("imConfig", json).commit();
    }
  }

  public static ImConfigReturn.DataBean getImConfig(Context context) {
    String json = getShare(context).getString("imConfig", "");
    if (!TextUtils.isEmpty(json)) {
      Gson gson = new Gson();
      return gson.fromJson(json, ImConfigReturn.DataBean.class);
    } else {
      return null;
    }
  }

  /*
    保存查询过的imid
  */
  public static void setImHistory(Context context, List<Integer> list) {
    // Same serialize-and-Base64 scheme as setRemindSearchHistory, under the imHistory key.
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    ObjectOutputStream oos;
    try {
      oos = new ObjectOutputStream(baos);
      oos.writeObject(list);
      String cartListString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
      oos.close();
      getShare(context).edit().putString("imHistory", cartListString).commit();
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  public static List<Integer> getImHistory(Context context) {
    // Returns an empty list when nothing is stored or when the stored data cannot be read back.
    List<Integer> dataList = new ArrayList<>();
    byte[] mobileBytes = Base64.decode(getShare(context)
        .getString("imHistory", "").getBytes(), Base64.DEFAULT);
    ByteArrayInputStream bais = new ByteArrayInputStream(mobileBytes);
    ObjectInputStream ois;
    try {
      ois = new ObjectInputStream(bais);
      dataList = (List<Integer>) ois.readObject();
    } catch (Exception e) {
      e.printStackTrace();
    }
    return dataList;
  }

  /*
    保存系统提示
   */
  public static void setSystemTips(Context context, String strLoginTips) {
    // Written with apply and not read back by any method in this class.
    getShare(context).edit().putString("systemTips", strLoginTips).apply();
  }

  /*
    保存IM头像
  */
  public static void setImPhoto(Context context, String url) {
    getShare(context).edit().putString("imPhoto", url).apply();
  }

  /**
   * 保存IM的name
   */
  public static void setFromAccount(Context context, String userName) {
    // Stored under from_account and read back by getFromAccount with an empty default.
    getShare(context).edit().putString("from_account", userName).apply();
  }

  public static String getFromAccount(Context context) {
    return getShare(context).getString("from_account", "");
  }

}

/*
 * Keeps session values, cached server responses and per-page form drafts in two Android
 * SharedPreferences files: one opened through getShare and one through getCommonShare. Plain
 * values are stored directly. Beans and some lists are stored as Gson JSON strings, and two lists
 * as Base64 text of Java-serialized bytes. Each accessor reopens its file from the given Context,
 * and getShare caches the handle in a static field that clear later reads. The draft caches in the
 * common file are JSON maps keyed by the current Session user id, so several accounts keep
 * separate entries, and clear never touches that file.
 */
package com.dorratro.doctor.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.ImConfigReturn;
import com.dorratro.doctor.entity.TwResponse;
import com.dorratro.doctor.entity.common.CommonDatasReturn;
import com.dorratro.doctor.entity.memo.MemoReturn;
import com.dorratro.doctor.entity.messagemanagement.UrgentMessageCountReturn;
import com.dorratro.doctor.entity.token.TokenLoginedReturn;
import com.dorratro.studio.model.PatientTabConfig;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class SharePreUtils {
    /**
     * user_key names the file that clear resets, and common_key names the file it leaves alone.
     * Both fields are public and non-final, so reassigning one makes every later getShare or
     * getCommonShare call open a different file.
     */
    public static String user_key = "sp_ckdcloud";
    public static String common_key = "ysgzs";
    /**
     * Holds the handle from the most recent getShare call. clear reads it directly, so a
     * getShare-based accessor must have run in this process before clear is called, or mPref is
     * still null.
     */
    public static SharedPreferences mPref;
    public static SharedPreferences mCommonPref;

    public static SharedPreferences getShare(Context context) {
        // Android keeps one SharedPreferences instance per file name within a process, so this
        // call only loads from disk the first time. It also refreshes mPref on every access.
        mPref = context.getSharedPreferences(user_key, Context.MODE_PRIVATE);
        return mPref;
    }

    public static SharedPreferences getCommonShare(Context context) {
        // Opened in MODE_PRIVATE like the user file. Values kept here (the flavor, a guide flag
        // and all page drafts) outlive clear.
        mCommonPref = context.getSharedPreferences(common_key, Context.MODE_PRIVATE);
        return mCommonPref;
    }

    public static String getToken(Context context) {
        // Returns "" rather than null when no token has been saved, so callers should test for
        // emptiness.
        return getShare(context).getString("token", "");
    }

    public static void setToken(Context context, String str) {
        // commit writes to disk synchronously before returning and reports success as a boolean,
        // which is ignored here. The apply-based setters further down update memory at once and
        // write to disk in the background.
        getShare(context).edit().putString("token", str).commit();
    }

    public static String getStrengthen(Context context) {
        // Falls back to "" when the key has never been written.
        return getShare(context).getString("strengthen", "");
    }

    public static boolean getLoginStatus(Context context) {
        // Reads false until setLoginStatus(true) has run. clear removes "islogin", so this reads
        // false again after a reset.
        return getShare(context).getBoolean("islogin", false);
    }

    public static int getDocLoginStatus(Context context) {
        // Falls back to 1000 when no status is stored, including after clear removes "status".
        // Callers comparing stored codes must allow for that default.
        return getShare(context).getInt("status", 1000);
    }

    public static void setLoginStatus(Context context, boolean isLogin) {
        getShare(context).edit().putBoolean("islogin", isLogin).commit();
    }

    public static void setDocLoginStatus(Context context, int status) {
        getShare(context).edit().putInt("status", status).commit();
    }

    public static void setHasJoinedMmc(Context context, boolean isLogin) {
        // Stores the given boolean under hasJoinedMmc. The parameter is named isLogin, but only
        // this flag is written.
        getShare(context).edit().putBoolean("hasJoinedMmc", isLogin).commit();
    }

    public static String getUserName(Context context) {
        // username is on clear's keep list, so the last stored name survives a reset.
        return getShare(context).getString("username", "");
    }

    public static void setUserName(Context context, String str) {
        getShare(context).edit().putString("username", str).commit();
    }

    public static final int AUTHSUCCESS = 10;

    public static void setDocId(Context context, int docId) {
        getShare(context).edit().putInt("docId", docId).commit();
    }

    public static int getDocId(Context context) {
        // Returns 0 when nothing is stored. setUserInfo writes this key as well as setDocId.
        return getShare(context).getInt("docId", 0);
    }

    public static TokenLoginedReturn.DataBean.CurrentUserBean getCurrentUser(Context context) {
        // The whole current-user bean is stored as one Gson JSON string. A missing or empty value
        // yields null, not an empty bean, so callers must null-check.
        String json = getShare(context).getString("currentUserInfo", "");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, TokenLoginedReturn.DataBean.CurrentUserBean.class);
        }
        return null;
    }

    public static void setCurrentUser(Context context, TokenLoginedReturn.DataBean.CurrentUserBean datas) {
        if (datas != null) {
            // A null argument is ignored, so it cannot erase the stored user. Only clear removes
            // "currentUserInfo".
            String json = new Gson().toJson(datas);
            getShare(context).edit().putString("currentUserInfo", json).commit();
        }
    }

    public static TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean getUserInfo(Context context) {
        // Same JSON pattern as getCurrentUser, but under the separate key "userInfo". Returns null
        // when absent.
        String json = getShare(context).getString("userInfo", "");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean.class);
        }
        return null;
    }

    public static void setUserInfo(Context context, TokenLoginedReturn.DataBean.CurrentUserBean.DocinfoBean datas) {
        if (datas != null) {
            String json = new Gson().toJson(datas);
            getShare(context).edit().putString("userInfo", json).commit();
            // Copies datas.id into docId with a second commit, so getDocId stays in step with the
            // stored info. The JSON write and the id write are separate commits.
            setDocId(context, datas.id);
        }
    }

    /**
     * 工作室相关
     */

    public static String getTeamTag(Context context) {
        // The team tag and common_workroom_id both default to "", live in the user file, and are
        // removed by clear.
        return getShare(context).getString("common_team_tag", "");
    }

    public static void setTeamTag(Context context, String str) {
        getShare(context).edit().putString("common_team_tag", str).commit();
    }

    public static String getTeamWorkroomId(Context context) {
        return getShare(context).getString("common_workroom_id", "");
    }

    public static void setTeamWorkroomId(Context context, String str) {
        getShare(context).edit().putString("common_workroom_id", str).commit();
    }

    //CommonDatasReturn
    public static CommonDatasReturn.DataBean getCommonDatas(Context context) {
        // commonDatas is on clear's keep list, so this cached data is still returned after a reset
        // until it is overwritten. Returns null when nothing is stored.
        String json = getShare(context).getString("commonDatas", "");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, CommonDatasReturn.DataBean.class);
        }
        return null;
    }

    public static void setCommonDatas(Context context, CommonDatasReturn.DataBean datas) {
        if (datas != null) {
            String json = new Gson().toJson(datas);
            getShare(context).edit().putString("commonDatas", json).commit();
        }
    }

    public static List<UrgentMessageCountReturn.ResultBean> getUrgentMessageList(Context context) {
        // The anonymous TypeToken carries the generic element type, so Gson builds ResultBean
        // items instead of generic maps. An absent entry yields null.
        String json = getShare(context).getString("urgentMessageList", "");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, new TypeToken<List<UrgentMessageCountReturn.ResultBean>>() {
            }.getType());
        }
        return null;
    }

    public static List<MemoReturn.DataBean> getLocalMemo(Context context) {
        // Unlike most getters here, an absent or empty entry yields a new empty ArrayList, so
        // callers can iterate without a null check.
        String json = getShare(context).getString("localMemoList", "");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, new TypeToken<List<MemoReturn.DataBean>>() {
            }.getType());
        }
        return new ArrayList<>();
    }

    public static void setLocalMemo(Context context, List<MemoReturn.DataBean> datas) {
        // A null or empty list stores "", which getLocalMemo reads back as an empty list. Absent
        // and empty therefore look the same to readers.
        if (datas != null && datas.size() > 0) {
            String json = new Gson().toJson(datas);
            getShare(context).edit().putString("localMemoList", json).commit();
        } else {
            getShare(context).edit().putString("localMemoList", "").commit();
        }
    }


    public static void setTimestamp(Context context, String timestamp) {
        // timestamp is on clear's keep list, so it persists across a reset.
        getShare(context).edit().putString("timestamp", timestamp).commit();
    }


    public static void clear() {
        // Removals are queued on the editor and applied only at the final commit, so the key set
        // being iterated does not change during the loop.
        Iterator<String> iterator = mPref.getAll().keySet().iterator();
        SharedPreferences.Editor editor = mPref.edit();
        while (iterator.hasNext()) {
            String key = iterator.next();
            // Seven keys are kept: username, commonDatas, localMemoList, timestamp, guide,
            // imSwitch and onlineHospitalGuideShow. Every other key in the user file is removed,
            // for example token, islogin, docId, currentUserInfo and firstCome. A new key that
            // must survive a reset has to be added to this check.
            if ("username".equals(key) ||
                    "commonDatas".equals(key) ||
                    "localMemoList".equals(key) ||
                    "timestamp".equals(key) ||
                    "guide".equals(key) ||
                    "imSwitch".equals(key) ||
                    "onlineHospitalGuideShow".equals(key)
            ) {
                continue;
            }
            editor.remove(key);
        }
        // One commit applies all the removals together. Nothing in the common file is affected.
        editor.commit();
    }


    public static void setIsScan(Context context, int isScan) {
        getShare(context).edit().putInt("isScan", isScan).commit();
    }


    public static int getIsScan(Context context) {
        // Returns 0 when never set or after clear.
        return getShare(context).getInt("isScan", 0);
    }


    public static void setFirstCome(Context context, boolean b) {
        getShare(context).edit().putBoolean("firstCome", b).commit();
    }

    public static boolean getFirstCome(Context context) {
        // Defaults to true, and clear removes firstCome, so a fresh install or a reset reads as a
        // first arrival until setFirstCome(false) is called.
        return getShare(context).getBoolean("firstCome", true);
    }

    public static void setRemindSearchHistory(Context context, List<String> data) {
        // The list is stored through Java serialization rather than Gson. writeObject needs the
        // list implementation and its elements to be Serializable. A NotSerializableException is
        // an IOException, so it lands in the catch below and nothing is saved.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(data);
            // 将字节数组转换为Base64编码
            String valueString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
            // Saved with commit, so the history is on disk when this returns. A null list is
            // serialized as a null reference, not as an empty list.
            getShare(context).edit().putString("remindSearchHistory", valueString).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<String> getRemindSearchHistory(Context context) {
        // Starts as an empty list, which is what the method returns whenever decoding or
        // deserializing fails.
        List<String> stringSearchList = new ArrayList<>();
        String valueString = getShare(context).getString("remindSearchHistory", "");
        // With no stored value, "" decodes to an empty byte array. The ObjectInputStream
        // constructor then hits end of stream and throws, and the catch leaves the empty list in
        // place.
        byte[] valueBytes = Base64.decode(valueString.getBytes(), Base64.DEFAULT);
        // 将字节数组反序列化为对象
        ByteArrayInputStream bais = new ByteArrayInputStream(valueBytes);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            // Because of erasure the cast only checks for a List, not for String elements. A
            // stored null reference comes back as null rather than an empty list.
            stringSearchList = (List<String>) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringSearchList;
    }


    public static void setCurrentPatientId(Context context, String patientId) {
        // Returns "" when unset. clear removes this key.
        getShare(context).edit().putString("currentPatientId", patientId).commit();
    }

    public static String getCurrentPatientId(Context context) {
        return getShare(context).getString("currentPatientId", "");
    }


    public static void setLastDay(Context context, String day) {
        // Both accessors use the key "currentDay", which keeps them paired. The value is an opaque
        // string, and "" means none has been stored.
        getShare(context).edit().putString("currentDay", day).commit();
    }

    public static String getLastDay(Context context) {
        return getShare(context).getString("currentDay", "");
    }


    public static void setMMCPermission(Context context, boolean permission) {
        // From here on, many setters use apply. A following getter in the same process sees the
        // new value immediately, but the disk write happens later and its outcome is not reported.
        getShare(context).edit().putBoolean("mmcPermission", permission).apply();
    }

    public static boolean getMMCPermission(Context context) {
        return getShare(context).getBoolean("mmcPermission", false);
    }

    public static void setWorkroomId(Context context, String workroomId) {
        // "workroomId" is a different key from the "common_workroom_id" used by setTeamWorkroomId.
        // The two values are stored and read independently.
        getShare(context).edit().putString("workroomId", workroomId).apply();
    }

    public static void setHasNewVersion(Context context, boolean newVersion) {
        // Defaults to false on read, and clear removes the key.
        getShare(context).edit().putBoolean("hasNewVersion", newVersion).apply();
    }

    public static boolean getHasNewVersion(Context context) {
        return getShare(context).getBoolean("hasNewVersion", false);
    }

    public static String getWorkroomId(Context context) {
        return getShare(context).getString("workroomId", "");
    }

    public static void setAuthV(Context context, Integer authV) {
        // putInt takes a primitive int, so authV is unboxed here and must not be null.
        getShare(context).edit().putInt("authV", authV).apply();
    }

    public static int getAuthV(Context context) {
        // Returns 0 when never set or after clear.
        return getShare(context).getInt("authV", 0);
    }

    public static boolean getMenu(Context context) {
        // Defaults to true when unset or after clear.
        return getShare(context).getBoolean("menu", true);
    }

    public static void setMenu(Context context, boolean menu) {
        getShare(context).edit().putBoolean("menu", menu).apply();
    }

    public static void setHospName(Context context, String hospName) {
        getShare(context).edit().putString("hospName", hospName).apply();
    }

    public static String getHospName(Context context) {
        return getShare(context).getString("hospName", "");
    }

    public static void setProjectPermission(Context context, PatientTabConfig patientTabConfig) {
        // Stores the config as Gson JSON. A null config is serialized as the text "null".
        getShare(context).edit().putString("projectPermission", new Gson().toJson(patientTabConfig)).apply();
    }

    public static PatientTabConfig getProjectPermission(Context context) {
        // When the key is absent, the fallback is the JSON of a freshly constructed
        // PatientTabConfig, so the result carries that class's defaults instead of null. A stored
        // "null" text decodes back to null.
        return new Gson().fromJson(getShare(context).getString("projectPermission", new Gson().toJson(new PatientTabConfig())), PatientTabConfig.class);
    }

    public static void setImSwitch(Context context, boolean imSwitch) {
        // imSwitch is on clear's keep list, and its getter defaults to true, so the switch reads
        // as on unless it has been turned off.
        getShare(context).edit().putBoolean("imSwitch", imSwitch).apply();
    }

    public static boolean getImSwitch(Context context) {
        return getShare(context).getBoolean("imSwitch", true);
    }

    public static void setAiFloatingClosed(Context context, boolean closed) {

        getShare(context).edit().putBoolean("aiFloatingClosed", closed).apply();
    }

    public static boolean getAiFloatingClosed(Context context) {
        // Reads false until set. clear removes it.
        return getShare(context).getBoolean("aiFloatingClosed", false);
    }

    public static void setTwConfig(Context context, TwResponse.DataBean datas) {
        // TwConfig and imConfig follow the same pattern: null arguments are ignored, writes use
        // commit, and getters return null when nothing is stored. clear removes both keys.
        if (datas != null) {
            String json = new Gson().toJson(datas);
            getShare(context).edit().putString("TwConfig", json).commit();
        }
    }

    public static TwResponse.DataBean getTwConfig(Context context) {
        // Returns null for a missing or empty entry rather than an empty DataBean.
        String json = getShare(context).getString("TwConfig", "");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, TwResponse.DataBean.class);
        }
        return null;
    }

    public static void setImConfig(Context context, ImConfigReturn.DataBean datas) {
        if (datas != null) {
            String json = new Gson().toJson(datas);
            getShare(context).edit().putString("imConfig", json).commit();
        }
    }

    public static ImConfigReturn.DataBean getImConfig(Context context) {
        // Deserializes into ImConfigReturn.DataBean from the JSON written by setImConfig. Returns
        // null when none is stored.
        String json = getShare(context).getString("imConfig", "");
        if (!TextUtils.isEmpty(json)) {
            return new Gson().fromJson(json, ImConfigReturn.DataBean.class);
        }
        return null;
    }

    public static void setImHistory(Context context, List<Integer> data) {
        // Same Java-serialization and Base64 scheme as setRemindSearchHistory, here for Integer
        // lists under "imHistory". Elements must be Serializable, which Integer is.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            oos.writeObject(data);
            // 将字节数组转换为Base64编码
            String valueString = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            oos.close();
            getShare(context).edit().putString("imHistory", valueString).commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static List<Integer> getImHistory(Context context) {
        // The variable holds Integer values despite its name. It is returned empty when nothing is
        // stored or decoding fails, because the constructor below throws on an empty stream.
        List<Integer> stringSearchList = new ArrayList<>();
        String valueString = getShare(context).getString("imHistory", "");
        byte[] valueBytes = Base64.decode(valueString.getBytes(), Base64.DEFAULT);
        // 将字节数组反序列化为对象
        ByteArrayInputStream bais = new ByteArrayInputStream(valueBytes);
        try {
            ObjectInputStream ois = new ObjectInputStream(bais);
            // The cast is unchecked, so only the List type is verified. The elements are assumed
            // to be Integer because setImHistory wrote them.
            stringSearchList = (List<Integer>) ois.readObject();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return stringSearchList;
    }

    public static void setSystemTips(Context context, String mrs) {
        // systemTips and imPhoto are written to the user file with apply, so clear removes them.
        getShare(context).edit().putString("systemTips", mrs).apply();
    }

    public static void setImPhoto(Context context, String photo) {
        getShare(context).edit().putString("imPhoto", photo).apply();
    }

    public static void setFromAccount(Context context, String fromAccount) {
        // The key is "from_account". The getter reads the same key and returns "" when it is
        // unset.
        getShare(context).edit().putString("from_account", fromAccount).apply();
    }

    public static String getFromAccount(Context context) {
        return getShare(context).getString("from_account", "");
    }


    /*
      在线问诊新人引导onlineHospitalGuideShow
     */
    public static void setOnlineHospitalGuideShow(Context context, boolean show) {
        // onlineHospitalGuideShow is on clear's keep list, so once recorded it persists across
        // resets. The getter defaults to false.
        getShare(context).edit().putBoolean("onlineHospitalGuideShow", show).apply();
    }

    public static boolean getOnlineHospitalGuideShow(Context context) {
        return getShare(context).getBoolean("onlineHospitalGuideShow", false);
    }

    public static void setFlavor(Context context, String str) {
        // The flavor lives in the common file and so survives clear. When it has never been set,
        // getFlavor returns "mmctest".
        getCommonShare(context).edit().putString("environmentFlavor", str).apply();
    }

    public static String getFlavor(Context context) {
        return getCommonShare(context).getString("environmentFlavor", "mmctest");
    }

    /*
    医生端新功能引导
     */
    public static void setDocGuideHasShow(Context context, boolean show) {
        // docGuideShow also lives in the common file and defaults to false, so the flag is
        // unaffected by clear.
        getCommonShare(context).edit().putBoolean("docGuideShow", show).apply();
    }

    public static boolean getDocGuideHasShow(Context context) {
        return getCommonShare(context).getBoolean("docGuideShow", false);
    }


    /**
     * 动态获取缓存的多个用户输入的内容
     */
    public static String getCurrentUserDynamicDraft(Context context) {
        // Read-once lookup. It takes the current user's entry and, when one exists (even an empty
        // string), removes it and writes the map back. For example, a stored {"7":"abc"} read by
        // user 7 returns "abc" and leaves {} stored, so a second call returns null.
        HashMap<String, String> _map = getDynamicDraft(context);
        if (_map == null) return null;
        String str = _map.get(Session.getInstance().getUserId());
        if (str != null) {
            _map.remove(Session.getInstance().getUserId());
            // Writing back the remaining map keeps other users' drafts. apply puts the removal on
            // disk later, but later reads in this process already see it.
            getCommonShare(context).edit().putString("dynamicDraft", new Gson().toJson(_map)).apply();
        }
        return str;

    }

    //各个页面的输入草稿
    public static HashMap<String, String> getDynamicDraft(Context context) {
        // Returns null, not an empty map, when nothing is stored. Both the save and read-once
        // methods handle that null.
        String str = getCommonShare(context).getString("dynamicDraft", "");
        if (TextUtils.isEmpty(str)) return null;
        HashMap<String, String> _map = new HashMap<>();
        // Gson only gets the raw HashMap class, so values come back as their JSON types. The
        // strings written by the save methods come back as String.
        return new Gson().fromJson(str, _map.getClass());
    }

    /**
     * 各个页面的输入草稿  保存
     */
    public static void saveDynamicDraft(Context context, String str) {
        // This is a read-modify-write of the whole map. Other users' entries are kept, and the
        // current user's entry is replaced.
        HashMap<String, String> _map = getDynamicDraft(context);
        if (_map == null) _map = new HashMap<>();
        // The Session user id is the map key, so the same id must be current when the draft is
        // read back.
        _map.put(Session.getInstance().getUserId(), str);
        getCommonShare(context).edit().putString("dynamicDraft", new Gson().toJson(_map)).apply();
    }


    /*专业认证页面缓存（读取后删除）
     */
    public static String getCurrentUserProfessionAuthActivity(Context context) {
        // Same read-once scheme under "getProfessionAuthActivity", except that an empty-string
        // entry is not consumed. It is returned as "" and stays stored.
        HashMap<String, String> _map = getProfessionAuthActivity(context);
        if (_map == null) return null;
        String str = _map.get(Session.getInstance().getUserId());
        if (!TextUtils.isEmpty(str)) {
            _map.remove(Session.getInstance().getUserId());
            getCommonShare(context).edit().putString("getProfessionAuthActivity", new Gson().toJson(_map)).apply();
            // Logs the user id each time a cached entry is consumed and removed.
            Log.d("ddddd", "用户 id == " + Session.getInstance().getUserId() + "缓存数据已使用，并删除");
        }
        return str;
    }

    //各个页面的输入草稿  保存
    public static void saveProfessionAuthActivity(Context context, String str) {
        // Adds or replaces the current user's entry, keeping entries for other users in the same
        // map.
        HashMap<String, String> _map = getProfessionAuthActivity(context);
        if (_map == null) _map = new HashMap<>();
        _map.put(Session.getInstance().getUserId(), str);
        getCommonShare(context).edit().putString("getProfessionAuthActivity", new Gson().toJson(_map)).apply();
    }

    //各个页面的输入草稿
    public static HashMap<String, String> getProfessionAuthActivity(Context context) {
        // Returns null when the key is empty, and a raw HashMap of string values otherwise.
        String str = getCommonShare(context).getString("getProfessionAuthActivity", "");
        if (TextUtils.isEmpty(str)) return null;
        HashMap<String, String> _map = new HashMap<>();
        return new Gson().fromJson(str, _map.getClass());
    }

    /*医生认证页面缓存（读取后删除）
     */
    public static String getCurrentUserDoctorAuthActivity(Context context) {
        // Read-once lookup under "getDoctorAuthActivity". Only a non-empty value is removed after
        // being returned.
        HashMap<String, String> _map = getDoctorAuthActivity(context);
        if (_map == null) return null;
        String str = _map.get(Session.getInstance().getUserId());
        if (!TextUtils.isEmpty(str)) {
            _map.remove(Session.getInstance().getUserId());
            getCommonShare(context).edit().putString("getDoctorAuthActivity", new Gson().toJson(_map)).apply();
            Log.d("ddddd", "用户 id == " + Session.getInstance().getUserId() + "缓存数据已使用，并删除");
        }
        return str;

    }

    //各个页面的输入草稿  保存
    public static void saveDoctorAuthActivity(Context context, String str) {
        // Replaces the current user's entry under "getDoctorAuthActivity" and writes the whole map
        // back with apply.
        HashMap<String, String> _map = getDoctorAuthActivity(context);
        if (_map == null) _map = new HashMap<>();
        _map.put(Session.getInstance().getUserId(), str);
        getCommonShare(context).edit().putString("getDoctorAuthActivity", new Gson().toJson(_map)).apply();
    }

    //各个页面的输入草稿
    public static HashMap<String, String> getDoctorAuthActivity(Context context) {
        // Returns null when nothing has been saved under this key.
        String str = getCommonShare(context).getString("getDoctorAuthActivity", "");
        if (TextUtils.isEmpty(str)) return null;
        HashMap<String, String> _map = new HashMap<>();
        return new Gson().fromJson(str, _map.getClass());
    }


    /*项目用户信息页面缓存（读取后删除）
     */
    public static String getCurrentUserProjectUserInfoActivity(Context context) {
        // Read-once lookup under "getProjectUserInfoActivity". An empty-string entry is returned
        // but kept.
        HashMap<String, String> _map = getProjectUserInfoActivity(context);
        if (_map == null) return null;
        String str = _map.get(Session.getInstance().getUserId());
        if (!TextUtils.isEmpty(str)) {
            _map.remove(Session.getInstance().getUserId());
            getCommonShare(context).edit().putString("getProjectUserInfoActivity", new Gson().toJson(_map)).apply();
            Log.d("ddddd", "用户 id == " + Session.getInstance().getUserId() + "缓存数据已使用，并删除");
        }
        return str;

    }

    //各个页面的输入草稿  保存
    public static void saveProjectUserInfoActivity(Context context, String str) {
        // Saves the current user's entry and writes back the full map, including other users'
        // entries.
        HashMap<String, String> _map = getProjectUserInfoActivity(context);
        if (_map == null) _map = new HashMap<>();
        _map.put(Session.getInstance().getUserId(), str);
        getCommonShare(context).edit().putString("getProjectUserInfoActivity", new Gson().toJson(_map)).apply();
    }

    //各个页面的输入草稿
    public static HashMap<String, String> getProjectUserInfoActivity(Context context) {
        // The raw HashMap result holds string values, as written by the save method.
        String str = getCommonShare(context).getString("getProjectUserInfoActivity", "");
        if (TextUtils.isEmpty(str)) return null;
        HashMap<String, String> _map = new HashMap<>();
        return new Gson().fromJson(str, _map.getClass());
    }

    /*项目证明页面缓存（读取后删除）
     */
    public static String getCurrentUserProjectCertificateActivity(Context context) {
        // Read-once lookup under "getProjectCertificateActivity". A non-empty value is removed
        // once it has been read.
        HashMap<String, String> _map = getProjectCertificateActivity(context);
        if (_map == null) return null;
        String str = _map.get(Session.getInstance().getUserId());
        if (!TextUtils.isEmpty(str)) {
            _map.remove(Session.getInstance().getUserId());
            getCommonShare(context).edit().putString("getProjectCertificateActivity", new Gson().toJson(_map)).apply();
            Log.d("ddddd", "用户 id == " + Session.getInstance().getUserId() + "缓存数据已使用，并删除");
        }
        return str;

    }

    //各个页面的输入草稿  保存
    public static void saveProjectCertificateActivity(Context context, String str) {
        // Replaces only the current user's entry in the shared map.
        HashMap<String, String> _map = getProjectCertificateActivity(context);
        if (_map == null) _map = new HashMap<>();
        _map.put(Session.getInstance().getUserId(), str);
        getCommonShare(context).edit().putString("getProjectCertificateActivity", new Gson().toJson(_map)).apply();
    }

    //各个页面的输入草稿
    public static HashMap<String, String> getProjectCertificateActivity(Context context) {
        // Returns null when nothing is stored under this key.
        String str = getCommonShare(context).getString("getProjectCertificateActivity", "");
        if (TextUtils.isEmpty(str)) return null;
        HashMap<String, String> _map = new HashMap<>();
        return new Gson().fromJson(str, _map.getClass());
    }


   /*职称认证（IHospital）页面缓存（读取后删除）
     */
    public static String getCurrentUsergetProfessionalAuthIHospitalActivity(Context context) {
        // Read-once lookup under "getProfessionalAuthIHospitalActivity". It follows the same
        // removal and logging steps as the other page caches.
        HashMap<String, String> _map = getProfessionalAuthIHospitalActivity(context);
        if (_map == null) return null;
        String str = _map.get(Session.getInstance().getUserId());
        if (!TextUtils.isEmpty(str)) {
            _map.remove(Session.getInstance().getUserId());
            getCommonShare(context).edit().putString("getProfessionalAuthIHospitalActivity", new Gson().toJson(_map)).apply();
            Log.d("ddddd", "用户 id == " + Session.getInstance().getUserId() + "缓存数据已使用，并删除");
        }
        return str;

    }

    //各个页面的输入草稿  保存
    public static void saveProfessionalAuthIHospitalActivity(Context context, String str) {
        // Writes the map back with apply, keyed by the Session user id.
        HashMap<String, String> _map = getProfessionalAuthIHospitalActivity(context);
        if (_map == null) _map = new HashMap<>();
        _map.put(Session.getInstance().getUserId(), str);
        getCommonShare(context).edit().putString("getProfessionalAuthIHospitalActivity", new Gson().toJson(_map)).apply();
    }

    //各个页面的输入草稿
    public static HashMap<String, String> getProfessionalAuthIHospitalActivity(Context context) {
        // Returns null when nothing is stored, so callers must check before using the map.
        String str = getCommonShare(context).getString("getProfessionalAuthIHospitalActivity", "");
        if (TextUtils.isEmpty(str)) return null;
        HashMap<String, String> _map = new HashMap<>();
        return new Gson().fromJson(str, _map.getClass());
    }


      /*所有科目准入页面缓存（读取后不删除）
     */
public static String getCurrentUserGetDoctorAllAuthorizedFieldActivity(Context context) {
    // Unlike the page caches above, this returns the entry without removing it, so the same value
    // comes back on every call until it is overwritten.
    HashMap<String, String> _map = getDoctorAllAuthorizedFieldActivity(context);
    if (_map == null) return null;
    String str = _map.get(Session.getInstance().getUserId());
    return str;

}

    //各个页面的输入草稿  保存
    public static void saveDoctorAllAuthorizedFieldActivity(Context context, String str) {
        // Stores under "getDoctorAllAuthorizedFieldActivity", replacing only the current user's
        // entry.
        HashMap<String, String> _map = getDoctorAllAuthorizedFieldActivity(context);
        if (_map == null) _map = new HashMap<>();
        _map.put(Session.getInstance().getUserId(), str);
        getCommonShare(context).edit().putString("getDoctorAllAuthorizedFieldActivity", new Gson().toJson(_map)).apply();
    }

    //各个页面的输入草稿
    public static HashMap<String, String> getDoctorAllAuthorizedFieldActivity(Context context) {
        String str = getCommonShare(context).getString("getDoctorAllAuthorizedFieldActivity", "");
        if (TextUtils.isEmpty(str)) return null;
        HashMap<String, String> _map = new HashMap<>();
        return new Gson().fromJson(str, _map.getClass());
    }

  /*所有准入页面缓存（读取后删除）
     */
    public static String getCurrentUserGetDoctorAllAuthorizedActivity(Context context) {
        // Read-once lookup under "getDoctorAllAuthorizedActivity". A non-empty value is removed
        // and the change logged.
        HashMap<String, String> _map = getDoctorAllAuthorizedActivity(context);
        if (_map == null) return null;
        String str = _map.get(Session.getInstance().getUserId());
        if (!TextUtils.isEmpty(str)) {
            _map.remove(Session.getInstance().getUserId());
            getCommonShare(context).edit().putString("getDoctorAllAuthorizedActivity", new Gson().toJson(_map)).apply();
            Log.d("ddddd", "用户 id == " + Session.getInstance().getUserId() + "缓存数据已使用，并删除");
        }
        return str;

    }

    //各个页面的输入草稿  保存
    public static void saveDoctorAllAuthorizedActivity(Context context, String str) {
        // Replaces the current user's entry and keeps the entries of other users.
        HashMap<String, String> _map = getDoctorAllAuthorizedActivity(context);
        if (_map == null) _map = new HashMap<>();
        _map.put(Session.getInstance().getUserId(), str);
        getCommonShare(context).edit().putString("getDoctorAllAuthorizedActivity", new Gson().toJson(_map)).apply();
    }

    //各个页面的输入草稿
    public static HashMap<String, String> getDoctorAllAuthorizedActivity(Context context) {
        // Returns null when nothing has been saved under this key.
        String str = getCommonShare(context).getString("getDoctorAllAuthorizedActivity", "");
        if (TextUtils.isEmpty(str)) return null;
        HashMap<String, String> _map = new HashMap<>();
        return new Gson().fromJson(str, _map.getClass());
    }


    //工作台页面(tab变化)
    public static String getCurrentUserGetTabConfigSelectPos(Context context) {
        // The tab position is stored as a String per user and is not removed on read. Returns null
        // when no map or no entry exists.
        HashMap<String, String> _map = getTabConfigSelectPos(context);
        if (_map == null) return null;
        String str = _map.get(Session.getInstance().getUserId());
        return str;

    }

    //各个页面的输入草稿  保存
    public static void saveTabConfigSelectPos(Context context, String str) {
        // Stored under the shared key "tabConfigSelectPos", one entry per user id.
        HashMap<String, String> _map = getTabConfigSelectPos(context);
        if (_map == null) _map = new HashMap<>();
        _map.put(Session.getInstance().getUserId(), str);
        getCommonShare(context).edit().putString("tabConfigSelectPos", new Gson().toJson(_map)).apply();
    }

    //各个页面的输入草稿
    public static HashMap<String, String> getTabConfigSelectPos(Context context) {
        // Returns null when nothing is stored under this key.
        String str = getCommonShare(context).getString("tabConfigSelectPos", "");
        if (TextUtils.isEmpty(str)) return null;
        HashMap<String, String> _map = new HashMap<>();
        return new Gson().fromJson(str, _map.getClass());
    }

    //工作台页面（本地缓存首页底部切换的tabindex）
    public static String getCurrentHomeConfigSelectPos(Context context) {
        // Not removed on read. Because the preference key already includes the user id, each
        // user's stored map normally holds only that user's entry.
        HashMap<String, String> _map = getHomeConfigSelectPos(context);
        if (_map == null) return null;
        String str = _map.get(Session.getInstance().getUserId());
        return str;

    }

    //各个页面的输入草稿  保存
    public static void saveHomeConfigSelectPos(Context context, String str) {
        HashMap<String, String> _map = getHomeConfigSelectPos(context);
        if (_map == null) _map = new HashMap<>();
        // userId builds the preference key, while the map key reads Session again. Both reads must
        // return the same id for getCurrentHomeConfigSelectPos to find the entry. For example,
        // user 7 saving "2" stores {"7":"2"} under "bottomTab7".
        String userId = Session.getInstance().getUserId();
        _map.put(Session.getInstance().getUserId(), str);
        getCommonShare(context).edit().putString("bottomTab" + userId, new Gson().toJson(_map)).apply();
    }

    //各个页面的输入草稿
    public static HashMap<String, String> getHomeConfigSelectPos(Context context) {
        String userId = Session.getInstance().getUserId();
        // String concatenation turns a null user id into "bottomTabnull", so a missing session
        // still reads and writes one fixed key.
        String str = getCommonShare(context).getString("bottomTab" + userId, "");
        if (TextUtils.isEmpty(str)) return null;
        HashMap<String, String> _map = new HashMap<>();
        // Decodes into a raw HashMap. JSON string values come back as String, matching what
        // saveHomeConfigSelectPos writes.
        return new Gson().fromJson(str, _map.getClass());
    }
}

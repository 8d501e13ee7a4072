package jp.co.ixdadex.healthcare.matSystem;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;

import jp.co.ixdadex.healthcare.matSystem.tanking.TankingCache;
import jp.co.ixdadex.healthcare.matSystem.bigquery.TankingFiles;
import jp.co.ixdadex.healthcare.matSystem.bigquery.BigQueryRest;
import jp.co.ixdadex.healthcare.matSystem.task.BQInsertTask;

import org.json.JSONObject;

/**
 * Static entry point that stamps each record with device, app and user fields, stores it on disk
 * per table key and posts an upload task to that key's worker thread.
 */
public class BigQueryREST
{
    // log tag
    public static final String logTag = BigQueryREST.class.getSimpleName();

    /* worker threads per tanking key */
    public static Map<String, HandlerThread> threads = new HashMap<String, HandlerThread>();

    /**
     * Insert data to storage and request the upload.
     * There is the limitation in the number of data can be accumulated.
     *
     * This function uses asynchronous processing.
     * The result passes the callback.
     *
     * @param   context     Context of activity
     * @param   projectId   Project ID as string format
     * @param   datasetId   Dataset ID as string format
     * @param   tableId     Table ID as string format
     * @param   dataObject  Data object should be upload
     * @param   callback    Callback to pass the result
     * @param   opt1        Optional value passed to the upload task
     * @param   opt2        Optional value passed to the upload task
     */
    public static synchronized boolean insert(Context context,
                                              String projectId,
                                              String datasetId,
                                              String tableId,
                                              BQRecord dataObject,
                                              BQInsertCallback callback,
                                              final String opt1,
                                              final String opt2
                                              )
    {
        // add to custom fields
        BQRecord customFields = new BQRecord();
        {
            // build information of the device
            BQRecord androidInfo = new BQRecord();
            androidInfo.putField(android.os.Build.BRAND, "brand");
            androidInfo.putField(android.os.Build.DEVICE, "device");
            androidInfo.putField(android.os.Build.HARDWARE, "hardware");
            androidInfo.putField(android.os.Build.MANUFACTURER, "manufacture");
            androidInfo.putField(android.os.Build.MODEL, "model");
            androidInfo.putField(android.os.Build.PRODUCT, "product");
            androidInfo.putField(android.os.Build.VERSION.INCREMENTAL, "incremental");
            // android os version
            androidInfo.putField(android.os.Build.VERSION.RELEASE, "release");
            // Android SDK version
            androidInfo.putField(android.os.Build.VERSION.SDK_INT, "sdk_int");
            // The android block is added even when context is null, so every record carries at
            // least the build fields.
            customFields.putField(androidInfo, "android");
        }
        if (context != null) {
            BQRecord applicationInfo = new BQRecord();
            try {
                PackageManager pm = context.getPackageManager();
                ApplicationInfo ai = context.getApplicationInfo();
                String pkName = ai.packageName;
                PackageInfo pi = pm.getPackageInfo(pkName, 0);
                applicationInfo.putField(ai.loadLabel(pm).toString(), "name");
                applicationInfo.putField(pi.versionName, "version");
                applicationInfo.putField(pkName, "id");
                // check memory size
                Runtime rt = Runtime.getRuntime();
                long totalMemSize = rt.totalMemory();
                long freeMemSize  = rt.freeMemory();
                // Memory is of this process's Java heap only; e.g. 8388608 bytes total gives 8192
                // KB.
                applicationInfo.putField((long)(totalMemSize / 1024.0), "totalMemKB");
                // Used heap as a whole percentage: 6 MB used of 8 MB total gives 75.
                applicationInfo.putField((long)(((double)(totalMemSize - freeMemSize) / totalMemSize) * 100.0), "usedMem");
            } catch (Exception e) {
                e.printStackTrace();
            }
            customFields.putField(applicationInfo, "app");

            // generated id used to identify this installation
            BQRecord userInfo = new BQRecord();
            // The same id is returned for every call once it has been stored in preferences.
            userInfo.putField(getUUID(context), "uuid");
            customFields.putField(userInfo, "user");

            // Representing the state of the device.
            BQRecord deviceInfo = new BQRecord();
            // check screen status
            // (pm.isScreenOn() is deprecated in API level 20 and later. )
            android.os.PowerManager pm = (android.os.PowerManager)context.getSystemService(Context.POWER_SERVICE);
            if (pm != null) {
                String strScreen = "on";
                // isInteractive exists only from API 20; older devices fall back to isScreenOn.
                if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) {
                    strScreen = Boolean.toString(pm.isInteractive());
                    strScreen = strScreen.equals("true") ? "on" : "off";
                } else {
                    strScreen = Boolean.toString(pm.isScreenOn());
                    strScreen = strScreen.equals("true") ? "on" : "off";
                }
                deviceInfo.putField(strScreen, "screenState");
            }
            // battery status
            IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            // A null receiver only reads the sticky battery broadcast; nothing is registered, so
            // nothing needs unregistering.
            Intent batteryStatus = context.registerReceiver(null, ifilter);
            if (batteryStatus != null) {
                // battery level as a percentage
                int level = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
                int scale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
                // Level is relative to scale, e.g. 45 of 50 gives 0.9 and a stored 90. If either
                // extra is missing the -1 defaults give a meaningless value.
                float batteryPct = level / (float)scale;
                deviceInfo.putField((long)(batteryPct * 100), "batteryLevel");
                int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
                String strStatus = "";
                // Any other status value adds no chargeState field.
                switch (status) {
                    case BatteryManager.BATTERY_STATUS_CHARGING: // 2
                        strStatus = "charging";
                        deviceInfo.putField(strStatus, "chargeState");
                        break;
                    case BatteryManager.BATTERY_STATUS_UNKNOWN: // 1
                    case BatteryManager.BATTERY_STATUS_DISCHARGING: // 3
                    case BatteryManager.BATTERY_STATUS_NOT_CHARGING: // 4
                        strStatus = "unplugged";
                        deviceInfo.putField(strStatus, "chargeState");
                        break;
                    case BatteryManager.BATTERY_STATUS_FULL: // 5
                        strStatus = "full";
                        deviceInfo.putField(strStatus, "chargeState");
                        break;
                }
            }
            // uptime to boot up(including sleep) device(ms)
            deviceInfo.putField(android.os.SystemClock.elapsedRealtime(), "bootMs");
            // utc time
            Calendar calendar = Calendar.getInstance();
            // timeUTC and timeLocal come from the same instant, so the two fields always agree.
            calendar.setTimeInMillis(System.currentTimeMillis());
            deviceInfo.putFieldTimestamp(calendar, "timeUTC");
            // timezone
            deviceInfo.putField(TimeZone.getDefault().getID(), "timezone");
            deviceInfo.putFieldDateTime(calendar, "timeLocal");

            customFields.putField(deviceInfo, "device");
        }
        // get default custom fields
        if ( dataObject != null ) {
            // Custom fields are merged only into a non-null record; a null record goes on to the
            // JSON check as is.
            dataObject.add(customFields);
        }
        // check parameters
        JSONObject jsonObj = BigQueryRest.toJson(dataObject);
        if ( jsonObj == null ) {
            Log.e(logTag, "[insert] invalid parameter : json format");
            return false;
        }
        boolean bResult = false;

        // Key has the form project|dataset|table; each distinct key gets its own worker thread,
        // kept for the life of the process.
        String tankingPathQ = TankingCache.buildKey(projectId, datasetId, tableId);
        HandlerThread hThread = threads.get(tankingPathQ);
        // Runs once per key per process. The caller is synchronized, so two inserts cannot both
        // start a thread for one key.
        if (null == hThread) {
            // first use of this key: start the worker and move leftovers of the cache into the tank
            hThread = new HandlerThread(tankingPathQ);
            threads.put(tankingPathQ, hThread);
            hThread.start();
            // Preference entries are moved into files before flushCache, so older cache entries
            // are promoted into the tank along with newer ones.
            TankingFiles.initFiles(context, tankingPathQ);
            TankingFiles.initFiles(context, tankingPathQ + "|cache");
            TankingCache.migratePrefs(context, tankingPathQ);
            TankingCache.migratePrefs(context, tankingPathQ + "|cache");
            TankingCache.flushCache(context, tankingPathQ);
        }
        // insert json data to the cache
        TankingCache.insertCache(context, TankingCache.buildKey(projectId, datasetId,tableId), jsonObj.toString());

        // is thread running ?
        if ( hThread.isAlive() ) {
            // A new Handler per call is fine because every post goes to the same looper, so tasks
            // for one key run in order.
            Handler handler = new Handler(hThread.getLooper());
            // add runnable
            BQInsertTask runnable = new BQInsertTask(context, projectId, datasetId, tableId,
                                                     callback, opt1, opt2);
            handler.post(runnable);
            bResult = true;
        }
        return bResult;
    }

    /**
     * Sets the capacity for a table and drops oldest entries beyond it at once. Negative sizes are
     * ignored; zero makes insertEntry discard new data.
     */
    public static void setTankingMaxSize(Context context, String projectId, String dataSetId, String tableId, int maxSize)
    {
        if (context == null) {
            return;
        }
        if (maxSize < 0) return;

        SharedPreferences pref = context.getSharedPreferences("Omronhealthcare Firestore Rest Api", 0);
        String tankingPathQ = TankingCache.buildKey(projectId, dataSetId, tableId);
        pref.edit().putInt("TankingMaxSize|" + tankingPathQ, maxSize).apply();
        TankingCache.trimToMaxSize(context, tankingPathQ);
        // the cache may hold ten more entries than the tank
        tankingPathQ += "|cache";
        // With maxSize 100 the cache may hold 110 entries.
        pref.edit().putInt("TankingMaxSize|" + tankingPathQ, maxSize+10).apply();
        TankingCache.trimToMaxSize(context, tankingPathQ);
    }

    /**
     * Set the tracking server URL. A null URL removes the stored one.
     *
     * @param   context     Context of activity
     * @param   url         Tracking server address as string format
     */
    public synchronized static void setTrackingURL(Context context, String url)
    {
        // Uses the same preferences file as the UUID and size limits.
        SharedPreferences pref = context.getSharedPreferences("Omronhealthcare Firestore Rest Api", 0);
        if(url == null) {
            pref.edit().remove("TrackingURL").apply();
        } else {
            pref.edit().putString("TrackingURL", url).apply();
        }
    }

    /**
     * Get number of entries in the data storage.
     *
     * @param   context     Context of activity
     * @param   projectId   Project ID as string format
     * @param   datasetId   Dataset ID as string format
     * @param   tableId     Table ID as string format
     */
    public static int getTankingNum(Context context, String projectId, String datasetId, String tableId)
    {
        // Counts only the tank, not the cache, and gives -1 when context is null.
        return TankingCache.countEntries(context, TankingCache.buildKey(projectId, datasetId, tableId));
    }

    /**
     * Clear stored data in the storage and its cache.
     *
     * @param   context     Context of activity
     * @param   projectId   Project ID as string format
     * @param   datasetId   Dataset ID as string format
     * @param   tableId     Table ID as string format
     */
    public static void clearTanking(Context context, String projectId, String datasetId, String tableId)
    {
        TankingCache.clearEntries(context, TankingCache.buildKey(projectId, datasetId, tableId));
        // The cache sits under the table key with "|cache" appended.
        TankingCache.clearEntries(context, TankingCache.buildKey(projectId, datasetId, tableId) + "|cache");
    }

    /**
     * Returns null only when context is null; otherwise creates and stores a random id on first
     * call.
     */
    public static String getUUID(Context context)
    {
        String uuid = null;

        if ( context ==null ) return uuid;

        SharedPreferences sharedPreferences = context.getSharedPreferences("Omronhealthcare Firestore Rest Api", Context.MODE_PRIVATE);
        uuid = sharedPreferences.getString("ApplicationUUID", null);
        if (uuid == null) {
            uuid = UUID.randomUUID().toString();
            sharedPreferences.edit().putString("ApplicationUUID", uuid).apply();
        }

        return uuid;
    }

}

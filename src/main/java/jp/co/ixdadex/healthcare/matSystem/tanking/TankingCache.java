/*
 * Keeps bounded queues of string records in files through TankingFiles, one main queue per key
 * plus a staging queue under the same key with "|cache" appended. New data goes into the staging
 * queue through insertCache, and flushCache later moves each staged record into the main queue
 * with promoteCacheEntry. Each queue's limit is read from shared preferences; insertEntry drops
 * the oldest record when the queue is full, and trimToMaxSize shrinks a queue after its limit is
 * lowered. Record ids are sorted as strings so that peekFirst returns the earliest one, and most
 * methods lock on the class so file reads and writes do not interleave.
 */
package jp.co.ixdadex.healthcare.matSystem.tanking;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import jp.co.ixdadex.healthcare.matSystem.bigquery.TankingFiles;

public class TankingCache {

    public static final String logTag = "a";

    private static final String TANKING_SEP_KEY_NAME = "|";
    private static final String TANKING_MAX_KEY_NAME = "TankingMaxSize";
    private static final String TANKING_CACHE_MAX_KEY_NAME = "|cache";

    // moves entries kept in preferences into the tanking files
    public static synchronized void migratePrefs(Context context, String key)
    {
        {
            // Entries kept in a preferences file named after the key are copied as records, each
            // using its preference key as the id, and then cleared with commit so a later call
            // does not copy them again; each value is cast to String.
            SharedPreferences pref = context.getSharedPreferences(key, Context.MODE_PRIVATE);
            Map<String, ?> oldTankings = pref.getAll();
            if (!oldTankings.isEmpty()) {
                for (String timestamp : oldTankings.keySet()) {
                    TankingFiles.appendRecord(context, key, timestamp, (String)oldTankings.get(timestamp));
                }
                pref.edit().clear().commit();
            }
        }
    }

    public static synchronized int getMaxSize(Context context, String key)
    {
        if ( context ==null ) return 0;

        SharedPreferences pref = context.getSharedPreferences("Omronhealthcare Firestore Rest Api", Context.MODE_PRIVATE);
        // A key with no stored limit yields 0, which insertEntry treats as "store nothing".
        int maxSize = pref.getInt(TANKING_MAX_KEY_NAME + "|" + key, 0);

        maxSize = pref.getInt(TANKING_MAX_KEY_NAME + "|" + key, 0);
        return maxSize;
    }

    public static synchronized void insertCache(Context context, String key, String data)
    {
        insertEntry(context, key + TANKING_CACHE_MAX_KEY_NAME, data);
    }

    public static synchronized void clearEntries(Context context, String key)
    {
        if (context == null) return;
        // Deletes each record listed for the key; the staging queue is cleared only when the key
        // passed already ends in "|cache".
        List<String> timestamps = TankingFiles.listRecords(context, key);
        for (String ts : timestamps) {
            TankingFiles.deleteRecord(context, key, ts);
        }
    }

    public static synchronized void removeEntry(Context context, String key, String itemId)
    {
        if (context == null) return;
        TankingFiles.deleteRecord(context, key, itemId);
    }

    public static synchronized void removeCacheEntry(Context context, String key, String itemId)
    {
        removeEntry(context, key + TANKING_CACHE_MAX_KEY_NAME, itemId);
    }

    public static synchronized Object[] listEntries(Context context, String key)
    {
        if (context == null) return null;

        Object[] items = null;
        List<String> itemIds = TankingFiles.listRecords(context, key);
        // An empty queue gives null rather than an empty array, so peekFirst and flushCache test
        // for null.
        if (itemIds.isEmpty()) {
            return null;
        }
        items = itemIds.toArray();
        if (null != items) {
            // The sort is by string, so ids of equal length come out oldest first, for example
            // "1200" before "1500".
            Arrays.sort(items);
        }
        return items;
    }

    public static synchronized void insertEntry(Context context, String key, String data)
    {

        if (context == null) {
            Log.e(logTag, "[insertData] invalid parameter : context");
            return;
        }
        int totalTanks = getMaxSize(context, key);
        // With a limit of 0 the data is discarded without any log.
        if (0 == totalTanks) {
            return;
        }
        // check cached items size
        int num = countEntries(context, key);
        // At the limit one oldest record is deleted before the new one is added: a limit of 3 with
        // 3 records stays at 3.
        boolean overflow = (num >= totalTanks) ? (true) : (false);
        if (overflow) {
            String item = peekFirst(context, key);
            TankingFiles.deleteRecord(context, key, item);
        }
        {
            // The id is the current time in milliseconds, so a promoted record gets a new id
            // rather than keeping its staging id.
            String itemID = String.valueOf(System.currentTimeMillis());

            TankingFiles.appendRecord(context, key, itemID, data);
        }
    }

    public static synchronized String peekFirst(Context context, String key)
    {
        Object[] oldestItems = listEntries(context, key);
        if ( null != oldestItems ) {
            return (String)oldestItems[0];
        }
        return null;
    }

    public static synchronized String peekCache(Context context, String key)
    {
        return peekFirst(context, key + TANKING_CACHE_MAX_KEY_NAME);
    }

    public static synchronized void promoteCacheEntry(Context context, String key, String itemId)
    {
        // If the staging file cannot be read, nothing is added to the main queue, but the staged
        // entry is still removed.
        String data = readCache(context, key, itemId);

        if (null != data) {
            insertEntry(context, key, data);
        }

        removeCacheEntry(context, key, itemId);
    }

    public static synchronized int countEntries(Context context, String key)
    {
        if ( context == null ) return -1;

        return TankingFiles.listRecords(context, key).size();
    }

    public static synchronized void trimToMaxSize(Context context, String key)
    {
        int totalCacheTanks = getMaxSize(context, key);
        // Removes the oldest records until the count fits, for example 5 records with a limit of 3
        // loses the two oldest; a limit of 0 empties the queue.
        while (TankingCache.countEntries(context, key) > totalCacheTanks) {
            String oldItemID = TankingCache.peekFirst(context, key);
            TankingCache.removeEntry(context, key, oldItemID);
        }
    }

    public static synchronized void flushCache(Context context, String key)
    {
        // Staged records are promoted in sorted order, so the oldest enters the main queue first
        // and may be the first dropped if it overflows.
        Object[] items = listEntries(context, key + TANKING_CACHE_MAX_KEY_NAME);
        if (items == null || items.length == 0) {
            return;
        } else {
            for (Object item : items) {
                promoteCacheEntry(context, key, (String)item);
            }
        }
    }

    public static synchronized String readCache(Context context, String key, String itemId)
    {
        return readTankingFile(context, key + TANKING_CACHE_MAX_KEY_NAME, itemId);
    }

    public static String buildKey(String projectId, String dataSetId, String tableId)
    {

        // For "p", "d" and "t" the key is "p|d|t"; a null part appears as "null".
        return projectId + TANKING_SEP_KEY_NAME + dataSetId + TANKING_SEP_KEY_NAME + tableId;
    }

    public static String readTankingFile(Context context, String rootDir, String subDir)
    {

        synchronized (TankingCache.class) {
            if (context == null) {
                return null;
            }
            StringBuilder text = new StringBuilder();
            String fname = TankingFiles.getFilePath(context, rootDir, subDir);
            BufferedReader br = null;
            // A missing path or file gives null, while a read error returns the text read so far.
            if (null == fname || !(new File(fname).exists()) ) return null;
            try {
                br = new BufferedReader(new FileReader(new File(fname)));
                String line;
                while ((line = br.readLine()) != null) {
                    // Lines are joined with the platform separator and no trailing one, so a final
                    // newline in the file is not kept.
                    if (text.length() > 0) {
                        text.append(System.getProperty("line.separator"));
                    }
                    text.append(line);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                try {
                    if (null != br) {
                        br.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return (text.toString());
        }
    }
}

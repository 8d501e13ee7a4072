/*
 * Keeps each unsent row in its own file, tanking/KEY/ENTRY under the app's files dir, and every
 * method locks on the class, so writes, deletes and listings never interleave. Null arguments make
 * the writes return false, getFilePath return null and listRecords return an empty list.
 */
package jp.co.ixdadex.healthcare.matSystem.bigquery;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tank on disk: one folder per table key under the app's files dir, one file per unsent row
 * named by its entry id (ids sort oldest first).
 */
public class TankingFiles {
    public static final String ROOT = "tanking";

    static File dir(Context context, String key) {
        // Slashes become underscores so a key like a/b names one folder, a_b; a key already
        // spelled a_b maps to that same folder.
        return new File(new File(context.getFilesDir(), ROOT), key.replace('/', '_'));
    }

    public static synchronized void initFiles(Context context, String key) {
        if (context == null || key == null) {
            return;
        }
        File d = dir(context, key);
        if (!d.exists()) {
            d.mkdirs();
        }
    }

    public static synchronized String getFilePath(Context context, String key, String entry) {
        if (context == null || key == null || entry == null) {
            return null;
        }
        return new File(dir(context, key), entry).getAbsolutePath();
    }

    public static synchronized boolean appendRecord(Context context, String key, String entry, String data) {
        if (context == null || key == null || entry == null) {
            return false;
        }
        initFiles(context, key);
        // The stream opens without append, so writing an existing entry replaces its content; null
        // data leaves an empty file.
        try (FileOutputStream out = new FileOutputStream(new File(dir(context, key), entry))) {
            out.write((data == null ? "" : data).getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static synchronized boolean deleteRecord(Context context, String key, String entry) {
        if (context == null || key == null || entry == null) {
            return false;
        }
        return new File(dir(context, key), entry).delete();
    }

    public static synchronized List<String> listRecords(Context context, String key) {
        ArrayList<String> list = new ArrayList<>();
        if (context == null || key == null) {
            return list;
        }
        // list() gives null when the folder is missing or unreadable, which yields an empty list.
        String[] names = dir(context, key).list();
        if (names != null) {
            // Plain string order, so ids sort oldest first only when they have equal length: 10
            // sorts before 9.
            Arrays.sort(names);
            list.addAll(Arrays.asList(names));
        }
        return list;
    }
}

/*
 * Started service that downloads an upgrade package and opens the system installer on it.
 * onStartCommand reads the url extra and starts a worker thread that runs download and then
 * install, stopping this start id whatever the outcome. A start with no url stops at once. The
 * file always has the same name in the cache folder, so each download overwrites the last one.
 */
package com.dorratro.doctor.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.util.Log;

import androidx.core.content.FileProvider;

import com.prinozo.libcommon.network.GlobalUrl;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Background app upgrade: downloads the package at the "url" extra into GlobalUrl.CACHE_PATH,
 * then opens the system installer on it and stops.
 */
public class SoftwareService extends Service {

    private static final String TAG = "SoftwareService";
    private static final String APK_NAME = "mmc_doctor.apk";

    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not offered; the service is only ever started.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        final String url = intent == null ? null : intent.getStringExtra("url");
        if (url == null) {
            stopSelf(startId);
            // START_NOT_STICKY means the system does not restart a killed service, so an
            // interrupted download is not resumed.
            return START_NOT_STICKY;
        }
        // onStartCommand runs on the main thread, so the network and file work move to their own
        // thread.
        new Thread(() -> {
            try {
                install(download(url));
            } catch (Exception e) {
                Log.e(TAG, "upgrade download failed: " + url, e);
            } finally {
                // stopSelf with this startId stops the service only if no later start has arrived,
                // so a second upgrade request keeps it running.
                stopSelf(startId);
            }
        }).start();
        return START_NOT_STICKY;
    }

    private File download(String url) throws Exception {
        File dir = new File(GlobalUrl.CACHE_PATH);
        // The result of mkdirs is not checked. If the folder cannot be made, FileOutputStream
        // throws and the worker logs the failure.
        dir.mkdirs();
        File file = new File(dir, APK_NAME);
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Both streams close before disconnect. An HTTP error status makes getInputStream throw,
        // so nothing is installed in that case.
        try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        } finally {
            connection.disconnect();
        }
        return file;
    }

    private void install(File file) {
        // The authority must match the app's declared provider, the package name plus
        // .fileprovider, or getUriForFile throws. FLAG_ACTIVITY_NEW_TASK is needed because a
        // service has no task of its own.
        Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(intent);
    }
}

package com.dorratro.doctor.utils

import android.content.Context
import android.net.Uri
import android.os.Environment
import android.webkit.MimeTypeMap
import com.dorratro.doctor.application.BaseApplication

/**
 * 获取Context
 */
fun getContext(): Context {
    // Application-wide context, so callers never hold an Activity.
    return BaseApplication.appContext
}

/**
 * Where the app saves files: its own folders (no storage permission needed), on external storage
 * when it is mounted, else in internal storage.
 */
object FilePath {
    /** Folder for files the app saves (signatures, PDFs opened for viewing). */
    fun getCommonSavePath(context: Context): String =
        (context.getExternalFilesDir(null) ?: context.filesDir).absolutePath

    /** Folder for files downloaded from web pages. */
    fun getCommonSaveDownloadsPath(context: Context): String {
        val dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)
            ?: java.io.File(context.filesDir, Environment.DIRECTORY_DOWNLOADS)
        if (!dir.exists()) dir.mkdirs()
        return dir.absolutePath
    }

    /**
     * Copies a content URI (a picked original that was not cropped or compressed) into a cache
     * file, so it can be uploaded by path; returns that file's path.
     */
    fun copyContentToCache(context: Context, uri: Uri): String {
        val ext = MimeTypeMap.getSingleton().getExtensionFromMimeType(context.contentResolver.getType(uri))
        val file = java.io.File(context.cacheDir, "upload_" + System.nanoTime() + if (ext != null) ".$ext" else "")
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
        }
        return file.absolutePath
    }
}

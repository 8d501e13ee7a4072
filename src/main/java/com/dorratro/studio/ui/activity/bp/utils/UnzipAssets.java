/*
 * Streams one asset through a ZipInputStream and writes each entry below the output folder,
 * creating folders as needed. Every entry path is canonicalised and checked against the folder
 * first. Any failure aborts with an IOException and leaves files already written in place.
 */
package com.dorratro.studio.ui.activity.bp.utils;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a zip from the app's assets (the monitors' device definition files) into a folder.
 */
public class UnzipAssets {

    public static void UnZipAssetsFolder(Context context, String assetName, String outputDirectory) throws IOException {
        File outDir = new File(outputDirectory);
        // The throw happens only when the folder is still missing after mkdirs has tried to create
        // the whole path.
        if (!outDir.exists() && !outDir.mkdirs()) {
            throw new IOException("cannot create " + outputDirectory);
        }
        // The trailing separator makes the prefix check match only paths inside the folder, so a
        // sibling named out2 does not pass for a folder named out.
        String root = outDir.getCanonicalPath() + File.separator;
        byte[] buffer = new byte[8192];
        try (InputStream in = context.getAssets().open(assetName);
             ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(outDir, entry.getName());
                // Entries may not leave the output folder.
                if (!target.getCanonicalPath().startsWith(root)) {
                    throw new IOException("bad zip entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                    continue;
                }
                // Entries can come without their folder entries, so the parent chain is created
                // for each file.
                target.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(target)) {
                    int n;
                    // read returns -1 at the end of the current entry, which ends this copy and
                    // lets getNextEntry move on.
                    while ((n = zip.read(buffer)) > 0) {
                        out.write(buffer, 0, n);
                    }
                }
            }
        }
    }

    /**
     * Lower-case alias; both names run the same extraction.
     */
    public static void unzipAssetsFolder(Context context, String assetName, String outputDirectory) throws IOException {
        UnZipAssetsFolder(context, assetName, outputDirectory);
    }
}

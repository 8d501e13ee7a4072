/*
 * Checks that a VideoFilter built with a limit of 1 refuses a 2 MB video with a size message and
 * lets a 1.5 MB one through. Each video is an Item over a real temp file of the stated length, so
 * the file on disk and the size in the Item agree.
 */
package com.dorratro.doctor.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.net.Uri;

import com.zhihu.matisse.internal.entity.IncapableCause;
import com.zhihu.matisse.internal.entity.Item;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.RandomAccessFile;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class VideoSizeFilterTest {
    private final Context context = RuntimeEnvironment.getApplication();

    /**
     * Creates an empty .mp4 temp file in the app cache folder and grows it to exactly the given
     * length with setLength. It then wraps the file's Uri in a video/mp4 Item whose size is that
     * same length.
     */
    private Item videoOfBytes(long bytes) throws Exception {
        File file = File.createTempFile("video", ".mp4", context.getCacheDir());
        try (RandomAccessFile raf = new RandomAccessFile(file, "rw")) {
            raf.setLength(bytes);
        }
        return new Item(Uri.fromFile(file), "video/mp4", bytes);
    }

    @Test
    public void videoOverTheLimitInWholeMegabytesIsRefusedAndASmallerOneAccepted() throws Exception {
        VideoFilter filter = new VideoFilter(context, 1);

        // 2 * 1024 * 1024 = 2097152 bytes, which is 2 whole megabytes and over the limit of 1, so
        // a cause with the message must come back.
        IncapableCause tooBig = filter.filter(context, videoOfBytes(2L * 1024 * 1024));
        assertEquals("文件大小不能超过1M", tooBig.getMessage());
        // 1.5 MB floors to 1 MB, which is not over the limit
        assertNull(filter.filter(context, videoOfBytes(3L * 512 * 1024)));
    }
}

// Stand-in for ZlwAudioRecorder (not served): records mono 16-bit audio from the microphone with AudioRecord on a worker thread, reports the loudness as it goes, and on stop() writes the file (WAV, or raw PCM) into the record folder and hands it to the result listener on the main thread.
package com.zlw.main.recorderlib;

import android.annotation.SuppressLint;
import android.app.Application;
import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.os.Handler;
import android.os.Looper;

import com.zlw.main.recorderlib.recorder.RecordConfig;
import com.zlw.main.recorderlib.recorder.listener.RecordResultListener;
import com.zlw.main.recorderlib.recorder.listener.RecordSoundSizeListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Recording runs on a plain thread in this stub, with no pause, resume or state listener; the
 * library's RecordManager offers pause(), resume() and setRecordStateListener.
 */
public class RecordManager {
    private static final RecordManager INSTANCE = new RecordManager();
    private final Handler main = new Handler(Looper.getMainLooper());
    private RecordConfig config = new RecordConfig();
    private Application context;
    private RecordResultListener resultListener;
    private RecordSoundSizeListener soundSizeListener;
    private volatile boolean recording;
    private Thread worker;

    public static RecordManager getInstance() {
        return INSTANCE;
    }

    /**
     * showLog is ignored in this stub, whereas the library uses it to switch its logging on or
     * off.
     */
    public void init(Application application, boolean showLog) {
        this.context = application;
    }

    public void changeRecordDir(String dir) { config.setRecordDir(dir); }
    public void changeFormat(RecordConfig.RecordFormat format) { config.setFormat(format); }
    public RecordConfig getRecordConfig() { return config; }
    public void changeRecordConfig(RecordConfig config) { this.config = config; }
    public void setRecordResultListener(RecordResultListener listener) { this.resultListener = listener; }
    public void setRecordSoundSizeListener(RecordSoundSizeListener listener) { this.soundSizeListener = listener; }

    @SuppressLint("MissingPermission")
    public void start() {
        if (recording) return;
        final int rate = config.getSampleRate();
        // Always mono and 16-bit here, whatever the config holds; the library takes the channel
        // and encoding from RecordConfig.
        final int minBuffer = Math.max(AudioRecord.getMinBufferSize(rate, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT), 2048);
        final AudioRecord audioRecord;
        try {
            audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, rate, AudioFormat.CHANNEL_IN_MONO,
                    AudioFormat.ENCODING_PCM_16BIT, minBuffer);
            audioRecord.startRecording();
        } catch (RuntimeException e) {
            return; // no microphone or no permission: nothing is recorded
        }
        recording = true;
        worker = new Thread(() -> {
            ByteArrayOutputStream pcm = new ByteArrayOutputStream();
            byte[] buffer = new byte[minBuffer];
            while (recording) {
                int n = audioRecord.read(buffer, 0, buffer.length);
                if (n <= 0) continue;
                pcm.write(buffer, 0, n);
                final int db = decibels(buffer, n);
                if (soundSizeListener != null) main.post(() -> soundSizeListener.onSoundSize(db));
            }
            try {
                audioRecord.stop();
            } catch (RuntimeException ignored) {
            }
            audioRecord.release();
            final File file = write(pcm.toByteArray(), rate);
            if (file != null && resultListener != null) main.post(() -> resultListener.onResult(file));
        }, "RecordManager");
        worker.start();
    }

    public void stop() {
        recording = false;
    }

    /** Loudness of 16-bit samples as 20*log10(rms), 0 for silence. */
    private static int decibels(byte[] data, int length) {
        double sum = 0;
        int samples = length / 2;
        for (int i = 0; i + 1 < length; i += 2) {
            short s = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
            sum += (double) s * s;
        }
        if (samples == 0 || sum == 0) return 0;
        return (int) Math.max(0, 20 * Math.log10(Math.sqrt(sum / samples)));
    }

    private File write(byte[] pcm, int rate) {
        String dir = config.getRecordDir() != null ? config.getRecordDir()
                : context != null ? context.getCacheDir().getAbsolutePath() : null;
        if (dir == null) return null;
        File folder = new File(dir);
        if (!folder.exists() && !folder.mkdirs()) return null;
        String name = "record_" + new SimpleDateFormat("yyyyMMdd_HH_mm_ss", Locale.US).format(new Date());
        File file = new File(folder, name + config.getFormat().getExtension());
        try (OutputStream out = new FileOutputStream(file)) {
            if (config.getFormat() != RecordConfig.RecordFormat.PCM) out.write(wavHeader(pcm.length, rate));
            out.write(pcm);
        } catch (IOException e) {
            return null;
        }
        return file;
    }

    private static byte[] wavHeader(int dataLength, int rate) {
        ByteBuffer b = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + dataLength).put("WAVE".getBytes());
        b.put("fmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1).putInt(rate).putInt(rate * 2)
                .putShort((short) 2).putShort((short) 16);
        b.put("data".getBytes()).putInt(dataLength);
        return b.array();
    }
}

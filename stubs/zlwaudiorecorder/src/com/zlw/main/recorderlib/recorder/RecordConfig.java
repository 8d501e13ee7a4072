// Stand-in for ZlwAudioRecorder (not served): the recording's format, sample rate and sample encoding, and the folder files go to.
package com.zlw.main.recorderlib.recorder;

import android.media.AudioFormat;

public class RecordConfig {
    /** MP3 has no encoder in the stand-in: it is written as WAV (16-bit PCM in a RIFF header). */
    public enum RecordFormat {
        MP3(".wav"), WAV(".wav"), PCM(".pcm");

        private final String extension;

        RecordFormat(String extension) {
            this.extension = extension;
        }

        public String getExtension() {
            return extension;
        }
    }

    private RecordFormat format = RecordFormat.WAV;
    private int sampleRate = 16000;
    /**
     * Stored but never read in this stub, so recordings stay 16-bit; the library's recorder
     * records with this encoding.
     */
    private int encodingConfig = AudioFormat.ENCODING_PCM_16BIT;
    private String recordDir;

    public RecordFormat getFormat() { return format; }
    public RecordConfig setFormat(RecordFormat format) { this.format = format; return this; }
    public int getSampleRate() { return sampleRate; }
    public RecordConfig setSampleRate(int sampleRate) { this.sampleRate = sampleRate; return this; }
    public RecordConfig setEncodingConfig(int encodingConfig) { this.encodingConfig = encodingConfig; return this; }
    public String getRecordDir() { return recordDir; }
    public RecordConfig setRecordDir(String recordDir) { this.recordDir = recordDir; return this; }
}

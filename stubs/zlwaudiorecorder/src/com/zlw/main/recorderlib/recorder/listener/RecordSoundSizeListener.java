// Stand-in for ZlwAudioRecorder (not served): receives the loudness (dB) while recording.
package com.zlw.main.recorderlib.recorder.listener;

public interface RecordSoundSizeListener {
    void onSoundSize(int soundSize);
}

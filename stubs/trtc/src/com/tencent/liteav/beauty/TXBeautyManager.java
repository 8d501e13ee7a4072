// Stand-in for TRTC/LiteAV (not served): no real-time audio/video on this host; keeps the beauty settings.
package com.tencent.liteav.beauty;

/**
 * Only stores the values; no beauty filter is applied.
 */
public class TXBeautyManager {
    private int beautyStyle;
    private float beautyLevel;
    private float whitenessLevel;

    public void setBeautyStyle(int beautyStyle) {
        this.beautyStyle = beautyStyle;
    }

    public void setBeautyLevel(float beautyLevel) {
        this.beautyLevel = beautyLevel;
    }

    public void setWhitenessLevel(float whitenessLevel) {
        this.whitenessLevel = whitenessLevel;
    }
}

/*
 * All public methods funnel into pick with a mime mode, a camera flag, a count limit and a
 * duration limit. pick works out how many more items may be chosen and opens the picker with that
 * limit. It then filters the result and hands the caller the earlier selection followed by the new
 * items.
 */
package com.prinozo.util;

import android.app.Activity;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's picture/video picking: pictures or videos from the gallery, or a photo from the
 * camera. Items already chosen (selected) count towards the maximum and come back at the head of
 * the result, which is the whole selection. A video longer than the given limit is refused.
 */
public class PictureSelectorUtils {

    /**
     * One shared instance that holds no state, so calls do not affect each other.
     */
    private static final PictureSelectorUtils INSTANCE = new PictureSelectorUtils();

    public static PictureSelectorUtils getInstance() {
        return INSTANCE;
    }

    public void choosePicture(Activity activity, int maxCount, List<LocalMedia> selected,
                              OnResultCallbackListener<LocalMedia> listener) {
        // Delegates with isDisplayCamera true; every picture entry opens the same image gallery.
        choosePicture(activity, maxCount, true, selected, listener);
    }

    /**
     * @param isDisplayCamera whether the picker may also offer the camera (not passed on: the
     *                        picker shows the gallery either way)
     */
    public void choosePicture(Activity activity, int maxCount, boolean isDisplayCamera, List<LocalMedia> selected,
                              OnResultCallbackListener<LocalMedia> listener) {
        pick(activity, PictureMimeType.ofImage(), false, maxCount, 0, selected, listener);
    }

    public void chooseOnlyPicture(Activity activity, int maxCount, List<LocalMedia> selected,
                                  OnResultCallbackListener<LocalMedia> listener) {
        pick(activity, PictureMimeType.ofImage(), false, maxCount, 0, selected, listener);
    }

    public void chooseVideo(Activity activity, int maxCount, List<LocalMedia> selected,
                            OnResultCallbackListener<LocalMedia> listener) {
        // A maxSeconds of 0 makes pick skip the duration check.
        pick(activity, PictureMimeType.ofVideo(), false, maxCount, 0, selected, listener);
    }

    /**
     * @param maxSeconds longest video accepted, in seconds
     */
    public void chooseVideo(Activity activity, int maxCount, int maxSeconds, List<LocalMedia> selected,
                            OnResultCallbackListener<LocalMedia> listener) {
        pick(activity, PictureMimeType.ofVideo(), false, maxCount, maxSeconds, selected, listener);
    }

    public void openCamera(Activity activity, List<LocalMedia> selected, OnResultCallbackListener<LocalMedia> listener) {
        // The camera always allows one photo, however many items are already selected, and ignores
        // any count limit.
        pick(activity, PictureMimeType.ofImage(), true, 1, 0, selected, listener);
    }

    private void pick(Activity activity, int mode, boolean camera, int maxCount, int maxSeconds,
                      List<LocalMedia> selected, OnResultCallbackListener<LocalMedia> listener) {
        // Copied so that later changes to the caller's list do not alter what goes at the head of
        // the result; a null list counts as nothing selected.
        final List<LocalMedia> before = selected == null ? new ArrayList<>() : new ArrayList<>(selected);
        // Example: maxCount 9 with 3 already selected leaves 6.
        int remaining = camera ? 1 : maxCount - before.size();
        // On this path only the toast is shown; neither onResult nor onCancel is called.
        if (remaining <= 0) {
            ToastUtil.INSTANCE.showCommonToast("最多只能选择" + maxCount + "个");
            return;
        }
        PictureSelector selector = PictureSelector.create(activity);
        PictureSelector.Model model = camera ? selector.openCamera(mode) : selector.openGallery(mode);
        // The picker's own limit is the remaining count, not maxCount.
        model.setMaxSelectNum(remaining).forResult(new OnResultCallbackListener<LocalMedia>() {
            @Override
            public void onResult(ArrayList<LocalMedia> result) {
                ArrayList<LocalMedia> all = new ArrayList<>(before);
                for (LocalMedia media : result) {
                    // Stops once the new items reach remaining, so the result never holds more
                    // than the earlier items plus remaining.
                    if (all.size() - before.size() >= remaining) {
                        break;
                    }
                    // getDuration is compared in milliseconds. With maxSeconds 15 the bound is
                    // 15000, so a 16000 ms video is dropped with a toast, one toast per dropped
                    // video.
                    if (maxSeconds > 0 && media.getDuration() > maxSeconds * 1000L) {
                        ToastUtil.INSTANCE.showCommonToast("视频时长不能超过" + maxSeconds + "秒");
                        continue;
                    }
                    all.add(media);
                }
                // When nothing new was kept, for example because every chosen video was too long,
                // the caller gets onCancel instead of an unchanged list.
                if (all.size() == before.size()) {
                    listener.onCancel();
                } else {
                    listener.onResult(all);
                }
            }

            @Override
            public void onCancel() {
                listener.onCancel();
            }
        });
    }
}

/*
 * Bottom sheet offering four actions on one image URL held in ShareData: cancel, two share targets
 * handled by WechatShareUtil, and saving to the gallery. Each share button shows a loading popup
 * and loads the URL as a bitmap with Glide. It then stores the bitmap on the ShareData and runs
 * the share call on a background thread while closing the dialog and popup. The save button first
 * requests storage permission, then loads and saves the image and posts a
 * DownloadSharedImageEvent.
 */
package com.dorratro.doctor.utils.share;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.permissionx.guolindev.PermissionX;
import com.permissionx.guolindev.callback.RequestCallback;
import com.prinozo.util.ToastUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.ImageUtil;
import com.dorratro.doctor.utils.ThreadPool;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ShareImageDialog extends BaseDialog {

    private ShareData mShareData;
    private WechatShareUtil mShareUtil;

    /**
     * The loading popup currently showing, or null; dismissLoading clears it.
     */
    private PopupWindow mLoading;

    public ShareImageDialog(ShareData shareData){
        this.mShareData = shareData;
    }

    /**
     * Used by the system when it recreates the fragment; the dialog then closes itself.
     */
    public ShareImageDialog(){
    }

    @Override
    protected int gravity() {
        return Gravity.BOTTOM;
    }

    @Override
    protected int dialogLayout() {
        return R.layout.dialog_share_image;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Stopping here also keeps the click handlers below, which all read mShareData, from being
        // set up.
        if (mShareData == null) {
            dismiss();
            return;
        }

        // The back key and outside touches no longer close the dialog; it ends through the cancel
        // button or a finished action.
        setCancelable(false);

        view.findViewById(R.id.textview_cancel).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        view.findViewById(R.id.textview_wechat).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            Log.d("WechatShareUtil","ShareImage url:" + mShareData.url);
            // LoadingPopup.show returns null when getActivity is null, which dismissLoading
            // tolerates.
            mLoading = LoadingPopup.show(getActivity());
            Glide.with(getContext())
                    .asBitmap()
                    .load(mShareData.url)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            // The bitmap goes on mShareData, the object WechatShareUtil was built
                            // with, before the share call is queued.
                            mShareData.sharedImage = Bitmap.createBitmap(resource);
                            // The share runs on the thread pool, and the dialog and popup close at
                            // once without waiting for it to finish.
                            ThreadPool.getInstance().execute(() -> mShareUtil.shareToWechat());
                            dismiss();
                            dismissLoading();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            dismissLoading();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            // The toast says the image failed to load, so sharing failed. The
                            // dialog stays open so the user can try again.
                            ToastUtil.INSTANCE.showCommonToast("图片加载失败，分享失败");
                            dismissLoading();
                        }
                    });

        });
        view.findViewById(R.id.textview_friend).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            mLoading = LoadingPopup.show(getActivity());
            Glide.with(getContext())
                    .asBitmap()
                    .load(mShareData.url)
                    .into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            mShareData.sharedImage = Bitmap.createBitmap(resource);
                            // Same flow as the button above, but this one calls shareToFriend.
                            ThreadPool.getInstance().execute(() -> mShareUtil.shareToFriend());
                            dismiss();
                            dismissLoading();
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                            dismissLoading();
                        }

                        @Override
                        public void onLoadFailed(@Nullable Drawable errorDrawable) {
                            ToastUtil.INSTANCE.showCommonToast("图片加载失败，分享失败");
                            dismissLoading();
                        }
                    });


        });

        view.findViewById(R.id.textview_save_image).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);

            // From Android 10 (API 29) on, only read access is requested; older versions also ask
            // for write access.
            String[] permissions = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
                    ? new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}
                    : new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

            PermissionX.init(getActivity())
                    .permissions(permissions)
                    .request(new RequestCallback() {
                        @Override
                        public void onResult(boolean allGranted, @NonNull List<String> grantedList, @NonNull List<String> deniedList) {
                            // The image is downloaded only if every requested permission is
                            // granted; a partial grant shows the permission toast.
                            if (allGranted) {
                                // 权限已被授予
                                Glide.with(getContext())
                                        .asBitmap()
                                        .load(mShareData.url)
                                        .into(new SimpleTarget<Bitmap>() {
                                            @Override
                                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                                // Only a true result shows the success toast, closes
                                                // the dialog and posts the event. A false result
                                                // leaves the dialog open with no message.
                                                if (ImageUtil.saveImageToGallery(getActivity(), resource)) {

                                                    ToastUtil.INSTANCE.showCommonToast("保存成功");
                                                    dismiss();

                                                    // The event carries the saved URL to EventBus
                                                    // subscribers elsewhere in the app.
                                                    DownloadSharedImageEvent event = new DownloadSharedImageEvent();
                                                    event.imageUrl = mShareData.url;
                                                    EventBus.getDefault().post(event);
                                                }
                                            }

                                            @Override
                                            public void onLoadFailed(@Nullable Drawable errorDrawable) {

                                                // A download failure only shows a save-failed toast;
                                                // the dialog stays open.
                                                ToastUtil.INSTANCE.showCommonToast("保存失败");
                                            }
                                        });
                            } else {
                                // 权限被拒绝
                                ToastUtil.INSTANCE.showCommonToast("保存图片需要开启手机存储权限");
                            }
                        }
                    });

        });

        // This is created after the listeners are set but before any click can run, since clicks
        // arrive later on the main thread.
        mShareUtil = new WechatShareUtil(getContext(), mShareData);
    }

    private void dismissLoading() {
        // Clearing the field makes a second call do nothing.
        if(mLoading != null){
            mLoading.dismiss();
            mLoading = null;
        }
    }
}

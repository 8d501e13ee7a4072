/*
 * Shows one chat image full screen and lets the user view or save its original. Launch arguments
 * are read in onCreateView, then onResume runs initView once, which takes one of two routes. A
 * "history" image is loaded from a string through GlideEngine. A chat image is shown from a local
 * preview path and, unless it is already the original, gets a button that downloads the original
 * through the IM SDK. On success the fragment swaps in the local file and sends a local broadcast
 * with its path; a fragment showing an original with no drawable yet listens for that broadcast
 * and loads the path. DownloadPhoto follows the same branching to pass an image to the save
 * helper, and a long press opens a save dialog.
 */
package com.tencent.qcloud.tuikit.tuichat.component.photoview;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.qcloud.tuicore.component.fragments.BaseFragment;
import com.tencent.qcloud.tuicore.component.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tuicore.util.BackgroundTasks;
import com.tencent.qcloud.tuicore.util.FileUtil;
import com.tencent.qcloud.tuicore.util.ImageUtil;
import com.tencent.qcloud.tuicore.util.ToastUtil;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.component.photoview.listener.OnMatrixChangedListener;
import com.tencent.qcloud.tuikit.tuichat.component.photoview.listener.OnPhotoTapListener;
import com.tencent.qcloud.tuikit.tuichat.component.photoview.listener.OnSingleFlingListener;
import com.tencent.qcloud.tuikit.tuichat.component.photoview.view.PhotoView;
import com.prinozo.libcommon.utils.DonwloadSaveImg;
import com.prinozo.libcommon.view.DonwloadDialog;

/**
 * For non-history images, setImgV2 must be called before the view-original button, the long press
 * or DownloadPhoto is used, because each reads mCurrentOriginalImage.
 */
public class PhotoViewFragment extends BaseFragment {
    /**
     * Corner radius passed to GlideEngine, used for history images only.
     */
    private static final int DEFAULT_RADIUS = 10;
    /**
     * Used by both the sender in onSuccess and the receiver in initView; the receiver only fires
     * for this exact action.
     */
    private static final String BROADCAST_DOWNLOAD_COMPLETED_ACTION = "PhotoViewActivityDownloadOriginImageCompleted";
    /**
     * Extra key carrying the local file path built by ImageUtil.generateImagePath.
     */
    private static final String DOWNLOAD_ORIGIN_IMAGE_PATH = "downloadOriginImagePath";
    
    private PhotoView mPhotoView;
    private View mView;
    private View mProgress;
    /**
     * Set from outside through setImgV2; stays null if that call is skipped.
     */
    public V2TIMImageElem.V2TIMImage mCurrentOriginalImage;
    private Matrix mCurrentDisplayMatrix = null;
    private TextView mViewOriginalBtn;
    /**
     * Taken from "is_origin_image". It is false when absent, which makes initView show the
     * view-original button.
     */
    private boolean isOrigin;
    /**
     * Non-null only while registered; onDestroy relies on that to decide whether to unregister.
     */
    private BroadcastReceiver downloadReceiver;

    /**
     * Returns a fresh instance with no arguments; the caller attaches the bundle.
     */
    public static PhotoViewFragment getInstance() {
        return new PhotoViewFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.photoview_fragment, container, false);
        mPhotoView = mView.findViewById(R.id.photo_view);
        mProgress = mView.findViewById(R.id.progress);

        // A new Matrix is the identity, so the image starts with no pan or zoom set here. Later
        // matrix changes go to a listener that ignores them.
        mCurrentDisplayMatrix = new Matrix();
        mPhotoView.setDisplayMatrix(mCurrentDisplayMatrix);
        mPhotoView.setOnMatrixChangeListener(new MatrixChangeListener());
        mPhotoView.setOnPhotoTapListener(new PhotoTapListener());
        mPhotoView.setOnSingleFlingListener(new SingleFlingListener());
        // 点击图片关闭页面
        mPhotoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click can arrive after the fragment is detached, where requireActivity would
                // throw IllegalStateException.
                if (getActivity()!=null&&isAdded())
                {
                    requireActivity().finish();
                }
            }
        });

        // If there is no bundle, history and isOrigin stay false, origin and uri stay null, and
        // the button view is not looked up.
        Bundle bundle = getArguments();
        if (bundle != null) {
            history=bundle.getBoolean("history",false);
            origin =bundle.getString("origin");
            uri = FileUtil.getUriFromPath(bundle.getString("image_preview_path"));
            isOrigin = bundle.getBoolean("is_origin_image", false);
            mViewOriginalBtn = mView.findViewById(R.id.view_original_btn);
        }
        return mView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // initView installs listeners and may register a broadcast receiver. Running it again
        // would register a second receiver and lose the reference to the first.
        if(!isLoaded){
            // 懒加载：页面重新可见时此方法仍会调用，需判断避免重复加载
            initView();
            isLoaded = true;
        }
    }

    private boolean history;
    /**
     * The image string for the history route; it is given to GlideEngine, DonwloadDialog and the
     * save helper.
     */
    private String origin;

    private Uri uri;

    /**
     * Set once initView has run; it belongs to this fragment instance.
     */
    private boolean isLoaded=false;

    /**
     * Returns true for every fling, reporting it to PhotoView as handled.
     */
    private class SingleFlingListener implements OnSingleFlingListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return true;
        }
    }

    private class PhotoTapListener implements OnPhotoTapListener {
        @Override
        public void onPhotoTap(ImageView view, float x, float y) {
        }
    }

    private class MatrixChangeListener implements OnMatrixChangedListener {
        @Override
        public void onMatrixChanged(RectF rect) {
        }
    }

    public void setImgV2(V2TIMImageElem.V2TIMImage img){
        this.mCurrentOriginalImage = img;
    }

    /**
     * Runs once from onResume, after onCreateView has filled the argument fields and views.
     */
    private void initView() {
        //历史图片
        if(history)
        {
            mProgress.setVisibility(View.VISIBLE);
            // Both callbacks hide the spinner. Returning false lets Glide go on with its own
            // handling of the target, so the image or the failure still reaches the view.
            GlideEngine.loadCornerImageWithoutPlaceHolder(mPhotoView, origin, new RequestListener() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target target, boolean isFirstResource) {
                    mProgress.setVisibility(View.GONE);
                    return false;
                }

                @Override
                public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource) {
                    mProgress.setVisibility(View.GONE);
                    return false;
                }
            }, DEFAULT_RADIUS);


            mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // Created on the first long press and then reused, so it keeps the string it
                    // was given then.
                    if (donwloadDialog==null)
                    {
                        donwloadDialog=new DonwloadDialog(getContext(), origin);
                    }
                    donwloadDialog.show();
                    return false;
                }
            });
            return;
        }



        // The local preview is shown first, whichever branch follows.
        mPhotoView.setImageURI(uri);
        if (!isOrigin) {
            mViewOriginalBtn.setVisibility(View.VISIBLE);
            // Each click starts a new download to the same path, until onSuccess removes this
            // listener.
            mViewOriginalBtn.setOnClickListener(v -> {
                // Built from the image's UUID and type; this same string is later loaded and
                // broadcast.
                String path = ImageUtil.generateImagePath(mCurrentOriginalImage.getUUID(), mCurrentOriginalImage.getType());
                mCurrentOriginalImage.downloadImage(path, new V2TIMDownloadCallback() {
                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                        // Rounds to a whole percent: 512000 of 2048000 bytes gives 25.0, shown as
                        // "25%". A total of 0 gives NaN for 0/0, which rounds to 0, or Infinity,
                        // which rounds to Long.MAX_VALUE.
                        long progress = Math.round(progressInfo.getCurrentSize() * 100.0 / progressInfo.getTotalSize());
                        // After onSuccess hides the button, late progress callbacks stop here
                        // instead of overwriting its text.
                        if (mViewOriginalBtn.getVisibility() == View.INVISIBLE || mViewOriginalBtn.getVisibility() == View.GONE) {
                            return;
                        }
                        mViewOriginalBtn.setText(progress + "%");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.toastLongMessage("Download origin image failed , errCode = " + code + ", " + msg);
                    }

                    @Override
                    public void onSuccess() {
                        // View updates are posted to the UI thread through BackgroundTasks instead
                        // of running in the SDK callback.
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The download may finish after the activity is finishing or the
                                // fragment is detached. Touching views or calling getActivity()
                                // then would fail, so the update is dropped.
                                if (isDestroy(getActivity()) || !isAdded()) {
                                    return;
                                }
                                mPhotoView.setImageURI(FileUtil.getUriFromPath(path));
                                mViewOriginalBtn.setText(getActivity().getString(R.string.completed));
                                // Clearing the listener stops another click from starting a second
                                // download of the same file.
                                mViewOriginalBtn.setOnClickListener(null);
                                mViewOriginalBtn.setVisibility(View.INVISIBLE);
                                // A fragment waiting in the else branch below receives this and
                                // loads the path.
                                Intent intent = new Intent();
                                intent.setAction(BROADCAST_DOWNLOAD_COMPLETED_ACTION);
                                intent.putExtra(DOWNLOAD_ORIGIN_IMAGE_PATH, path);
                                LocalBroadcastManager.getInstance(requireActivity()).sendBroadcast(intent);
                            }
                        });
                    }
                });
            });
        } else {
            // A null drawable after setImageURI means nothing could be decoded from the uri yet,
            // so the fragment waits for a completed download broadcast.
            if (mPhotoView.getDrawable() == null) {
                ToastUtil.toastShortMessage("Downloading , please wait.");
                downloadReceiver = new BroadcastReceiver() {
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        // Any broadcast with this action and a non-null path is loaded, whichever
                        // fragment sent it.
                        if (BROADCAST_DOWNLOAD_COMPLETED_ACTION.equals(intent.getAction())) {
                            String path = intent.getStringExtra(DOWNLOAD_ORIGIN_IMAGE_PATH);
                            if (path != null) {
                                Uri uri = FileUtil.getUriFromPath(path);
                                mPhotoView.setImageURI(uri);
                            }
                        }
                    }
                };
                IntentFilter filter = new IntentFilter();
                filter.addAction(BROADCAST_DOWNLOAD_COMPLETED_ACTION);
                // Registered on the activity's LocalBroadcastManager and removed in onDestroy.
                LocalBroadcastManager.getInstance(requireActivity()).registerReceiver(downloadReceiver, filter);
            }
        }

        // mCurrentOriginalImage is read on the first long press, so setImgV2 must have been called
        // by then.
        mPhotoView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (donwloadDialog==null)
                {
                    donwloadDialog=new DonwloadDialog(requireContext(), mCurrentOriginalImage.getUrl());
                }
                donwloadDialog.show();
                return false;
            }
        });
    }

    /**
     * Shared by both long-press listeners; only its first creation sets the string it holds.
     */
    private DonwloadDialog donwloadDialog;//保存图片dialog

    /**
     * Saves the shown image, choosing the source as initView does. History images save origin,
     * originals save the remote URL at once, and other images are downloaded through the SDK
     * first.
     */
    public void DownloadPhoto()
    {
        if(history)
        {
            DonwloadSaveImg.donwloadImg(getActivity(), origin);
        }else {
            if(!isOrigin)
            {
                // Same path scheme as the view-original button, so both downloads write to the
                // same file.
                final String path = ImageUtil.generateImagePath(mCurrentOriginalImage.getUUID(), mCurrentOriginalImage.getType());
                mCurrentOriginalImage.downloadImage(path, new V2TIMDownloadCallback() {
                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {
                        Log.d("kkkkkk","onProgress");
                    }

                    @Override
                    public void onError(int code, String msg) {
                        ToastUtil.toastLongMessage("Download origin image failed , errCode = " + code + ", " + msg);
                        Log.d("kkkkkk","Download origin image failed , errCode = " + code + ", " + msg);
                    }

                    @Override
                    public void onSuccess() {
                        Log.d("kkkkkk","onSuccess");
                        BackgroundTasks.getInstance().runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (isDestroy(getActivity()) || !isAdded()) {
                                    return;
                                }
                                mPhotoView.setImageURI(FileUtil.getUriFromPath(path));
                                // A non-origin image is handed to the saver only after the
                                // download.
                                DonwloadSaveImg.donwloadImg(getActivity(), mCurrentOriginalImage.getUrl());
                                // Repeats the button's completion steps, so the view-original
                                // button is hidden afterwards and waiting fragments receive the
                                // path.
                                mViewOriginalBtn.setText(getActivity().getString(R.string.completed));
                                mViewOriginalBtn.setOnClickListener(null);
                                mViewOriginalBtn.setVisibility(View.INVISIBLE);
                                Intent intent = new Intent();
                                intent.setAction(BROADCAST_DOWNLOAD_COMPLETED_ACTION);
                                intent.putExtra(DOWNLOAD_ORIGIN_IMAGE_PATH, path);
                                LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);
                            }
                        });
                    }
                });
            } else {
                // The save helper gets the remote URL here, without an SDK download first.
                DonwloadSaveImg.donwloadImg(getActivity(), mCurrentOriginalImage.getUrl());
            }
        }
    }

    /**
     * Returns true when the activity is null or finishing, or, on API 17 and later, destroyed.
     * Activity.isDestroyed exists only from API 17, so the version check comes before that call.
     */
    protected boolean isDestroy(Activity mActivity) {
        if(mActivity== null || mActivity.isFinishing())
        {
            return true;
        }
        if(Build.VERSION.SDK_INT >= 17 &&mActivity.isDestroyed())
        {
            return true;
        }
        return false;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters only if initView registered a receiver, then clears the field.
        if (downloadReceiver != null) {
            LocalBroadcastManager.getInstance(requireActivity()).unregisterReceiver(downloadReceiver);
            downloadReceiver = null;
        }
        // Hides the spinner in case a history load was still running.
        mProgress.setVisibility(View.GONE);
    }
}

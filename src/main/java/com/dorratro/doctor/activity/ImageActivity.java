/*
 * Shows a full-screen, swipeable set of images whose paths arrive in the urlList intent extra,
 * starting at index. ImageAdapter builds one zoomable page per entry. It reads local or
 * extension-less paths straight into a bitmap and fetches other entries with Glide from
 * GlobalUrl.IMG_URL plus the path; tapping an image closes the screen. DownloadAsyncTask saves a
 * URL to a file on a background thread, disables a button while it runs, and then adds the file to
 * the system gallery.
 */
package com.dorratro.doctor.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.prinozo.libcommon.network.GlobalUrl;
import com.dorratro.doctor.R;
import com.dorratro.doctor.utils.LogUtils;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CustomViewPager;
import com.dorratro.doctor.view.OnImageTouchedListener;
import com.dorratro.doctor.view.ZoomableImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * ViewPager 展示图片
 */

public class ImageActivity extends BaseActivity {


    private Context context;
    private TextView title;
    private CustomViewPager pager;
    private ImageAdapter adapter;

    /**
     * Both lists are replaced by the intent extras in onCreate and may end up null. getCount
     * treats a null list as zero pages.
     */
    private List<String> urlList = new ArrayList<>();

    private List<String> nameList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image);

        this.context = ImageActivity.this;

        urlList = (List<String>) getIntent().getSerializableExtra("urlList");
        nameList = (List<String>) getIntent().getSerializableExtra("nameList");
        // index defaults to 0 when the extra is missing.
        Integer index = Integer.valueOf(getIntent().getIntExtra("index",0));

        adapter = new ImageAdapter(urlList);
        pager = (CustomViewPager) findViewById(R.id.image);
        pager.setAdapter(adapter);
        // Set after the adapter so the pager opens on the chosen image; ViewPager clamps an index
        // past the end to the last page.
        pager.setCurrentItem(index);

        pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Replaces the adapter's list and notifies the pager. Pages already created stay as they are,
     * because getItemPosition is not overridden and so reports them unchanged.
     */
    public void setUrlList(List<String> urlList) {
        this.adapter.setUrlList(urlList);
        this.adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pager's page views when the activity is destroyed.
        pager.removeAllViews();
    }

    private class ImageAdapter extends PagerAdapter {
        private List<String> urlList;

        public ImageAdapter(List<String> urlList) {
            this.urlList = urlList;
        }

        public List<String> getUrlList() {
            return urlList;
        }

        public void setUrlList(List<String> urlList) {
            this.urlList = urlList;
        }

        @Override
        public int getCount() {
            return urlList == null ? 0 : urlList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key and the view are the same
            // object.
            return view == (View)object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Inflated with no parent; the view is attached to the container at the end of this
            // method.
            View view = ImageActivity.this.getLayoutInflater().inflate(R.layout.item_pic_list, null);
            final ZoomableImageView imageView = view.findViewById(R.id.imageView);
            imageView.setOnImageTouchedListener(new OnImageTouchedListener() {
                @Override
                public void onImageTouched() {
                    finish();
                }
            });
            // A path is read locally when it contains /storage/emulated or ends in neither .png
            // nor .jpg. For example, "/storage/emulated/0/a.png" and "pic.jpeg" go local, while
            // "upload/a.jpg" goes to Glide. The check is case-sensitive, so "A.JPG" is also read
            // locally.
            if(urlList.get(position).toString().contains("/storage/emulated")||(!urlList.get(position).toString().endsWith(".png")&&!urlList.get(position).toString().endsWith(".jpg"))){
                try {
                    Bitmap bitmap = Utils.getBitmapFromUrl(urlList.get(position).toString());
                    // The logged path carries the IMG_URL prefix, but the bitmap is read from the
                    // bare path.
                    LogUtils.e("ImageActivity 本地图片全路径:"+ GlobalUrl.IMG_URL+urlList.get(position)+"  to bitmap isNull:"+(bitmap==null));
                    imageView.setImageBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }else {
                LogUtils.e("ImageActivity 网络图片全路径:"+GlobalUrl.IMG_URL + urlList.get(position));
                Glide.with(ImageActivity.this).asBitmap().load(GlobalUrl.IMG_URL + urlList.get(position)).into(
                        new SimpleTarget<Bitmap>() {
                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                imageView.setImageBitmap(resource);
                            }

                            @Override
                            public void onLoadFailed(Drawable errorDrawable) {
                                super.onLoadFailed(errorDrawable);
                                // When Glide fails, the placeholder resource is decoded and shown
                                // instead.
                                Bitmap drawBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.ic_place_holder);
                                imageView.setImageBitmap(drawBitmap);
                            }
                        });
            }
            ((ViewPager)container).addView(view, 0);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View)object);
        }
    }


    /**
     * Runs one download. onPreExecute disables the button on the UI thread, and doInBackground
     * copies the first URL's body into file. Then onPostExecute or onCancelled enables the button
     * again.
     */
    private class DownloadAsyncTask extends AsyncTask<URL, Integer, Void> {

        private File file;
        private TextView button;
        private Context context;

        public DownloadAsyncTask(TextView button, File file){
            this.button = button;
            this.context = button.getContext();
            this.file = file;
        } // constructor

        @Override
        protected void onPreExecute() {
            button.setEnabled(false);
        } // onPreExecute

        @Override
        protected Void doInBackground(URL... params) {
            URL url = params[0];

            try
            {
                HttpURLConnection connection = (HttpURLConnection)url.openConnection();
                // The 5000 ms limit covers only connecting; no read timeout is set.
                connection.setConnectTimeout(5000);
                connection.setRequestMethod("GET");
                connection.setDoInput(true);

                // 判断是否下载成功
                if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    InputStream inputStream = connection.getInputStream();

                    if(inputStream==null){
                        ImageActivity.this.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ImageActivity.this.showToast("图片下载失败");
                            }
                        });
                        // cancel(true) makes AsyncTask call onCancelled instead of onPostExecute,
                        // so the button is re-enabled but no gallery insert runs.
                        this.cancel(true);
                        return null;
                    }
                    // Creates missing parent folders so the FileOutputStream can open the file.
                    if(!file.getParentFile().exists()) {
                        file.getParentFile().mkdirs();
                    }
                    FileOutputStream fileOutput = new FileOutputStream(file);

                    // Copies in 1024-byte chunks until read returns -1; for example, a 2500-byte
                    // body is written as 1024, 1024 and 452 bytes.
                    byte[] buffer = new byte[1024];
                    int bufferLength = 0;

                    while ( (bufferLength = inputStream.read(buffer)) != -1 ) {
                        fileOutput.write(buffer, 0, bufferLength);
                    }

                    inputStream.close();
                    fileOutput.close();
                }
            }
            catch (Exception e) {
                // The exception is caught on the background thread, so the toast is posted to the
                // UI thread. The task then ends normally and onPostExecute still runs.
                ImageActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ImageActivity.this.showToast("图片下载失败");
                    }
                });
            }
            return null;
        } // doInBackground

        @Override
        protected void onProgressUpdate(Integer... progress) {

        }

        @Override
        protected void onCancelled(Void aVoid) {
            button.setEnabled(true);
        } // onCancelled

        @Override
        protected void onPostExecute(Void result) {
            button.setEnabled(true);

            // 使图片可以显示在系统相册
            try {
                // insertImage copies the file into the media store with its name as the title, and
                // the broadcast asks the system to rescan external storage. Failures here are
                // ignored, and the downloaded toast shows either way.
                MediaStore.Images.Media.insertImage(context.getContentResolver(), file.getPath(), file.getName(), "");
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_MOUNTED, Uri.parse("file://" +  Environment.getExternalStorageDirectory())));
            } catch(Exception e) {}
            ImageActivity.this.showToast("图片已下载");
        } // onPostExecute

    }

}

/*
 * Feeds a list of strings to a banner, using Glide to load each one into a page inflated from
 * item_ocr_upload_photo_example_banner. The nested DataBean is a separate value holder that keeps
 * either a drawable resource or an image URL, together with a title and a view type. It also has a
 * static builder of four sample entries, while the adapter itself binds plain strings.
 */
package com.dorratro.studio.adapter.ocr;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;
import com.dorratro.doctor.R;

import java.util.ArrayList;
import java.util.List;

public class OcrUploadPhotoExampleImageAdapter extends BannerAdapter<String, OcrUploadPhotoExampleImageAdapter.OcrUploadPhotoExampleImageHolder> {

    public OcrUploadPhotoExampleImageAdapter(List<String> datas) {
        super(datas);
    }
    @Override
    public OcrUploadPhotoExampleImageHolder onCreateHolder(ViewGroup parent, int viewType) {
        OcrUploadPhotoExampleImageHolder holder = new OcrUploadPhotoExampleImageHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ocr_upload_photo_example_banner, parent, false));
        return holder;
    }
    @Override
    public void onBindView(OcrUploadPhotoExampleImageHolder holder, String data, int position, int size) {
        // The string goes to Glide unchanged, so it has to be a source Glide can resolve, such as
        // a URL or a file path.
        Glide.with(holder.imageView.getContext()).load(data).into(holder.imageView);
    }

    public class OcrUploadPhotoExampleImageHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public OcrUploadPhotoExampleImageHolder(View view) {
            super(view);
            imageView = view.findViewById(com.lihang.R.id.image);
        }
    }

    /**
     * Each constructor sets only one of imageRes and imageUrl and leaves the other null, so
     * readers must check which one is present.
     */
    public static class DataBean {
        public Integer imageRes;
        public String imageUrl;
        public String title;
        public int viewType;

        public DataBean(Integer imageRes, String title, int viewType) {
            this.imageRes = imageRes;
            this.title = title;
            this.viewType = viewType;
        }

        public DataBean(String imageUrl, String title, int viewType) {
            this.imageUrl = imageUrl;
            this.title = title;
            this.viewType = viewType;
        }

        /**
         * Builds a new list on every call. All four entries use the same ic_logo drawable, with
         * view types 1, 3, 3 and 1 in that order.
         */
        public static List<DataBean> getTestData() {
            List<DataBean> list = new ArrayList<>();
            list.add(new DataBean(R.drawable.ic_logo, "相信自己,你努力的样子真的很美", 1));
            list.add(new DataBean(R.drawable.ic_logo, "极致简约,梦幻小屋", 3));
            list.add(new DataBean(R.drawable.ic_logo, "超级卖梦人", 3));
            list.add(new DataBean(R.drawable.ic_logo, "夏季新搭配", 1));
            return list;
        }
    }
}

/*
 * Backs a sticky-header contact list built from friend entries. getView binds each row's round
 * photo and name, and a tap opens the doctor detail screen with that entry's id. getHeaderId,
 * getHeaderView and the SectionIndexer methods group rows by the first character of each entry's
 * letter field. The list is kept by reference, so the caller must keep it ordered by letter for
 * headers to form contiguous groups, and must notify the adapter after changing it.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.DetailInfomationDoctorActivity;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.messagemanagement.FriendsReturn;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.doctor.view.sticky.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ContactListAdapter extends BaseAdapter implements StickyListHeadersAdapter, SectionIndexer {

    private Context context;
    /**
     * The constructor replaces this initial list with its argument, so passing null makes getCount
     * throw when it calls size.
     */
    private List<FriendsReturn.DataBean> listData = new ArrayList<>();
    private MyClickListener myClickListener; // 自定义点击监听器对象

    public ContactListAdapter(Context context, List<FriendsReturn.DataBean> listData) {
        this.context = context;
        this.listData = listData;
    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // The row is inflated with no parent, so the XML root's layout parameters are not
            // applied; the header view below passes parent with attachToRoot false.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_contact_list, null);
            holder = new ViewHolder();
            holder.bgLL = convertView.findViewById(R.id.ll_contact_list);
            holder.photoIv = convertView.findViewById(R.id.iv_contact_list_photo);
            holder.nameTv = convertView.findViewById(R.id.tv_contact_list_name);
            holder.guanzhuIv = convertView.findViewById(R.id.iv_contact_list_guanzhu);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Rows are recycled, so every view is re-bound on each call; otherwise a reused row would
        // keep an earlier entry's name or photo.
        if (listData != null) {
            // The stored photo path is resolved against the Session resource base URL and cropped
            // to a circle, with ic_wrong_head shown until it loads. Glide replaces any earlier
            // request on the same ImageView, so a reused row does not end up with a stale photo.
            Glide
                .with(context)
                .load(Session.getInstance().getResourceBaseUrl(listData.get(position).photo))
                .transform(new CropCircleTransformation())
                .placeholder(R.mipmap.ic_wrong_head)
                .into(holder.photoIv);
            if (!TextUtils.isEmpty(listData.get(position).name)) {
                holder.nameTv.setText(listData.get(position).name);
            } else {
                // The text is cleared explicitly because a recycled row may still show another
                // contact's name.
                holder.nameTv.setText("");
            }
            // The listener captures the final position and reads listData only when tapped, so the
            // list must still hold that index at click time.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reports the click to VdsAgent before navigating.
                    VdsAgent.onClick(this, v);
                    Intent intent = new Intent(v.getContext(), DetailInfomationDoctorActivity.class);
                    intent.putExtra("id", listData.get(position).id);
                    v.getContext().startActivity(intent);
                }
            });
        }
        return convertView;
    }

    public interface MyClickListener {
        /**
         * 自定义的点击事件
         *
         * @param position 模拟参数
         */
        void onMyClick(int position);
    }

    /**
     * Cached in the row's tag so that findViewById runs only when a row is first inflated.
     */
    static class ViewHolder {
        public LinearLayout bgLL;
        public CircleImageView photoIv;
        public TextView nameTv;
        public ImageView guanzhuIv;
    }

    @Override
    public Object[] getSections() {
        return null;
    }

    @Override
    public int getSectionForPosition(int position) {
        // Returns the character code of the first letter character, for example 66 for "B". A null
        // entry gives 0, and an empty letter string makes charAt throw.
        return listData.get(position) != null ? listData.get(position).letter.charAt(0) : 0;
    }

    @Override
    public int getPositionForSection(int sectionIndex) {
        // Linear scan that returns the first row whose upper-cased letter starts with the given
        // code. For example, 65 matches the first row starting with "A" or "a"; -1 means no row
        // matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = listData.get(i).letter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == sectionIndex) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder headerHolder;
        if (convertView == null) {
            headerHolder = new HeaderViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_head, parent, false);
            headerHolder.text = convertView.findViewById(R.id.headtxt);
            convertView.setTag(headerHolder);
        } else {
            headerHolder = (HeaderViewHolder) convertView.getTag();
        }
        // The header text is the row's whole letter string, while getHeaderId groups rows by its
        // first character only.
        String headerText = listData.get(position).letter;
        headerHolder.text.setText(headerText);
        return convertView;
    }
    @Override
    public long getHeaderId(int position) {
        String headerText = listData.get(position).letter;
        // The char widens to a long, so every row whose letter starts with the same character
        // shares one header; "A" gives id 65.
        return headerText.charAt(0);
    }
    class HeaderViewHolder {
        TextView text;
    }

    public void setMyClickListener(MyClickListener listener) {
        this.myClickListener = listener;
    }
}

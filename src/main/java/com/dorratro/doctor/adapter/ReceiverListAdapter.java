/*
 * Backs a sticky-header list of contacts (FriendsReturn.DataBean) that can be picked as receivers.
 * Each row shows a check mark taken from isSelected, a circular photo loaded through Glide, and
 * the name. Rows are grouped under headers keyed by the first character of each item's letter
 * field. getView and getHeaderView both reuse recycled views through holder objects kept in the
 * view tag. getHeaderId, getSectionForPosition and getPositionForSection all read the same letter
 * field, so the list has to be sorted by letter for headers and section jumps to line up.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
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
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.messagemanagement.FriendsReturn;
import com.dorratro.doctor.view.CircleImageView;
import com.dorratro.doctor.view.sticky.StickyListHeadersAdapter;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ReceiverListAdapter extends BaseAdapter implements StickyListHeadersAdapter,
SectionIndexer{
    /**
     * The constructor replaces this empty list with its argument and keeps that reference, so
     * later edits to the caller's list show after notifyDataSetChanged, and a null argument makes
     * getCount throw.
     */
    private List<FriendsReturn.DataBean> listData = new ArrayList<>();
    private Context context;

	public ReceiverListAdapter(Context context, List<FriendsReturn.DataBean> listData) {
        this.context = context;
        this.listData = listData;

    }

    @Override
    public int getCount() {
        return listData.size();
    }

    @Override
    public Object getItem(int arg0) {
        return listData.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // The id is only the position, so it does not follow an item when the list is reordered.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            // The row is inflated without a parent, so the root's layout_ attributes are not
            // measured against the list.
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_receiver_list, null);
            holder = new ViewHolder();
            holder.bgLL = (LinearLayout) convertView.findViewById(R.id.ll_contact_list);
            holder.photoIv = (CircleImageView) convertView.findViewById(R.id.iv_contact_list_photo);
            holder.nameTv = (TextView) convertView.findViewById(R.id.tv_contact_list_name);
            holder.checkIv = (ImageView) convertView.findViewById(R.id.iv_contact_list_check);
            // Keeping the holder in the tag lets recycled rows skip the findViewById calls in the
            // else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (listData != null) {
          // Both branches set an image, so a recycled row never keeps the previous item's check
          // state.
          if (listData.get(position).isSelected){
              holder.checkIv.setImageResource(R.mipmap.ic_checked);
          }else {
              holder.checkIv.setImageResource(R.mipmap.ic_unchecked);
          }

            if (TextUtils.isEmpty(listData.get(position).photo)) {
                // Clearing cancels any Glide load still pending for the row's previous item, which
                // could otherwise finish later and cover the default head.
                Glide.with(context).clear(holder.photoIv);
                holder.photoIv.setImageResource(R.mipmap.ic_wrong_head);
            } else {
                // Session turns the stored photo path into a full URL; the placeholder shows until
                // the circle-cropped image arrives.
                Glide.with(context)
                        .load(Session.getInstance().getResourceBaseUrl(listData.get(position).photo))
                        .transform(new CropCircleTransformation())
                        .placeholder(R.mipmap.ic_wrong_head)
                        .into(holder.photoIv);
            }

            if (!TextUtils.isEmpty(listData.get(position).name)) {
                holder.nameTv.setText(listData.get(position).name);
            } else {
                // The name is reset to empty so a recycled row does not show the previous
                // contact's name.
                holder.nameTv.setText("");
            }
        }
        return convertView;
    }

    static class ViewHolder {
        public CircleImageView photoIv;
        public TextView nameTv;
        public ImageView checkIv;
        public LinearLayout bgLL;
    }

    /**
     * Holds the single text view of a section header row.
     */
    class HeaderViewHolder {
        TextView text;
    }

    @Override
    public int getSectionForPosition(int position) {
        // The section is the char code of the first character of letter, e.g. "B" gives 66, and a
        // null item gives 0; getPositionForSection compares against the upper-cased character, so
        // the two agree for letters stored in upper case.
        return listData.get(position) != null ? listData.get(position).letter.charAt(0) : 0;
    }

    @Override
    public Object[] getSections() {
        return null;

    }

    @Override
    public int getPositionForSection(int section) {
        // A linear scan returns the first row whose upper-cased first character equals the section
        // code, e.g. section 66 matches the first item whose letter starts with "b" or "B"; it
        // returns -1 when nothing matches.
        for (int i = 0; i < getCount(); i++) {
            String sortStr = listData.get(i).letter;
            char firstChar = sortStr.toUpperCase().charAt(0);
            if (firstChar == section) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        HeaderViewHolder holder;
        if (convertView == null) {
            holder = new HeaderViewHolder();
            // The header is inflated against the parent with attachToRoot false, so its layout
            // params apply while the list still adds the view itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_head, parent, false);
            holder.text = (TextView) convertView.findViewById(R.id.headtxt);
            convertView.setTag(holder);
        } else {
            holder = (HeaderViewHolder) convertView.getTag();
        }
        // The header shows the whole letter string, while grouping uses only its first character.
        String headerStr = listData.get(position).letter;
        holder.text.setText(headerStr);
        return convertView;
    }

    @Override
    public long getHeaderId(int position) {
        // Consecutive rows with the same first character share an id and so share one header, e.g.
        // every row starting with "A" gets 65.
        return listData.get(position).letter.charAt(0);
    }

    private MyClickListener myClickListener;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    /**
     * The callback receives the row position.
     */
    public interface MyClickListener {
        void onMyClick(int position);
    }
}

/*
 * Drives a RecyclerView tab strip that is fed either plain names through updateTextData or Items
 * that can be text or image tabs through updateItemData. Each update makes a new holder array
 * sized to the data, and onBindViewHolder stores every bound holder at its position. selectItem
 * uses that array to restyle the old and new selected tabs directly, without rebinding, and then
 * reports the new position through SelectCallback. Clicking a tab calls selectItem with that
 * holder's bound position. The last position gets its own view type so it can use the layout set
 * by setLastViewResource.
 */
package com.dorratro.studio.ui.activity.bp.adapter;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;

import java.util.List;

public class TabRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<String> mNameList;
    private List<Item> mItemList;
    private boolean mIsTextList;
    /**
     * Cached by getItemCount and read by getItemViewType to find the last position.
     */
    private int mItemCount = 0;
    private static final int TEXT_TYPE = 0;
    private static final int IMAGE_TYPE = 1;
    /**
     * The last image tab still inflates the ordinary image layout; only the last text tab uses a
     * separate layout.
     */
    private static final int IMAGE_LAST = 2;
    private static final int TEXT_LAST = 3;
    private int mTextViewHolderResourceId = R.layout.view_holder_text_tab;
    private int mImageViewHolderResourceId = R.layout.view_holder_image_tab;
    private FragmentActivity mActivity;
    private SelectCallback mCallback;
    /**
     * Holders indexed by adapter position and filled during binding; selectItem reads from it.
     */
    private TabViewHolder[] mTabViewHolderList;
    private int mSelectPosition;

    // Layout of the last text tab; 0 falls back to the text tab layout
    private int mLastViewResource = 0;

    public TabRecyclerViewAdapter(FragmentActivity activity) {
        mActivity = activity;
    }

    /**
     * These ids are read only in onCreateViewHolder, so they affect holders created after this
     * call.
     */
    public void setViewResource(int textViewHolderResourceId,int imageViewHolderResourceId){
        mTextViewHolderResourceId = textViewHolderResourceId;
        mImageViewHolderResourceId = imageViewHolderResourceId;
    }

    public void setLastViewResource(int lastViewResource){
        mLastViewResource = lastViewResource;
    }

    /**
     * Switches to text mode; the new holder array starts empty and fills as notifyDataSetChanged
     * causes rows to be bound again.
     */
    public void updateTextData(List<String> nameList,int selectPositon,SelectCallback callback) {
        mTabViewHolderList = new TabViewHolder[nameList.size()];
        mIsTextList = true;
        mNameList = nameList;
        mSelectPosition = selectPositon;
        mCallback = callback;
        notifyDataSetChanged();
    }

    /**
     * Switches to item mode with the same reset as updateTextData; each Item's isImage chooses its
     * holder type.
     */
    public void updateItemData(List<Item> itemList,int selectPositon,SelectCallback callback) {
        mTabViewHolderList = new TabViewHolder[itemList.size()];
        mItemList = itemList;
        mIsTextList = false;
        mSelectPosition = selectPositon;
        mCallback = callback;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if(viewType == TEXT_LAST){
            // When no last-tab layout was set, the text layout id is copied into the field, so it
            // stays in place for later holders too.
            if(mLastViewResource == 0){
                mLastViewResource = mTextViewHolderResourceId;
            }
            View view = LayoutInflater.from(parent.getContext()).inflate(mLastViewResource,parent,false);
            holder = new TextTabViewHolder(view);
            // All holders are kept out of RecyclerView's recycled pool, so none is reused for
            // another position.
            holder.setIsRecyclable(false);
        }else if(viewType == TEXT_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(mTextViewHolderResourceId,parent,false);
            holder = new TextTabViewHolder(view);
            holder.setIsRecyclable(false);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(mImageViewHolderResourceId,parent,false);
            holder = new ImageTabViewHolder(view);
            holder.setIsRecyclable(false);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Text mode casts every holder to TextTabViewHolder, which matches getItemViewType
        // returning only text types in this mode.
        if(mIsTextList) {
            String name = mNameList.get(position);
            TextTabViewHolder textTabViewHolder = (TextTabViewHolder) holder;
            mTabViewHolderList[position] = textTabViewHolder;
            textTabViewHolder.bindData(name,position,position == mSelectPosition);
        }else {
            Item item = mItemList.get(position);
            // In item mode the holder class is picked with the same isImage test that
            // getItemViewType uses, so the cast matches the holder that was created.
            if(!item.isImage) {
                TextTabViewHolder textTabViewHolder = (TextTabViewHolder) holder;
                mTabViewHolderList[position] = textTabViewHolder;
                textTabViewHolder.bindData(item.text,position,position == mSelectPosition);
            }else {
                ImageTabViewHolder imageTabViewHolder = (ImageTabViewHolder) holder;
                mTabViewHolderList[position] = imageTabViewHolder;
                imageTabViewHolder.bindData(item,position,position == mSelectPosition);
            }
        }
    }

    @Override
    public int getItemCount() {
        // Recomputed on each call for the current mode, with 0 for a null list.
        if(mIsTextList) {
            mItemCount = mNameList == null?0:mNameList.size();
        }else {
            mItemCount = mItemList == null?0:mItemList.size();
        }
        return mItemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Relies on mItemCount from the latest getItemCount call; with 4 names, mItemCount is 4,
        // so position 3 returns TEXT_LAST and positions 0 to 2 return TEXT_TYPE.
        if(position == mItemCount -1){
            if(mIsTextList){
                return TEXT_LAST;
            }else {
                return mItemList.get(position).isImage?IMAGE_LAST:TEXT_LAST;
            }
        }
        if(mIsTextList){
            return TEXT_TYPE;
        }else {
            // 0 here is TEXT_TYPE.
            return mItemList.get(position).isImage?IMAGE_TYPE:0;
        }
    }

    public void selectItem(int position){
        // Tapping the tab that is already selected does nothing and sends no callback.
        if(position == mSelectPosition){
            return;
        }
        // The old holder is read before mSelectPosition is overwritten; for example, with 0
        // selected and a tap on 2, holder 0 gets update(false), holder 2 gets update(true), and
        // onSelect(2) is called.
        TabViewHolder lastHolder = mTabViewHolderList[mSelectPosition];
        mSelectPosition = position;
        lastHolder.update(false);
        mTabViewHolderList[mSelectPosition].update(true);
        mCallback.onSelect(mSelectPosition);
    }

    /**
     * Common base type so one array can hold both holder kinds and restyle either one through
     * update.
     */
    abstract class TabViewHolder extends RecyclerView.ViewHolder {

        public TabViewHolder(View itemView) {
            super(itemView);
        }

        public abstract void update(boolean isSelected);
    }

    class TextTabViewHolder extends TabViewHolder {
        private View mRootView;
        private TextView mTextViewTabName;
        private ImageView mIndicator;
        private int mSequence;

        public TextTabViewHolder(View rootView) {
            super(rootView);
            mRootView = rootView;
            mTextViewTabName = rootView.findViewById(R.id.textview_name);
            mIndicator = mRootView.findViewById(R.id.imageview_indicator);
            // mSequence is read when the click happens, so the click follows the position from the
            // latest bindData.
            mRootView.setOnClickListener(view -> {
                selectItem(mSequence);
            });
        }

        public void bindData(String name , int sequence,boolean isSelected){
            mSequence = sequence;
            mTextViewTabName.setText(name);
            update(isSelected);
        }

        @Override
        public void update(boolean isSelected) {
            // Selected tabs show the indicator with bold text at 18 and the darker colour;
            // unselected tabs hide the indicator but keep its space, with normal text at 16 and
            // the lighter colour.
            if(isSelected){
                mIndicator.setVisibility(View.VISIBLE);
                Typeface typeface = Typeface.defaultFromStyle(Typeface.BOLD);
                mTextViewTabName.setTypeface(typeface);
                mTextViewTabName.setTextSize(18);
                mTextViewTabName.setTextColor(ContextCompat.getColor(mActivity,R.color.color_333333));
            }else {
                mIndicator.setVisibility(View.INVISIBLE);
                Typeface typeface = Typeface.defaultFromStyle(Typeface.NORMAL);
                mTextViewTabName.setTypeface(typeface);
                mTextViewTabName.setTextSize(16);
                mTextViewTabName.setTextColor(ContextCompat.getColor(mActivity,R.color.color_999999));
            }
        }
    }

    class ImageTabViewHolder extends TabViewHolder{
        private Item mItem;
        private View mRootView;
        private ImageView mImageTab;
        private ImageView mIndicator;
        private int mSequence;

        public ImageTabViewHolder(View rootView) {
            super(rootView);
            mRootView = rootView;
            mImageTab = rootView.findViewById(R.id.imageview_tab);
            mIndicator = mRootView.findViewById(R.id.imageview_indicator);
            mRootView.setOnClickListener(view -> {
                selectItem(mSequence);
            });
        }

        public void bindData(Item item,int sequence,boolean isSelected){
            mItem = item;
            mSequence = sequence;
            // imageDrawable is a drawable resource id, resolved through AppCompatResources against
            // the row's context.
            mImageTab.setImageDrawable(AppCompatResources.getDrawable(mRootView.getContext(),mItem.imageDrawable));
            update(isSelected);
        }

        @Override
        public void update(boolean isSelected) {
            // Image tabs show selection only through the indicator.
            if(isSelected){
                mIndicator.setVisibility(View.VISIBLE);
            }else {
                mIndicator.setVisibility(View.INVISIBLE);
            }
        }
    }

    public interface SelectCallback{
        void onSelect(int position);
    }

    /**
     * Tab data for item mode: isImage picks the holder and layout, text is shown by text tabs,
     * imageDrawable by image tabs; pageText is not read by this adapter.
     */
    public static class Item{
        public boolean isImage;
        public int imageDrawable;
        public String text;
        public String pageText;
    }
}

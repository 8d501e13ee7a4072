/*
 * Adapts a list of groups, each holding an mlist of patients, to a two-level expandable list.
 * Group rows show the name, the total count and a select-all toggle whose label comes from the
 * children's isUseTemplate flags. Child rows show the photo, the name, counts and status icons.
 * The adapter only reports clicks by position through MyClickListener, and the listener changes
 * the data and refreshes. The one secondList field is scratch space that every child method
 * refills from the requested group's mlist.
 */
package com.dorratro.doctor.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.messagemanagement.GroupBean;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

/**
 * This variant is for picking patients per group: each child has an isUseTemplate check, and each
 * group has a select-all toggle. Rows have a delete action, but swiping is turned off.
 * myClickListener must be set before any click, because the handlers call it without a null check.
 */
public class ContactCheckExpandableListAdapter extends BaseExpandableListAdapter {

    private List<GroupBean> firstList = new ArrayList<>();
    /**
     * Shared scratch list. Each child method clears it and refills it from the requested group's
     * mlist, so its contents hold only within that call.
     */
    private List<GroupBean.MlistBean> secondList = new ArrayList<>();

    private Activity context;

    /**
     * Callbacks carry group and child positions rather than beans, so the receiver looks the
     * patient up in its own list.
     */
    public interface MyClickListener {
        void onAllButtonClick(int groupPosition, boolean isCheck);
        void onChileClick(int groupPosition, int position);
        void onDelPatient(int groupPosition, int position);
    }
    private MyClickListener myClickListener;
    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }
    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns only the patient's name string, read from the group's mlist through the refilled
        // scratch list.
        secondList.clear();
        if (firstList.get(groupPosition).mlist != null && firstList.get(groupPosition).mlist.size() > 0) {
            secondList.addAll(firstList.get(groupPosition).mlist);
        }

        return secondList.get(childPosition).name;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public ContactCheckExpandableListAdapter(Activity activity, List<GroupBean> mlist) {
        context = activity;
        // The caller's list is kept by reference, not copied, replacing the empty list set at the
        // field, so changes the caller makes show after a refresh.
        firstList = mlist;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        secondList.clear();
        if (firstList.get(groupPosition).mlist != null && firstList.get(groupPosition).mlist.size() > 0) {
            secondList.addAll(firstList.get(groupPosition).mlist);
        }

        // A null mlist counts as zero children, so that group shows no rows.
        return secondList.size();
    }

    @Override
    public View getChildView(final  int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Rows are reused by the list, so each view below is set in both branches and no state
        // from a previously shown patient remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_expand_second, null);
        }
        LinearLayout linearLayout = convertView.findViewById(R.id.ll_main);
        CircleImageView circleImageView = convertView.findViewById(R.id.iv_item_expandablelistview_1);
        TextView level1tv = convertView.findViewById(R.id.tv_item_expandablelistview_1);
        ImageView clientIv = convertView.findViewById(R.id.iv_item_expandablelistview_2);

        TextView level2tv = convertView.findViewById(R.id.tv_item_expandablelistview_2);
        ImageView establishIv = convertView.findViewById(R.id.iv_item_expandablelistview_3);

        ImageView level3iv = convertView.findViewById(R.id.iv_item_expandablelistview_4);
        // The refill is repeated here, since other calls may have filled the scratch list for
        // another group in between.
        secondList.clear();
        if (firstList.get(groupPosition).mlist != null && firstList.get(groupPosition).mlist.size() > 0) {
            secondList.addAll(firstList.get(groupPosition).mlist);
        }
        if (secondList.size() > 0) {
            // Glide resolves the photo against the session's resource base url, crops it to a
            // circle, and shows the wrong-head placeholder while loading.
            Glide.with(context).load(Session.getInstance().getResourceBaseUrl(secondList.get(childPosition).photo)).transform(new CropCircleTransformation()).placeholder(R.mipmap.ic_wrong_head).dontAnimate().into(circleImageView);
            if (!TextUtils.isEmpty(secondList.get(childPosition).name)) {
                // The name is passed through Utils.nameHide before display; an empty name shows
                // blank.
                level1tv.setText(Utils.nameHide(secondList.get(childPosition).name));
            } else {
                level1tv.setText("");
            }

            // A client value of 1 shows the client icon. INVISIBLE rather than GONE keeps the
            // icon's space, so the row layout does not shift.
            if (secondList.get(childPosition).client == 1) {
                clientIv.setVisibility(View.VISIBLE);
            } else {
                clientIv.setVisibility(View.INVISIBLE);
            }
            // care_num is shown with the suffix 人关注, e.g. 12 gives "12人关注".
            level2tv.setText(secondList.get(childPosition).care_num + "人关注");

            // An is_care value of 1 picks the followed icon; any other value picks the
            // not-followed one.
            if(secondList.get(childPosition).is_care == 1){
                establishIv.setImageResource(R.mipmap.ic_contact_yiguanzhu);
            }else {
                establishIv.setImageResource(R.mipmap.ic_contact_weiguanzhu);
            }

            ImageView iv_is_quality = convertView.findViewById(R.id.iv_is_quality);

            //0 不监控 1监控
            if (secondList.get(childPosition).is_quality == 1) {
                iv_is_quality.setImageResource(R.mipmap.quality_control);
                iv_is_quality.setVisibility(View.VISIBLE);
            } else {
                iv_is_quality.setImageResource(R.mipmap.quality_nocontrol);
                // Both states stay visible; only the icon tells them apart.
                iv_is_quality.setVisibility(View.VISIBLE);
            }
        }

        // This runs outside the size check, so a group with no children would throw here. The
        // check icon is refreshed from isUseTemplate on every bind.
        level3iv.setImageResource(secondList.get(childPosition).isUseTemplate ? R.mipmap.warning_hook_selected : R.mipmap.warning_hook_unselected);

        SwipeMenuLayout slide = convertView.findViewById(R.id.swipemenulayout);
        // Swiping is off, so the delete menu only opens through code. quickClose runs before the
        // callback so the row is closed before the data behind it changes.
        slide.setSwipeEnable(false);
        convertView.findViewById(R.id.rl_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                slide.quickClose();
                // Positions are the ones captured when the row was bound. The receiver must
                // refresh the list after removing, or the remaining rows fire with stale indexes.
                myClickListener.onDelPatient(groupPosition,childPosition);
            }
        });
        // Tapping the row body reports the child's position. The listener changes isUseTemplate,
        // and the check icon follows on the next bind.
        convertView.findViewById(R.id.ll_main).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                myClickListener.onChileClick(groupPosition,childPosition);
            }
        });
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // Returns the group's name only, as getChild does for children.
        return firstList.get(groupPosition).name;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, and hasStableIds is false, so the list does not keep ids across
        // data changes.
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return firstList.size();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        // Group rows are reused too, so the arrow, the texts and the click listener are all reset
        // on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_expandview_first, null);
        }
        ImageView level1Iv = convertView.findViewById(R.id.iv_item_expandablelistview_0);
        TextView level1tv = convertView.findViewById(R.id.tv_item_expandablelistview_1);

        TextView level2tv = convertView.findViewById(R.id.tv_item_expandablelistview_2);
        TextView num2tv = convertView.findViewById(R.id.tv_item_expandablelistview_3);

        // 分组项的展开折叠控制
        if (isExpanded) {
            level1Iv.setImageResource(R.mipmap.ic_zhankai);
        } else {
            level1Iv.setImageResource(R.mipmap.ic_shouqi);
        }

        // Filling is skipped only for an empty group list; groupPosition comes from the range
        // given by getGroupCount.
        if (firstList.size() > 0) {

            if (!TextUtils.isEmpty(firstList.get(groupPosition).name)) {
                level1tv.setText(firstList.get(groupPosition).name);
            } else {
                level1tv.setText("");
            }
            // The total is the group's total_num field, not the size of mlist, e.g. 8 gives
            // "/共8人".
            level2tv.setText("/共" + firstList.get(groupPosition).total_num + "人");
            List<GroupBean.MlistBean> mlist = firstList.get(groupPosition).mlist;
            // The label reads "取消全选" only if mlist is non-empty and every child has isUseTemplate
            // set. For example, 3 children with 2 checked gives "全选". An empty group also gives
            // "全选", because the loop leaves the flag true but the size test fails. A null mlist
            // also gives "全选".
            boolean isHasAllChecked = true;
            for (int i = 0; mlist != null && i < mlist.size(); i++) {
                if (!mlist.get(i).isUseTemplate) {
                    isHasAllChecked = false;
                    break;
                }
            }
            if (isHasAllChecked && mlist != null && mlist.size() > 0) {
                num2tv.setText("取消全选");
            } else {
                num2tv.setText("全选");
            }
            // A new listener is set on every bind, replacing the one left from whatever group this
            // reused view showed before.
            num2tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    // The click decides its action from the current label text, so the label must
                    // stay in step with the data. The label flips at once, and the listener is
                    // expected to update the children and refresh.
                    if (num2tv.getText().toString().equals("全选")){
                        num2tv.setText("取消全选");
                        myClickListener.onAllButtonClick(groupPosition,true);
                    }else {
                        num2tv.setText("全选");
                        myClickListener.onAllButtonClick(groupPosition,false);
                    }
                }
            });
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // false tells the list that ids may change with the data.
        return false;
    }
}

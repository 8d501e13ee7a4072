/*
 * Drives a two-level contact list in which each GroupBean in firstList is a header with counts and
 * each entry of its mlist is a row. Child callbacks copy the group's mlist into the shared
 * secondList before reading a position, and views are looked up again on every bind. Row fields
 * (client, is_care, is_warning, is_quality) choose icons and backgrounds. The group's isMyhuanzhe,
 * isZhongxinhuanzhe and isGuanzhuhuanzhe flags decide which controls appear. Taps are forwarded
 * with the group or row id, plus the row's is_care value, to an optional MyClickListener; while
 * none is set, taps do nothing.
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
import com.dorratro.doctor.R;
import com.dorratro.doctor.application.Session;
import com.dorratro.doctor.entity.messagemanagement.GroupBean;
import com.dorratro.doctor.utils.Utils;
import com.dorratro.doctor.view.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

public class ContactExpandableListAdapter extends BaseExpandableListAdapter {

    private List<GroupBean> firstList = new ArrayList<>();
    /**
     * Scratch list overwritten by getChild, getChildrenCount and getChildView; it holds the
     * children of the group most recently bound or counted.
     */
    private List<GroupBean.MlistBean> secondList = new ArrayList<>();

    private Activity context;

    /**
     * onGroupClick comes from the header note, onChildClick from the row's care icon and
     * onChildClickBind from the row's bind icon.
     */
    public interface MyClickListener {
        void onGroupClick(String id);
        void onChildClick(String id, int is_care);
        void onChildClickBind(String id, int is_care);
    }

    /**
     * May stay null; every tap handler checks it before calling.
     */
    private MyClickListener myClickListener;

    public void setMyClickListener(MyClickListener myClickListener) {
        this.myClickListener = myClickListener;
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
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

    public ContactExpandableListAdapter(Activity activity, List<GroupBean> mlist) {
        context = activity;
        // The caller's list is kept by reference, not copied, so later changes to it show on the
        // next bind.
        firstList = mlist;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        secondList.clear();
        // A group with null or empty mlist leaves secondList empty and reports 0 children.
        if (firstList.get(groupPosition).mlist != null && firstList.get(groupPosition).mlist.size() > 0) {
            secondList.addAll(firstList.get(groupPosition).mlist);
        }

        return secondList.size();
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Inflated without a parent and cached with no holder, so the findViewById calls below run
        // on every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_expandablelistview_contact0, null);
        }
        LinearLayout linearLayout = convertView.findViewById(R.id.ll_main);
        CircleImageView circleImageView = convertView.findViewById(R.id.iv_item_expandablelistview_1);
        TextView level1tv = convertView.findViewById(R.id.tv_item_expandablelistview_1);
        ImageView clientIv = convertView.findViewById(R.id.iv_item_expandablelistview_2);

        TextView level2tv = convertView.findViewById(R.id.tv_item_expandablelistview_2);
        ImageView establishIv = convertView.findViewById(R.id.iv_item_expandablelistview_3);

        ImageView level3iv = convertView.findViewById(R.id.iv_item_expandablelistview_4);
        secondList.clear();
        if (firstList.get(groupPosition).mlist != null && firstList.get(groupPosition).mlist.size() > 0) {
            secondList.addAll(firstList.get(groupPosition).mlist);
        }
        // Binding runs only when the group has children; childPosition is then assumed to be
        // inside that group's mlist.
        if (secondList.size() > 0) {
            // The photo path is resolved through Session's resource base URL and cropped to a
            // circle; the placeholder shows until it loads, and dontAnimate turns off Glide's
            // transition.
            Glide.with(context).load(Session.getInstance().getResourceBaseUrl(secondList.get(childPosition).photo)).transform(new CropCircleTransformation()).placeholder(R.mipmap.ic_wrong_head).dontAnimate().into(circleImageView);
            if (!TextUtils.isEmpty(secondList.get(childPosition).name)) {
                // Names pass through Utils.nameHide; a null or empty name clears the text so a
                // recycled row does not keep an old name.
                level1tv.setText(Utils.nameHide(secondList.get(childPosition).name));
            } else {
                level1tv.setText("");
            }

            // Only client 1 shows the icon; other values hide it but keep its space.
            if (secondList.get(childPosition).client == 1) {
                clientIv.setVisibility(View.VISIBLE);
            } else {
                clientIv.setVisibility(View.INVISIBLE);
            }
            level2tv.setText(secondList.get(childPosition).care_num + "人关注");

            // is_care 1 picks the followed icon; any other value picks the other icon.
            if(secondList.get(childPosition).is_care == 1){
                establishIv.setImageResource(R.mipmap.ic_contact_yiguanzhu);
            }else {
                establishIv.setImageResource(R.mipmap.ic_contact_weiguanzhu);
            }

            // The background is set in both branches so a recycled row does not keep a highlight
            // from its previous position.
            if (secondList.get(childPosition).is_warning == 1) {
                linearLayout.setBackgroundColor( context.getResources().getColor(R.color.common_selected));
            }else{
                linearLayout.setBackgroundResource(R.drawable.btn_translate);
            }


            // The bind control appears only in isMyhuanzhe groups; elsewhere it is made invisible
            // but still takes space.
            if (firstList.get(groupPosition).isMyhuanzhe) {
                //绑定按钮
                level3iv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        if (myClickListener != null) {
                            // The row is read from firstList at click time, because by then
                            // secondList may hold another group's children.
                            List<GroupBean.MlistBean> secondList = firstList.get(groupPosition).mlist;
                            String id = secondList.get(childPosition).id;
                            int is_care = secondList.get(childPosition).is_care;
                            myClickListener.onChildClickBind(id, is_care);
                        }
                    }
                });
                level3iv.setImageResource(R.mipmap.ic_jiebang01);
                level3iv.setVisibility(View.VISIBLE);
            } else {
                level3iv.setImageResource(R.mipmap.ic_jiebang01);
                level3iv.setVisibility(View.INVISIBLE);
            }


            // The care icon is shown and clickable only in isZhongxinhuanzhe or isMyhuanzhe
            // groups, which can hide the icon chosen from is_care above.
            if (firstList.get(groupPosition).isZhongxinhuanzhe || firstList.get(groupPosition).isMyhuanzhe) {
                establishIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        List<GroupBean.MlistBean> secondList = firstList.get(groupPosition).mlist;

                        String id = secondList.get(childPosition).id;
                        int is_care = secondList.get(childPosition).is_care;

                        if (myClickListener != null) {
                            myClickListener.onChildClick(id, is_care);
                        }
                    }
                });
                establishIv.setVisibility(View.VISIBLE);
            } else {
                establishIv.setVisibility(View.INVISIBLE);
            }


            ImageView iv_is_quality = (ImageView) convertView.findViewById(R.id.iv_is_quality);

            //0 不监控 1监控
            if (secondList.get(childPosition).is_quality == 1) {
                iv_is_quality.setImageResource(R.mipmap.quality_control);
                iv_is_quality.setVisibility(View.VISIBLE);
            } else {
                iv_is_quality.setImageResource(R.mipmap.quality_nocontrol);
                iv_is_quality.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return firstList.get(groupPosition).name;
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public int getGroupCount() {
        return firstList.size();
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_expandablelistview_contact1, null);
        }
        ImageView level1Iv = convertView.findViewById(R.id.iv_item_expandablelistview_0);
        TextView level1tv = convertView.findViewById(R.id.tv_item_expandablelistview_1);

        TextView level2tv = convertView.findViewById(R.id.tv_item_expandablelistview_2);
        TextView level3tv = convertView.findViewById(R.id.tv_item_expandablelistview_3);


        TextView tv_note = convertView.findViewById(R.id.tv_note);
        // 分组项的展开折叠控制
        if (isExpanded) {
            level1Iv.setImageResource(R.mipmap.ic_zhankai);
        } else {
            level1Iv.setImageResource(R.mipmap.ic_shouqi);
        }

        if (firstList.size() > 0) {

            if (!TextUtils.isEmpty(firstList.get(groupPosition).name)) {
                level1tv.setText(firstList.get(groupPosition).name);
            } else {
                level1tv.setText("");
            }
            // total_num and warning_num are joined to fixed text; a missing count shows as
            // whatever the field holds, such as 0.
            level2tv.setText("/共" + firstList.get(groupPosition).total_num + "人");
            level3tv.setText("预警" + firstList.get(groupPosition).warning_num + "人");

            // Groups with any of the three flags show the warning count and hide tv_note; all
            // others show tv_note instead.
            if (firstList.get(groupPosition).isGuanzhuhuanzhe ||
                    firstList.get(groupPosition).isZhongxinhuanzhe ||
                    firstList.get(groupPosition).isMyhuanzhe) {
                level3tv.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(level3tv, View.VISIBLE);
                tv_note.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tv_note, View.GONE);
            } else {
                level3tv.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(level3tv, View.GONE);
                tv_note.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tv_note, View.VISIBLE);
            }
        }
        // The listener is set on every bind, so a recycled header reports the id of its current
        // groupPosition.
        tv_note.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                if (myClickListener != null) {
                    myClickListener.onGroupClick(firstList.get(groupPosition).id);
                }
            }
        });

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean hasStableIds() {
        // Ids are plain positions, so they are not stable across data changes.
        return false;
    }
}

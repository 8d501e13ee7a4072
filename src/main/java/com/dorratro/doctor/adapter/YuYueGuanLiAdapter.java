/*
 * Fills a weekly booking table in a list: each item of listData is one row holding a time range
 * and seven slot lists, day0 to day6, shown in the columns 周一 to 周日. getView reuses row views
 * through ViewHolder, writes the shortened time range into the first cell, then for each day sums
 * the slots' reservation_count and reserve_num to pick that cell's text, colours and click
 * handler. The string flag chooses between booking labels ("0", "1") and plain counts ("2" to
 * "4"), and sets the week prefix of the day label. Taps go to the one MyClickListener given to
 * setMyClickListener.
 */
package com.dorratro.doctor.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.zhinengyujing.ReserveTableReturn;
import com.dorratro.doctor.utils.LogUtils;

import java.util.List;

/**
 * As a BaseAdapter it is asked for getCount and then getView per visible position. On each getView
 * call every day cell gets its background, text colour and click listener set again, and its text
 * too when flag is "0" to "4", which is what keeps recycled rows from showing old data.
 */
public class YuYueGuanLiAdapter extends BaseAdapter {

    /**
     * Used to inflate item_yuyueguanli and to resolve colour resources on every bind.
     */
    private Context context;
    /**
     * The caller's list is kept by reference, not copied, so later changes to it reach getCount
     * and getView. Each element is one row; day0 to day6 feed the 周一 to 周日 columns in that order.
     */
    private List<ReserveTableReturn.DataBean> listData;

    /**
     * "0" and "1" show 约满 (full) or 预约 (book) per filled cell; "2", "3" and "4" show the
     * reserve_num total. For the tap label, "2" gives 上, "0" and "3" give 本, "1" and "4" give 下.
     * Any other value matches no case, so cell text stays as it was.
     */
    private String flag;

    /**
     * flag must not be null, since every switch on it in getView would throw NullPointerException;
     * listData must not be null either, because getCount calls size() on it.
     */
    public YuYueGuanLiAdapter(Context context, List<ReserveTableReturn.DataBean> listData, String flag) {
        this.context = context;
        this.listData = listData;
        this.flag = flag;
    }

    @Override
    public int getCount() {
        // One row per DataBean in the list.
        return listData.size();
    }

    /**
     * Returns the DataBean typed as Object, so callers must cast it; an index outside the list
     * throws from List.get.
     */
    @Override
    public Object getItem(int position) {
        return listData.get(position);
    }

    /**
     * The position doubles as the ID, so IDs move when rows are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Rebinds one row in a fixed order: get or make the holder, set the time cell, then run the
     * same block for day0 through day6. The parameter named contentView is the recycled view; the
     * local convertView is what is returned.
     */
    @Override
    public View getView(final int position, View contentView, ViewGroup parent) {
        View convertView;
        ViewHolder holder;
        // No view to reuse: inflate a new row and store its holder as the tag, so later reuse
        // skips the ID lookups.
        if (contentView == null) {
            // No parent is passed, so layout_ attributes on the layout's root element are not
            // applied here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_yuyueguanli, null);
            holder = new ViewHolder(convertView);
            // The else branch finds the holder again through this tag.
            convertView.setTag(holder);
        } else {
            convertView = contentView;
            // Assumes every reused view came from this adapter and carries a ViewHolder tag;
            // another view gives ClassCastException, or a null holder that fails at the first
            // setText.
            holder = (ViewHolder) contentView.getTag();
        }
        // With a null list nothing is written and the view is returned as it came.
        if (listData != null) {
            // A non-empty time must contain '-' with at least five characters before and after it,
            // or split and substring throw; null and "" both take the else branch.
            if (!TextUtils.isEmpty(listData.get(position).time)) {
                // Example: "08:00:00-12:00:00" splits into "08:00:00" and "12:00:00". Only the
                // first two pieces are read, so anything after a second '-' is ignored.
                String[] strings = listData.get(position).time.split("-");
                // substring(0, 5) keeps hours and minutes, so "08:00:00" becomes "08:00".
                String startTime = strings[0].substring(0, 5);
                String endTime = strings[1].substring(0, 5);
                // Stacks the range on three lines; the example gives "08:00", then "l", then
                // "12:00".
                holder.tvRiqi.setText(startTime + "\nl\n" + endTime);
            } else {
                // Cleared explicitly so a recycled row does not keep the previous row's range.
                holder.tvRiqi.setText("");
            }
            // A null or empty day0 list takes the else branch, which leaves the cell blank and
            // without a listener; otherwise the cell is driven by totals over the day's slots.
            if (listData.get(position).day0 != null && listData.get(position).day0.size() != 0) {
                // number totals reservation_count and num totals reserve_num across all slots of
                // this day; both restart at zero for each cell.
                int number = 0;
                int num = 0;
                // Example: slots (reservation_count 3, reserve_num 1) and (2, 2) give number 5 and
                // num 3.
                for (ReserveTableReturn.DataBean.DayBean item : listData.get(position).day0) {
                    number += item.reservation_count;
                    num += item.reserve_num;
                }

                // Full when num reaches or passes number. In the example 3 < 5, so the else branch
                // runs; totals 5 and 5 count as full. If every slot has reservation_count 0 and
                // reserve_num 0, 0 >= 0 makes the cell full.
                if (num >= number) {
                    // The full look is set first; flags "2" to "4" keep this background and change
                    // only text and colour.
                    holder.tvZhouyi.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                    holder.tvZhouyi.setTextColor(context.getResources().getColor(R.color.common_hint));
                    // Only "0" and "1" tell full from open by label; "2" to "4" show num in both
                    // branches.
                    switch (flag) {
                        case "0":
                            holder.tvZhouyi.setText("约满");
                            break;
                        case "1":
                            holder.tvZhouyi.setText("约满");
                            break;
                        // "" + num turns the total into text, so 5 becomes "5".
                        case "2":
                            holder.tvZhouyi.setText("" + num);
                            // Overrides the common_hint colour set just above for the count modes.
                            holder.tvZhouyi.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "3":
                            holder.tvZhouyi.setText("" + num);
                            holder.tvZhouyi.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "4":
                            holder.tvZhouyi.setText("" + num);
                            holder.tvZhouyi.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                    }
                } else {
                    // Open cell: yellow background with color_fe5b00 text is the booking look,
                    // kept as is only for flags "0" and "1".
                    holder.tvZhouyi.setBackgroundResource(R.drawable.shape_rectangle_yellow_nocorner);
                    holder.tvZhouyi.setTextColor(context.getResources().getColor(R.color.color_fe5b00));
                    switch (flag) {
                        case "0":
                            holder.tvZhouyi.setText("预约");
                            break;
                        case "1":
                            holder.tvZhouyi.setText("预约");
                            break;
                        // For "2" to "4" the yellow and color_fe5b00 set above are undone, giving
                        // the same white background, common_other colour and num text as the full
                        // branch, so these modes never show fullness.
                        case "2":
                            holder.tvZhouyi.setText("" + num);
                            holder.tvZhouyi.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                            holder.tvZhouyi.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "3":
                            holder.tvZhouyi.setText("" + num);
                            holder.tvZhouyi.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                            holder.tvZhouyi.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "4":
                            holder.tvZhouyi.setText("" + num);
                            holder.tvZhouyi.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                            holder.tvZhouyi.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                    }
                }
                // The listener is only attached to active cells. An inactive cell has its
                // listener cleared.
                // The handler reads listData and flag when clicked, not when bound.
                // myClickListener must be set before a click, or the call throws
                // NullPointerException.
                holder.tvZhouyi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // VdsAgent.onClick is given this listener and the view before the
                        // adapter's own handling runs.
                        VdsAgent.onClick(this, v);
                        // week prefix: last / this / next week depending on flag
                        String weekStr = "";
                        // A flag outside "0" to "4" leaves weekStr empty, so the label is just 周一.
                        switch (flag) {
                            case "2":
                                weekStr = "上";
                                break;
                            case "3":
                            case "0":
                                weekStr = "本";
                                break;
                            case "1":
                            case "4":
                                weekStr = "下";
                                break;
                        }
                        // Sends the row's unshortened time, e.g. "08:00:00-12:00:00", a label such
                        // as "本周一" for flag "0", and the day0 list itself.
                        myClickListener.onMyClick(listData.get(position).time, weekStr + "周一", listData.get(position).day0);
                    }
                });
            } else {
                // Empty day: the column's own background is restored, the listener removed and the
                // colour reset to common_hint before the flag switch.
                holder.tvZhouyi.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                holder.tvZhouyi.setOnClickListener(null);
                holder.tvZhouyi.setTextColor(context.getResources().getColor(R.color.common_hint));
                // Every handled flag blanks the text; "2" to "4" also use common_other, as in the
                // filled branches.
                switch (flag) {
                    case "0":
                        holder.tvZhouyi.setText("");
                        break;
                    case "1":
                        holder.tvZhouyi.setText("");
                        break;
                    case "2":
                        holder.tvZhouyi.setText("");
                        holder.tvZhouyi.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                    case "3":
                        holder.tvZhouyi.setText("");
                        holder.tvZhouyi.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                    case "4":
                        holder.tvZhouyi.setText("");
                        holder.tvZhouyi.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                }
            }


            // Same block for the 周二 column, fed from day1.
            if (listData.get(position).day1 != null && listData.get(position).day1.size() != 0) {
                int number = 0;
                int num = 0;
                for (ReserveTableReturn.DataBean.DayBean item : listData.get(position).day1) {
                    number += item.reservation_count;
                    num += item.reserve_num;
                }

                if (num >= number) {
                    // Columns alternate backgrounds: 周二, 周四 and 周六 use
                    // shape_rectangle_fafafa_nocorner wherever 周一, 周三, 周五 and 周日 use
                    // shape_rectangle_white_nocorner.
                    holder.tvZhouer.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                    holder.tvZhouer.setTextColor(context.getResources().getColor(R.color.common_hint));
                    // Same flag rules as 周一: "0" and "1" give 约满, the rest the num total in
                    // common_other.
                    switch (flag) {
                        case "0":
                            holder.tvZhouer.setText("约满");
                            break;
                        case "1":
                            holder.tvZhouer.setText("约满");
                            break;
                        case "2":
                            holder.tvZhouer.setText("" + num);
                            holder.tvZhouer.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "3":
                            holder.tvZhouer.setText("" + num);
                            holder.tvZhouer.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "4":
                            holder.tvZhouer.setText("" + num);
                            holder.tvZhouer.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                    }
                } else {
                    // Open 周二 cell: the yellow booking look, like every other column.
                    holder.tvZhouer.setBackgroundResource(R.drawable.shape_rectangle_yellow_nocorner);
                    holder.tvZhouer.setTextColor(context.getResources().getColor(R.color.color_fe5b00));
                    switch (flag) {
                        case "0":
                            holder.tvZhouer.setText("预约");
                            break;
                        case "1":
                            holder.tvZhouer.setText("预约");
                            break;
                        case "2":
                            holder.tvZhouer.setText("" + num);
                            // Under "2" to "4" the background goes back to fafafa, not white, for
                            // this column.
                            holder.tvZhouer.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                            holder.tvZhouer.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "3":
                            holder.tvZhouer.setText("" + num);
                            holder.tvZhouer.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                            holder.tvZhouer.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "4":
                            holder.tvZhouer.setText("" + num);
                            holder.tvZhouer.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                            holder.tvZhouer.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                    }
                }

                // Reports day1's slot list with the 周二 label. Same null-listener caveat as the
                // 周一 cell.
                holder.tvZhouer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String weekStr = "";
                        // Example for flag "4": weekStr is 下, so the label becomes "下周二".
                        switch (flag) {
                            case "2":
                                weekStr = "上";
                                break;
                            case "3":
                            case "0":
                                weekStr = "本";
                                break;
                            case "1":
                            case "4":
                                weekStr = "下";
                                break;
                        }
                        // The slot list handed over is day1, matching the 周二 label.
                        myClickListener.onMyClick(listData.get(position).time, weekStr + "周二", listData.get(position).day1);
                    }
                });
            } else {
                // Blank 周二 cell: fafafa background, no listener, and text cleared by the switch
                // below.
                holder.tvZhouer.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                holder.tvZhouer.setOnClickListener(null);
                holder.tvZhouer.setTextColor(context.getResources().getColor(R.color.common_hint));
                // Each case blanks the text; "2" to "4" also change the colour to common_other.
                switch (flag) {
                    case "0":
                        holder.tvZhouer.setText("");
                        break;
                    case "1":
                        holder.tvZhouer.setText("");
                        break;
                    case "2":
                        holder.tvZhouer.setText("");
                        holder.tvZhouer.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                    case "3":
                        holder.tvZhouer.setText("");
                        holder.tvZhouer.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                    case "4":
                        holder.tvZhouer.setText("");
                        holder.tvZhouer.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                }
            }

            // 周三 column from day2, white background like 周一.
            if (listData.get(position).day2 != null && listData.get(position).day2.size() != 0) {
                int number = 0;
                int num = 0;
                for (ReserveTableReturn.DataBean.DayBean item : listData.get(position).day2) {
                    number += item.reservation_count;
                    num += item.reserve_num;
                }

                // Example: one slot with reservation_count 2 and reserve_num 2 gives 2 >= 2, so
                // flags "0" and "1" show 约满 on white.
                if (num >= number) {
                    holder.tvZhousan.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                    holder.tvZhousan.setTextColor(context.getResources().getColor(R.color.common_hint));
                    // For "2" to "4" the same cell would show "2" in common_other.
                    switch (flag) {
                        case "0":
                            holder.tvZhousan.setText("约满");
                            break;
                        case "1":
                            holder.tvZhousan.setText("约满");
                            break;
                        case "2":
                            holder.tvZhousan.setText("" + num);
                            holder.tvZhousan.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "3":
                            holder.tvZhousan.setText("" + num);
                            holder.tvZhousan.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "4":
                            holder.tvZhousan.setText("" + num);
                            holder.tvZhousan.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                    }
                } else {
                    // Open 周三 cell in the yellow booking look.
                    holder.tvZhousan.setBackgroundResource(R.drawable.shape_rectangle_yellow_nocorner);
                    holder.tvZhousan.setTextColor(context.getResources().getColor(R.color.color_fe5b00));
                    switch (flag) {
                        case "0":
                            holder.tvZhousan.setText("预约");
                            break;
                        case "1":
                            holder.tvZhousan.setText("预约");
                            break;
                        case "2":
                            holder.tvZhousan.setText("" + num);
                            // Resets to white for the count modes, as in the full branch.
                            holder.tvZhousan.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                            holder.tvZhousan.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "3":
                            holder.tvZhousan.setText("" + num);
                            holder.tvZhousan.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                            holder.tvZhousan.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "4":
                            holder.tvZhousan.setText("" + num);
                            holder.tvZhousan.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                            holder.tvZhousan.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                    }
                }

                // A filled cell always gets a new listener here, replacing any left on this view
                // by an earlier bind.
                holder.tvZhousan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String weekStr = "";
                        switch (flag) {
                            case "2":
                                weekStr = "上";
                                break;
                            case "3":
                            case "0":
                                weekStr = "本";
                                break;
                            case "1":
                            case "4":
                                weekStr = "下";
                                break;
                        }
                        // Label is weekStr plus 周三, e.g. "上周三" for flag "2".
                        myClickListener.onMyClick(listData.get(position).time, weekStr + "周三", listData.get(position).day2);
                    }
                });
            } else {
                // Removing the listener matters on reuse: a view that earlier showed a filled 周三
                // would otherwise still report the position it was bound to then.
                holder.tvZhousan.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                holder.tvZhousan.setOnClickListener(null);
                holder.tvZhousan.setTextColor(context.getResources().getColor(R.color.common_hint));
                // Blank text for every handled flag, common_other colour for "2" to "4".
                switch (flag) {
                    case "0":
                        holder.tvZhousan.setText("");
                        break;
                    case "1":
                        holder.tvZhousan.setText("");
                        break;
                    case "2":
                        holder.tvZhousan.setText("");
                        holder.tvZhousan.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                    case "3":
                        holder.tvZhousan.setText("");
                        holder.tvZhousan.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                    case "4":
                        holder.tvZhousan.setText("");
                        holder.tvZhousan.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                }
            }


            // 周四 column from day3, fafafa background like 周二.
            if (listData.get(position).day3 != null && listData.get(position).day3.size() != 0) {
                int number = 0;
                int num = 0;
                for (ReserveTableReturn.DataBean.DayBean item : listData.get(position).day3) {
                    number += item.reservation_count;
                    num += item.reserve_num;
                }

                // Example: slots (4, 1) and (4, 3) give number 8 and num 4; 4 < 8, so the cell is
                // open.
                if (num >= number) {
                    holder.tvZhousi.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                    holder.tvZhousi.setTextColor(context.getResources().getColor(R.color.common_hint));
                    // Full 周四 cell: 约满 for "0"/"1", the num total otherwise.
                    switch (flag) {
                        case "0":
                            holder.tvZhousi.setText("约满");
                            break;
                        case "1":
                            holder.tvZhousi.setText("约满");
                            break;
                        case "2":
                            holder.tvZhousi.setText("" + num);
                            holder.tvZhousi.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "3":
                            holder.tvZhousi.setText("" + num);
                            holder.tvZhousi.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "4":
                            holder.tvZhousi.setText("" + num);
                            holder.tvZhousi.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                    }
                } else {
                    // Open 周四 cell for "0"/"1": yellow with 预约; with the totals above, flags "2"
                    // to "4" would show "4" instead.
                    holder.tvZhousi.setBackgroundResource(R.drawable.shape_rectangle_yellow_nocorner);
                    holder.tvZhousi.setTextColor(context.getResources().getColor(R.color.color_fe5b00));
                    switch (flag) {
                        case "0":
                            holder.tvZhousi.setText("预约");
                            break;
                        case "1":
                            holder.tvZhousi.setText("预约");
                            break;
                        case "2":
                            holder.tvZhousi.setText("" + num);
                            // Fafafa again for the count modes.
                            holder.tvZhousi.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                            holder.tvZhousi.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "3":
                            holder.tvZhousi.setText("" + num);
                            holder.tvZhousi.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                            holder.tvZhousi.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "4":
                            holder.tvZhousi.setText("" + num);
                            holder.tvZhousi.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                            holder.tvZhousi.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                    }
                }
                // Tap on a filled 周四 cell reports day3.
                holder.tvZhousi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String weekStr = "";
                        switch (flag) {
                            case "2":
                                weekStr = "上";
                                break;
                            case "3":
                            case "0":
                                weekStr = "本";
                                break;
                            case "1":
                            case "4":
                                weekStr = "下";
                                break;
                        }
                        // Label such as "本周四" for flags "0" and "3".
                        myClickListener.onMyClick(listData.get(position).time, weekStr + "周四", listData.get(position).day3);
                    }
                });
            } else {
                // Blank 周四 cell with fafafa background and no listener.
                holder.tvZhousi.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                holder.tvZhousi.setOnClickListener(null);
                holder.tvZhousi.setTextColor(context.getResources().getColor(R.color.common_hint));
                // Clears the text; "2" to "4" switch the colour to common_other.
                switch (flag) {
                    case "0":
                        holder.tvZhousi.setText("");
                        break;
                    case "1":
                        holder.tvZhousi.setText("");
                        break;
                    case "2":
                        holder.tvZhousi.setText("");
                        holder.tvZhousi.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                    case "3":
                        holder.tvZhousi.setText("");
                        holder.tvZhousi.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                    case "4":
                        holder.tvZhousi.setText("");
                        holder.tvZhousi.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                }
            }


            // 周五 column from day4, white background.
            if (listData.get(position).day4 != null && listData.get(position).day4.size() != 0) {
                int number = 0;
                int num = 0;
                for (ReserveTableReturn.DataBean.DayBean item : listData.get(position).day4) {
                    number += item.reservation_count;
                    num += item.reserve_num;
                }

                // Full when the reserve_num total is at least the reservation_count total.
                if (num >= number) {
                    holder.tvZhouwu.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                    holder.tvZhouwu.setTextColor(context.getResources().getColor(R.color.common_hint));
                    switch (flag) {
                        case "0":
                            holder.tvZhouwu.setText("约满");
                            break;
                        case "1":
                            holder.tvZhouwu.setText("约满");
                            break;
                        case "2":
                            holder.tvZhouwu.setText("" + num);
                            holder.tvZhouwu.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "3":
                            holder.tvZhouwu.setText("" + num);
                            holder.tvZhouwu.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "4":
                            holder.tvZhouwu.setText("" + num);
                            holder.tvZhouwu.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                    }
                } else {
                    // Open 周五 cell in the booking look.
                    holder.tvZhouwu.setBackgroundResource(R.drawable.shape_rectangle_yellow_nocorner);
                    holder.tvZhouwu.setTextColor(context.getResources().getColor(R.color.color_fe5b00));
                    switch (flag) {
                        case "0":
                            holder.tvZhouwu.setText("预约");
                            break;
                        case "1":
                            holder.tvZhouwu.setText("预约");
                            break;
                        case "2":
                            holder.tvZhouwu.setText("" + num);
                            // White again for the count modes.
                            holder.tvZhouwu.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                            holder.tvZhouwu.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "3":
                            holder.tvZhouwu.setText("" + num);
                            holder.tvZhouwu.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                            holder.tvZhouwu.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "4":
                            holder.tvZhouwu.setText("" + num);
                            holder.tvZhouwu.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                            holder.tvZhouwu.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                    }
                }
                // The 周五 handler logs before calling back; the other day handlers do not.
                holder.tvZhouwu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String weekStr = "";
                        switch (flag) {
                            case "2":
                                weekStr = "上";
                                break;
                            case "3":
                            case "0":
                                weekStr = "本";
                                break;
                            case "1":
                            case "4":
                                weekStr = "下";
                                break;
                        }
                        // Logs the row's time and whether day4 is null at tap time; the listener
                        // is set only when day4 was non-empty at bind, so true shows only if the
                        // row data changed after binding.
                        LogUtils.e("listData.get(position).time:" + listData.get(position).time + "  listData.get(position).day4:" + (listData.get(position).day4 == null));
                        // Label such as "下周五" for flags "1" and "4".
                        myClickListener.onMyClick(listData.get(position).time, weekStr + "周五", listData.get(position).day4);
                    }
                });
            } else {
                // Blank 周五 cell with white background and no listener.
                holder.tvZhouwu.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                holder.tvZhouwu.setOnClickListener(null);
                holder.tvZhouwu.setTextColor(context.getResources().getColor(R.color.common_hint));
                // Clears the text; common_other colour for "2" to "4".
                switch (flag) {
                    case "0":
                        holder.tvZhouwu.setText("");
                        break;
                    case "1":
                        holder.tvZhouwu.setText("");
                        break;
                    case "2":
                        holder.tvZhouwu.setText("");
                        holder.tvZhouwu.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                    case "3":
                        holder.tvZhouwu.setText("");
                        holder.tvZhouwu.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                    case "4":
                        holder.tvZhouwu.setText("");
                        holder.tvZhouwu.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                }
            }


            // 周六 column from day5, fafafa background.
            if (listData.get(position).day5 != null && listData.get(position).day5.size() != 0) {
                int number = 0;
                int num = 0;
                for (ReserveTableReturn.DataBean.DayBean item : listData.get(position).day5) {
                    number += item.reservation_count;
                    num += item.reserve_num;
                }

                // Example: slots (1, 0), (1, 0) and (1, 1) give number 3 and num 1, so the cell is
                // open.
                if (num >= number) {
                    holder.tvZhouliu.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                    holder.tvZhouliu.setTextColor(context.getResources().getColor(R.color.common_hint));
                    switch (flag) {
                        case "0":
                            holder.tvZhouliu.setText("约满");
                            break;
                        case "1":
                            holder.tvZhouliu.setText("约满");
                            break;
                        case "2":
                            holder.tvZhouliu.setText("" + num);
                            holder.tvZhouliu.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "3":
                            holder.tvZhouliu.setText("" + num);
                            holder.tvZhouliu.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "4":
                            holder.tvZhouliu.setText("" + num);
                            holder.tvZhouliu.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                    }
                } else {
                    // Open 周六 cell: yellow with color_fe5b00 text; for the example, "0"/"1" show
                    // 预约 and "2" to "4" show "1".
                    holder.tvZhouliu.setBackgroundResource(R.drawable.shape_rectangle_yellow_nocorner);
                    holder.tvZhouliu.setTextColor(context.getResources().getColor(R.color.color_fe5b00));
                    switch (flag) {
                        case "0":
                            holder.tvZhouliu.setText("预约");
                            break;
                        case "1":
                            holder.tvZhouliu.setText("预约");
                            break;
                        case "2":
                            holder.tvZhouliu.setText("" + num);
                            // Fafafa for the count modes.
                            holder.tvZhouliu.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                            holder.tvZhouliu.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "3":
                            holder.tvZhouliu.setText("" + num);
                            holder.tvZhouliu.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                            holder.tvZhouliu.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "4":
                            holder.tvZhouliu.setText("" + num);
                            holder.tvZhouliu.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                            holder.tvZhouliu.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                    }
                }
                // Tap on a filled 周六 cell reports day5.
                holder.tvZhouliu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String weekStr = "";
                        switch (flag) {
                            case "2":
                                weekStr = "上";
                                break;
                            case "3":
                            case "0":
                                weekStr = "本";
                                break;
                            case "1":
                            case "4":
                                weekStr = "下";
                                break;
                        }
                        // Label ends in 周六, e.g. "上周六" for flag "2".
                        myClickListener.onMyClick(listData.get(position).time, weekStr + "周六", listData.get(position).day5);
                    }
                });
            } else {
                // Blank 周六 cell with fafafa background and no listener.
                holder.tvZhouliu.setBackgroundResource(R.drawable.shape_rectangle_fafafa_nocorner);
                holder.tvZhouliu.setOnClickListener(null);
                holder.tvZhouliu.setTextColor(context.getResources().getColor(R.color.common_hint));
                // Clears the text; common_other colour for "2" to "4".
                switch (flag) {
                    case "0":
                        holder.tvZhouliu.setText("");
                        break;
                    case "1":
                        holder.tvZhouliu.setText("");
                        break;
                    case "2":
                        holder.tvZhouliu.setText("");
                        holder.tvZhouliu.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                    case "3":
                        holder.tvZhouliu.setText("");
                        holder.tvZhouliu.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                    case "4":
                        holder.tvZhouliu.setText("");
                        holder.tvZhouliu.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                }
            }


            // 周日 column from day6, white background; the last of the seven day blocks.
            if (listData.get(position).day6 != null && listData.get(position).day6.size() != 0) {
                int number = 0;
                int num = 0;
                for (ReserveTableReturn.DataBean.DayBean item : listData.get(position).day6) {
                    number += item.reservation_count;
                    num += item.reserve_num;
                }

                // Same full/open test as the other columns.
                if (num >= number) {
                    holder.tvZhouri.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                    holder.tvZhouri.setTextColor(context.getResources().getColor(R.color.common_hint));
                    switch (flag) {
                        case "0":
                            holder.tvZhouri.setText("约满");
                            break;
                        case "1":
                            holder.tvZhouri.setText("约满");
                            break;
                        case "2":
                            holder.tvZhouri.setText("" + num);
                            holder.tvZhouri.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "3":
                            holder.tvZhouri.setText("" + num);
                            holder.tvZhouri.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "4":
                            holder.tvZhouri.setText("" + num);
                            holder.tvZhouri.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                    }
                } else {
                    // Open 周日 cell in the booking look.
                    holder.tvZhouri.setBackgroundResource(R.drawable.shape_rectangle_yellow_nocorner);
                    holder.tvZhouri.setTextColor(context.getResources().getColor(R.color.color_fe5b00));
                    switch (flag) {
                        case "0":
                            holder.tvZhouri.setText("预约");
                            break;
                        case "1":
                            holder.tvZhouri.setText("预约");
                            break;
                        case "2":
                            holder.tvZhouri.setText("" + num);
                            // White for the count modes.
                            holder.tvZhouri.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                            holder.tvZhouri.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "3":
                            holder.tvZhouri.setText("" + num);
                            holder.tvZhouri.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                            holder.tvZhouri.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                        case "4":
                            holder.tvZhouri.setText("" + num);
                            holder.tvZhouri.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                            holder.tvZhouri.setTextColor(context.getResources().getColor(R.color.common_other));
                            break;
                    }
                }
                // Tap on a filled 周日 cell reports day6.
                holder.tvZhouri.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VdsAgent.onClick(this, v);
                        String weekStr = "";
                        switch (flag) {
                            case "2":
                                weekStr = "上";
                                break;
                            case "3":
                            case "0":
                                weekStr = "本";
                                break;
                            case "1":
                            case "4":
                                weekStr = "下";
                                break;
                        }
                        // Label ends in 周日, e.g. "本周日" for flag "3".
                        myClickListener.onMyClick(listData.get(position).time, weekStr + "周日", listData.get(position).day6);
                    }
                });
            } else {
                // Blank 周日 cell with white background and no listener.
                holder.tvZhouri.setBackgroundResource(R.drawable.shape_rectangle_white_nocorner);
                holder.tvZhouri.setOnClickListener(null);
                holder.tvZhouri.setTextColor(context.getResources().getColor(R.color.common_hint));
                // Clears the text; common_other colour for "2" to "4".
                switch (flag) {
                    case "0":
                        holder.tvZhouri.setText("");
                        break;
                    case "1":
                        holder.tvZhouri.setText("");
                        break;
                    case "2":
                        holder.tvZhouri.setText("");
                        holder.tvZhouri.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                    case "3":
                        holder.tvZhouri.setText("");
                        holder.tvZhouri.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                    case "4":
                        holder.tvZhouri.setText("");
                        holder.tvZhouri.setTextColor(context.getResources().getColor(R.color.common_other));
                        break;
                }
            }


        }


        // Returns the reused or newly inflated row; when listData is null it comes back unchanged.
        return convertView;
    }

    /**
     * Holds the eight TextViews of one row so their lookup runs once per inflated view; the fields
     * are package-private so the binder in this package can assign them.
     */
    static class ViewHolder {
        /**
         * tvRiqi is the time-range cell; the seven fields after it are the 周一 to 周日 columns in
         * order.
         */
        @BindView(R.id.tv_riqi)
        TextView tvRiqi;
        @BindView(R.id.tv_zhouyi)
        TextView tvZhouyi;
        @BindView(R.id.tv_zhouer)
        TextView tvZhouer;
        @BindView(R.id.tv_zhousan)
        TextView tvZhousan;
        @BindView(R.id.tv_zhousi)
        TextView tvZhousi;
        @BindView(R.id.tv_zhouwu)
        TextView tvZhouwu;
        @BindView(R.id.tv_zhouliu)
        TextView tvZhouliu;
        @BindView(R.id.tv_zhouri)
        TextView tvZhouri;

        ViewHolder(View view) {
            // Fills every field by ID and throws if one is missing, so item_yuyueguanli must
            // contain all eight IDs.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * One listener for all cells of all rows; the handlers read this field at tap time, so setting
     * a new one also redirects listeners bound earlier.
     */
    private MyClickListener myClickListener;

    /**
     * Replaces the shared listener; rows need no rebind, since no displayed value depends on it.
     */
    public void setMyClickListener(MyClickListener listener) {
        this.myClickListener = listener;
    }

    /**
     * Callback for taps on day cells that had at least one slot when bound.
     */
    public interface MyClickListener {
        /**
         * Shijian gets the row's full time string, index the prefixed day label such as "本周三", and
         * listBean that day's slot list as held in listData.
         */
        void onMyClick(String Shijian, String index, List<ReserveTableReturn.DataBean.DayBean> listBean);
    }
}

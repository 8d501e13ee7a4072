/*
 * Holds readings grouped by date: each DataBean has a date, an expand flag that starts true, and a
 * list of ListBean records. Each record holds measurement fields and an optional Deviant note with
 * reason text and images. ListBean also offers helpers: setBgStatus colours a CommonShapeButton by
 * status code, isToday matches a date string against a formatted date, and getTime trims
 * measure_time to its first five characters. runtime is a plain string kept next to the list.
 */
package com.dorratro.studio.model;

import android.content.Context;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.doctor.utils.StringsUtil;
import com.dorratro.doctor.view.CommonShapeButton;

import java.util.List;

public class HistoryBgListData extends BaseModel {

    /**
     * runtime : 方法形如`http://127.0.0.1:8021/demo/test2?a=1&b=2 TPi from 127.0.0.1:8062`，URI形如`demo/test2?a=1&b=2 TPi`，格式形如`时间戳 端口号 response时间(response-request时间)`
     */


    private String runtime;
    /**
     * Null until set, so callers check it before iterating the date groups.
     */
    private List<DataBean> data;

    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        public String date;
        public List<ListBean> items;
        /**
         * Starts true, so each date group counts as expanded until setExpand(false) is called.
         */
        private boolean isExpand = true;

        public boolean isExpand() {
            return isExpand;
        }

        public void setExpand(boolean expand) {
            isExpand = expand;
        }

        public static class ListBean {
            /**
             * id : 1111
             * company_id :
             * dept_id :
             * pharmacy_id :
             * product_id : 1
             * pharmacist_id :
             * type : 2
             * measure_type : 101
             * measure_type_desc : 早餐后2h
             * measure_day : 2020-06-15 13:34:12
             * zz_app_id :
             * record_id :
             * date : 2020-06-15
             * measure_time : 07:08:00
             * measure_at : 7:08
             * glucometer : 50
             * deviation : 异常指标
             * deviation_status : 0
             */

            public String id;
            public String bg;
            public String update_at;
            public String create_at;
            public int company_id;
            public int dept_id;
            public int pharmacy_id;
            public int product_id;
            public int pharmacist_id;
            public int type;
            public int measure_type;
            public String measure_type_desc;
            public String measure_day;
            public String zz_app_id;
            public int record_id;
            public String date;
            public String measure_time;
            public String measure_at;
            /**
             * Readings are text, e.g. "50" in the sample, so numeric comparisons need parsing
             * first.
             */
            public String glucometer;
            public String deviation ;
            public int deviation_status;
            /**
             * Null until set; the note, reason and images for a reading live only in this object.
             */
            public Deviant deviant_bg;


            public int dining_status; // "状态：1就餐前,2就餐后,3随机,4空腹",
            public String dinner_status_desc; // "状态描述：就餐前,就餐后.随机,空腹",


            public int user_id;

            public String upload_way;
			public String equipment_no;

			public static class Deviant {
                /**
                 * record_id : 1
                 * status : 8
                 * created_at : 2020-06-15 13:14:15
                 * updated_at : 2020-06-15 13:14:15
                 */

                public String record_id;
                public int status;
                public String created_at;
                public String updated_at;
                public String reason_type_desc;
                public String reason_type;
                /**
                 * Starts as an empty string, not null, so an unset reason reads as "".
                 */
                public String reason = "";
                public int type;
                public List<ImgBean> img_url;
                /**
                 * Starts at -1 rather than 0, so an unset user_id can be told apart from one set
                 * to 0.
                 */
                public int user_id = -1;
            }

            public static class ImgBean {
                /**
                 * url : patient_deviant/AmUDIrC27BP3HgJuyplN1368Cj.png
                 */

                public String url;
            }
            /**
             * Picks one colour per status, applies it to both text and fill, then redraws. 6 gives
             * color_e30000, 3 and 4 share color_517DFF, 2 gives color_7B62FF, 5 gives
             * color_F5222D, and any other value, such as 0 or 1, falls to color_07C160. For
             * example, status 4 fails the first two tests, matches the third and paints the button
             * exactly as status 3 does.
             */
            public static void setBgStatus(CommonShapeButton shapeButton, int status){

                // Context comes from the button, so a null button throws before any colour is
                // chosen.
                Context context = shapeButton.getContext();
                if (status == 6) {
                    shapeButton.setTextColor(context.getResources().getColor(R.color.color_e30000));
                    shapeButton.setFillColor(0,context.getResources().getColor(R.color.color_e30000));
                    shapeButton.redraw();
                }else if (status == 3) {
                    shapeButton.setTextColor(context.getResources().getColor(R.color.color_517DFF));
                    shapeButton.setFillColor(0,context.getResources().getColor(R.color.color_517DFF));
                    shapeButton.redraw();
                }else if (status == 4) {
                    shapeButton.setTextColor(context.getResources().getColor(R.color.color_517DFF));
                    shapeButton.setFillColor(0,context.getResources().getColor(R.color.color_517DFF));
                    shapeButton.redraw();
                }else if (status == 2) {
                    shapeButton.setTextColor(context.getResources().getColor(R.color.color_7B62FF));
                    shapeButton.setFillColor(0,context.getResources().getColor(R.color.color_7B62FF));
                    shapeButton.redraw();
                }else if (status == 5) {
                    shapeButton.setTextColor(context.getResources().getColor(R.color.color_F5222D));
                    shapeButton.setFillColor(0,context.getResources().getColor(R.color.color_F5222D));
                    shapeButton.redraw();
                }else{
                    shapeButton.setTextColor(context.getResources().getColor(R.color.color_07C160));
                    shapeButton.setFillColor(0,context.getResources().getColor(R.color.color_07C160));
                    shapeButton.redraw();
                }
            }

            /**
             * Uses the argument, not the record's own date field. It compares it as exact text
             * with what StringsUtil.formatYYMMDD returns for "yyyy-MM-dd", so "2020-6-15" never
             * equals "2020-06-15". A null argument throws.
             */
            public Boolean isToday(String date){
                return date.equals(StringsUtil.formatYYMMDD("yyyy-MM-dd"));
            }

            /**
             * Keeps the first five characters, so "07:08:00" gives "07:08"; a null measure_time,
             * or one shorter than five characters, throws.
             */
            public String getTime(){
                return measure_time.substring(0,5);
            }
        }
    }
}

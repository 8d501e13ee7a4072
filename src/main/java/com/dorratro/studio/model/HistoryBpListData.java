/*
 * Holds one page of readings grouped by date: DataBean pairs a PagerBean with ItemsBean groups.
 * Each group holds a date, an expand flag that starts true, and ListBean records with sbp, dbp,
 * pulse and status fields plus an optional Deviant note with images. ListBean adds helpers: getBsp
 * joins sbp and dbp into one string, setBpStatus colours a CommonShapeButton by status code, and
 * isToday matches a date string against a formatted date.
 */
package com.dorratro.studio.model;

import android.content.Context;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.doctor.utils.StringsUtil;
import com.dorratro.doctor.view.CommonShapeButton;

import java.util.List;

public class HistoryBpListData extends BaseModel {


    /**
     * req_id :
     * runtime : 方法形如`http://127.0.0.1:8021/demo/test2?a=1&b=2 TPi from 127.0.0.1:8062`，URI形如`demo/test2?a=1&b=2 TPi`，格式形如`时间戳 端口号 response时间(response-request时间)`
     */

    private DataBean data;
    private String runtime;


    public String getRuntime() {
        return runtime;
    }

    public void setRuntime(String runtime) {
        this.runtime = runtime;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {
        /**
         * pager : {"total":6,"last_page":1}
         */

        public PagerBean pager;
        public List<ItemsBean> items;


        public static class PagerBean {
            /**
             * total : 6
             * last_page : 1
             */

            public int total;
            public int last_page ;
            /**
             * The only PagerBean field with a setter; like the others it is public, so direct
             * assignment works as well.
             */
            public int current_page;

            public void setCurrent_page(int page)
            {
                current_page = page;
            }
        }

        public static class ItemsBean {
            /**
             * date : 2022-11-19
             * is_expand : false
             * is_show_footer : true
             */

            public String date;
            public List<ListBean> list;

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
                 * id : 07a0ccf6312e11ed98a944e38bfd6d23
                 * company_id :
                 * dept_id :
                 * pharmacy_id :
                 * product_id : 1
                 * type : 1
                 * measure_type : 13
                 * bp_status : 1
                 * date : 2022-11-19
                 * record_id :
                 * sbp : 120
                 * dbp : 80
                 * pulse : 80
                 * ihb_flg : 1
                 * measure_time : 2022-11-19 17:16:28
                 * measure_at : 2022-11-19
                 * upload_way :
                 * measure_at_for_group : 1668849600
                 * af_flg : 2
                 * bm_flg : 1
                 * bp_status_text : 正常血压
                 * user_id : 42698
                 */

                public String id;
                public int company_id;
                public int dept_id;
                public int pharmacy_id;
                public int product_id;
                public int type;
                public int measure_type;
                public int bp_status;
                public String date;
                /**
                 * Readings are text, so numeric checks need parsing first.
                 */
                public String sbp;
                public String dbp;
                public String pulse;
                public int ihb_flg;
                public String measure_time;
                public String measure_at;
                public String upload_way;
                public int af_flg;
                public int bm_flg;
                public String bp_status_text;
                public int user_id;
                /**
                 * Null until set; the reason text and images for a reading live only in this
                 * object.
                 */
                public Deviant deviant;

                /**
                 * Joins sbp and dbp with a slash, e.g. "120" and "80" give "120/80"; a null part
                 * shows as the text null, as in "120/null".
                 */
                public String getBsp(){
                    return sbp + "/" + dbp;
                }
                /**
                 * 3 and 4 both give color_e30000, 2 gives color_7B62FF, and any other value, such
                 * as the sample bp_status 1, falls to color_07C160. Each branch sets text and fill
                 * to the same colour, then redraws. These codes differ from setBgStatus in
                 * HistoryBgListData, where 3 maps to color_517DFF, so the two cannot share one
                 * status table.
                 */
                public static void setBpStatus(CommonShapeButton shapeButton, int status){
                    // A null button throws here, before any colour is chosen.
                    Context context = shapeButton.getContext();
                    if (status == 3) {
                        shapeButton.setTextColor(context.getResources().getColor(R.color.color_e30000));
                        shapeButton.setFillColor(0,context.getResources().getColor(R.color.color_e30000));
                        shapeButton.redraw();
                    }else if (status == 2) {
                        shapeButton.setTextColor(context.getResources().getColor(R.color.color_7B62FF));
                        shapeButton.setFillColor(0,context.getResources().getColor(R.color.color_7B62FF));
                        shapeButton.redraw();
                    }else if (status == 4) {
                        shapeButton.setTextColor(context.getResources().getColor(R.color.color_e30000));
                        shapeButton.setFillColor(0,context.getResources().getColor(R.color.color_e30000));
                        shapeButton.redraw();
                    }else{
                        shapeButton.setTextColor(context.getResources().getColor(R.color.color_07C160));
                        shapeButton.setFillColor(0,context.getResources().getColor(R.color.color_07C160));
                        shapeButton.redraw();
                    }
                }

                /**
                 * Compares the argument, not this record's date field, as exact text with what
                 * StringsUtil.formatYYMMDD returns for "yyyy-MM-dd"; a null argument throws.
                 */
                public Boolean isToday(String date){
                    return date.equals(StringsUtil.formatYYMMDD("yyyy-MM-dd"));
                }
                public static class Deviant {
                    /**
                     * record_id :
                     * status : 3
                     * reason : 刚吃了药，情况稳定，没有胸闷不适症状。
                     * reason_type : visited_for_treatment
                     * reason_type_desc : 用户已就医
                     * user_id : 3333
                     * type : 1
                     * updated_at : 2022-11-21 15:28:53
                     * created_at : 2022-11-21 13:48:17
                     */

                    public String record_id;
                    public int status;
                    public String reason;
                    public String reason_type;
                    /**
                     * Starts as an empty string; reason above has no default and stays null when
                     * unset, the reverse of HistoryBgListData's Deviant.
                     */
                    public String reason_type_desc = "";
                    public List<ImgBean> img_url;
                    /**
                     * Starts at -1 rather than 0, so an unset user_id can be told apart from one
                     * set to 0.
                     */
                    public int user_id = -1;
                    public int type;
                    public String updated_at;
                    public String created_at;
                }

                /**
                 * The sample url is a path with no host.
                 */
                public static class ImgBean {
                    /**
                     * url : patient_deviant/N4U8NolhHw9OhqLQCWtNkerkNx.jpg
                     */

                    public String url;
                }
            }
        }
    }
}

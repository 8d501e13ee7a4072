/*
 * Holds the warning-template page data: a tip text, a list of user templates with usage counts,
 * and the default templates under the JSON key default. Each default template nests measured
 * items, and each item nests grade bands with a name, a min and a max. The three nested
 * default-template classes implement Parcelable so a template can be written to a Parcel and read
 * back. Each class reads its fields in exactly the order it writes them, and each list is rebuilt
 * through its element class's CREATOR, so the three levels must change together.
 */
package com.dorratro.doctor.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * 疾病提醒首页api返回参数
 */
public class WarningListResponse extends BaseModel {





    /**
     * status : success
     * msg :
     * data : {"default_tips":"如要使用其他模板监测测量情况，添加好模板后，在个案模板设置里改为使用模板即可 安卓点击此处关闭，Ios左划关闭","templates":[{"id":99,"name":"自定义模板","user_count":40}],"default":[{"id":48,"name":"血压","tips":"适用于原发性高血压","list":[{"name":"收缩压","unit":"mmHg","list":[{"name":"正常","min":90,"max":140},{"name":"偏高","min":140,"max":180},{"name":"过高","min":180,"max":"无限"},{"name":"偏低","min":"无限","max":90}]},{"name":"舒张压","unit":"mmHg","list":[{"name":"正常","min":60,"max":90},{"name":"偏高","min":90,"max":110},{"name":"过高","min":110,"max":"无限"},{"name":"偏低","min":"无限","max":60}]},{"name":"脉搏","unit":"次/分钟","list":[{"name":"正常","min":60,"max":"100"},{"name":"偏快","min":"100","max":"无限"},{"name":"过快","min":"无限","max":"无限"},{"name":"过慢","min":"无限","max":60}]}]}]}
     */

    public DataBean data;

    public static class DataBean implements Serializable {


        /**
         * default_tips : 如要使用其他模板监测测量情况，添加好模板后，在个案模板设置里改为使用模板即可 安卓点击此处关闭，Ios左划关闭
         * templates : [{"id":99,"name":"自定义模板","user_count":40}]
         * default : [{"id":48,"name":"血压","tips":"适用于原发性高血压","list":[{"name":"收缩压","unit":"mmHg","list":[{"name":"正常","min":90,"max":140},{"name":"偏高","min":140,"max":180},{"name":"过高","min":180,"max":"无限"},{"name":"偏低","min":"无限","max":90}]},{"name":"舒张压","unit":"mmHg","list":[{"name":"正常","min":60,"max":90},{"name":"偏高","min":90,"max":110},{"name":"过高","min":110,"max":"无限"},{"name":"偏低","min":"无限","max":60}]},{"name":"脉搏","unit":"次/分钟","list":[{"name":"正常","min":60,"max":"100"},{"name":"偏快","min":"100","max":"无限"},{"name":"过快","min":"无限","max":"无限"},{"name":"过慢","min":"无限","max":60}]}]}]
         */

        public String default_tips;

        public List<TemplatesBean> templates;

        /**
         * default is a Java keyword, so the field is named defaultX and the annotation maps the
         * JSON key default onto it.
         */
        @SerializedName("default")
        public List<DefaultBean> defaultX;

        /**
         * A user template; plain Serializable, with no Parcel code.
         */
        public static class TemplatesBean implements Serializable {
            /**
             * id : 99
             * name : 自定义模板
             * user_count : 40
             */

            public int id;
            public String name;
            public int user_count;
        }

        /**
         * A default template; in the sample, id 48 holds three measured items, each with four
         * bands.
         */
        public static class DefaultBean implements Parcelable {
            /**
             * id : 48
             * name : 血压
             * tips : 适用于原发性高血压
             * list : [{"name":"收缩压","unit":"mmHg","list":[{"name":"正常","min":90,"max":140},{"name":"偏高","min":140,"max":180},{"name":"过高","min":180,"max":"无限"},{"name":"偏低","min":"无限","max":90}]},{"name":"舒张压","unit":"mmHg","list":[{"name":"正常","min":60,"max":90},{"name":"偏高","min":90,"max":110},{"name":"过高","min":110,"max":"无限"},{"name":"偏低","min":"无限","max":60}]},{"name":"脉搏","unit":"次/分钟","list":[{"name":"正常","min":60,"max":"100"},{"name":"偏快","min":"100","max":"无限"},{"name":"过快","min":"无限","max":"无限"},{"name":"过慢","min":"无限","max":60}]}]
             */

            public int id;
            public String name;
            public String tips;

            public List<ListBean> list;

            /**
             * Reads id, name, tips, then list, the order writeToParcel writes them; a list written
             * as null comes back null, since writeTypedList marks null with a count of -1 and
             * createTypedArrayList returns null for a negative count.
             */
            protected DefaultBean(Parcel in) {
                id = in.readInt();
                name = in.readString();
                tips = in.readString();
                list = in.createTypedArrayList(ListBean.CREATOR);
            }

            /**
             * Required by Parcelable: a public static CREATOR field is how the framework rebuilds
             * these objects from a Parcel.
             */
            public static final Creator<DefaultBean> CREATOR = new Creator<DefaultBean>() {
                @Override
                public DefaultBean createFromParcel(Parcel in) {
                    return new DefaultBean(in);
                }

                @Override
                public DefaultBean[] newArray(int size) {
                    // Returns an array of nulls of the given size for the caller to fill.
                    return new DefaultBean[size];
                }
            };

            @Override
            public int describeContents() {
                // 0 because no field holds a file descriptor.
                return 0;
            }

            /**
             * Writes id, name, tips, then the list; flags are not used, and each ListBean in the
             * list writes itself through its own writeToParcel.
             */
            @Override
            public void writeToParcel(Parcel dest, int flags) {
                dest.writeInt(id);
                dest.writeString(name);
                dest.writeString(tips);
                dest.writeTypedList(list);
            }

            /**
             * One measured item with its unit, such as mmHg in the sample, and its grade bands.
             */
            public static class ListBean implements Parcelable {
                /**
                 * name : 收缩压
                 * unit : mmHg
                 * list : [{"name":"正常","min":90,"max":140},{"name":"偏高","min":140,"max":180},{"name":"过高","min":180,"max":"无限"},{"name":"偏低","min":"无限","max":90}]
                 */

                public String name;
                public String unit;

                public List<ListBeanX> list;

                /**
                 * Mirrors writeToParcel: name, unit, then the band list built with
                 * ListBeanX.CREATOR.
                 */
                protected ListBean(Parcel in) {
                    name = in.readString();
                    unit = in.readString();
                    list = in.createTypedArrayList(ListBeanX.CREATOR);
                }

                /**
                 * Used by the DefaultBean constructor to rebuild each item of its list.
                 */
                public static final Creator<ListBean> CREATOR = new Creator<ListBean>() {
                    @Override
                    public ListBean createFromParcel(Parcel in) {
                        return new ListBean(in);
                    }

                    @Override
                    public ListBean[] newArray(int size) {
                        return new ListBean[size];
                    }
                };

                @Override
                public int describeContents() {
                    return 0;
                }

                /**
                 * Writes name, unit, then the bands, in the order the constructor reads them back.
                 */
                @Override
                public void writeToParcel(Parcel dest, int flags) {
                    dest.writeString(name);
                    dest.writeString(unit);
                    dest.writeTypedList(list);
                }

                /**
                 * One grade band for a measured item. In the sample, the normal systolic band is
                 * min 90 to max 140, and the next band starts at 140. An open-ended bound comes
                 * as the text "无限", so min and max are kept as the text the server sends.
                 */
                public static class ListBeanX implements Parcelable {
                    /**
                     * name : 正常
                     * min : 90
                     * max : 140
                     */

                    public String name;
                    public String min;
                    public String max;

                    /**
                     * Reads name, min, max in that order, matching writeToParcel; reordering them
                     * shifts every later value.
                     */
                    protected ListBeanX(Parcel in) {
                        name = in.readString();
                        min = in.readString();
                        max = in.readString();
                    }

                    /**
                     * Used by the ListBean constructor to rebuild each band of its list.
                     */
                    public static final Creator<ListBeanX> CREATOR = new Creator<ListBeanX>() {
                        @Override
                        public ListBeanX createFromParcel(Parcel in) {
                            return new ListBeanX(in);
                        }

                        @Override
                        public ListBeanX[] newArray(int size) {
                            return new ListBeanX[size];
                        }
                    };

                    @Override
                    public int describeContents() {
                        return 0;
                    }

                    /**
                     * A band with a null min or max round-trips as null, since writeString and
                     * readString both carry null.
                     */
                    @Override
                    public void writeToParcel(Parcel dest, int flags) {
                        dest.writeString(name);
                        dest.writeString(min);
                        dest.writeString(max);
                    }
                }
            }
        }
    }
}

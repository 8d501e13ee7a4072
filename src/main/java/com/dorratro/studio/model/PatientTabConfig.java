/*
 * Patient tab configuration delivered as a tree of DataBean entries. Each entry has ids, a name
 * and boolean feature flags, plus a filter block of boolean switches. It also has filter_data with
 * option lists for group sources, attribute groups and visit levels, optional headers, and child
 * entries of the same type. The has_children flag and the children list are separate fields that
 * nothing here ties together. Every class in the tree implements Serializable, and DataBean
 * overrides toString to print its fields recursively.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.CommonReturn;

import java.io.Serializable;
import java.util.List;

public class PatientTabConfig  extends CommonReturn implements Serializable {


        private List<DataBean> data;

        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        /**
         * Self-referential: children holds further DataBeans, so the configuration nests as deep
         * as the data goes.
         */
        public static class DataBean implements Serializable{
            /**
             * id : 去重标识
             * 当key为 team_id_项目id&项目type时， id是项目id
             */

            private int id;

            /**
             * workroom_id : 团队id
             */

            public int workroom_id;

            /**
             * workroom_type : 工作室类型
             */

            public int workroom_type;

            /**
             * name : 产品测试项目组-工作室
             */

            private String name;

            /**
             * show_enter_group : 显示进入群
             */

            private boolean show_enter_group;

            /**
             * has_header : 是否含有头部，默认否
             */

            public boolean has_header;
            /**
             * projectId and projectName are public, have no accessors and are left out of
             * toString, so they never appear in its output.
             */
            public String projectId;
            public String projectName;

            private FilterBean filter;

            /**
             * filter_data : {}
             */

            public FilterDataBean filter_data;

            /**
             * children : {}
             */

            public List<DataBean> children;

            /**
             * headers : key为线索转化的配置，业务逻辑内部自行判断，name文案自定义
             */

            public List<HeadersBean> headers;

            public String business_tag;

            public boolean is_show_add_patient;

            public String business_sub;

            /**
             * show_follow_me : true
             * has_children : true
             */

            public boolean show_follow_me;

            /**
             * Read through isHas_children or the field itself. Nothing here keeps it in step with
             * children, so an entry can report true while children is null or empty.
             */
            public boolean has_children;

            public boolean isHas_children() {
                return has_children;
            }

            public void setHas_children(boolean has_children) {
                this.has_children = has_children;
            }

            public List<DataBean> getChildren() {
                return children;
            }

            public void setChildren(List<DataBean> children) {
                this.children = children;
            }

            public String getBusiness_tag() {
                return business_tag;
            }

            public void setBusiness_tag(String business_tag) {
                this.business_tag = business_tag;
            }

            public boolean isShow_follow_me() {
                return show_follow_me;
            }

            public void setShow_follow_me(boolean show_follow_me) {
                this.show_follow_me = show_follow_me;
            }

            public String getBusiness_sub() {
                return business_sub;
            }

            public void setBusiness_sub(String business_sub) {
                this.business_sub = business_sub;
            }

            public boolean isIs_show_add_patient() {
                return is_show_add_patient;
            }

            public void setIs_show_add_patient(boolean is_show_add_patient) {
                this.is_show_add_patient = is_show_add_patient;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public boolean isShow_enter_group() {
                return show_enter_group;
            }

            public void setShow_enter_group(boolean show_enter_group) {
                this.show_enter_group = show_enter_group;
            }

            public FilterBean getFilter() {
                return filter;
            }

            public void setFilter(FilterBean filter) {
                this.filter = filter;
            }

            /**
             * Joins the fields in declaration order. children prints through List.toString, which
             * calls toString on each child DataBean, so the output grows with the depth of the
             * tree. filter, filter_data and headers print with Object.toString, because their
             * classes do not override it.
             */
            @Override
            public String toString() {
                return "DataBean{" +
                        "id=" + id +
                        ", workroom_id=" + workroom_id +
                        ", workroom_type=" + workroom_type +
                        ", name='" + name + '\'' +
                        ", show_enter_group=" + show_enter_group +
                        ", has_header=" + has_header +
                        ", filter=" + filter +
                        ", filter_data=" + filter_data +
                        ", children=" + children +
                        ", headers=" + headers +
                        ", business_tag='" + business_tag + '\'' +
                        ", is_show_add_patient=" + is_show_add_patient +
                        ", business_sub='" + business_sub + '\'' +
                        ", show_follow_me=" + show_follow_me +
                        ", has_children=" + has_children +
                        '}';
            }

            /**
             * Each flag is a plain boolean, so a key missing from the JSON leaves it false. Some
             * flags are private behind accessors, and the rest are public fields.
             */
            public static class FilterBean implements Serializable{
                /**
                 * show_blood_status : false
                 */

                private boolean show_blood_status;
                private boolean show_tag;
                private boolean show_age;
                private boolean show_time;

                public boolean show_attribute_group;
                public boolean show_over_visit_day;
                public boolean show_latest_visit;
                public boolean show_visit_completion;
                public boolean show_visit_time;
                public boolean show_manage_time;
                //显示绩效的血压等级筛选
                public boolean show_bp_level;

                public boolean show_sex;
                /**
                 * show_group_sources : false
                 */

                private boolean show_group_sources;

                /**
                 * Has no matching setter, so show_group_sources can only be set reflectively, as
                 * during deserialization.
                 */
                public boolean isShow_group_sources() {
                    return show_group_sources;
                }

                public boolean isShow_blood_status() {
                    return show_blood_status;
                }

                public void setShow_blood_status(boolean show_blood_status) {
                    this.show_blood_status = show_blood_status;
                }

                public boolean isShow_tag() {
                    return show_tag;
                }

                public void setShow_tag(boolean show_tag) {
                    this.show_tag = show_tag;
                }

                public boolean isShow_age() {
                    return show_age;
                }

                public void setShow_age(boolean show_age) {
                    this.show_age = show_age;
                }

                public boolean isShow_time() {
                    return show_time;
                }

                public void setShow_time(boolean show_time) {
                    this.show_time = show_time;
                }
            }

            /**
             * Group sources and attribute groups each carry a key, a name and an isSelect flag,
             * while visit levels carry an int id and a name with no selection flag.
             */
            public static class FilterDataBean implements Serializable{

                public List<GroupSourcesBean> group_sources;

                public List<AttributeGroupsBean> attribute_groups;

                public List<VisitLevelsBean> visit_levels;

                public static class GroupSourcesBean implements Serializable {
                    /**
                     * key : key1
                     * name : secondconcern
                     * isSelect : false
                     */

                    public String key;

                    public String name;

                    /**
                     * Defaults to false when the JSON omits it, so each option starts unselected
                     * unless the data says otherwise.
                     */
                    public boolean isSelect;
                }

                public static class AttributeGroupsBean implements Serializable{
                    /**
                     * key : key
                     * name : name
                     */

                    public String key;

                    public String name;
                    public boolean isSelect;
                }

                /**
                 * Unlike the other two option types, it has no isSelect flag and is keyed by an
                 * int id instead of a string key.
                 */
                public static class VisitLevelsBean implements Serializable{
                    public int id;
                    public String name;
                }

            }

            /**
             * Pairs a key with a display name for each header entry; is_group_mode defaults to
             * false when it is absent.
             */
            public static class HeadersBean implements Serializable{
                /**
                 * key : key_name
                 * name : key名称
                 */

                public String key;

                public String name;

                //是否显示分组入口
                public boolean is_group_mode;

            }
        }
}

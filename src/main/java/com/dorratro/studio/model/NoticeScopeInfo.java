/*
 * Models the scopes a notice can target. data holds a list of scopes, each naming its object by a
 * model string and an int id, with a title, sub_title, type, an is_doc_team flag, nested teams and
 * a list of select options. Each select option holds entries in selected and a second list of
 * entries in its own select_options. It also keeps a string list UnSelected and a private AllType
 * string. Every nested type is Serializable.
 */
package com.dorratro.studio.model;

import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.studio.model.notice.RequestNoticeAllSelectId;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NoticeScopeInfo extends BaseModel {

    public DataBean data;

    public static class DataBean implements Serializable{
        public List<ScopeBean> scope;

        public static class ScopeBean implements Serializable {
            /**
             * scope_object_model : App\Model\DoctorWorkroom
             * scope_object_id : 476
             * title : 消息推送
             * sub_title : 已选择（0）人
             */

            public String scope_object_model;
            public int scope_object_id;
            /** 1 MMC, 2 and 6 SaaS scopes; picks the patient picker the options open. */
            public int scope_object_type;
            public String title;
            public boolean is_doc_team;

            public String sub_title;
            public List<TeamsBean> teams;
            /**
             * Shares its JSON key with SelectOptionsBean.select_options but not its element type:
             * this list holds SelectOptionsBean, while that one holds SelectBean.
             */
            public List<SelectOptionsBean> select_options;

            public static class TeamsBean implements Serializable {
                /**
                 * id : 54
                 * parent_id : 51
                 * name : 消息推送
                 * children : []
                 * checked : false
                 */

                public int id;
                public int parent_id;
                public String name;
                public boolean checked;

                public List<DoctorsBean> doctors;
                public List<ChildrenBean> children;

                public static class DoctorsBean implements Serializable {

                    public int id;
                    public String name;

                }

                /**
                 * parent_id is an int here, unlike the String parent_id of ChildrenBean in
                 * NoticeObjectInfo.
                 */
                public static class ChildrenBean implements Serializable {
                    public boolean checked;
                    public int id;
                    public int parent_id;
                    public String name;
                }
            }

            public static class SelectOptionsBean implements Serializable {
                /**
                 * name : 所有成员
                 * type : all_team_member
                 * selected : []
                 * select_options : []
                 */

                public String name;
                public String type;
                /**
                 * Starts as an empty string, not null, and being private it is read or changed in
                 * this class only through getAllType and setAllType.
                 */
                private String AllType ="";

                public List<SelectBean> selected;

                /**
                 * Initialized to an empty list, so entries can be added to a newly built object
                 * without a null check.
                 */
                public List<String> UnSelected = new ArrayList<>();

                public List<SelectBean> select_options;

                public String getAllType() {
                    return AllType;
                }

                public void setAllType(String allType) {
                    AllType = allType;
                }

                /**
                 * Builds a debug string of every field. selected, UnSelected and select_options
                 * print through List.toString, which calls SelectBean.toString for each element.
                 */
                @Override
                public String toString() {
                    return "SelectOptionsBean{" +
                            "name='" + name + '\'' +
                            ", type='" + type + '\'' +
                            ", AllType='" + AllType + '\'' +
                            ", selected=" + selected +
                            ", UnSelected=" + UnSelected +
                            ", select_options=" + select_options +
                            '}';
                }

                public static class SelectBean implements Serializable {
                    /**
                     * id : 8
                     * name : 示例标签8
                     * label_type : mark
                     */

                    /**
                     * id : index_1515_166
                     * parent : 1515
                     * type : index_plan
                     * name : 日常监测随访
                     * no_leader : 0
                     * group_attr : 2
                     */

                    public String id;
                    public String name;

                    public RequestNoticeAllSelectId json_id;

                    /**
                     * This is the only constructor, so code creating a SelectBean must supply both
                     * id and name. json_id stays null until setJson_id is called.
                     */
                    public SelectBean(String id, String name) {
                        this.id = id;
                        this.name = name;
                    }

                    public RequestNoticeAllSelectId getJson_id() {
                        return json_id;
                    }

                    public void setJson_id(RequestNoticeAllSelectId json_id) {
                        this.json_id = json_id;
                    }

                    /**
                     * Prints only id and name and leaves json_id out.
                     */
                    @Override
                    public String toString() {
                        return "SelectBean{" +
                                "id='" + id + '\'' +
                                ", name='" + name + '\'' +
                                '}';
                    }
                }
            }
        }
    }
}

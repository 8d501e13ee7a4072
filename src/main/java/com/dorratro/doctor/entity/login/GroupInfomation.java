/*
 * Holds one chat group's name, creator, creation time, type and ids as plain strings with getters
 * and setters, for storage through the afinal SQLite annotations. chat_id is the record's key,
 * because it alone carries the @Id annotation that binds it to the "id" column.
 */
package com.dorratro.doctor.entity.login;

import net.tsz.afinal.annotation.sqlite.Id;

public class GroupInfomation {
    private String name;
    private String create_userid;
    private String create_time;
    private String type;
    private String groupInfo_id;

    /**
     * The key is chat_id, stored under the "id" column; groupInfo_id has no annotation and is not
     * the key.
     */
    @Id(column = "id")
    private String chat_id;

    public void setName(String name) {
        this.name = name;
    }

    public void setCreate_userid(String create_userid) {
        this.create_userid = create_userid;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public void setType(String type) {
        this.type = type;
    }



    public void setChat_id(String chat_id) {
        this.chat_id = chat_id;
    }

    public String getName() {
        return name;
    }

    public String getCreate_userid() {
        return create_userid;
    }

    public String getCreate_time() {
        return create_time;
    }

    public String getType() {
        return type;
    }



    public String getChat_id() {
        return chat_id;
    }

    public String getGroupInfo_id() {
        return groupInfo_id;
    }

    public void setGroupInfo_id(String groupInfo_id) {
        this.groupInfo_id = groupInfo_id;
    }
}

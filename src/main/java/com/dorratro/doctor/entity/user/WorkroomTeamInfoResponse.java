/*
 * Holds the team under data: its name, its assistant doctor as AssistantDocDTO and its members as
 * InviteListDTO entries with invitation status and role flags. Fields are public and also have
 * getters, so both ways read the same value. checked is the only field the client writes.
 */
package com.dorratro.doctor.entity.user;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The members of a doctor's workroom team (invited doctors with their state and roles).
 */
public class WorkroomTeamInfoResponse extends BaseModel {

    public DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        /**
         * One entry per invited doctor, whether accepted or not. It is null when the key is
         * absent.
         */
        public List<InviteListDTO> invite_list;
        /** The team's name. */
        public String team_name;
        /** The team's assistant doctor (doc_name empty while none is set). */
        public AssistantDocDTO assistant_doc;

        public String getTeam_name() {
            return team_name;
        }

        public AssistantDocDTO getAssistant_doc() {
            return assistant_doc;
        }

        public static class AssistantDocDTO implements Serializable {
            /**
             * Reads 0 when its key is absent.
             */
            public int doc_id;
            public String doc_name;

            public int getDoc_id() {
                return doc_id;
            }

            public String getDoc_name() {
                return doc_name;
            }
        }

        public List<InviteListDTO> getInvite_list() {
            return invite_list;
        }

        public static class InviteListDTO implements Serializable {
            public int doc_id;
            public String name;
            public String photo;
            public String career_name;
            /** 0 while the invitation is not accepted. */
            public int status;
            /**
             * Ready-made text for status, shown as sent, with no getter.
             */
            public String status_str;
            /**
             * A member can carry both is_manager and is_assistant, and nothing here makes them
             * exclusive.
             */
            public boolean is_manager;
            public boolean is_assistant;
            /** Local state: chosen on screen. */
            private boolean checked;

            public int getDoc_id() {
                return doc_id;
            }

            public String getName() {
                return name;
            }

            public String getPhoto() {
                return photo;
            }

            public String getCareer_name() {
                return career_name;
            }

            public int getStatus() {
                return status;
            }

            public boolean isIs_manager() {
                return is_manager;
            }

            public boolean isIs_assistant() {
                return is_assistant;
            }

            public boolean isChecked() {
                return checked;
            }

            /**
             * checked is not transient, so Gson fills it from a checked key if the reply has one
             * and writes it out when serializing. Set it after load.
             */
            public void setChecked(boolean checked) {
                this.checked = checked;
            }
        }
    }
}

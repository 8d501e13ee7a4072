// Stand-in for the Polyv live SDK (not served): the log tasks the service asks for: which users' logs, between which times.
package com.pelrinex.foundationsdk.model.log;

import java.util.List;

public class PLVLogTaskVO {
    private boolean encryption;
    private Object dataObj;
    private DataBean data;

    /** Whether the answer's data came encrypted (then dataObj holds it as sent). */
    public boolean isEncryption() {
        return encryption;
    }

    public Object getDataObj() {
        return dataObj;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "PLVLogTaskVO{data=" + data + "}";
    }

    public static class DataBean {
        private List<TaskBean> tasks;

        public List<TaskBean> getTasks() {
            return tasks;
        }

        public void setTasks(List<TaskBean> tasks) {
            this.tasks = tasks;
        }

        @Override
        public String toString() {
            return "DataBean{tasks=" + tasks + "}";
        }

        public static class TaskBean {
            private long startTime;
            private long endTime;
            private List<String> viewerIds;
            private List<String> channelIds;

            public TaskBean copy() {
                TaskBean copy = new TaskBean();
                copy.startTime = startTime;
                copy.endTime = endTime;
                copy.viewerIds = viewerIds;
                copy.channelIds = channelIds;
                return copy;
            }

            public long getStartTime() {
                return startTime;
            }

            public void setStartTime(long startTime) {
                this.startTime = startTime;
            }

            public long getEndTime() {
                return endTime;
            }

            public List<String> getViewerIds() {
                return viewerIds;
            }

            public List<String> getChannelIds() {
                return channelIds;
            }

            @Override
            public String toString() {
                return "TaskBean{" + startTime + "-" + endTime + ", viewerIds=" + viewerIds + ", channelIds=" + channelIds + "}";
            }
        }
    }
}

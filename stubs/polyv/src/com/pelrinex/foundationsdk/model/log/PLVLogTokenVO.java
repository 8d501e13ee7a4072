// Stand-in for the Polyv live SDK (not served): the upload form the service hands out for log files.
package com.pelrinex.foundationsdk.model.log;

public class PLVLogTokenVO {
    private boolean encryption;
    private Object dataObj;
    private DataBean data;

    public boolean isEncryption() {
        return encryption;
    }

    public Object getDataObj() {
        return dataObj;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String dir;
        private String policy;
        private String accessid;
        private String signature;
        private String domain;

        public String getDir() {
            return dir;
        }

        public String getPolicy() {
            return policy;
        }

        public String getAccessid() {
            return accessid;
        }

        public String getSignature() {
            return signature;
        }

        public String getDomain() {
            return domain;
        }
    }
}

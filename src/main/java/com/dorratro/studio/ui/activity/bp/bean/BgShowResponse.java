/*
 * Only getters exist and nothing here assigns the fields. The page address sits at
 * getData().getBg_distribution().getH5_url(), and each step of that chain can be null.
 */
package com.dorratro.studio.ui.activity.bp.bean;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;

/**
 * The reply to a saved blood-glucose reading: the page showing the patient's glucose distribution.
 */
public class BgShowResponse extends BaseModel {

    private DataDTO data;

    public DataDTO getData() {
        return data;
    }

    public static class DataDTO implements Serializable {
        private BgDistributionDTO bg_distribution;

        public BgDistributionDTO getBg_distribution() {
            return bg_distribution;
        }

        public static class BgDistributionDTO implements Serializable {
            private String h5_url;

            public String getH5_url() {
                return h5_url;
            }
        }
    }
}

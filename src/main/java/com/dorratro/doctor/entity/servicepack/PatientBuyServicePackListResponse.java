/*
 * Wraps a list of ServicePackInfo under data.list. The package type comes from the studio model
 * package and is reused here.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;
import com.dorratro.studio.model.servicepack.ServicePackInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The service packages a patient bought.
 */
public class PatientBuyServicePackListResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<ServicePackInfo> list;
    }
}

/*
 * Response model whose list entries each pair a service_package_id with its display name and the
 * dept_id it belongs to.
 */
package com.dorratro.studio.model.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The service packages of a workroom that have redeem codes to hand out.
 */
public class ServicePackageRedeemPackageListResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public List<ListDTO> list;

        public static class ListDTO implements Serializable {
            public int dept_id;
            /**
             * Ids here are ints, while several other responses carry their ids as strings.
             */
            public int service_package_id;
            public String service_package_name;
        }
    }
}

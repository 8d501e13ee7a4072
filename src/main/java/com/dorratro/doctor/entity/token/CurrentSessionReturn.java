/*
 * Holds the current session, returned under result rather than data as in the sibling responses.
 * It covers user and tenant ids, impersonator ids, role, permissions, multi-tenancy settings, and
 * client and grant details. Every member is a public field that is read directly, and strings and
 * lists that are never set stay null.
 */
package com.dorratro.doctor.entity.token;

import com.dorratro.doctor.entity.base.BaseModel;

import java.util.List;

public class CurrentSessionReturn extends BaseModel {

    public CurrentSession result;

    public static class CurrentSession {
        public String userId;
        public String tenantId;
        public String impersonatorUserId;
        public String impersonatorTenantId;
        public String multiTenancySide;
        public String role;
        public List<String> permissions;
        /**
         * isEnabled : false
         * resolvers : ["SubDomainTenantResolveContributor"]
         */

        public MultiTenancyBean multiTenancy;
        public String clientId;
        public String clientType;
        public String userName;
        public String grantTime;

        public static class MultiTenancyBean {
            public boolean isEnabled;
            public List<String> resolvers;
        }
    }
}

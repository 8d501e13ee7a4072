/*
 * Models a doctor-recommended service package message: an outer record with an audience marker, a
 * business ID and message text wraps a nested object with the package IDs, name, prices, included
 * item keys and source. All fields are private and reached through plain getters and setters. Both
 * classes override toString to print their contents, and the outer one embeds the nested one's
 * text.
 */
package com.jalravo.imres.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Payload for a recommended service package; Serializable, including its nested BusinessDataDTO.
 */
public class ServicePackageInfo implements Serializable {
    /**
     * showTo : c
     * businessID : MSG004
     * businessData : {"service_package_opened_id":3580,"service_package_name":"全科开通","price":100,"market_price":100,"items":["contracted_doctor_view"],"source":"MSG"}
     * message : 医生推荐套餐
     */

    private String showTo;
    private String businessID;
    private BusinessDataDTO businessData;
    private String message;

    public String getShowTo() {
        return showTo;
    }

    public void setShowTo(String showTo) {
        this.showTo = showTo;
    }

    public String getBusinessID() {
        return businessID;
    }

    public void setBusinessID(String businessID) {
        this.businessID = businessID;
    }

    public BusinessDataDTO getBusinessData() {
        return businessData;
    }

    public void setBusinessData(BusinessDataDTO businessData) {
        this.businessData = businessData;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Relies on BusinessDataDTO.toString for the nested part and prints null when businessData is
     * unset.
     */
    @Override
    public String toString() {
        return "ServicePackageInfo{" +
                "showTo='" + showTo + '\'' +
                ", businessID='" + businessID + '\'' +
                ", businessData=" + businessData +
                ", message='" + message + '\'' +
                '}';
    }

    /**
     * Must itself be Serializable because the outer class holds it in a field; otherwise
     * serializing a ServicePackageInfo with non-null businessData would throw
     * NotSerializableException.
     */
    public static class BusinessDataDTO implements Serializable {
        /**
         * service_package_opened_id : 3580
         * service_package_name : 全科开通
         * price : 100
         * market_price : 100
         * items : ["contracted_doctor_view"]
         * source : MSG
         */

        private String service_package_opened_id;
        /**
         * Missing from the class-comment sample and left out of toString, so its value never shows
         * in log output.
         */
        private String service_package_id;
        private String service_package_name;
        /**
         * Both prices are strings although the sample carries numbers, so any arithmetic needs
         * parsing first; for example, Integer.parseInt("100") gives 100.
         */
        private String price;
        private String market_price;
        /**
         * The declared List type is not Serializable, so the list actually stored must be, or
         * serializing this object fails. The setter keeps the caller's reference, so later changes
         * to that list show here.
         */
        private List<String> items;
        private String source;

        public String getService_package_opened_id() {
            return service_package_opened_id;
        }

        public void setService_package_opened_id(String service_package_opened_id) {
            this.service_package_opened_id = service_package_opened_id;
        }

        public String getService_package_id() {
            return service_package_id;
        }

        public void setService_package_id(String service_package_id) {
            this.service_package_id = service_package_id;
        }

        public String getService_package_name() {
            return service_package_name;
        }

        public void setService_package_name(String service_package_name) {
            this.service_package_name = service_package_name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public void setMarket_price(String market_price) {
            this.market_price = market_price;
        }

        public List<String> getItems() {
            return items;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        @Override
        public String toString() {
            // IDs and prices print unquoted and names print quoted, and a null field prints as the
            // word null.
            return "BusinessDataDTO{" +
                    "service_package_opened_id=" + service_package_opened_id +
                    ", service_package_name='" + service_package_name + '\'' +
                    ", price=" + price +
                    ", market_price=" + market_price +
                    ", items=" + items +
                    ", source='" + source + '\'' +
                    '}';
        }
    }
}

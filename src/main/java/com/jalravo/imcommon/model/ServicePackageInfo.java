/*
 * Models a service package message: who it is shown to, a businessID, a message and a nested
 * BusinessDataDTO with the package ids, name, prices, item list and source. All values are held as
 * strings or lists, with no parsing or validation. The two toString methods nest, so printing the
 * outer object also prints the package details.
 */
package com.jalravo.imcommon.model;

import java.util.List;

public class ServicePackageInfo {

    /**
     * Stored and returned unchanged; this class gives it no fixed set of values.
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
     * Single-quotes the string fields but not businessData, which is printed through
     * BusinessDataDTO.toString; a null businessData prints as businessData=null.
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
     * Package details; price and market_price are strings, so any numeric comparison or formatting
     * needs parsing first.
     */
    public static class BusinessDataDTO {

        private String service_package_opened_id;
        private String service_package_id;
        private String service_package_name;
        private String price;
        private String market_price;
        /**
         * The getter and setter hand over this same list reference, so changes made through either
         * are seen by the other side.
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

        /**
         * Prints service_package_opened_id, price and market_price without quotes and
         * service_package_name and source with quotes, and leaves out service_package_id; for
         * example price "9.9" shows as price=9.9, and null fields print as null.
         */
        @Override
        public String toString() {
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

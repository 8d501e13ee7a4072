/*
 * Reads a bare list of ServicePackage under data, one entry per package, with prices as text, int
 * switches and boolean display flags. The one transient field, isPriceTipsVisible, holds screen
 * state only and resets to false on every parse.
 */
package com.dorratro.doctor.entity.servicepack;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * Service packages (a doctor's opened ones, the ones he may still add, a team's).
 */
public class ServicePackageListResponse extends BaseModel {

    public List<ServicePackage> data;

    public List<ServicePackage> getData() {
        return data;
    }

    public static class ServicePackage implements Serializable {
        /**
         * package_id comes as an int but doc_package_id as a string; they are separate keys.
         */
        public int package_id;
        public String doc_package_id;
        public String package_name;
        public String package_group_name;
        /**
         * Prices and the fee are strings shown as sent, and nothing here does arithmetic on them.
         */
        public String price;
        public String market_price;
        public String service_fee;
        /**
         * is_top and is_open_buy are int switches that read 0 when their keys are missing.
         */
        public int is_top;
        public int is_open_buy;
        public int doc_status;
        public int doc_career_status;
        public int career_id;
        public boolean dept_limit;
        public String dept_support_content;
        /**
         * Two separate QR flags, each false when its key is absent.
         */
        public boolean is_show_qrcode;
        public boolean is_show_mp_qrcode;
        /**
         * The package's rights, one ProductInfoDTO per right text. It is null when the key is
         * absent.
         */
        public List<ProductInfoDTO> product_info;
        /** Local state: the service-fee tip is unfolded. */
        public transient boolean isPriceTipsVisible;

        public String getPackage_name() {
            return package_name;
        }

        public String getPackage_group_name() {
            return package_group_name;
        }

        public String getPrice() {
            return price;
        }

        public String getMarket_price() {
            return market_price;
        }

        public List<ProductInfoDTO> getProduct_info() {
            return product_info;
        }

        public boolean isDept_limit() {
            return dept_limit;
        }

        public boolean isIs_show_qrcode() {
            return is_show_qrcode;
        }

        public boolean isIs_show_mp_qrcode() {
            return is_show_mp_qrcode;
        }

        public static class ProductInfoDTO implements Serializable {
            public String rights_desc;
        }
    }
}

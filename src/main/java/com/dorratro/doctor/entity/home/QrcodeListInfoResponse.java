/*
 * Returns the QR-code page data in one DataDTO: business and doctor names, the personal and
 * department cards, and the list of channels.
 */
package com.dorratro.doctor.entity.home;

import com.dorratro.doctor.entity.base.BaseModel;

import java.io.Serializable;
import java.util.List;

/**
 * The add-patient QR codes of a workroom: the titles and tips of the personal and department
 * cards, and the channels (qrcode_type) a code can be made for.
 */
public class QrcodeListInfoResponse extends BaseModel {

    public DataDTO data;

    public static class DataDTO implements Serializable {
        public String business_name;
        public String doc_name;
        /**
         * Both cards share CardDTO, which carries only its tips list; either card is null when the
         * reply leaves it out.
         */
        public CardDTO workroom_personal;
        public CardDTO workroom;
        public List<ShowQrcodeDTO> show_qrcode;

        public static class CardDTO implements Serializable {
            public List<String> tips;
        }

        public static class ShowQrcodeDTO implements Serializable {
            public int qrcode_type;
            public String tip_name;
            public String short_name;
            /**
             * Not transient, unlike the client-side flags elsewhere, so it can be filled from the
             * reply, and a missing key reads as false.
             */
            public boolean selected;
        }
    }
}

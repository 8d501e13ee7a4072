package com.dorratro.studio.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.lang.annotation.Annotation;

import okhttp3.MediaType;
import okhttp3.ResponseBody;
import org.junit.Test;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/** A patient-list reply read through the converter NetworkUtil installs (GsonConverterFactory.create()). */
public class DataPartTest {

    @Test
    public void patientListReplyFillsWhatTheListRowsRead() throws Exception {
        String json = "{\"code\":0,\"msg\":\"ok\",\"data\":{"
                + "\"items\":[{\"user_id\":42,\"name\":\"Li\",\"cell\":\"13800000000\",\"gender\":1,\"age\":61,"
                + "\"membership_flag\":true,\"labels\":[{\"id\":7,\"name\":\"hypertension\"}],"
                + "\"warning_info\":{\"bp\":{\"measure_date\":\"2024-05-01\"},\"bg\":{}},"
                + "\"service_package\":[{\"start_date\":\"2024-01-01\",\"end_date\":\"2024-12-31\"}]}],"
                + "\"pager\":{\"current_page\":1,\"per_page\":20,\"total\":1,\"total_pages\":1}}}";
        Retrofit retrofit = new Retrofit.Builder().baseUrl("http://127.0.0.1/")
                .addConverterFactory(GsonConverterFactory.create()).build();
        Converter<ResponseBody, StudioPatientListReturn> converter =
                retrofit.responseBodyConverter(StudioPatientListReturn.class, new Annotation[0]);

        StudioPatientListReturn reply = converter.convert(
                ResponseBody.create(json, MediaType.get("application/json")));

        assertEquals(0, reply.code);
        StudioPatientListReturn.DataBean.ItemsBean item = reply.getData().getItems().get(0);
        assertEquals(42, item.getUser_id());
        assertEquals("Li", item.getName());
        assertTrue(item.membership_flag);
        assertEquals("hypertension", item.getLabels().get(0).getName());
        assertEquals("2024-05-01", item.getWarning_info().getBp().getMeasure_date());
        assertNull(item.getWarning_info().getBg().getMeasure_date());
        assertEquals("2024-12-31", item.service_package.get(0).end_date);
        assertEquals(1, reply.getData().getPager().getTotal());
    }
}

package com.dorratro.doctor.entity.messagemanagement;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import org.junit.Test;

/** The urgent message's reply status as the server sends it. */
public class UrgentMessageInfoReturnTest {

    /** is_replied arrives as an int under its snake_case key and is read. */
    @Test
    public void theReplyStatusIsRead() {
        UrgentMessageInfoReturn replied = new Gson().fromJson(
                "{\"code\":200,\"msg\":\"success\",\"result\":{\"id\":\"69\",\"replyTime\":\"1585099200000\",\"is_replied\":1}}",
                UrgentMessageInfoReturn.class);
        assertEquals(1, replied.result.isReplied);
    }
}

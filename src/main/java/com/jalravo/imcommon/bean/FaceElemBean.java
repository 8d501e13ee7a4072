/*
 * Wraps the face element of an IM SDK message so callers read its data and index with fallbacks
 * instead of null checks; it is built only from messages whose element type is face.
 */
package com.jalravo.imcommon.bean;

import com.tencent.imsdk.v2.V2TIMFaceElem;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tuikit.tuisearch.bean.MessageInfo;

/**
 *  组成表情消息的基本组成 / 自定义表情
 */
public class FaceElemBean {
    private V2TIMFaceElem faceElem;

    public void setFaceElem(V2TIMFaceElem faceElem) {
        this.faceElem = faceElem;
    }

    /**
     * Returns an empty array rather than null when no element was set, so callers can test the
     * length alone.
     */
    public byte[] getData(){
        if (faceElem!=null){
            return faceElem.getData();
        }
        return new byte[0];
    }

    /**
     * Falls back to 0 when no element was set, the same value a real index 0 would give.
     */
    public int getIndex(){
        if (faceElem!=null){
            return faceElem.getIndex();
        }
        return 0;
    }


    /**
     * Yields null for a null message, a message with no SDK message, or any element type other
     * than face; a text message, for example, gives null.
     */
    public static FaceElemBean createFaceElemBean(MessageInfo messageInfo) {

        if (messageInfo==null){
            return null;
        }
        V2TIMMessage timMessage = messageInfo.getTimMessage();
        if (timMessage==null || timMessage.getElemType()!=V2TIMMessage.V2TIM_ELEM_TYPE_FACE){
            return null;
        }

        FaceElemBean faceElemBean = new FaceElemBean();
        faceElemBean.setFaceElem(timMessage.getFaceElem());
        return faceElemBean;
    }
}

/*
 * Reaches into the IM SDK's V2TIMMessage to read or replace the Message it wraps, using
 * reflection, and can also set or read a named field on any object. Each helper prints the stack
 * trace of a caught failure instead of throwing it.
 */
package com.tencent.qcloud.tuikit.tuichat.model;

import com.tencent.imsdk.message.Message;
import com.tencent.imsdk.v2.V2TIMMessage;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectionUtils {

    /**
     * Looks up getMessage as declared on V2TIMMessage itself and opens it for access. Any failure,
     * including a null argument, is logged and yields null.
     */
    public static Message getMessageUsingReflection(V2TIMMessage v2TIMMessage) {
        try {

            Method getMessageMethod = V2TIMMessage.class.getDeclaredMethod("getMessage");

            getMessageMethod.setAccessible(true);

            return (Message) getMessageMethod.invoke(v2TIMMessage);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return null;
    }

    public static void setMessageUsingReflection(V2TIMMessage v2TIMMessage, Message message) {
        try {

            Method setMessageMethod = V2TIMMessage.class.getDeclaredMethod("setMessage", Message.class);

            setMessageMethod.setAccessible(true);

            setMessageMethod.invoke(v2TIMMessage, message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Only fields declared on the object's runtime class are found, not inherited ones. A missing
     * field is logged and ignored.
     */
    public static void setFieldValue(Object obj, String fieldName, Object value) {
        try {
            Field field = obj.getClass().getDeclaredField(fieldName);

            field.setAccessible(true);
            field.set(obj, value);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private static Object getFieldValue(Object obj, String fieldName) {
        try {
            Field field = obj.getClass().getDeclaredField(fieldName);

            field.setAccessible(true);

            return field.get(obj);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            e.printStackTrace();
            return null;
        }
    }

}

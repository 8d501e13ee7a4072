/*
 * Lets a caller subscribe with a typed callback while sharing all response handling with
 * MySubscribe. Each rx callback is forwarded to a private Envelope, a MySubscribe over BaseModel.
 * onNext passes anything that is not a BaseModel on as null, and Envelope treats that as an empty
 * response. When Envelope accepts a success code, it calls back here: the subclass's T is found by
 * reflection and the envelope's data field is converted to it. Errors come back through this
 * class's onMyError, whose default reaches Envelope's inherited toast, so overriding it is
 * optional.
 */
package com.dorratro.doctor.network;

import android.content.Context;

import com.dorratro.doctor.entity.base.BaseModel;
import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import rx.Subscriber;

/**
 * Subscriber that hands on an envelope's "data" rather than the envelope: the envelope's code is
 * judged as MySubscribe does (success codes, 401 sign-out, errors to onMyError), then its data is
 * adapted to the type argument T of the subclass (a bean, a list, or, for Any/Object, a Gson
 * JsonElement whose toString is JSON) and passed to success.
 */
public abstract class AdaptCallBackSubscriber<T> extends Subscriber<Object> {

    /**
     * One instance is shared by every subscriber. Gson instances hold no per-call state and can be
     * reused across threads.
     */
    private static final Gson GSON = new Gson();

    /**
     * Set once in the constructor, so the showLoading choice is fixed for this subscriber's whole
     * life.
     */
    private final Envelope envelope;

    public AdaptCallBackSubscriber(Context context) {
        this(context, false);
    }

    public AdaptCallBackSubscriber(Context context, boolean showLoading) {
        envelope = new Envelope(context, showLoading);
    }

    private class Envelope extends MySubscribe<BaseModel> {
        Envelope(Context context, boolean showLoading) {
            super(context, showLoading);
        }

        @Override
        @SuppressWarnings("unchecked")
        protected void success(BaseModel model) {
            // T is resolved from the concrete subscriber class on every success. new
            // AdaptCallBackSubscriber<Foo>(ctx) { ... } gives Foo. A subclass that passes a type
            // variable gives Object, so data then arrives as a JsonElement.
            AdaptCallBackSubscriber.this.success((T) dataOf(model, typeArgument(AdaptCallBackSubscriber.this.getClass(), AdaptCallBackSubscriber.class)));
        }

        @Override
        protected void onMyError(int code, String msg) {
            AdaptCallBackSubscriber.this.onMyError(code, msg);
        }

        /**
         * Needed because Envelope overrides onMyError to forward outward. Calling super from here
         * reaches MySubscribe's toast without looping back through
         * AdaptCallBackSubscriber.onMyError.
         */
        void defaultError(int code, String msg) {
            super.onMyError(code, msg);
        }
    }

    @Override
    public void onCompleted() {
        envelope.onCompleted();
    }

    @Override
    public void onError(Throwable e) {
        envelope.onError(e);
    }

    @Override
    public void onNext(Object o) {
        // Anything other than a BaseModel becomes null. MySubscribe's onNext reports that through
        // its one-argument onMyError, which is silent by default, so success is not called for
        // that item.
        envelope.onNext(o instanceof BaseModel ? (BaseModel) o : null);
    }

    protected abstract void success(T t);

    /**
     * Failure with a code; shows the message (except 403) by default.
     */
    protected void onMyError(int code, String msg) {
        // An override replaces the toast; calling super from the override keeps it.
        envelope.defaultError(code, msg);
    }

    /**
     * The type argument given to {@code base} by the subclass {@code cls} (Object when unknown).
     */
    static Type typeArgument(Class<?> cls, Class<?> base) {
        // Walks up from cls to the first class whose generic superclass is base itself, then
        // returns that declaration's first type argument. For example, class A extends
        // AdaptCallBackSubscriber<List<Foo>> yields List<Foo>. Class B extends A yields the same
        // result after one more step up.
        for (Class<?> c = cls; c != null && c != base; c = c.getSuperclass()) {
            Type sup = c.getGenericSuperclass();
            if (sup instanceof ParameterizedType && ((ParameterizedType) sup).getRawType() == base) {
                Type arg = ((ParameterizedType) sup).getActualTypeArguments()[0];
                // A type variable or wildcard, as in class C<X> extends
                // AdaptCallBackSubscriber<X>, gives Gson no concrete type, so it falls back to
                // Object.
                return arg instanceof Class || arg instanceof ParameterizedType ? arg : Object.class;
            }
        }
        return Object.class;
    }

    /**
     * The envelope's "data" (the envelope itself when it has none) adapted to {@code type}.
     */
    static Object dataOf(BaseModel model, Type type) {
        Object data = model;
        // Searches the model's class and its superclasses for a field named data, stopping below
        // BaseModel, so BaseModel's own fields are not searched. If no such field is found, data
        // stays the envelope itself.
        for (Class<?> c = model.getClass(); c != null && c != BaseModel.class; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField("data");
                field.setAccessible(true);
                // The first field named data wins even when its value is null, and a null value
                // makes the method return null.
                data = field.get(model);
                break;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            } catch (IllegalAccessException e) {
                break;
            }
        }
        // Missing data returns null, not the envelope. MySubscribeResponse turns this into error
        // 1001, while the Java subscriber passes the null to success.
        if (data == null) {
            return null;
        }
        if (type == Object.class) {
            // For Object, the data is handed over as a Gson tree whatever its runtime class, so
            // the callee sees JSON-shaped values.
            return GSON.toJsonTree(data);
        }
        Class<?> raw = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        // When T is a plain class and the value is already an instance of it, the same object is
        // returned without conversion. A parameterized type such as List<Foo> always takes the
        // JSON round trip, because the elements of an erased list need not be Foo.
        if (type instanceof Class && raw.isInstance(data)) {
            return data;
        }
        // Round-trips through a JSON tree, so a bean of one class becomes a T with the matching
        // field names. Fields that T lacks are dropped, and T's fields that the data lacks keep
        // their defaults.
        return GSON.fromJson(GSON.toJsonTree(data), type);
    }
}

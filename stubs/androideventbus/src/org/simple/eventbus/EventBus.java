// Stand-in for AndroidEventBus (not served): delivers posted events to registered objects' @Subscriber methods by parameter type and tag, with sticky events.
package org.simple.eventbus;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventBus {
    public static final String DEFAULT_TAG = "default_tag";
    private static final String TAG = "EventBus";
    private static final EventBus DEFAULT = new EventBus();

    private final List<Object> subscribers = new CopyOnWriteArrayList<>();
    private final Map<Class<?>, List<Method>> methodCache = new ConcurrentHashMap<>();
    private final List<Object[]> stickyEvents = new CopyOnWriteArrayList<>(); // {event, tag}

    public static EventBus getDefault() {
        return DEFAULT;
    }

    public void register(Object subscriber) {
        if (subscriber == null) return;
        for (Object s : subscribers) {
            if (s == subscriber) return;
        }
        subscribers.add(subscriber);
    }

    public void registerSticky(Object subscriber) {
        register(subscriber);
        for (Object[] sticky : stickyEvents) {
            deliver(subscriber, sticky[0], (String) sticky[1]);
        }
    }

    public void unregister(Object subscriber) {
        for (Object s : subscribers) {
            if (s == subscriber) subscribers.remove(s);
        }
    }

    public void post(Object event) {
        post(event, DEFAULT_TAG);
    }

    public void post(Object event, String tag) {
        if (event == null) return;
        for (Object subscriber : subscribers) {
            deliver(subscriber, event, tag);
        }
    }

    public void postSticky(Object event, String tag) {
        if (event == null) return;
        removeStickyEvent(event.getClass(), tag);
        stickyEvents.add(new Object[]{event, tag});
        post(event, tag);
    }

    public void removeStickyEvent(Class<?> eventType, String tag) {
        Iterator<Object[]> it = stickyEvents.iterator();
        while (it.hasNext()) {
            Object[] sticky = it.next();
            if (eventType.isInstance(sticky[0]) && sticky[1].equals(tag)) stickyEvents.remove(sticky);
        }
    }

    private void deliver(final Object subscriber, final Object event, String tag) {
        for (final Method method : subscriberMethods(subscriber.getClass())) {
            if (!method.getAnnotation(Subscriber.class).tag().equals(tag)) continue;
            if (!boxed(method.getParameterTypes()[0]).isInstance(event)) continue;
            // Every subscriber runs on the main thread in this stub and its mode() is never read,
            // unlike AndroidEventBus, which runs POST subscribers on the posting thread and ASYNC
            // ones on a background thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                invoke(method, subscriber, event);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (subscribers.contains(subscriber)) invoke(method, subscriber, event);
                });
            }
        }
    }

    private static void invoke(Method method, Object subscriber, Object event) {
        try {
            method.invoke(subscriber, event);
        } catch (InvocationTargetException e) {
            Log.e(TAG, "subscriber " + method + " failed", e.getCause());
        } catch (IllegalAccessException e) {
            Log.e(TAG, "subscriber " + method + " not accessible", e);
        }
    }

    private List<Method> subscriberMethods(Class<?> type) {
        List<Method> methods = methodCache.get(type);
        if (methods != null) return methods;
        methods = new ArrayList<>();
        java.util.Set<String> seen = new java.util.HashSet<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            String name = c.getName();
            if (name.startsWith("java.") || name.startsWith("android.") || name.startsWith("androidx.")) break;
            for (Method m : c.getDeclaredMethods()) {
                if (m.isAnnotationPresent(Subscriber.class) && m.getParameterTypes().length == 1
                        && seen.add(m.getName() + m.getParameterTypes()[0].getName())) {
                    m.setAccessible(true);
                    methods.add(m);
                }
            }
        }
        methodCache.put(type, methods);
        return methods;
    }

    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) return type;
        if (type == boolean.class) return Boolean.class;
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == double.class) return Double.class;
        if (type == float.class) return Float.class;
        if (type == short.class) return Short.class;
        if (type == byte.class) return Byte.class;
        return Character.class;
    }
}

package jp.co.ixdadex.healthcare.communicationlibrary.utility;

import java.lang.reflect.Method;

/**
 * Calls a (possibly hidden) method by name; gives null when it is absent or fails.
 */
public class Reflection {

    public static Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args) {
        if (target == null || methodName == null) {
            return null;
        }
        try {
            Method m = target.getClass().getMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
            return m.invoke(target, args == null ? new Object[0] : args);
        } catch (Exception e) {
            UtilityDebugLog.w("Reflection", DebugLog.eLogKind.M, e, methodName);
            return null;
        }
    }
}

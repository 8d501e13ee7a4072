/*
 * Looks up a public method, inherited ones included, on the target's runtime class by name and
 * parameter types and invokes it; a null types or arguments array stands for no parameters.
 */
package jp.co.ixdadex.healthcare.communicationlibrary.utility;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls a (possibly hidden) public method by name; the caller handles a missing or failing method.
 */
public class Reflection {

    public static Object invokeMethod(Object target, String methodName, Class<?>[] parameterTypes, Object[] args)
            throws IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        Method m = target.getClass().getMethod(methodName, parameterTypes == null ? new Class<?>[0] : parameterTypes);
        return m.invoke(target, args == null ? new Object[0] : args);
    }
}

// Stand-in for the Polyv live SDK (not served): chat socket event helpers.
package com.pelrinex.socket.event;

import java.util.Arrays;
import java.util.List;

public class PLVEventHelper {
    private static final List<String> SPECIAL_TYPES = Arrays.asList("teacher", "assistant", "manager", "guest");

    /** A host-side role (teacher, assistant, manager, guest) rather than a viewer. */
    public static boolean isSpecialType(String userType) {
        return userType != null && SPECIAL_TYPES.contains(userType);
    }
}

// Stand-in for the Polyv live SDK (not served): names the key a request is signed with.
package com.pelrinex.foundationsdk.sign;

public class PLVKeyTag {
    public static String defaultKey() {
        return "default";
    }
}

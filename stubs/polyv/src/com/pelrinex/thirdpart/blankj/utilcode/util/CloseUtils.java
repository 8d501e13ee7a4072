// Stand-in for the Polyv live SDK's bundled utility code (not served): closes streams quietly.
package com.pelrinex.thirdpart.blankj.utilcode.util;

import java.io.Closeable;
import java.io.IOException;

public class CloseUtils {
    public static void closeIO(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable c : closeables) {
            if (c != null) {
                try {
                    c.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}

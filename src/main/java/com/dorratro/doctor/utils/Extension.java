/*
 * One-method contract for reporting the hidden action area's width as a float.
 */
package com.dorratro.doctor.utils;

public interface Extension {
    /**
     * 隐藏按钮的宽度，通常为按钮总宽度
     * @return
     */
    float getActionWidth();
}

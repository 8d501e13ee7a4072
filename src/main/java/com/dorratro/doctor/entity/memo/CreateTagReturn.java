/*
 * Extends CommonReturn and carries a single int under data, which reads 0 when unset.
 */
package com.dorratro.doctor.entity.memo;

import com.dorratro.doctor.entity.base.CommonReturn;

public class CreateTagReturn extends CommonReturn {

    public int data;
}

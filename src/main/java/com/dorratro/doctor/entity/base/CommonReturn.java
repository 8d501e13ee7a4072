package com.dorratro.doctor.entity.base;

import java.io.Serializable;

/**
 * 返回是否状态、可返回错误信息
 */
public class CommonReturn extends BaseModel implements Serializable {
}

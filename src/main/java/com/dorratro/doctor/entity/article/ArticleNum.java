package com.dorratro.doctor.entity.article;

import com.dorratro.doctor.entity.base.BaseModel;

/**
 * The doctor's article count. Nothing reads more than the status.
 */
public class ArticleNum extends BaseModel {
}

/*
 * Carries one article's display fields (image, title, source, type, link) plus two ID strings, as
 * a Serializable bean with public fields.
 */
package com.jalravo.imres.bean;

import java.io.Serializable;

public class ArticleElemBean implements Serializable {
    //文章的图片
    public String articleImageStr;
    //文章的标题
    public String articleTitleStr;
    //文章的来源
    public String articleSourceStr;
    //文章的类型
    public String articleTypeStr;
    //文章的链接
    public String articleLink;


    public String businessID;
    public String news_ids;
}

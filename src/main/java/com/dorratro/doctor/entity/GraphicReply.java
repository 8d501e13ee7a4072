/*
 * Pairs a type and content set by the constructor; duration and tempText stay null until assigned
 * directly.
 */
package com.dorratro.doctor.entity;

public class GraphicReply {

    public String type;
    public String content;
    public String duration;
    public String tempText;

    public GraphicReply(String type, String content){
        this.type = type;
        this.content = content;
    }
}

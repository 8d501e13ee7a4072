/*
 * Joins each TextItem's text in list order into one SpannableString and colours every segment with
 * that item's own colour.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.widget.message.viewholder.custom.measure;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;

import java.util.List;

public class MeasureTextHelper {

    public static SpannableString make(List<TextItem> items) {
        StringBuilder sb = new StringBuilder();
        for (TextItem item : items) {
            sb.append(item.text);
        }
        SpannableString span = new SpannableString(sb.toString());

        // start tracks each segment's offset; for texts "ab" and "cde" the spans cover [0,2) and
        // [2,5). Exclusive ends mean text inserted at a segment edge does not take its colour.
        int start = 0;
        for (TextItem item : items) {
            span.setSpan(new ForegroundColorSpan(item.color), start,
                    start + item.text.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            start += item.text.length();
        }
        return span;
    }

    public static class TextItem {
        public String text;
        public int color;
    }

}

/*
 * Binds one report into each of two list adapters and reads text views from the first row.
 * firstRow() hosts an adapter in a RecyclerView and measures and lays it out at a 1080 by 1920
 * size, which is what makes the first view holder exist. text() then reads one TextView from that
 * row by id. No server is involved, so the model fields set in the test are all the adapters see.
 */
package com.dorratro.studio.ui.adapter;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.studio.model.PendingReviewListResponse;
import com.dorratro.studio.model.WeightReportListResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;

/**
 * Runs under the framework's plain Application class rather than the one named in the manifest.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ReportRowsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private View firstRow(RecyclerView.Adapter<?> adapter) {
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(adapter);
        // The width is exactly 1080 and the height is at most 1920. Without measure and layout no
        // rows are bound, and the holder lookup returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(0).itemView;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** Both report lists bind each report into their own item layout. */
    @Test
    public void reportAdaptersBindTheirRows() {
        // Only the fields asserted below are set; every other field keeps its default.
        WeightReportListResponse.DataBean.ItemBean report = new WeightReportListResponse.DataBean.ItemBean();
        report.reportTitle = "体重报告";
        report.hospitalName = "第一医院";
        report.deptName = "营养科";
        View row = firstRow(new WeightReportAdapter(Collections.singletonList(report)));
        assertEquals("体重报告", text(row, R.id.tv_title));
        assertEquals("营养科", text(row, R.id.tv_dept));

        PendingReviewListResponse.DataBean.ItemBean pending = new PendingReviewListResponse.DataBean.ItemBean();
        pending.reportTitle = "待审核报告";
        pending.userName = "张三";
        row = firstRow(new PendingReviewReportAdapter(Collections.singletonList(pending)));
        assertEquals("待审核报告", text(row, R.id.tv_title));
        assertEquals("张三", text(row, R.id.tv_name));
    }
}

package com.dorratro.studio.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.jalravo.imcommon.R;
import com.dorratro.doctor.entity.messagemanagement.PatientRecordHospitalReturn;

import java.util.List;

/**
 * Chart marker that shows the date_time of the list item matching the highlighted entry's x index.
 */
public class CustomMarkerView extends MarkerView {
    private List<PatientRecordHospitalReturn.DataBean> list;
    private TextView tvContent;

    /**
     * Constructor. Sets up the MarkerView with a custom layout resource.
     *
     * @param context
     * @param layoutResource the layout resource to use for the MarkerView
     */
    public CustomMarkerView(Context context, int layoutResource, List<PatientRecordHospitalReturn.DataBean> list) {
        super(context, layoutResource);
        this.list = list;
        tvContent = (TextView) findViewById(R.id.tv_content);
        // this markerview only displays a textview
    }


    // callbacks everytime the MarkerView is redrawn, can be used to update the
    // content (user-interface)
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // The x index must be a valid index into list, or get throws; an empty date shows as blank
        // text.
        tvContent.setText(TextUtils.isEmpty(list.get(e.getXIndex()).getDate_time()) ? "" : list.get(e.getXIndex()).getDate_time());
    }

    @Override
    public int getXOffset(float xpos) {
        // Moves the marker left by half its width so it is centred over the point.
        return -(getWidth() / 2);
    }
    @Override
    public int getYOffset(float ypos) {
        // this will cause the marker-view to be above the selected value
        if (ypos < 90) {
            return -getHeight() + 70;
        } else {
            return -getHeight() - 60;
        }

    }


}

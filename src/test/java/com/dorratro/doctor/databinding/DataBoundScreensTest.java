/*
 * Inflates two data-bound layouts into a bare Activity and drives their generated binding classes.
 * The authentication layout gets a fresh DoctorAuthViewModel; tapping the ID-card header must hide
 * its section while the licence section stays visible. The work-bench layout is bound to a
 * DocConfigResponse.DataBean, and its name and address text are read back. executePendingBindings
 * follows every change, because data binding otherwise applies changes on a later frame.
 */
package com.dorratro.doctor.databinding;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.DocConfigResponse;
import com.dorratro.studio.viewmodel.DoctorAuthViewModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** DataBindingUtil finds the app's bindings through DataBinderMapperImpl, and they bind their variables. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DataBoundScreensTest {

    @Test
    public void authScreenSectionClosesWhenItsHeaderIsTapped() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityDoctorAuthenticationBinding binding =
                DataBindingUtil.setContentView(activity, R.layout.activity_doctor_authentication);
        // The layout's expressions read this view model, so it has to be set before the bindings
        // are run.
        binding.setViewmodel(new DoctorAuthViewModel());
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.clIdCard.getVisibility());

        // The click goes to the header's bound listener; pending bindings are then run again so
        // the visibility change reaches the views.
        binding.llIdCard.performClick();
        binding.executePendingBindings();
        assertEquals(View.GONE, binding.clIdCard.getVisibility());
        assertEquals(View.VISIBLE, binding.clLicense.getVisibility());
    }

    @Test
    public void workBenchShowsTheWorkroomItIsGiven() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FragmentWorkBenchBinding binding = DataBindingUtil.inflate(
                LayoutInflater.from(activity), R.layout.fragment_work_bench, null, false);
        DocConfigResponse.DataBean hop = new DocConfigResponse.DataBean();
        hop.workroom_name = "Heart team";
        hop.address = "Room 3";
        binding.setHop(hop);
        binding.executePendingBindings();
        assertEquals("Heart team", binding.tvHop.getText().toString());
        // The layout adds the 地址： prefix in front of the bound address.
        assertEquals("地址：Room 3", binding.tvHopAddress.getText().toString());
    }
}

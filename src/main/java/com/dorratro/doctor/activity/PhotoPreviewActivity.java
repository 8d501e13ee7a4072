/*
 * Shows a list of image paths from the launching intent as swipeable pages, starting at the "pos"
 * extra, with a "current/total" caption in the title. The "from" extra picks one of two modes. One
 * is read-only. In the other, the right-hand button posts the current index on the event bus and
 * closes the screen. Views must be bound before either init method runs, and pos is shared between
 * the page listener and the delete handler.
 */
package com.dorratro.doctor.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.dorratro.doctor.R;
import com.dorratro.doctor.adapter.PhotoPreviewAdapter;

import java.util.List;

import org.simple.eventbus.EventBus;

public class PhotoPreviewActivity extends BaseActivity {

    ImageView back;
    TextView title;
    TextView next;
    ViewPager viewPager;

    private List<String> data;
    private PhotoPreviewAdapter adapter;
    private int pos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_preview);
        ButterKnife.bind(this);
        data = (List<String>) getIntent().getSerializableExtra("data");

        pos = getIntent().getIntExtra("pos",-1);

        // Only this exact caller string picks the read-only setup; any other value, including a
        // missing extra, goes to initViews.
        if("HuanzheWarningManageActivity".equals(getIntent().getStringExtra("from"))){//寻找患者预警模块进来
            initPatientsWarningViews();
        }else{
            initViews();
        }
    }
    private void initPatientsWarningViews(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                pos = position;
                // The caption is one-based: page 0 of three images reads "1/3".
                title.setText(position + 1 + "/" + (data.size()));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter = new PhotoPreviewAdapter(data,false);
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(pos);
        // The title is set here directly because ViewPager calls onPageSelected only when the page
        // actually changes, so starting at index 0 would otherwise leave the caption blank.
        title.setText(pos + 1 + "/" + (data.size()));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        // Blank text with no click listener leaves this mode without a delete action.
        next.setText("");
    }
    private void initViews(){
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // pos must follow the visible page because the delete button sends pos, not the
                // pager's own index; swiping to the third page sets pos to 2, and delete then
                // posts 2.
                pos = position;
                title.setText(position + 1 + "/" + (data.size() -1));
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        adapter = new PhotoPreviewAdapter(data);
        viewPager.setAdapter(adapter);

        viewPager.setCurrentItem(pos);
        title.setText(pos + 1 + "/" + (data.size() -1));

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                finish();
            }
        });
        next.setText("删除");
        next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Only subscribers registered under this exact tag receive the index. The activity
                // finishes right after, so the receiver has to apply the removal itself.
                EventBus.getDefault().post(pos,"ZhiZhaoRenZhengActivity.photo.delete");
                finish();
            }
        });
    }
}

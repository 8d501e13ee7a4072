/*
 * Creates a label. It reads an owner title, a label key and value, a list position and workroom
 * ids from the launching intent, shows an entry field with a character counter, and on confirm
 * sends the label to the server. initEventAndData writes to tv_name and et_tag, so it needs the
 * views bound first; onListen wires the confirm button to addLabel. On success the screen records
 * an analytics event, posts the stored position on an event-bus tag so a list screen can refresh,
 * shows a toast and closes.
 */
package com.dorratro.studio.ui.activity;

import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.collection.GrowingIO;
import com.hjq.shape.view.ShapeTextView;
import com.dorratro.doctor.R;
import com.dorratro.doctor.activity.BaseNewActivity;
import com.dorratro.doctor.entity.base.CommonReturn;
import com.dorratro.doctor.network.MySubscribe;
import com.dorratro.doctor.rx.RxActivityHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;

public class CreateLabelActivity extends BaseNewActivity {
    TextView tv_name;
    ShapeTextView csb_confirm;
    EditText et_tag;
    TextView content_num;
    private String title, key, value;
    /**
     * Each of these falls back to -1 when the intent lacks the extra, and the workroom values are
     * sent as they are, -1 included.
     */
    private int position, workroom_id, workroom_type;

    @Override
    protected int getLayout() {
        return R.layout.activity_create_label;
    }

    @Override
    protected void initEventAndData() {
        title = getIntent().getStringExtra("title");
        key = getIntent().getStringExtra("key");
        value = getIntent().getStringExtra("value");
        position = getIntent().getIntExtra("position", -1);
        workroom_id = getIntent().getIntExtra("workroom_id", -1);
        workroom_type = getIntent().getIntExtra("workroom_type", -1);
        tv_name.setText("添加到 " + title + " 的标签");
        et_tag.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The counter shows the current length against 20; for example, five characters
                // gives "5 /20". Nothing here stops input past 20.
                int size = editable.length();
                content_num.setText(size + " /20");
                // Only the background changes: the accent color while text is present, grey when
                // the field is empty. The button still takes clicks, and addLabel rejects empty
                // input itself.
                if (size > 0) {
                    csb_confirm.getShapeDrawableBuilder()
                            .setSolidColor(Color.parseColor("#FD9A57"))
                            .setRadius(getResources().getDimension(R.dimen.dp_6))
                            .intoBackground();
                } else {
                    csb_confirm.getShapeDrawableBuilder()
                            .setSolidColor(Color.parseColor("#EAEAEA"))
                            .setRadius(getResources().getDimension(R.dimen.dp_6))
                            .intoBackground();
                }
            }
        });
    }

    @Override
    protected void onListen() {
        csb_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reports the click to the analytics agent before the label is sent.
                VdsAgent.onClick(this, view);
                addLabel();
            }
        });
    }

    private void addLabel() {
        String label = et_tag.getText().toString();
        // Empty text sends nothing, so tapping the grey button does nothing; text made only of
        // spaces is not empty and is sent.
        if (TextUtils.isEmpty(label)) {
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("name", label);
        map.put("key", key);
        map.put("value", value);
        map.put("workroom_id", workroom_id);
        map.put("workroom_type", workroom_type);
        // ioMain runs the request off the main thread and delivers the result on it; only the
        // success path below finishes the activity.
        fromNetwork.tagAdd(map).compose(new RxActivityHelper().ioMain(CreateLabelActivity.this, false))
                .subscribe(new MySubscribe<CommonReturn>(CreateLabelActivity.this, false) {
                    @Override
                    protected void success(CommonReturn returnData) {
                        // A JSON error while building the analytics payload is printed and
                        // ignored, so the refresh event, toast and finish still happen.
                        try {
                            GrowingIO growingIO = GrowingIO.getInstance();
                            JSONObject object = new JSONObject();
                            object.put("label_name", label);
                            object.put("label_type", key);
                            growingIO.track("drstudio_tagmanage", object);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Subscribers registered under this same tag string receive position, the
                        // value read from the intent.
                        EventBus.getDefault().post(position, "LabelManageActivity.tag.refresh");
                        showToast("新建成功");
                        finish();
                    }
                });
    }
}

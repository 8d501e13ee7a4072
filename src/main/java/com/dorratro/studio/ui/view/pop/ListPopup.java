/*
 * Builds a popup window whose content is a RecyclerView of menu entries, drawn inside an optional
 * speech-bubble arrow background, and reports which entry was tapped. Each Builder constructor
 * creates the RecyclerView, makes it the popup content and attaches a MenuAdapter with the Builder
 * as its click listener. Callers then fill the list with setList and register an OnListener. A tap
 * runs through onItemClick, which may dismiss the popup and then passes the position and item to
 * the listener. The isPatientList flag, fixed at construction, picks text colour, icon set and
 * arrow style together.
 */
package com.dorratro.studio.ui.view.pop;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dorratro.doctor.R;
import com.dorratro.studio.ui.view.pop.adapter.AppAdapter;
import com.dorratro.studio.ui.view.pop.drawable.ArrowDrawable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 *    desc   : 列表弹窗
 */
public final class ListPopup {
    /**
     * 列表点击回调接口
     */
    public interface OnListener<T> {

        /**
         * 选中条目时回调
         *
         * @param popupWindow  列表弹窗对象
         * @param position      列表position
         * @param menuData      菜单数据
         */
        void onSelected(BasePopupWindow popupWindow, int position, T menuData);

    }

    /**
     * Adapter whose rows show each item's toString at text size 17. Position 0 gets the patient
     * icon and every later position gets the scan icon.
     */
    private static final class PatientListMenuAdapter extends AppAdapter<Object> {

        private PatientListMenuAdapter(Context context) {
            super(context);
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder();
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private ImageView img_home_menu;
            private TextView tv_title;

            /**
             * Inflates home_menu_item; the title view id comes from the com.jalravo.imres
             * resources, while the icon id comes from this app's R.
             */
            ViewHolder() {
                super(R.layout.home_menu_item);
                img_home_menu = findViewById(R.id.img_home_menu);
                tv_title = findViewById(com.jalravo.imres.R.id.tv_title);
                tv_title.setTextSize(17);
            }

            @Override
            public void onBindView(int position) {
                // Items must be non-null, because toString is called on each one during binding.
                tv_title.setText(getItem(position).toString());
                if(position == 0){
                    img_home_menu.setImageResource(R.drawable.icon_home_menu_patient);
                }else{
                    img_home_menu.setImageResource(R.drawable.icon_home_menu_scan);
                }
            }
        }
    }

    /**
     * Row adapter used by every Builder; isPatientList defaults to false and decides both the
     * title colour and which pair of icons is shown.
     */
    private static final class MenuAdapter extends AppAdapter<Object> {
        private Boolean isPatientList = false;

        private MenuAdapter(Context context) {
            super(context);
        }

        /**
         * isPatientList must not be null: it is unboxed when each ViewHolder is created.
         */
        private MenuAdapter(Context context, Boolean isPatientList) {
            super(context);
            this.isPatientList = isPatientList;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // The flag is handed to each holder, so its colour is fixed once at creation rather
            // than on every bind.
            return new ViewHolder(isPatientList);
        }

        private final class ViewHolder extends AppAdapter<?>.ViewHolder {

            private ImageView img_home_menu;
            private TextView tv_title;

            ViewHolder(Boolean isPatientList) {
                super(R.layout.home_menu_item);
                img_home_menu = findViewById(R.id.img_home_menu);
                tv_title = findViewById(com.jalravo.imres.R.id.tv_title);
                // Black text goes with the patient-list Builder, which paints its arrow background
                // near-white; white text goes with the dark background of the other constructors.
                if(isPatientList){
                    tv_title.setTextColor(getColor( com.jalravo.imres.R.color.black));
                }else{
                    tv_title.setTextColor(getColor( com.jalravo.imres.R.color.white));
                }
                tv_title.setTextSize(17);
            }

            @Override
            public void onBindView(int position) {
                tv_title.setText(getItem(position).toString());
                // Only position 0 differs. For a three-item patient list, item 0 shows the
                // intervene icon and items 1 and 2 show the tag-manage icon.
                if(isPatientList) {
                    if (position == 0) {
                        img_home_menu.setImageResource(R.drawable.icon_patient_list_intervene);
                    } else {
                        img_home_menu.setImageResource(R.drawable.icon_patient_list_tag_manage);
                    }
                }else{
                    if (position == 0) {
                        img_home_menu.setImageResource(R.drawable.icon_home_menu_patient);
                    } else {
                        img_home_menu.setImageResource(R.drawable.icon_home_menu_scan);
                    }
                }
            }
        }
    }

    /**
     * 弹窗构建类
     */
    public static final class Builder
            extends BasePopupWindow.Builder<Builder>
            implements BaseAdapter.OnItemClickListener {
        /**
         * When null, a tap only dismisses the popup, and only if auto-dismiss is on.
         */
        private OnListener mListener;

        /** 是否自动关闭 */
        private boolean mAutoDismiss = true;
        /**
         * Set only by the three-argument constructor; the same value is passed to the adapter
         * there.
         */
        private Boolean isPatientList = false;
        /**
         * Created in every constructor; setList writes its data here, and onItemClick reads items
         * back from it by position.
         */
        private final MenuAdapter mAdapter;

        /**
         * Always draws the arrow, at the top and centred with an X offset of 50. The 10dp shadow
         * is converted to pixels with the display density, so a density of 3 gives 30 px.
         */
        public Builder(Context context) {
            super(context);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设置 RecyclerView 的 ContentView
            setContentView(recyclerView);

            mAdapter = new MenuAdapter(getContext());
            // Registering the Builder as listener sends every row tap to onItemClick.
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);

            //箭头效果
            new ArrowDrawable.Builder(context)
                    .setArrowOrientation(Gravity.TOP)
                    .setArrowGravity(Gravity.CENTER)
                    .setArrowOffsetX(50)
                    .setShadowSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,10,getResources().getDisplayMetrics()))
                    .setBackgroundColor(Color.parseColor("#4C4C4C"))
                    .apply(recyclerView);
        }

        /**
         * Same as the one-argument constructor, but the arrow is drawn only when showArrow is
         * true, with an offset of 40; showArrow must not be null.
         */
        public Builder(Context context, Boolean showArrow) {
            super(context);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设置 RecyclerView 的 ContentView
            setContentView(recyclerView);

            mAdapter = new MenuAdapter(getContext());
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);

            //箭头效果
            if(showArrow) {
                new ArrowDrawable.Builder(context)
                        .setArrowOrientation(Gravity.TOP)
                        .setArrowGravity(Gravity.CENTER)
                        .setArrowOffsetX(40)
                        .setShadowSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))
                        .setBackgroundColor(Color.parseColor("#4C4C4C"))
                        .apply(recyclerView);
            }
        }

        /**
         * Patient-list variant. The flag reaches the adapter, and an arrow, if shown, sits at the
         * END edge with offset -50 over a mostly opaque white background.
         */
        public Builder(Context context, Boolean showArrow, Boolean isPatientList) {
            super(context);
            RecyclerView recyclerView = new RecyclerView(context);
            recyclerView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // 设置 RecyclerView 的 ContentView
            setContentView(recyclerView);

            this.isPatientList = isPatientList;
            mAdapter = new MenuAdapter(getContext(),isPatientList);
            mAdapter.setOnItemClickListener(this);
            recyclerView.setAdapter(mAdapter);

            //箭头效果
            if(showArrow) {
                new ArrowDrawable.Builder(context)
                        .setArrowOrientation(Gravity.TOP)
                        .setArrowGravity(Gravity.END)
                        .setArrowOffsetX(-50)
                        .setShadowSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics()))
                        .setBackgroundColor(Color.parseColor("#E6FFFFFF"))
                        .apply(recyclerView);
            }
        }

        /**
         * The check is for exact equality. Gravity.CENTER or CENTER_VERTICAL alone picks the scale
         * animation, while a combination such as CENTER_VERTICAL | START does not and keeps
         * whatever animation style was set before.
         */
        @Override
        public Builder setGravity(int gravity) {
            if (gravity == Gravity.CENTER_VERTICAL ||
                    gravity == Gravity.CENTER) {
                // 居中显示时使用缩放动画
                setAnimStyle(R.style.ScaleAnimStyle);
            }
            return super.setGravity(gravity);
        }

        /**
         * 设置列表数据
         */
        public Builder setList(int... id) {
            // Resolves each string resource in argument order, so two ids become a two-element
            // list of strings.
            List<String> data = new ArrayList<>(id.length);
            for (int s : id) {
                data.add(getString(s));
            }
            return setList(data);
        }

        public Builder setList(String... data) {
            // Arrays.asList gives a fixed-size list backed by the varargs array.
            return setList(Arrays.asList(data));
        }

        /**
         * Replaces the adapter's data; rows display each element through toString, so any non-null
         * objects work.
         */
        public Builder setList(List data) {
            mAdapter.setData(data);
            return this;
        }

        /**
         * 设置点击后是否自动关闭弹窗
         */
        public Builder setAutoDismiss(boolean dismiss) {
            mAutoDismiss = dismiss;
            return this;
        }

        /**
         * 设置监听
         */
        public Builder setListener(OnListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onItemClick(RecyclerView recyclerView,  View itemView, int position) {
            // Dismissal happens before the callback, so the listener runs with the popup already
            // closing. With auto-dismiss off, closing it is up to the listener.
            if (mAutoDismiss) {
                dismiss();
            }
            if (mListener != null) {
                // The item is read from the adapter at the same position that was tapped.
                mListener.onSelected(getPopupWindow(), position, mAdapter.getItem(position));
            }
        }
    }
}

/*
 * Shows a dropdown filter panel below an anchor view. The panel holds a horizontal list of tags
 * from PopConversationFilterAdapter, and the tag whose tab_type equals the given type is
 * highlighted. One overload uses a plain PopupWindow and the other an EasyWindow bound to a
 * FragmentActivity; both do the same work. In both, the panel runs from the bottom of the anchor's
 * visible area to the bottom of the screen. Tapping a tag passes its tab_type to the
 * OnFilerListener and closes the panel, and a tap on ll_parent closes it with no callback.
 */
package com.dorratro.studio.ui.fragment.conversation;

import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.hjq.window.EasyWindow;
import com.hjq.window.EasyWindowManager;
import com.hjq.window.OnWindowLayoutInflateListener;
import com.hjq.window.OnWindowViewClickListener;
import com.prinozo.util.ScreenUtil;
import com.dorratro.doctor.R;
import com.dorratro.doctor.entity.GropTabBean;

import java.util.List;

public class ConversationDocUtils {

    /**
     * Window tag for the EasyWindow overload. It marks the shown window, and it is also checked
     * before showing, so a call returns early while a window with this tag is reported as showing.
     */
    public static String TAG = "ConversationDocUtils";

    /**
     * Reads the anchor's on-screen rect at call time, so the anchor should already be laid out and
     * visible when this is called.
     */
    public static void showFilter(Context context, View view, List<GropTabBean.DataDTO> tags, String type, OnFilerListener listener) {
        PopupWindow popupWindow = new PopupWindow(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.pop_conversation_filter, null);
        LinearLayout llParent = contentView.findViewById(R.id.ll_parent);
        RecyclerView recyclerView = contentView.findViewById(R.id.rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置适配器
        PopConversationFilterAdapter adapter = new PopConversationFilterAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setType(type);
        adapter.setNewInstance(tags);
        adapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
            // A null listener is allowed, and the tap still closes the popup.
            if (listener != null)
                listener.filer(adapter.getItem(i).tab_type);
            adapter.setType(type);
            popupWindow.dismiss();
        });
        // The transparent background means only the inflated layout's own background is drawn.
        popupWindow.setBackgroundDrawable(context.getResources().getDrawable(android.R.color.transparent));
        popupWindow.setOutsideTouchable(false);
        popupWindow.setContentView(contentView);
        // Focusable, so the popup takes input focus and the back key dismisses it.
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        llParent.setOnClickListener(v -> {
            popupWindow.dismiss();
        });
        Rect visibleFrame = new Rect();
        view.getGlobalVisibleRect(visibleFrame);
        Rect hostFrame = new Rect();
        view.getGlobalVisibleRect(hostFrame);
        int hostY = hostFrame.top;
        int hostHeight = hostFrame.height();
        // Full screen width, so the tag row spans the display.
        popupWindow.setWidth(ScreenUtil.getScreenWidth(context));
        // The height fills the rest of the screen below the anchor. For example, screen height
        // 2000, anchor top 300 and anchor height 100 give 2000 - 300 - 100 = 1600.
        popupWindow.setHeight(ScreenUtil.getScreenHeight(context) - hostY - hostHeight);
        popupWindow.showAsDropDown(view);
    }

    public static void showFilter(FragmentActivity context,
                                  View view,
                                  List<GropTabBean.DataDTO> tags,
                                  String type, OnFilerListener listener) {
        // Returns without showing anything while a window tagged TAG is reported as showing, so
        // repeated taps on the anchor do not stack panels.
        if (EasyWindowManager.existWindowShowingByTag(TAG)) {
            return;
        }
        EasyWindow.with(context)
                .setOutsideTouchable(true)
                .setContentView(R.layout.pop_conversation_filter, new OnWindowLayoutInflateListener() {
                    @Override
                    public void onWindowLayoutInflateFinished(EasyWindow<?> easyWindow, View contentView, int viewType, ViewGroup parent) {
                        Rect visibleFrame = new Rect();
                        view.getGlobalVisibleRect(visibleFrame);
                        Rect hostFrame = new Rect();
                        view.getGlobalVisibleRect(hostFrame);
                        int hostY = hostFrame.top;
                        int hostHeight = hostFrame.height();
                        LinearLayout llParent = contentView.findViewById(R.id.ll_parent);
                        ViewGroup.LayoutParams layoutParams = llParent.getLayoutParams();
                        // Here the height goes on ll_parent's layout params instead of the window,
                        // using the same screen-minus-anchor arithmetic as the PopupWindow
                        // overload.
                        layoutParams.height = ScreenUtil.getScreenHeight(context) - hostY - hostHeight;
                        llParent.setLayoutParams(layoutParams);
                        RecyclerView recyclerView = contentView.findViewById(R.id.rv);
                        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
                        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        recyclerView.setLayoutManager(layoutManager);
                        //设置适配器
                        PopConversationFilterAdapter adapter = new PopConversationFilterAdapter();
                        recyclerView.setAdapter(adapter);
                        adapter.setType(type);
                        adapter.setNewInstance(tags);
                        adapter.setOnItemClickListener((baseQuickAdapter, view1, i) -> {
                            if (listener != null)
                                listener.filer(adapter.getItem(i).tab_type);
                            adapter.setType(type);
                            // recycle() is the close call used both here and by the ll_parent
                            // click handler.
                            easyWindow.recycle();
                        });
                    }
                })
                .setOnClickListenerByView(R.id.ll_parent, new OnWindowViewClickListener<View>() {
                    @Override
                    public void onClick(EasyWindow<?> easyWindow, View view) {
                        easyWindow.recycle();
                    }
                })
                .setWindowTag(TAG)
                .showAsDropDown(view, Gravity.BOTTOM);
    }

}

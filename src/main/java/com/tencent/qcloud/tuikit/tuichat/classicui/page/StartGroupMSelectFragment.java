/*
 * Shows a bottom sheet listing the members of one group, fetched over the network by group id,
 * with the current user's own account left out. Tapping a row passes that member's name and
 * account to the registered listener as one-element lists, then closes the sheet. Callers create
 * the sheet with newInstance, then chain setGroupId and setSelectListener before showing it,
 * because onCreateView sends the request with whatever groupId holds at that moment. On its first
 * start only, onStart sizes the sheet to two thirds of the display height minus the top offset.
 */
package com.tencent.qcloud.tuikit.tuichat.classicui.page;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.tencent.qcloud.tuikit.tuichat.R;
import com.tencent.qcloud.tuikit.tuichat.classicui.adapter.SelectedAdapter;
import com.tencent.qcloud.tuikit.tuichat.util.SharePreUtils;
import com.prinozo.libcommon.base.RxActivity;
import com.prinozo.libcommon.bean.GropInfoBean;
import com.prinozo.libcommon.network.CommonNetUtil;
import com.prinozo.libcommon.rx.MySubscribe;
import com.prinozo.libcommon.rx.RxActivityHelper;

import java.util.ArrayList;
import java.util.List;

public class StartGroupMSelectFragment extends BottomSheetDialogFragment {

    public View mView;

    /**
     * True until the first onStart ends, so the sheet sizing runs once; later starts keep the
     * sheet's current size and state.
     */
    private boolean mIsCreate = true;
    private RecyclerView selectedList;
    private SelectedAdapter selectedListAdapter;
    private BottomSheetBehavior<FrameLayout> behavior;
    /**
     * Subtracted from the display height in getHeight.
     */
    private int topOffset = 0;
    private TextView mCancel;

    private String groupId;


    /**
     * The group id is not put into the arguments bundle; it lives only in the field set by
     * setGroupId.
     */
    public static StartGroupMSelectFragment newInstance() {
        StartGroupMSelectFragment fragment = new StartGroupMSelectFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this for chaining. It must be called before the view is created, since loadData
     * reads groupId from onCreateView.
     */
    public StartGroupMSelectFragment setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.popup_start_group_select_fragment, container, false);
        selectedList = mView.findViewById(R.id.selected_list);
        mCancel = mView.findViewById(R.id.tv_cancel);
        mCancel.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            dismiss();
        });
        // The adapter must exist before loadData, because the success callback pushes members into
        // it.
        init();
        // The service is created here, just before loadData, which needs it.
        fromNetwork = CommonNetUtil.getRetrofit().create(CommonNetUtil.FromNetwork.class);
        loadData();
        return mView;
    }

    private CommonNetUtil.FromNetwork fromNetwork;
    private void init() {
        selectedListAdapter = new SelectedAdapter();
        selectedList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        selectedList.setAdapter(selectedListAdapter);
        // position indexes listData directly, which stays aligned with the rows because the same
        // list instance is handed to setMembers. The sheet is dismissed even when no member data
        // has arrived.
        selectedListAdapter.setClickListener((view, position) -> {
            if (null != listData && listData.size() > 0) {
                ArrayList<String> nameList = new ArrayList<>();
                nameList.add(listData.get(position).name);
                ArrayList<String> userIdList = new ArrayList<>();
                userIdList.add(listData.get(position).account);
                mGroupMemberSelectListener.onSelect(nameList, userIdList);
            }
            dismiss();
        });
    }

    /**
     * Null until a response with a non-empty member list arrives. After that it holds the members
     * minus the current user.
     */
    List<GropInfoBean.MemberBean> listData;
    private void loadData() {
        // The host context is cast to RxActivity both for thread switching and for the subscriber,
        // so the sheet must be shown from such an activity or the cast throws ClassCastException.
        fromNetwork
                .getGroupInfo(groupId)
                .compose(new RxActivityHelper<GropInfoBean>().ioMain((RxActivity) getContext()))
                .subscribe(new MySubscribe<GropInfoBean>((RxActivity) getContext()) {
                    @Override
                    protected void success(GropInfoBean bean) {
                        // A missing data object or an empty member list leaves listData and the
                        // adapter as they were.
                        if (bean.data == null) return;
                        if (bean.data.member_list != null && bean.data.member_list.size() > 0) {
                            listData = new ArrayList<>();
                            for (GropInfoBean.MemberBean item : bean.data.member_list) {
                                // Filtering example: members A, B and the current account yield a
                                // list of A and B.
                                String fromAccount = SharePreUtils.getFromAccount(getContext());
                                if (!item.account.equals(fromAccount)) {
                                    listData.add(item);
                                }
                            }
                            selectedListAdapter.setMembers(listData);
                        }
                    }
                });
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Before the fragment is attached, it falls back to the default dialog. Otherwise it
        // builds a BottomSheetDialog with the sheet style, which onStart then casts back.
        Context context = getContext();
        if (context == null) {
            return super.onCreateDialog(savedInstanceState);
        }
        return new BottomSheetDialog(context, R.style.BaseBottomSheetStyle);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mIsCreate) {
            // Keeps the soft keyboard hidden when the sheet opens.
            getDialog().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
            BottomSheetDialog dialog = (BottomSheetDialog) getDialog();
            // Finds the Material container view that holds the sheet content, so its height and
            // behavior can be changed.
            FrameLayout layout = dialog.getDelegate().findViewById(com.google.android.material.R.id.design_bottom_sheet);
            if (layout != null) {
                CoordinatorLayout.LayoutParams coLayoutParams = (CoordinatorLayout.LayoutParams) layout.getLayoutParams();
                // Integer division runs first: a 1920 px result from getHeight gives 1920 / 3 =
                // 640, times 2 = 1280 px.
                coLayoutParams.height = getHeight() / 3 * 2;
                behavior = BottomSheetBehavior.from(layout);
                behavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
                // While collapsed, the sheet shows 800 px.
                behavior.setPeekHeight(800);
            }
        }
        mIsCreate = false;
    }

    /**
     * Returns the default display's height in px minus topOffset. It falls back to 1920 when there
     * is no context or no WindowManager.
     */
    private int getHeight() {
        if (getContext() == null) {
            return 1920;
        }
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        if (wm != null) {
            wm.getDefaultDisplay().getSize(point);
        } else {
            return 1920;
        }
        return point.y - getTopOffset();
    }

    public int getTopOffset() {
        return topOffset;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }


    /**
     * Returns this for chaining. The listener is called from the row click handler, so it must be
     * set before a row can be tapped.
     */
    public StartGroupMSelectFragment setSelectListener(OnGroupMemberSelectListener listener) {
        this.mGroupMemberSelectListener = listener;
        return this;
    }

    private OnGroupMemberSelectListener mGroupMemberSelectListener;
}

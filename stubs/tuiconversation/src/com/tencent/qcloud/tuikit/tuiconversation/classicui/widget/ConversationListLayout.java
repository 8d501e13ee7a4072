// Stand-in for TUIKit TUIConversation (not served): the conversation rows (title, last message, unread count); a tap
// opens, a long press deletes.
package com.tencent.qcloud.tuikit.tuiconversation.classicui.widget;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tuikit.tuiconversation.bean.ConversationInfo;

import java.util.ArrayList;
import java.util.List;

public class ConversationListLayout extends RecyclerView {
    public interface OnItemClickListener {
        void onItemClick(View view, int position, ConversationInfo conversationInfo);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, int position, ConversationInfo conversationInfo);
    }

    private final List<ConversationInfo> shown = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;
    private String tabType;

    public ConversationListLayout(Context context) {
        super(context);
        setLayoutManager(new LinearLayoutManager(context));
        setAdapter(new Adapter<ViewHolder>() {
            @NonNull
            @Override
            public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                LinearLayout row = new LinearLayout(parent.getContext());
                row.setOrientation(LinearLayout.VERTICAL);
                row.setPadding(24, 16, 24, 16);
                row.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
                for (int i = 0; i < 2; i++) {
                    TextView text = new TextView(parent.getContext());
                    text.setTextColor(i == 0 ? Color.BLACK : Color.DKGRAY);
                    row.addView(text);
                }
                return new ViewHolder(row) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
                ConversationInfo info = shown.get(position);
                ViewGroup row = (ViewGroup) holder.itemView;
                String title = info.getTitle() == null ? "" : info.getTitle();
                ((TextView) row.getChildAt(0)).setText(info.getUnRead() > 0 ? title + " (" + info.getUnRead() + ")" : title);
                Object extra = info.getLastMessage() == null ? null : info.getLastMessage().getExtra();
                ((TextView) row.getChildAt(1)).setText(extra == null ? "" : String.valueOf(extra));
                row.setOnClickListener(v -> {
                    int at = holder.getAdapterPosition();
                    if (onItemClickListener != null && at != NO_POSITION) {
                        onItemClickListener.onItemClick(v, at, shown.get(at));
                    }
                });
                row.setOnLongClickListener(v -> {
                    int at = holder.getAdapterPosition();
                    if (onItemLongClickListener != null && at != NO_POSITION) {
                        onItemLongClickListener.onItemLongClick(v, at, shown.get(at));
                    }
                    return true;
                });
            }

            @Override
            public int getItemCount() {
                return shown.size();
            }
        });
    }

    public void setDataSource(List<ConversationInfo> conversations) {
        shown.clear();
        if (conversations != null) {
            shown.addAll(conversations);
        }
        getAdapter().notifyDataSetChanged();
    }

    public List<ConversationInfo> getDataSource() {
        return shown;
    }

    public void removeConversation(ConversationInfo conversation) {
        int at = shown.indexOf(conversation);
        if (at >= 0) {
            shown.remove(at);
            getAdapter().notifyItemRemoved(at);
        }
    }

    public void setTabType(String tabType) {
        this.tabType = tabType;
    }

    public String getTabType() {
        return tabType;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }
}

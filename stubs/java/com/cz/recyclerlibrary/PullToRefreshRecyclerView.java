// A working replacement of com.cz.recyclerlibrary's PullToRefreshRecyclerView, written from the app's
// calls: a RecyclerView with header views, item clicks and single selection.
package com.cz.recyclerlibrary;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

public class PullToRefreshRecyclerView extends FrameLayout {

    /** Single selection: a(view, position, lastPosition), positions without headers. */
    public interface e {
        void a(View view, int position, int lastPosition);
    }

    /** Item click: position counts the headers, adapterPosition does not. */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int adapterPosition);
    }

    private final RecyclerView recyclerView;
    private final List<View> headers = new ArrayList<>();
    private RecyclerView.Adapter adapter;
    private HeaderAdapter wrapper;
    private e singleSelectListener;
    private int selectPosition = -1;
    OnItemClickListener itemClickListener;

    public PullToRefreshRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView.Adapter getAdapter() {
        return adapter;
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        wrapper = new HeaderAdapter(adapter);
        recyclerView.setAdapter(wrapper);
    }

    public void addHeaderView(View view) {
        headers.add(view);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public RecyclerView.LayoutManager getLayoutManager() {
        return recyclerView.getLayoutManager();
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        recyclerView.setItemAnimator(animator);
    }

    public void setOnSingleSelectListener(e listener) {
        singleSelectListener = listener;
    }

    /** Marks the item at position (without headers) selected; -1 clears. */
    public void setSingleSelectPosition(int position) {
        selectPosition = position;
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    private void onItemClick(View view, int position) {
        int adapterPosition = position - headers.size();
        if (itemClickListener != null) {
            itemClickListener.onItemClick(view, position, adapterPosition);
        }
        if (singleSelectListener != null) {
            int last = selectPosition;
            setSingleSelectPosition(adapterPosition);
            singleSelectListener.a(view, adapterPosition, last);
        }
    }

    /** Puts the header views before the app's adapter items. */
    @SuppressWarnings("unchecked")
    private class HeaderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private final RecyclerView.Adapter inner;

        HeaderAdapter(RecyclerView.Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyDataSetChanged();
                }
            });
        }

        @Override
        public int getItemCount() {
            return headers.size() + inner.getItemCount();
        }

        @Override
        public int getItemViewType(int position) {
            return position < headers.size() ? Integer.MIN_VALUE + position : inner.getItemViewType(position - headers.size());
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType < Integer.MIN_VALUE + headers.size()) {
                return new RecyclerView.ViewHolder(headers.get(viewType - Integer.MIN_VALUE)) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            if (position < headers.size()) {
                return;
            }
            inner.onBindViewHolder(holder, position - headers.size());
            holder.itemView.setSelected(position - headers.size() == selectPosition);
            if (itemClickListener != null || singleSelectListener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClick(v, holder.getAdapterPosition());
                    }
                });
            }
        }
    }
}

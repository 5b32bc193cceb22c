/*
 * A RecyclerView that adds a loading footer after the caller's adapter and asks a listener for
 * more data when that footer scrolls into view. setAdapter wraps the given adapter in
 * LoadMoreAdapter. The wrapper forwards items, view types, holders and change notices to the inner
 * adapter, and adds one footer row while autoLoadMoreEnable and hasMore are both true. Every
 * scroll runs checkLoadMore, which calls onLoadMore once and sets loadingMore. setLoadMoreFinish
 * clears that flag and records whether more remain. Grid and staggered layouts give the footer a
 * full row.
 */
package com.fenvatec.library.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import java.util.List;

/**
 * 可自动加载更多的 RecyclerView
 * setAdapter 传入的适配器被包一层，末尾多一个加载更多的底部项；滑到底部项时回调 onLoadMore，
 * 加载结束后调用 setLoadMoreFinish 告知是否还有更多
 */
public class SmartRecyclerView extends RecyclerView {

    /**
     * The footer's view type sits near the int minimum so it stays clear of the view types an
     * inner adapter normally uses.
     */
    public static final int TYPE_LOAD_MORE_FOOTER = Integer.MIN_VALUE + 1;

    public Adapter internalAdapter;
    public LoadMoreAdapter loadMoreAdapter;
    public OnLoadMoreListener loadMoreListener;
    //是否开启自动加载更多
    public boolean autoLoadMoreEnable;
    //是否还有更多
    public boolean hasMore;
    //是否正在加载更多
    public boolean loadingMore;

    public SmartRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public SmartRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Runs on every scroll callback, including the one RecyclerView sends after a
                // layout pass, so a list too short to scroll can still reach the footer.
                checkLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        internalAdapter = adapter;
        // A null adapter leaves no wrapper, and checkLoadMore then returns early.
        loadMoreAdapter = adapter == null ? null : new LoadMoreAdapter(adapter);
        super.setAdapter(loadMoreAdapter);
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        // Covers a grid manager set after the adapter; when the manager comes first,
        // onAttachedToRecyclerView applies the span rule instead.
        super.setLayoutManager(layout);
        if (loadMoreAdapter != null) {
            loadMoreAdapter.applyFooterSpan(layout);
        }
    }

    /**
     * 使用者传入的适配器(不含加载更多底部项)
     */
    public Adapter getInternalAdapter() {
        return internalAdapter;
    }

    public void setOnRecycleViewLoadMoreListener(OnLoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    public void setAutoLoadMoreEnable(boolean enable) {
        this.autoLoadMoreEnable = enable;
        // The footer row appears or vanishes with this flag, so the whole wrapper is refreshed.
        notifyFooterChanged();
    }

    /**
     * 加载更多结束
     *
     * @param hasMore 是否还有更多，false 时不再显示底部项
     */
    public void setLoadMoreFinish(boolean hasMore) {
        // Clearing loadingMore lets the next scroll that reaches the footer start another load;
        // until then checkLoadMore ignores the footer.
        this.loadingMore = false;
        this.hasMore = hasMore;
        notifyFooterChanged();
    }

    public boolean isFooterShown() {
        // Both flags start false, so no footer shows until setAutoLoadMoreEnable(true) and
        // setLoadMoreFinish(true) have both been called.
        return autoLoadMoreEnable && hasMore;
    }

    public void notifyFooterChanged() {
        if (loadMoreAdapter != null) {
            // A full refresh is used because the footer changes the item count at the end without
            // a ranged notice.
            loadMoreAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 底部项露出时开始加载更多
     */
    public void checkLoadMore() {
        if (!isFooterShown() || loadingMore || loadMoreListener == null || loadMoreAdapter == null) {
            return;
        }
        int last = NO_POSITION;
        // Takes the highest adapter position among attached children, so their order in the layout
        // does not matter; NO_POSITION is -1 and loses to any real position.
        for (int i = 0; i < getChildCount(); i++) {
            last = Math.max(last, getChildAdapterPosition(getChildAt(i)));
        }
        // The footer is the last wrapper position: with 20 inner items it sits at 20 and
        // getItemCount returns 21.
        if (last == loadMoreAdapter.getItemCount() - 1) {
            // The flag is set before calling out, so a scroll during the listener cannot start a
            // second load.
            loadingMore = true;
            loadMoreListener.onLoadMore();
        }
    }

    /**
     * 加载更多监听
     */
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    /**
     * 包装适配器：内部适配器的项 + 加载更多底部项
     */
    public class LoadMoreAdapter extends Adapter<ViewHolder> {
        public final Adapter inner;

        public LoadMoreAdapter(Adapter inner) {
            this.inner = inner;
            // Positions pass through unchanged, which holds because the footer always comes after
            // every inner item.
            inner.registerAdapterDataObserver(new AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, @Nullable Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    // Moves are sent on as a full refresh rather than a ranged move.
                    notifyDataSetChanged();
                }
            });
        }

        public boolean isFooter(int position) {
            // The footer position equals the inner count, one past the last inner item, and it
            // exists only while isFooterShown is true.
            return isFooterShown() && position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (isFooterShown() ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            return isFooter(position) ? TYPE_LOAD_MORE_FOOTER : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_LOAD_MORE_FOOTER) {
                FrameLayout footer = new FrameLayout(parent.getContext());
                footer.setLayoutParams(new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                footer.addView(new ProgressBar(parent.getContext()), new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
                // An empty anonymous subclass is used because ViewHolder is abstract.
                return new ViewHolder(footer) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            // The footer has nothing to bind; every other position maps one to one onto the inner
            // adapter.
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onAttachedToRecyclerView(recyclerView);
            // Applied here too, so a grid manager set before the adapter also gives the footer a
            // full row.
            applyFooterSpan(recyclerView.getLayoutManager());
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewAttachedToWindow(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() == TYPE_LOAD_MORE_FOOTER) {
                // 瀑布流中底部项占满一行
                ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
                if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
                    ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
                }
            } else {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewDetachedFromWindow(@NonNull ViewHolder holder) {
            // Footer holders were not created by the inner adapter, so they are kept out of its
            // lifecycle callbacks.
            if (holder.getItemViewType() != TYPE_LOAD_MORE_FOOTER) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onViewRecycled(@NonNull ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_LOAD_MORE_FOOTER) {
                inner.onViewRecycled(holder);
            }
        }

        /**
         * 网格布局中底部项占满一行
         */
        public void applyFooterSpan(LayoutManager layoutManager) {
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager grid = (GridLayoutManager) layoutManager;
                final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
                // Skipping an existing FooterSpanSizeLookup stops repeated calls from wrapping the
                // lookup inside itself again.
                if (lookup instanceof FooterSpanSizeLookup) {
                    return;
                }
                // The previous lookup is kept and still decides the spans of inner items.
                grid.setSpanSizeLookup(new FooterSpanSizeLookup(grid, lookup));
            }
        }

        public class FooterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
            public final GridLayoutManager grid;
            public final GridLayoutManager.SpanSizeLookup lookup;

            public FooterSpanSizeLookup(GridLayoutManager grid, GridLayoutManager.SpanSizeLookup lookup) {
                this.grid = grid;
                this.lookup = lookup;
            }

            @Override
            public int getSpanSize(int position) {
                // The footer takes every span: in a three-column grid it gets size 3 and fills its
                // row.
                return isFooter(position) ? grid.getSpanCount() : lookup.getSpanSize(position);
            }
        }
    }
}

/*
 * Generic RecyclerView adapter that holds a list of ENTITY rows, asks subclasses for a layout per
 * view type and fills each row through onBindItem, and passes item clicks and long clicks to
 * optional listeners along with the row position. The data methods change the list under lock but
 * never notify the RecyclerView, so callers must call a notify method afterwards for the screen to
 * update. Rows are wrapped in BaseViewHolder2, whose setters look up each child view once and
 * cache it.
 */
package app.recycler;

import android.content.Context;
import android.text.Spanned;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ResourceUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 基本适配器 使用范型万能适配器.
 *
 * @param <ENTITY> 数据实体类
 */
public abstract class BaseRecyclerAdapter<ENTITY> extends RecyclerView.Adapter {

    public LayoutInflater inflater;

    public Context context;

    /**
     * Starts empty, so getItemCount is 0 before any setData call; setData may later replace it
     * with the caller's own list or with null.
     */
    public List<ENTITY> items = new ArrayList<>();

    /**
     * Monitor held by the four mutating methods; getData, getItem and getItemCount read the list
     * without it.
     */
    public final Object lock = new Object();
    public ItemClickListener itemClickListener;
    public ItemLongClickListener itemLongClickListener;

    public BaseRecyclerAdapter(@NonNull Context context) {
        this.inflater = LayoutInflater.from(context);
        this.context = context;
    }


    /**
     * 设置数据.
     *
     * @param mItems 列表数据
     */
    public final void setData(List<ENTITY> mItems) {
        synchronized (lock) {
            // Keeps the caller's list itself, so later addData, clearData and remove change that
            // same list; null makes the adapter report zero rows.
            items = mItems;
        }
    }

    /**
     * 设置item监听
     *
     * @param itemClickListener item监听
     */
    public final void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * 扩展数据.
     *
     * @param items 扩展的列表数据
     */
    public final void addData(List<ENTITY> items) {

        synchronized (lock) {
            if (items != null && items.size() > 0) {
                // Recreates a list after setData(null) so appending still works; a null or empty
                // argument changes nothing.
                if (this.items == null) {
                    this.items = new ArrayList<>();
                }
                this.items.addAll(items);
            }
        }
    }

    /**
     * 清楚所有数据.
     */
    public final void clearData() {
        synchronized (lock) {
            if (items != null) {
                items.clear();
            }
        }
    }

    /**
     * 移除指定position的数据.
     */
    public final void remove(int position) {
        synchronized (lock) {
            // Out-of-range positions are ignored instead of throwing, e.g. remove(3) on a
            // three-item list does nothing.
            if (items != null && position >= 0 && position < items.size()) {
                items.remove(position);
            }
        }
    }

    /**
     * 获得列表中所有的item数据.
     *
     * @return 数据集合
     */
    public List<ENTITY> getData() {
        return items;
    }

    /**
     * 获得指定position的item数据.
     *
     * @param position 角标
     * @return 数据
     */
    public ENTITY getItem(int position) {
        if (null != items && position >= 0 && position < items.size()) {
            return items.get(position);
        }
        return null;
    }


    /**
     * 适配item的不同类型.
     */
    @Override
    public int getItemViewType(int position) {
        // Every position reports the same type unless this is overridden, so
        // getLayoutId(Integer.MAX_VALUE) supplies the layout for all rows and onBindItem always
        // receives that value.
        return Integer.MAX_VALUE;
    }

    public abstract int getLayoutId(int viewType);

    public BaseViewHolder2 createHolder(View itemView, int type) {
        // A null from adjustLayoutParams keeps the params set by inflation.
        ViewGroup.LayoutParams params = adjustLayoutParams(itemView.getLayoutParams(), type);
        if (params != null) {
            itemView.setLayoutParams(params);
        }
        return new BaseViewHolder2(itemView, type);
    }

    /**
     * 调整item的布局参数.
     *
     * @param params 参数
     */
    public ViewGroup.LayoutParams adjustLayoutParams(ViewGroup.LayoutParams params, int type) {

        return null;
    }

    /**
     * 绑定item数据.
     *
     * @param holder   record for an item
     * @param position item位置
     */
    public abstract void onBindItem(BaseViewHolder2 holder, int viewType, int position);

    @Deprecated
    @Override
    public final BaseViewHolder2 onCreateViewHolder(ViewGroup parent, int viewType) {

        int layoutId = getLayoutId(viewType);
        // A non-positive layout id skips inflation and returns null, so getLayoutId must give a
        // real layout for every type getItemViewType can return.
        if (layoutId <= 0) {
            return null;
        }
        // Inflating against the parent with attachToRoot false gives the view layout params that
        // fit RecyclerView and leaves attaching it to RecyclerView.
        return createHolder(inflater.inflate(layoutId, parent, false), viewType);

    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, final int i) {

        BaseViewHolder2 baseViewHolder = (BaseViewHolder2) holder;

        View view = baseViewHolder.getItemView();
        if ((null != itemClickListener || null != itemLongClickListener) && view != null) {
            // The bind-time position goes into a keyed tag, which is separate from the holder
            // stored by the plain setTag, and the listeners read it back when the click happens.
            view.setTag(R.id.recycler_view_item_id, i);
            if (itemClickListener != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {

                        // Checked again because the field can be set to null after this row was
                        // bound.
                        if (null != BaseRecyclerAdapter.this.itemClickListener) {

                            BaseRecyclerAdapter.this.itemClickListener.onItemClick(v, (Integer)v.getTag(R.id.recycler_view_item_id));
                        }
                        // Reports the click to the analytics helper after dispatch, whether or not
                        // a listener was still set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        if (null != BaseRecyclerAdapter.this.itemLongClickListener) {

                            BaseRecyclerAdapter.this.itemLongClickListener.onItemLongClick(v, (Integer)v.getTag(R.id.recycler_view_item_id));
                        }
                        // The result of onItemLongClick is dropped and false is returned, so
                        // Android treats the long press as unhandled.
                        return false;
                    }
                });
            }
        }
        onBindItem((BaseViewHolder2) holder, this.getItemViewType(i), i);
    }


    @Override
    public int getItemCount() {
        return items != null ? items.size() : 0;
    }


    /**
     * Holder that keeps its own reference to the row view and sets itself as the view's tag, so
     * code that has only the view can reach the holder.
     */
    public static class BaseViewHolder2 extends RecyclerView.ViewHolder {

        public final View itemView;
        public SparseArray<View> views = new SparseArray<>();
        public View getItemView() {
            return itemView;
        }

        public BaseViewHolder2(View itemView) {
            this(itemView, 0);
        }

        public BaseViewHolder2(View itemView, final int type) {
            super(itemView);
            this.itemView = itemView;
            this.itemView.setTag(this);
        }

        // Views are cached under the key id + localId.
        public <VIEW extends View> VIEW getViewCached(int id, int localId) {
            // The key is type plus view id, so with type 0 a view is cached under its id alone. A
            // view that findViewById cannot find is stored as null and is searched for again on
            // the next call.
            VIEW v = (VIEW) views.get(id + localId);
            if (v == null) {
                v = (VIEW) itemView.findViewById(localId);
                views.put(id + localId, v);
            }
            return v;
        }

        /**
         * These setters use type only as part of the cache key, do nothing when the view is
         * missing, and return this so calls can be chained.
         */
        public BaseViewHolder2 setText2(int type, @IdRes int id, String text) {

            TextView textView = getViewCached(type, id);
            if (null != textView) {

                textView.setText(text);
            }
            return this;
        }
        public BaseViewHolder2 setTextColorRes(int type, @IdRes int id, int color) {

            TextView textView = getViewCached(type, id);
            if (null != textView) {

                // When hasResource accepts the value, it is treated as a color resource id and
                // resolved by getColor2; otherwise it is used directly as a color int.
                if (ResourceUtils.hasResource(color)) {
                    textView.setTextColor(ResourceUtils.getColor2(color));
                } else {

                    textView.setTextColor(color);
                }
            }
            return this;
        }
        public BaseViewHolder2 setSpanned(int type, @IdRes int id, @NonNull Spanned text) {

            TextView textView = getViewCached(type, id);
            if (null != textView) {

                textView.setText(text);
            }
            return this;
        }
        public BaseViewHolder2 setBackgroundRes(int type, int viewId, int backgroundRes) {


            View view = getViewCached(type, viewId);
            if (null != view) {

                view.setBackgroundResource(backgroundRes);
            }
            return this;
        }

        public BaseViewHolder2 setVisibility2(int type, int viewId, int visibility) {


            View view = getViewCached(type, viewId);
            if (null != view) {

                view.setVisibility(visibility);
            }
            return this;
        }
    }

    public interface ItemClickListener {

        /**
         * i is the position saved when that row was last bound.
         */
        void onItemClick(View view, int i);

    }
    public interface ItemLongClickListener {

        boolean onItemLongClick(View view, int i);

    }

}

/*
 * Provides a ListView adapter base where subclasses supply a layout id, a holder factory and a
 * binder, and getView drives them in that order, then attaches a click listener that reports the
 * row position. Items sit in a plain list replaced through setItems, and getItem answers null for
 * a missing list or an out-of-range position. Subclasses must also supply getCount, which
 * BaseAdapter leaves abstract. Change notification always reaches BaseAdapter on the main thread,
 * whichever thread asks for it.
 */
package app.ui.list;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;

import java.util.List;

public abstract class BaseHolderAdapter<T> extends BaseAdapter {

    public final LayoutInflater inflater;
    public List<T> items;
    public OnItemClickListener2 listener;

    public BaseHolderAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public final void setItems(List<T> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public static class ViewHolder {
        public final View itemView;

        public ViewHolder(View itemView) {
            // Tagging the view with its holder lets getView recover the holder from a reused
            // convertView without searching the view tree again.
            itemView.setTag(this);
            this.itemView = itemView;
        }
    }

    public abstract int getItemLayoutId(int viewType);

    public abstract void bindViewHolder(ViewHolder holder, int viewType, int position);

    public abstract ViewHolder createViewHolder(View itemView, int viewType);

    @Override
    public T getItem(int position) {
        return items == null || position < 0 || position >= items.size() ? null : items.get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids follow positions rather than items when the list
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        View view = convertView;
        int itemViewType = getItemViewType(position);
        // only views of type 0 are recycled
        if (itemViewType != 0 || view == null) {
            int layoutId = getItemLayoutId(itemViewType);
            // A subclass that returns zero or a negative layout id for a type gets no row, and
            // getView returns null.
            if (layoutId <= 0) {
                return null;
            }
            view = inflater.inflate(layoutId, null);
            holder = createViewHolder(view, itemViewType);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        bindViewHolder(holder, getItemViewType(position), position);
        if (holder.itemView != null && this.listener != null) {
            // The position is stored on the view and read back at click time because a reused row
            // is rebound to other positions; the listener field is also read at click time, so
            // clearing it stops later reports.
            holder.itemView.setTag(R.id.position_tag, position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    OnItemClickListener2 onItemClickListener2 = BaseHolderAdapter.this.listener;
                    if (onItemClickListener2 != null) {
                        onItemClickListener2.onItemClick(v, (Integer) v.getTag(R.id.position_tag));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
        return view;
    }

    @Override
    public void notifyDataSetChanged() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            super.notifyDataSetChanged();
        } else {
            // Off the main thread the call re-enters this method through a main-looper post, where
            // the first branch then runs; the list itself is already replaced on the calling
            // thread.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    BaseHolderAdapter.this.notifyDataSetChanged();
                }
            });
        }
    }

    public static interface OnItemClickListener2 {
        void onItemClick(View view, int position);
    }
}

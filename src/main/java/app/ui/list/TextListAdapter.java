/*
 * Shows any list of objects as single-line text rows in the platform's one-line list item, taking
 * each row's text from a label, a reflectively called getter or toString. The base adapter's
 * getView inflates the row, createViewHolder wraps its TextView, and bindViewHolder applies the
 * text along with the size and optional colour held in fields.
 */
package app.ui.list;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import app.logger.KLog;
import app.touch.LabelProvider;

import com.jalravel.soulmia.R;

public class TextListAdapter extends BaseHolderAdapter {
    public final String TAG = TextListAdapter.class.getSimpleName();
    public float textSize;

    @Override
    public int getCount() {
        return this.items != null ? this.items.size() : 0;
    }

    /**
     * -1 means keep the layout's own text colour; any other value is applied on every bind.
     */
    public int textColor = -1;

    public TextListAdapter(Context context) {
        super(context);
        // Stored in pixels and applied with COMPLEX_UNIT_PX, so the dimension is not scaled again.
        textSize = context.getResources().getDimensionPixelSize(R.dimen.text_size_normal_value);
    }

    @Override
    public void bindViewHolder(ViewHolder holder, int viewType, int position) {
        TextViewHolder textViewHolder = (TextViewHolder) holder;
        // Any exception, including the one from text lookup on a null item, is swallowed, leaving
        // the row's views as they were.
        try {
            String text = getItemText(getItem(position));
            if (textColor != -1) {
                KLog.debugWithTag(TAG,"onBindViewHolder:setTextColor");
                textViewHolder.textView.setTextColor(textColor);
            }
            textViewHolder.textView.setLines(1);
            textViewHolder.textView.setEllipsize(TextUtils.TruncateAt.MARQUEE);
            textViewHolder.textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,textSize);
            textViewHolder.textView.setText(text);
        } catch (Exception ignored) {
        }
    }

    @Override
    public ViewHolder createViewHolder(View itemView, int viewType) {
        return new TextViewHolder(itemView);
    }

    @Override
    public int getItemLayoutId(int viewType) {
        return android.R.layout.simple_list_item_1;
    }

    /**
     * A LabelProvider's label wins; otherwise a public no-argument getItemViewText is called, and
     * toString is used if that method is missing, throws or returns null.
     */
    public final String getItemText(Object item) {
        String text = item.toString();
        if (item instanceof LabelProvider) {
            return ((LabelProvider) item).getLabel();
        }
        try {
            return item.getClass().getMethod("getItemViewText").invoke(item).toString();
        } catch (Exception e) {
            return text;
        }
    }

    public static class TextViewHolder extends ViewHolder {
        public final TextView textView;

        public TextViewHolder(View itemView) {
            super(itemView);
            this.textView = (TextView) itemView.findViewById(android.R.id.text1);
        }
    }
}

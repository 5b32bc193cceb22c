/*
 * Binds message detail rows of four kinds, picking the layout by item type: 0 plain text, 1 title
 * with content, 2 image with an application status, 3 link. The text kind holds a String in
 * item.value, the other kinds a MessageDetailBean. Taps on rows with a valid jump_url go back to
 * the owning MessageListDetailFragment through handleJumpUrl, and the fragment's context is kept
 * for string lookups.
 */
package com.jalravel.soulmia.moudel.message.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.checkout.adapter.TypedItemB;
import app.util2.StringUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.bean.message.MessageDetailBean;
import com.jalravel.soulmia.moudel.message.MessageListDetailFragment;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.util.List;

public class MessageListDetailAdapter extends BaseMultiItemQuickAdapter<TypedItemB, BaseViewHolder>
        implements LoadMoreModule {

    public MessageListDetailFragment fragment;

    /**
     * Taken from the fragment at construction, so the adapter has to be built while the fragment
     * is attached; used for the status strings.
     */
    public Context context;

    public MessageListDetailAdapter(List<TypedItemB> data, MessageListDetailFragment fragment) {
        super(data);
        // These type numbers must match the cases in convert and the item types of the TypedItemB
        // rows.
        addItemType(0, R.layout.item_message_text);
        addItemType(1, R.layout.item_message_content);
        addItemType(2, R.layout.item_message_image);
        addItemType(3, R.layout.item_message_link);

        this.fragment = fragment;
        context = fragment.getContext();
    }

    public final void convertTextItem(BaseViewHolder holder , TypedItemB item) {
        String content = (String) item.value;
        if(StringUtils.isValidText(content)) {
            holder.setText(R.id.message_text , content);
        }
    }

    public final void convertLinkItem(BaseViewHolder holder , TypedItemB item) {
        // The value is cast without a type check; a null bean leaves the link row unbound.
        MessageDetailBean bean = (MessageDetailBean) item.value;
        LinearLayout container = holder.getView(R.id.link_container);
        if(bean != null) {
            holder.setText(R.id.detail_title , bean.title);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // jump_url is checked at tap time, so a row without one is bound but does
                    // nothing when tapped.
                    if(StringUtils.isValidText(bean.jump_url)) {
                        fragment.handleJumpUrl(bean.jump_url , bean.message_id);
                    }
                }
            });
        }
    }

    public final void convertContentItem(BaseViewHolder holder , TypedItemB item) {
        MessageDetailBean bean = (MessageDetailBean) item.value;
        LinearLayout container = holder.getView(R.id.content_container);
        if(bean != null) {
            holder.setText(R.id.detail_title , bean.title);
            holder.setText(R.id.message_content , bean.content);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(StringUtils.isValidText(bean.jump_url)) {
                        fragment.handleJumpUrl(bean.jump_url , bean.message_id);
                    }
                }
            });
        }
    }

    public final void convertImageItem(BaseViewHolder holder , TypedItemB item) {
        MessageDetailBean bean = (MessageDetailBean) item.value;
        RatioImageView imageView = holder.getView(R.id.message_image);
        LinearLayout container = holder.getView(R.id.image_container);
        TextView applyStatus = holder.getView(R.id.apply_status);

        if(bean != null) {
            holder.setText(R.id.detail_title , bean.title);
            holder.setText(R.id.message_content , bean.content);
            imageView.setUrl(bean.img_url);
            // Status 1 hides the label and is the only status that makes the row tappable; 0 shows
            // the applying text and 2 the apply tips.
            if(1 == bean.status) {
                applyStatus.setVisibility(View.GONE);
            }
            else
            {
                applyStatus.setVisibility(View.VISIBLE);
            }

            if(0 == bean.status) {
                applyStatus.setText(context.getString(R.string.apply_applying));
            }
            else if(2 == bean.status) {
                applyStatus.setText(context.getString(R.string.apply_tips));
            }
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Both a valid jump_url and status 1 are required, so other statuses never
                    // navigate.
                    if(StringUtils.isValidText(bean.jump_url) && 1 == bean.status) {
                        fragment.handleJumpUrl(bean.jump_url , bean.message_id);
                    }

                }
            });
        }
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, TypedItemB item) {

        if(item != null) {
            try {
                // Types outside 0 to 3 bind nothing; a value of the wrong class throws from the
                // cast and is caught below.
                switch (item.getItemType()) {
                    case 0: {
                        convertTextItem(baseViewHolder , item);
                    }
                    break;
                    case 1: {
                        convertContentItem(baseViewHolder , item);
                    }
                    break;
                    case 2: {
                        convertImageItem(baseViewHolder , item);
                    }
                    break;
                    case 3: {
                        convertLinkItem(baseViewHolder , item);
                    }
                    break;
                }
            }
            catch (Exception ex) {
                // Errors are printed, not rethrown, so one bad row does not stop the others from
                // binding.
                ex.printStackTrace();
            }
        }
    }
}

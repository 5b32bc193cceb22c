/*
 * Shows a wrapping list of size labels for one size code and passes label taps on to an
 * OnSizeClickListener. The size code and its content list arrive through the constructor and are
 * copied into the fragment arguments. When the fields are empty, initView reads them back, builds
 * a flexbox layout and a SizeMappingAdapter over the list, and routes the adapter's label clicks
 * to sizeClickListener. Later, onContentLoaded swaps in new contents from a SizeMappingHolder
 * whose size code matches, but only once the view, and so the adapter, exists.
 */
package com.jalravel.soulmia.moudel.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import app.model.detail.SizeMappingHolder;
import app.ui.spacing.sizelist.SizeMappingAdapter;

import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.product.GoodsDetailsAttributeResponse;

import java.util.ArrayList;
import java.util.List;

public class DetailsAttributeSizeFragment extends AbsBaseFragment {

    private RecyclerView recyclerView;
    /**
     * Entries handed to the adapter. This is null when no contents were passed and none were
     * stored in the arguments.
     */
    private List<GoodsDetailsAttributeResponse.SizeMappingBean.ContentDTO> sizeContents;
    private SizeMappingAdapter adapter;
    /**
     * Key that onContentLoaded matches incoming events against. A null value never matches,
     * because the event's code is the receiver of equals.
     */
    private String sizeCode;
    /**
     * Read at click time, so it can be set before or after the view is created. With no listener,
     * taps are dropped.
     */
    private OnSizeClickListener sizeClickListener;

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    public DetailsAttributeSizeFragment() {
    }

    /**
     * Contents and size code also go into the arguments, where a fragment recreated through the
     * no-argument constructor finds them again.
     */
    public DetailsAttributeSizeFragment(String sizeCode ,List<GoodsDetailsAttributeResponse.SizeMappingBean.ContentDTO> contents) {
        this.sizeContents = contents;
        this.sizeCode = sizeCode;
        Bundle arguments = new Bundle();
        arguments.putString("size_code", sizeCode);
        // The contents are wrapped in an ArrayList so the Bundle gets a Serializable value; a null
        // list is stored as null.
        arguments.putSerializable("size_contents", contents == null ? null : new ArrayList<>(contents));
        setArguments(arguments);
    }

    @Override
    public int getLayoutId() {
        // The layout is inflated directly in onCreateView below, not through this id.
        return 0;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.details_size_mapping_view, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView(view);
    }

    private void initView(View view) {
        // Fields set by the argument constructor win. After the fragment is recreated through the
        // empty constructor both fields are null, so they are reloaded from the arguments saved
        // earlier.
        if (sizeCode == null && getArguments() != null) {
            sizeCode = getArguments().getString("size_code");
            sizeContents = (List<GoodsDetailsAttributeResponse.SizeMappingBean.ContentDTO>) getArguments().getSerializable("size_contents");
        }
        recyclerView = view.findViewById(R.id.mapping_recycler);

        // Row direction with wrapping places labels left to right and starts a new line when the
        // row is full, with each line packed toward the start.
        FlexboxLayoutManager llm = new FlexboxLayoutManager(getActivity());
        llm.setFlexDirection(FlexDirection.ROW);
        llm.setFlexWrap(FlexWrap.WRAP);
        llm.setJustifyContent(JustifyContent.FLEX_START);

        recyclerView.setLayoutManager(llm);

        adapter = new SizeMappingAdapter(getActivity(),sizeContents);
        recyclerView.setAdapter(adapter);
        adapter.setListener(new SizeMappingAdapter.SizeClickListener() {
            @Override
            public void onLabelClick(String label) {
                if (sizeClickListener != null) {
                    sizeClickListener.onSizeClick(label);
                }
            }
        });
    }

    public void onContentLoaded(SizeMappingHolder event){
        // Events for other size codes are ignored, as are events that arrive before initView. In
        // that case the adapter is still null and the new content is not kept either.
        if(adapter != null&&event.sizeMapping.size_code.equals(sizeCode)){
            sizeContents = event.sizeMapping.content;
            adapter.setItems(sizeContents);
        }
    }

    public void setSizeClickListener(OnSizeClickListener sizeClickListener) {
        this.sizeClickListener = sizeClickListener;
    }

    public interface OnSizeClickListener {
        void onSizeClick(String sizeName);
    }
}

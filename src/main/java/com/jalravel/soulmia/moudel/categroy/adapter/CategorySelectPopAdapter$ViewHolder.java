/*
 * Holds the title, selection mark, divider and container views of one category selection row;
 * CategorySelectPopAdapter$ViewHolder_ViewBinding fills and clears these fields.
 */
package com.jalravel.soulmia.moudel.categroy.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.recycler.BaseRecyclerAdapter;

import butterknife.BindView;

import com.jalravel.soulmia.R;

public class CategorySelectPopAdapter$ViewHolder extends BaseRecyclerAdapter.BaseViewHolder2 {

        @BindView(R.id.tvTitle)
        public TextView tvTitle;
        @BindView(R.id.ivSelected)
        public ImageView ivSelected;
        @BindView(R.id.viewDivider)
        public View viewDivider;
        @BindView(R.id.linearLayout)
        public LinearLayout linearLayout;

        /**
         * Passes null to BaseViewHolder2 instead of a row view.
         */
        protected CategorySelectPopAdapter$ViewHolder() {
            super(null);

        }

    }

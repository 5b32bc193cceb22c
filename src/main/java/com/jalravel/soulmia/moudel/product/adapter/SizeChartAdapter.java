/*
 * Shows a size chart as a vertical list of rows. Each row holds its own nested RecyclerView, which
 * lists that row's cells through SizeChartTableAdapter.
 */
package com.jalravel.soulmia.moudel.product.adapter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.product.SizeChartResponse;

import java.util.List;

public class SizeChartAdapter extends BaseQuickAdapter<List<SizeChartResponse.SizeDesBean.NavDTO>,BaseViewHolder> {
    /**
     * When it is 1, the last data row tells its table to show the divider on its first cell.
     */
    public int dividerMode;

    public SizeChartAdapter(List<List<SizeChartResponse.SizeDesBean.NavDTO>> data,int dividerMode) {
        super(R.layout.item_size_chart, data);
        this.dividerMode = dividerMode;
    }


    @Override
    public void convert(BaseViewHolder helper, List<SizeChartResponse.SizeDesBean.NavDTO> item) {
        RecyclerView recyclerView = helper.itemView.findViewById(R.id.rv_size_chart);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        // Layout position minus header count gives the row's index in getData(). For example, with
        // 3 rows and no header, position 2 is the last row, so the divider flag is true when
        // dividerMode is 1.
        int size = helper.getLayoutPosition() - getHeaderLayoutCount();
        SizeChartTableAdapter adapter = new SizeChartTableAdapter(item,dividerMode == 1 && size == getData().size() - 1);
        recyclerView.setAdapter(adapter);
    }
}

/*
 * Shows a product's size chart, either as one image or as two horizontal tables, for the goodId
 * and cat_type taken from the host activity's intent. onViewCreated runs initViews before
 * loadSizeChart because the response callback and buildSizeLists use those views and adapters. The
 * stored response is the shared state: buildSizeLists rebuilds both tables from it whenever the
 * unit radio group changes or a size is picked in the popup. Entries with is_select 1 both fill
 * the popup and are filtered by the chosen size name, so the popup's text decides which of those
 * rows appear.
 */
package com.jalravel.soulmia.moudel.product;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ScreenUtils;
import app.net.api.GoodsApi;
import app.http.callback.ApiSubscriber;
import app.image.glide.ImageLoadListener;
import app.image.glide.ImageLoader;
import app.image.glide.LoadResult;
import app.ui.spacing.sizepopup.SizeChartPopup;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.product.SizeChartResponse;
import com.jalravel.soulmia.moudel.product.adapter.SizeChartAdapter;
import com.jalravel.soulmia.remote.config.base.NetResult;

import java.util.ArrayList;
import java.util.List;

public class SizeChartFragment extends AbsBaseFragment implements View.OnClickListener {
    public RecyclerView fixedSizeList, flexSizeList;
    public RadioGroup unitRadioGroup;
    public RadioButton defaultUnitButton;
    /**
     * Each inner list is one displayed row, made of the header NavDTO followed by one cell per
     * data row; buildSizeLists refills both outer lists in place, and the adapters are built on
     * these same instances.
     */
    public ArrayList<List<SizeChartResponse.SizeDesBean.NavDTO>> fixedSizeRows, flexSizeRows;
    public SizeChartAdapter fixedSizeAdapter, flexSizeAdapter;
    public TextView sizeSelectorView;
    public ScrollView tableScrollView, imageScrollView;
    public ImageView sizeImageView;
    /**
     * Holds the last successful response; it stays null until a request succeeds, and while it is
     * null buildSizeLists produces empty tables.
     */
    public NetResult<SizeChartResponse> sizeChartResult;
    public SizeChartPopup sizePopup;
    /**
     * Filled with the is_select 1 entries when a table-type chart arrives, then handed to the
     * popup.
     */
    public ArrayList<SizeChartResponse.SizeDesBean.NavDTO> popupItems = new ArrayList();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_size_chart;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        statusBar.init();
        statusView.showContent();
        initViews();

        loadSizeChart();

    }



    public final void loadSizeChart() {
        String goodId = getActivity().getIntent().getStringExtra("goodId");
        int cat_type = getActivity().getIntent().getIntExtra("cat_type", 0);
        // The callback acts only when the result reports success and carries a body; otherwise the
        // screen keeps its current content.
        GoodsApi.getInstance().getGoodsStock(goodId, cat_type, new ApiSubscriber<NetResult<SizeChartResponse>>(getContext(), true) {
            @Override
            public void onSuccess(NetResult<SizeChartResponse> result) {
                if (result.isSuccess()) {
                    sizeChartResult = result;
                    if (result.result != null) {
                        // Type 0 selects the image layout, and any other type shows the tables.
                        if (result.result.type == 0) {
                            tableScrollView.setVisibility(View.GONE);
                            imageScrollView.setVisibility(View.VISIBLE);
                            ImageLoader.loadDefaultImage(sizeImageView, sizeChartResult.result.size_image, new ImageLoadListener() {
                                @Override
                                public void onLoaded(LoadResult loadResult) {
                                    if (loadResult != null) {
                                        if (loadResult.getBitmap() != null) {
                                            Bitmap rsBitmap = loadResult.getBitmap();
                                            int height = rsBitmap.getHeight();
                                            int width = rsBitmap.getWidth();
                                            int screenWidth = ScreenUtils.getScreenWidth();
                                            ViewGroup.LayoutParams layoutParams = sizeImageView.getLayoutParams();
                                            // Scales the height so the image fills the screen
                                            // width at its own aspect ratio: a 750x1500 bitmap on
                                            // a 1080 px wide screen gets 1080 * 1500 / 750 = 2160
                                            // px. Multiplying before dividing keeps integer
                                            // precision.
                                            layoutParams.height = screenWidth * height / width;
                                            sizeImageView.setLayoutParams(layoutParams);
                                        }
                                    }
                                }

                                @Override
                                public void onError() {
                                }
                            });

                        } else {
                            tableScrollView.setVisibility(View.VISIBLE);
                            imageScrollView.setVisibility(View.GONE);

                            // The selectable entries are collected before createPopup builds the
                            // popup from them, and buildSizeLists runs last so the tables match
                            // the current selector text.
                            for (SizeChartResponse.SizeDesBean.NavDTO navDTO : sizeChartResult.result.size_desc.nav) {
                                if (navDTO.is_select == 1) {
                                    popupItems.add(navDTO);
                                }
                            }

                            createPopup();
                            buildSizeLists();

                        }
                    }
                }
            }
        });
    }

    public final void createPopup() {
        // With nothing to select, the selector is hidden but keeps its layout space, and the popup
        // is still created.
        if (popupItems.size() == 0) {
            sizeSelectorView.setVisibility(View.INVISIBLE);
        }
        sizePopup = new SizeChartPopup(getActivity(), popupItems);
        sizePopup.setFocusable(true);
        sizePopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_pop_down));
        sizePopup.setListener(new SizeChartPopup.SizeSelectListener() {
            @Override
            public void onSizeSelected(int position, SizeChartResponse.SizeDesBean.NavDTO currentItem) {
                // The chosen name becomes the selector text, which buildSizeLists uses as the
                // prefix filter for selectable rows.
                sizeSelectorView.setText(currentItem.name);
                buildSizeLists();
            }
        });
        //设置popupwindow外部可点击
        sizePopup.setOutsideTouchable(true);
    }

    public final void initViews() {
        tableScrollView = (ScrollView) findView(R.id.tableScrollView);
        imageScrollView = (ScrollView) findView(R.id.imageScrollView);
        sizeImageView = (ImageView) findView(R.id.sizeImageView);
        sizeSelectorView = (TextView) findView(R.id.sizeSelectorView);
        sizeSelectorView.setOnClickListener(this::onClick);

        fixedSizeList = (RecyclerView) findView(R.id.fixedSizeList);
        fixedSizeRows = new ArrayList<>();
        fixedSizeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        fixedSizeAdapter = new SizeChartAdapter(fixedSizeRows, 1);
        fixedSizeList.setAdapter(fixedSizeAdapter);

        flexSizeRows = new ArrayList<>();
        flexSizeList = (RecyclerView) findView(R.id.flexSizeList);
        flexSizeList.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        flexSizeAdapter = new SizeChartAdapter(flexSizeRows, 0);
        flexSizeList.setAdapter(flexSizeAdapter);

        unitRadioGroup = (RadioGroup) findView(R.id.unitRadioGroup);
        defaultUnitButton = (RadioButton) findView(R.id.defaultUnitButton);
        RadioButton base = (RadioButton) findView(R.id.cmUnitButton);
        // Switching units rebuilds both tables so that every cell carries the new unit code.
        unitRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                buildSizeLists();
                SensorsDataAutoTrackHelper.trackRadioGroup(group, checkedId);
            }
        });
    }

    /**
     * Transposes the response into display rows: entry i of size_desc.nav heads row i, followed by
     * the i-th value of each list in size_desc.data. For nav [Bust, Waist] and data [[80, 60],
     * [84, 64]] this gives the rows [Bust, 80, 84] and [Waist, 60, 64]. Both row lists are cleared
     * first, so each call replaces the tables rather than adding to them.
     */
    public final void buildSizeLists() {
        fixedSizeRows.clear();
        flexSizeRows.clear();
        // The unit code is 0 when the default unit button is checked and 1 otherwise, including
        // when no button is checked.
        int unitCode = unitRadioGroup.getCheckedRadioButtonId() == defaultUnitButton.getId() ? 0 : 1;
        if (sizeChartResult != null && sizeChartResult.result != null && sizeChartResult.result.size_desc.nav != null) {
            for (int i = 0; i < sizeChartResult.result.size_desc.nav.size(); i++) {
                SizeChartResponse.SizeDesBean.NavDTO navDTO = sizeChartResult.result.size_desc.nav.get(i);

                List<SizeChartResponse.SizeDesBean.NavDTO> row = new ArrayList<>();
                // This writes into the response's own NavDTO, so each rebuild overwrites the unit
                // stored on it.
                navDTO.unit = unitCode;
                row.add(navDTO);

                for (List<SizeChartResponse.SizeDesBean.DataDTO> rowData : sizeChartResult.result.size_desc.data) {
                    SizeChartResponse.SizeDesBean.DataDTO data = rowData.get(i);
                    SizeChartResponse.SizeDesBean.NavDTO size = null;
                    try {
                        // Each cell starts as a clone of the header entry, then takes the data
                        // value as its name and the current unit code.
                        size = navDTO.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                    size.name = data.value;
                    size.unit = unitCode;

                    row.add(size);
                }

                // A row with is_fixed 1 goes to the fixed table and any other row to the flexible
                // one. Within either table, is_select 0 rows always show, is_select 1 rows show
                // only when their name starts with the selector text, and rows with any other
                // is_select value are dropped.
                if (navDTO.is_fixed == 1) {
                    if (navDTO.is_select == 0) {
                        fixedSizeRows.add(row);
                    } else if (navDTO.is_select == 1) {
                        if (navDTO.name.startsWith(sizeSelectorView.getText().toString())) {
                            fixedSizeRows.add(row);
                        }
                    }
                } else {
                    if (navDTO.is_select == 0) {
                        flexSizeRows.add(row);
                    } else if (navDTO.is_select == 1) {
                        if (navDTO.name.startsWith(sizeSelectorView.getText().toString())) {
                            flexSizeRows.add(row);
                        }
                    }
                }

            }
        }
        fixedSizeAdapter.setList(fixedSizeRows);
        flexSizeAdapter.setList(flexSizeRows);

        // When neither table has rows, the unit switch and the size selector are removed from the
        // layout as well.
        if (fixedSizeRows.size() + flexSizeRows.size() == 0) {
            unitRadioGroup.setVisibility(View.GONE);
            sizeSelectorView.setVisibility(View.GONE);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Toggles the popup below the selector and does nothing while no popup exists. The
        // tracking call is made exactly once on each path, which is why the dismiss branch tracks
        // before it returns.
        if (v.getId() == R.id.sizeSelectorView) {
            if (sizePopup != null) {
                if (sizePopup.isShowing()) {
                    sizePopup.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                } else {
                    sizePopup.showAsDropDown(sizeSelectorView);
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

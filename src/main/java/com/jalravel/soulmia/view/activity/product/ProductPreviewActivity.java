/*
 * Shows a swipeable pager of images whose URLs and starting index arrive as intent extras, with a
 * dot indicator and a close button. onCreate reads the extras, builds a PhotoPagerAdapter over the
 * URL list, and binds it to the pager and then to the indicator. It then moves to the start index
 * through the indicator.
 */
package com.jalravel.soulmia.view.activity.product;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import app.ui.adapter2.PhotoPagerAdapter;
import app.util2.AndroidUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.base.OldBaseActivity2;
import com.jalravel.soulmia.view.widget.RtlViewPager;
import com.viewpagerindicator.CirclePageIndicator;

import java.util.List;

public class ProductPreviewActivity extends OldBaseActivity2 {
    public ImageView closeButton;
    public RtlViewPager viewPager;
    public CirclePageIndicator pageIndicator;
    public PhotoPagerAdapter previewAdapter;
    /**
     * Null when the intent has no IMG_PREVIEW extra; the adapter is then given no photo paths.
     */
    public List<String> imageUrls;
    public int startPosition;//预览第一张图片
    @SuppressLint("WrongConstant")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();//获取预览的图片连接list
        if (null != intent) {
            imageUrls = intent.getStringArrayListExtra("IMG_PREVIEW");
            // Defaults to 0, the first image.
            startPosition = intent.getIntExtra("IMG_PREVIEW_POSITION", 0);
        }
        closeButton = (ImageView) this.findViewById(R.id.imageView_close);
        viewPager = (RtlViewPager) findViewById(R.id.viewPager);
        pageIndicator = (CirclePageIndicator) findViewById(R.id.pageIndicator);
        // The indicator's direction follows the default locale, so the dot order matches its
        // reading direction.
        if(AndroidUtils.isLtrDefaultLocale()){
            pageIndicator.setLayoutDirection(View.LAYOUT_DIRECTION_LTR);
        } else {
            pageIndicator.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
        }
        previewAdapter = new PhotoPagerAdapter(this);
        if (imageUrls != null) {
            previewAdapter.setPhotoPaths(imageUrls);
        }
        viewPager.setAdapter(previewAdapter);
        pageIndicator.setViewPager(viewPager);
        // Setting the item on the indicator moves the bound pager, so setViewPager must run before
        // this call.
        pageIndicator.setCurrentItem(startPosition);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Closing just finishes the activity; the tracking call only records the click.
                ProductPreviewActivity.this.finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_product_preview;
    }

}

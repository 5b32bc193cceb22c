/*
 * A flipper that shows one banner image for each bean in its list. A click on an item opens that
 * bean's jump_url through DeepLinkRouter and reports the click to analytics. updateMarquees is the
 * entry point: it stores the list and rebuilds the children through populateItems. If the list is
 * null or empty, it stops flipping and clears the children. Items change every flipInterval ms,
 * but only when there is more than one.
 */
package com.jalravel.soulmia.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ViewFlipper;

import app.util2.DeepLinkRouter;

import com.bumptech.glide.Glide;

import com.jalravel.soulmia.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.jalravel.soulmia.model.bean.home.IndexDataResponse;

import java.util.ArrayList;
import java.util.List;

public class MarqueeView extends ViewFlipper {

	public Context context;
	public List<IndexDataResponse.MarqueeBean> marquees;
	public int flipInterval = 3000;

	public interface OnItemClickListener {
	}

	public MarqueeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context, attrs, 0);
	}

	public final void init(Context context, AttributeSet attrs, int defAttr) {
		this.context = context;
		if (marquees == null) marquees = new ArrayList<>();
		// Sets the 3000 ms flip interval once, at construction.
		setFlipInterval(flipInterval);
	}

	/**
	 * 设置动画
	 */
	public final void setFlipAnimations() {
		clearAnimation();
		setInAnimation(AnimationUtils.loadAnimation(context, R.anim.marquee_in));
		setOutAnimation(AnimationUtils.loadAnimation(context, R.anim.marquee_out));
	}

	/**
	 * 更新数据到列表
	 */
	public final boolean populateItems() {
		// Returns true only when there was at least one item to show.
		boolean flag = false;
		if (marquees != null && marquees.size() != 0) {
			flag = true;
			// Clears earlier children so that calling this again does not add duplicates.
			removeAllViews();
			setFlipAnimations();
			for (int position = 0; position < marquees.size(); position++) {
				View contentView = createItemView(position);
				// A final copy of the position for the click listener; the bean is looked up in
				// the list held at click time, not at build time.
				final int index = position;
				contentView.setOnClickListener(new View.OnClickListener() {
					@Override
					@SensorsDataInstrumented
					public void onClick(View v) {
						DeepLinkRouter.handleDeepLink(context, marquees.get(index).jump_url);
						SensorsDataAutoTrackHelper.trackViewOnClick(v);
					}
				});
				addView(contentView);
			}
			// A single item does not flip, because there is nothing to switch to.
			if (marquees.size() > 1) {
				startFlipping();
			} else {
				stopFlipping();
			}
		}

		return flag;
	}

	/**
	 * 创建列表项
	 */
	public final View createItemView(int position) {
		IndexDataResponse.MarqueeBean marqueeBean = marquees.get(position);
		View contentView = LayoutInflater.from(context).inflate(2131558858, null);

		RatioImageView ivPhoto = contentView.findViewById(2131362305);
		ivPhoto.setVisibility(View.VISIBLE);
		ivPhoto.setRatio(11f);
		Glide.with(context)
				.load(marqueeBean.banner_img)
				.placeholder(2131689490)
				.dontAnimate()
				.into(ivPhoto);

		// The tag holds the item's position, which getPosition reads back.
		contentView.setTag(position);
		return contentView;
	}

	/**
	 * 更新数据
	 *
	 * @param newList
	 */
	public void updateMarquees(List<IndexDataResponse.MarqueeBean> newList) {
		setMarquees(newList);
		if (!populateItems()) {
			stopFlipping();
			removeAllViews();
		}
	}

	public List<IndexDataResponse.MarqueeBean> getMarquees() {
		return marquees;
	}

	/**
	 * 获取index
	 *
	 * @return
	 */
	public int getPosition() {
		// Reads the tag set in createItemView; getCurrentView returns null when there are no
		// children, so this throws on an empty flipper.
		return (int) getCurrentView().getTag();
	}

	public void setMarquees(List<IndexDataResponse.MarqueeBean> marquees) {
		this.marquees = marquees;
	}


	public void setOnItemClickListener(OnItemClickListener marqueeListener) {
	}
}

/*
 * Fetches a home-page promotional popup and shows it as a banner dialog, limited by a per-image
 * show count. loadPopup sends the request, and onSuccess stores the response and calls
 * checkAndShow. checkAndShow reads the count that SpUtils keeps under the image URL and, if
 * allowed, calls showDialog and increments the count. The activity is held weakly, and onDismiss
 * clears it together with the dialog and banner view, so after one dismissal this instance returns
 * early from any later loadPopup.
 */
package app.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.FragmentActivity;

import app.http.callback.ApiSubscriber;
import app.image.glide.ImageLoadListener;
import app.image.glide.ImageLoader;
import app.image.glide.LoadResult;
import app.net.api.HomeApi;
import app.util.ScreenUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.util2.DeepLinkRouter;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.home.IndexPopWindowResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.widget.RatioImageView;

import java.lang.ref.WeakReference;

public class HomePopupDialog implements DialogInterface.OnDismissListener {

    public Dialog dialog;
    public RatioImageView bannerView;
    public WeakReference<FragmentActivity> activityRef;
    public IndexPopWindowResponse response;

    public HomePopupDialog(FragmentActivity activity) {
        this.activityRef = new WeakReference<>(activity);
    }

    public void dismissDialog() {
        if (null != dialog) {
            dialog.dismiss();
        }
    }

    public void loadPopup() {
        // Returns early when the activity has been collected or a dismissal has already nulled the
        // reference.
        if (null == activityRef || null == activityRef.get()) return;
        FragmentActivity activity = activityRef.get();

        HomeApi.getInstance().getHomeRecommend(activity, new ApiSubscriber<NetResult<IndexPopWindowResponse>>(activity, false) {
            @Override
            public void onSuccess(NetResult<IndexPopWindowResponse> result) {
                // Checked again because the activity may be gone, or the popup dismissed, while
                // the request is in flight.
                if (activityRef == null || activityRef.get() == null) return;

                if (result.result != null) {
                    response = result.result;
                    checkAndShow();
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
            }
        });
    }


    public final void checkAndShow() {
        if (null == response || StringUtils2.isBlank(response.banner_img)) {
            return;
        }

        int max_show_num = response.max_show_num;   //显示次数 0不限制
        String imageUrl = response.banner_img;
        int show = SpUtils.getInt(imageUrl);

        // A max_show_num of 0 means no limit, and a positive value allows showing while the stored
        // count is below it. With a limit of 3 and a stored count of 2, the popup shows once more
        // and the count becomes 3, after which it is not shown again. A negative limit never
        // shows.
        if (max_show_num == 0 || (max_show_num > 0 && show < max_show_num)) {
            showDialog(activityRef.get(), response);

            // Records the last shown image URL under a fixed key, separate from the per-URL
            // counter written next.
            SpUtils.putString("mainfloatcount", imageUrl);
            SpUtils.putInt(imageUrl, ++show);
        }
    }

    public final void showDialog(Activity activity, IndexPopWindowResponse  response) {

        // An existing dialog is reused, and its content view is replaced below on every call.
        if (dialog == null) {
            dialog = new Dialog(activity, R.style.product_dialog);
        }

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(this);
        View view = LayoutInflater.from(activity).inflate(R.layout.layout_home_popup, null);

        bannerView = view.findViewById(R.id.iv_banner);
        AppCompatImageView closeImage = view.findViewById(R.id.iv_close);

        // The banner width is the screen width minus one spacing dimension.
        int width = ScreenUtils.getScreenWidth() - activity.getResources().getDimensionPixelSize(R.dimen.spacing_22);

        ImageLoader.loadImageWithListener(bannerView, response.banner_img, new ImageLoadListener() {
            @Override
            public void onLoaded(LoadResult loadResult) {
                if (null == bannerView) return;

                // The height follows a 300:380 width-to-height ratio, so a 1000-pixel width gives
                // round(1000 / 0.7895) = 1267 pixels. The cast assumes the banner's layout params
                // are RelativeLayout params; any exception is printed and the size stays as it
                // was.
                float ratio = (float) 300 / 380; //宽高比
                try {
                    int mHeight = Math.round(width / ratio);
                    RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bannerView.getLayoutParams();
                    layoutParams.height = mHeight;
                    layoutParams.width = width;
                    bannerView.setLayoutParams(layoutParams);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }

            @Override
            public void onError() {
                if (null != bannerView) {
                    bannerView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
            }
        });

        dialog.setContentView(view);


        closeImage.setOnClickListener(v -> {
            if (null != dialog) {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // jump_url is routed through activityRef before dismiss is called, because onDismiss nulls
        // that reference.
        bannerView.setOnClickListener(v -> {
            DeepLinkRouter.handleDeepLink(activityRef.get(), response.jump_url);
            if (null != dialog) {
                dialog.dismiss();
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });


        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams attr = window.getAttributes();
            // Both window sides are taken from the screen width: on a 1080-pixel-wide screen the
            // window is 918 pixels wide and 972 pixels tall.
            attr.width = (int) (ScreenUtils.getScreenWidth() * 0.85);
            attr.height = (int) (ScreenUtils.getScreenWidth() * 0.9);
            attr.gravity = Gravity.CENTER;
            window.setAttributes(attr);
        }

        // The isShowing check keeps a reused dialog that is already visible from being shown a
        // second time.
        if (null != dialog && !dialog.isShowing()) {
            dialog.show();
        }
    }

    /**
     * Drops the activity, dialog and banner references and clears the banner's image load, so a
     * later showDialog would have to build a new Dialog.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        if (activityRef != null) {
            activityRef.clear();
            activityRef = null;
        }

        if (null != this.dialog) {
            this.dialog = null;
        }

        if (null != bannerView) {
            ImageLoader.clearImage(bannerView);
            bannerView = null;
        }
    }
}

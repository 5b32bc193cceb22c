/*
 * Screen for writing a product review. It shows the product passed in the launch extras and
 * collects a fit choice, a title, content, a star rating and photos, then submits them as a
 * ReviewsRequest. Photos come from the camera or from ChoosePhotoActivity after a permission
 * request. Each path is loaded, Base64-encoded inside an Rx pipeline and uploaded; the returned
 * image URL is appended to uploadedPictures and a thumbnail is inserted into photoContainer.
 * uploadedPictures and the thumbnail views share index positions, and the add-photo tile sits
 * after the thumbnails until the sixth picture removes it.
 */
package com.jalravel.soulmia.view.activity.user;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.logger.KLog;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;
import base.kit.widget.toast.AppToast;
import app.image.glide.ImageLoader;
import com.jalravel.soulmia.remote.config.base.NetResult;
import app.events.RefreshUserInfoEvent;
import app.net.api.ImageApi;
import app.net.api.UserRepository;
import app.presenter.UserPresenter;
import app.http.callback.ApiSubscriber;
import app.http.callback.BaseSubscriber;
import app.util2.BitmapUtils;
import app.util2.BitmapEncoder;
import app.util2.CameraUtils;
import app.util2.RxHelper;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.util.ImageLoadConfig;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.common.ImagesResponse;
import com.jalravel.soulmia.model.bean.user.ReviewsRequest;
import com.jalravel.soulmia.moudel.order.activity.OrderResultActivity;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.base.OldToolbarActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class WriteReviewActivity extends OldToolbarActivity<UserPresenter, NetResult> {
    public String sku;
    public String photosUrl;
    public String goodTitle;
    public String productId;
    public ImageView productImage;
    public TextView submitButton;
    /**
     * Output path returned by CameraUtils.captureImage; onActivityResult reads it back for request
     * code 2, so it must stay set until that callback arrives.
     */
    public String photoPath;
    public RatingBar ratingBar;
    public EditText titleEdit;
    public EditText contentEdit;
    public TextView goodTitleText;
    public TextView attrText;
    public View addPhotoView;
    public LinearLayout photoContainer;
    public RadioGroup fitGroup;
    /**
     * Server URLs of uploaded photos in thumbnail order: entry i matches the child at index i of
     * photoContainer, which addThumbnail and the delete handler both depend on.
     */
    public final List<String> uploadedPictures = new ArrayList<>();

    @Override
    public void initView() {
        //inject dependency
        MyApplication.getActivityComponent(this).injectWriteReview(this);
    }

    @Override
    public void handleErrorCode(int resultCode) {
        // 11 shows the loading dialog, while 0x0011 is 17, a separate code, and opens the
        // photo-source picker that the add-photo tile triggers.
        switch (resultCode) {
            case 11:
                showLoadingDialog();
                break;
            case 0x0011:
                new AlertDialog.Builder(context)
                        .setItems(R.array.review_photo_source, new DialogInterface.OnClickListener() {
                            @Override
                            @SensorsDataInstrumented
                            public void onClick(DialogInterface dialog, int which) {
                                // Item 0 asks for camera and storage permissions, item 1 for
                                // storage only; onGranted continues on the same request codes,
                                // 4097 for capture and 4098 for the gallery chooser.
                                switch (which) {
                                    case 0:
                                        KLog.info("\u62cd\u7167");
                                        requestPermissions(4097,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA});
                                        break;
                                    case 1:
                                        requestPermissions(4098,
                                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
                                        break;
                                }
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }
                        }).create().show();
                break;
        }
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_review;
    }

    @Override
    public String getToolbarTitle() {
        return ResourceUtils.getString2(R.string.title_review);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        KLog.info("requestCode:" + requestCode);
        KLog.info("resultCode:" + resultCode);
        // 3 is the code used when onGranted starts the gallery chooser.
        switch (requestCode) {
            case 3:
                if (resultCode == RESULT_OK) {
                    // Each chosen path is processed on its own, so several uploads can run at once
                    // and finish in any order; thumbnails follow completion order, not selection
                    // order.
                    List<String> stringArrayListExtra = data.getStringArrayListExtra("photos");
                    for (String photoPath : stringArrayListExtra) {
                        KLog.info("photo path:" + photoPath);
                        processPhotoPath(photoPath);
                    }
                }
                break;
            // Uses the path stored when the capture started; processPhotoPath drops it if it is
            // empty or no file exists there.
            case 2:
                KLog.debug("take photo,photoPath:"+photoPath);
                processPhotoPath(photoPath);
                break;
        }
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        productImage = (ImageView) findViewById(R.id.image);
        ratingBar = (RatingBar) findViewById(R.id.rating_bar);
        goodTitleText = (TextView) findViewById(R.id.good_title);
        contentEdit = (EditText) findViewById(R.id.content);
        fitGroup = (RadioGroup) findViewById(R.id.fit_group);
        attrText = (TextView) findViewById(R.id.text_attr);
        titleEdit = (EditText) findViewById(R.id.title);
        photoContainer = (LinearLayout) findViewById(R.id.photo_container);
        submitButton = (TextView) findViewById(R.id.submit);
        // The add-photo tile is inflated once and kept in a field, so addThumbnail and the delete
        // handler can remove and re-add the same view; at this point it is the container's only
        // child.
        addPhotoView = LayoutInflater.from(context).inflate(R.layout.item_add_photo, null);
        LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(
                ResourceUtils.getDimenPixelSize(R.dimen.dp_40),
                ResourceUtils.getDimenPixelSize(R.dimen.dp_40));
        layoutParams2.setMargins(0, 0, ResourceUtils.getDimenPixelSize(R.dimen.dp_5), 0);
        photoContainer.addView(addPhotoView, layoutParams2);
        setTitle(R.string.title_review);
        // A key missing from these extras leaves the matching field null.
        Bundle defaultIntentBundle = getDefaultIntentBundle();
        productId = defaultIntentBundle.getString("productId");
        photosUrl = defaultIntentBundle.getString("photos");
        sku = defaultIntentBundle.getString("sku");
        goodTitle = defaultIntentBundle.getString("GOOD_TITLE");
        String attr = defaultIntentBundle.getString("attr");
        attrText.setText(attr);
        goodTitleText.setText(goodTitle);
        ImageLoader.loadImageWithConfigAndListener(productImage, photosUrl, null, null);
        bindClickListeners();
    }

    @Override
    public void onGranted(int requestCode) {
        switch (requestCode) {
            case 4097:
                // Keeps the output path for the capture result handled in onActivityResult.
                photoPath = CameraUtils.captureImage(this);
                break;
            case 4098:
                Intent intent = new Intent(context, ChoosePhotoActivity.class);
                // Passes the number of free slots: with 2 pictures uploaded, photoNumber is 4.
                intent.putExtra("photoNumber", 6 - uploadedPictures.size());
                startActivityForResult(intent, 3);
                break;
        }
    }

    /**
     * count is the number of uploaded pictures including this one, so the thumbnail goes to index
     * count-1, just before the add tile; a count of 0 adds nothing.
     */
    public final void addThumbnail(int count, String photoPath) {
        if (count == 0) return;
        FrameLayout view = (FrameLayout) LayoutInflater.from(this).inflate(R.layout.item_thumbnail, photoContainer, false);
        ImageView image = view.findViewById(R.id.img);
        ImageView deleteBtn = view.findViewById(R.id.delete_btn);

        // 40dp thumbnail loaded from the uploaded URL with no retry, no animation, no transform
        // and no disk cache.
        ImageLoadConfig.Builder builder = new ImageLoadConfig.Builder();
        builder.retryCount(0);
        builder.dontAnimate(true);
        ImageLoadConfig.Dimensions dim = new ImageLoadConfig.Dimensions(ResourceUtils
                .getDimenPixelSize(R.dimen.dp_40), ResourceUtils.getDimenPixelSize(R.dimen.dp_40));
        builder.size(dim);
        builder.placeholderId(R.drawable.bg_default_no_border);
        builder.errorId(R.drawable.bg_default_no_border);
        builder.diskCacheStrategy(ImageLoadConfig.DiskCache.NONE);
        builder.dontTransform(true);
        builder.priority(ImageLoadConfig.LoadPriority.HIGH);
        ImageLoader.loadImageWithConfigAndListener(image, photoPath, builder.build(), null);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The position is looked up at click time because earlier deletions shift the
                // indices.
                int childIndex = photoContainer.indexOfChild((FrameLayout) deleteBtn.getParent());
                photoContainer.removeViewAt(childIndex);
                // Size is checked before the entry is removed, so 6 means the add tile was hidden;
                // it comes back at the end of the row.
                if (uploadedPictures.size() == 6) {
                    photoContainer.addView(addPhotoView);
                }
                // remove(int) drops by position to match the view just removed; with [a,b,c],
                // deleting the thumbnail at index 1 removes b.
                uploadedPictures.remove(childIndex);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // At the sixth picture the add tile is removed first, so the five existing thumbnails
        // occupy 0–4 and the new one lands at index 5.
        if (count == 6) {
            photoContainer.removeView(addPhotoView);
        }
        KLog.debug("count>>>>" + count);
        // Example: the first upload gives count 1, the thumbnail goes to index 0 and the add tile
        // moves to index 1.
        photoContainer.addView(view, count - 1);
    }

    public final void processPhotoPath(String path) {
        // Empty paths and paths with no file behind them are dropped without a message.
        if (StringUtils2.isEmpty(path)) return;
        File file = new File(path);
        if (!file.exists()) return;
        // Loading and encoding run only on subscription, on the schedulers set by the RxHelper
        // transformers, and AutoDispose ends the subscription with the activity's lifecycle.
        RxHelper.deferCall((Callable<String>) () -> {
            KLog.debug("call()><><><><><><<<<<<<<<<<<<<<>>>>>>>>>>>>>>>>>>");
            Bitmap bitmap = BitmapUtils.loadBitmap(path);
            KLog.debug("bitmap>>>>>>>>>>>>" + bitmap.getAllocationByteCount());
            String base64 = BitmapEncoder.encodeBitmap(bitmap);
            return base64;
        })
                .compose(RxHelper.ioToMainTransformer())
                .compose(RxHelper.responseTransformer())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this)))
                .subscribe(new BaseSubscriber<String>(this, true) {
                    @Override
                    public void onNext(String image) {
                        // A blank encoding is not uploaded.
                        if (!StringUtils2.isBlank(image)) {
                            uploadImage(image);
                        }
                    }

                    @Override
                    public void onComplete() {
                        super.onComplete();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // A failure while loading or encoding shows its message, and nothing is
                        // uploaded.
                        WriteReviewActivity.this.showMessage(e.getMessage());
                    }
                });
    }

    /**
     * Called once from onCreate; the add tile keeps this listener when it is removed and re-added.
     */
    public void bindClickListeners() {
        addPhotoView.setOnClickListener((View view) -> {
            handleErrorCode(0x0011);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        submitButton.setOnClickListener((View view) -> {
            submitReview();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
    }

    /**
     * Checks the fit, then the title, then the content, and stops at the first missing one with a
     * toast; the rating and pictures are never required.
     */
    public final void submitReview() {
        ReviewsRequest request = new ReviewsRequest();
        request.sku = sku;
        // RadioGroup returns -1 when no button is checked.
        int id = fitGroup.getCheckedRadioButtonId();
        if (id == -1) {
            AppToast.show(this, getString(R.string.pls_select_message), 0);
            return;
        }
        RadioButton button = fitGroup.findViewById (fitGroup.getCheckedRadioButtonId () ); //从按钮组中找
        String buttonText = button.getText().toString();
        // Matches on the button's displayed text. Small maps to 0, True to Size to 1, Large to 2
        // (the fit codes the review lists read). Any other text leaves overall unchanged.
        switch (buttonText) {
            case "Small":
                request.overall = 0;
                break;
            case "Large":
                request.overall = 2;
                break;
            case "True to Size":
                request.overall = 1;
                break;
        }
        //title
        String title = titleEdit.getText().toString().trim();
        if (StringUtils2.isBlank(title)) {
            AppToast.show(this, getString(R.string.pls_input_title_message), 0);
            return;
        }
        request.title = title;

        //content
        String content = contentEdit.getText().toString().trim();
        if (StringUtils2.isBlank(content)) {
            AppToast.show(this, getString(R.string.pls_input_content_message), 0);
            return;
        }
        request.content = content;

        //pictures
        request.pictures = uploadedPictures;

        //rate star
        request.rate_overall = (int) ratingBar.getRating();

        // The request holds the uploadedPictures list itself, and rate_overall truncates the
        // rating, so 3.5 stars becomes 3. On success it posts a user-info refresh event, sets
        // RESULT_OK, opens the result screen with productId as order_id and key 3, and finishes. A
        // failed result shows the server message, and an error shows a generic one.
        UserRepository.getInstance().submitReviews(this, request, new ApiSubscriber<NetResult<ReviewsRequest>>(this, false) {
            @Override
            public void onSuccess(NetResult<ReviewsRequest> result) {
                if (result.isSuccess()) {
                    showToastById(R.string.submit_success_message);
                    postAnyEvent(new RefreshUserInfoEvent());
                    setResult(RESULT_OK);
                    Intent intent = new Intent(WriteReviewActivity.this, OrderResultActivity.class);
                    Bundle extras = new Bundle();
                    extras.putString("order_id", productId);
                    extras.putInt("order_result_key", 3);
                    intent.putExtras(extras);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showText(result.message);
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                ToastUtils.showTextById(R.string.error_message);
            }
        });
    }

    public final void uploadImage(String imageString) {
        // Uploads under the "review" category; on success the URL is appended before addThumbnail
        // is called, so uploadedPictures.size() is already the new count.
        ImageApi.getInstance().uploadImage(this, imageString, "review", new ApiSubscriber<NetResult<ImagesResponse.ResultBean>>(this, true, ImagesResponse.class) {
            @Override
            public void onSuccess(NetResult<ImagesResponse.ResultBean> result) {
                if (result.isSuccess()) {
                    uploadedPictures.add(result.result.img);
                    addThumbnail(uploadedPictures.size(), result.result.img);
                } else {
                    ToastUtils.showText(result.message);
                }
            }

            @Override
            public void onComplete() {
                super.onComplete();
            }

            @Override
            public void onError(@io.reactivex.annotations.NonNull Throwable throwable) {
                super.onError(throwable);
            }
        });
    }
}

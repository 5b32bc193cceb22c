/*
 * Lets the user pick photos from the device image store in a four-column grid and returns their
 * paths to the calling screen. onCreate reads the limit and the single-choice flag from the
 * intent, builds the grid and requests storage permission. On grant, PhotoQueryHandler queries
 * MediaStore newest first, drops blank and .gif paths, and hands the list through onSuccess into
 * the adapter. Taps toggle positions in selectedPositions, which also drives the preview and done
 * buttons. Done returns the chosen paths under "photos" with RESULT_OK, while back, the toolbar
 * back icon or the permission prompt finish with RESULT_CANCELED.
 */
package com.jalravel.soulmia.view.activity.user;

import android.Manifest;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.logger.KLog;
import app.base.view.BaseView;
import app.presenter.UserPresenter;
import app.recycler.BaseRecyclerAdapter;
import app.ui.adapter3.ImageSelectAdapter;
import app.ui.list.GridSpacingDecoration;
import app.util.ResourceUtils;
import app.util.StringUtils2;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.permissions.ActionType;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.view.activity.base.OldToolbarActivity;
import com.jalravel.soulmia.view.activity.product.ProductPreviewActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class ChoosePhotoActivity extends OldToolbarActivity<UserPresenter, List<String>> implements View.OnClickListener, BaseRecyclerAdapter.ItemClickListener {

    public RecyclerView recyclerView;
    public TextView previewButton;
    public ImageView doneButton;

    public ImageSelectAdapter adapter;

    /**
     * When true, onCreate forces maxCount to 1, and a new tap replaces the previous selection
     * instead of adding to it.
     */
    public boolean singleChoice = false; //单选

    // 只保存position
    public final SparseBooleanArray selectedPositions = new SparseBooleanArray();
    /**
     * Read from the "photoNumber" extra with default 0; with 0 in multi-choice mode the check
     * size() < maxCount never passes, so every tap only shows the limit message.
     */
    public int maxCount;

    @Override
    public void initView() {
        MyApplication.getActivityComponent(this).injectChoosePhoto(this);
    }

    @Override
    public int getContentLayoutId() {
        return R.layout.activity_choose_photo;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.menu_photo_select, menu);
        return true;
    }

    @Override
    public boolean onToolbarMenuItemSelected(@IdRes int which, @NonNull MenuItem item) {
        int id = item.getItemId();
        if(id == R.id.action_back_icon){
            finishWithoutResult();
        }
        return super.onToolbarMenuItemSelected(which, item);
    }

    @Override
    public String getToolbarTitle() {
        return ResourceUtils.getString2(R.string.item_photo_select);
    }

    @Override
    public void onToolbarBackPressed() {
        finishWithoutResult();
    }

    /**
     * A rationale request is not shown to the user; it goes down the same message-and-cancel path
     * as a dismissed settings screen.
     */
    @Override
    public void onShowRationale(int requestCode, String[] deniedPermissions) {
        onPermissionSettingsDismissed();
    }

    @Override
    public void onResult(int requestCode, ActionType resultType, String[] deniedPermissions) {
        super.onResult(requestCode, resultType, deniedPermissions);
        onPermissionSettingsDismissed();
    }

    @Override
    public void onPermissionSettingsDismissed() {
        // The prompt is formatted with the storage permission name, then the screen closes as
        // cancelled.
        showMessage(ResourceUtils.getFormattedString(R.string.perimission_prompt, "WRITE EXTERNAL STORAGE"));
        finishWithoutResult();
    }

    @Override
    public void onBackPressed() {
        finishWithoutResult();
    }

    /**
     * RESULT_CANCELED lets the caller skip its result handling, since EditProfileActivity only
     * reads "photos" when the result is RESULT_OK.
     */
    public final void finishWithoutResult(){
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Negative positions such as -1 are ignored entirely, including the button refresh below.
        if (position > -1) {
            // Blank items cannot be selected, but the adapter and button state are still refreshed
            // for this position.
            if (!TextUtils.isEmpty(adapter.getItem(position))) {
                if (selectedPositions.get(position)) { // contains()
                    selectedPositions.delete(position); // 取消选择
                } else {
                    // Single choice example: position 3 is selected and 7 is tapped; 3 is cleared
                    // and redrawn, then the size is 0 < 1, so 7 is stored.
                    if (singleChoice && selectedPositions.size() > 0) {
                        int key = selectedPositions.keyAt(0);
                        selectedPositions.clear();
                        adapter.notifyItemChanged(key);
                    }
                    // Multi-choice example: with maxCount 9 and 9 positions already selected, a
                    // tenth tap adds nothing and shows the limit message.
                    if (selectedPositions.size() < maxCount) {
                        selectedPositions.put(position, true);
                    } else {
                        // In single-choice mode the set was just emptied, so this branch is
                        // reached only in multi-choice mode.
                        if (!singleChoice) {
                            showMessage(ResourceUtils.getFormattedString(R.string.permission_rtitle, String.valueOf(maxCount)));
                        }
                    }
                }
            }
            // The adapter gets the updated set before the row redraw, so the redrawn item reflects
            // the new state.
            adapter.setSelectedPositions(selectedPositions);
            adapter.notifyItemChanged(position); // 局部刷新，不要使用 notifyDataSetChanged()
            // 因为多选技能，所以需要更新预览按钮与完成按钮的状态。
            if (selectedPositions.size() == 0) {
                // The preview and done buttons are enabled only while at least one photo is
                // selected.
                previewButton.setTextColor(ResourceUtils.getColor2(R.color.white_30));
                previewButton.setEnabled(false);
                doneButton.setClickable(false);
            } else {
                previewButton.setTextColor(ResourceUtils.getColor2(R.color.white));
                previewButton.setEnabled(true);
                doneButton.setClickable(true);
            }
        }
    }

    @Override
    public void handleErrorCode(int errorCode) {
        // Error code 11 is forwarded to the base handler as message 4113; other codes are ignored.
        if(errorCode == 11){
            handler.sendEmptyMessage(4113);
        }
    }

    //完成按钮
    public ArrayList<String> getSelectedPhotos(){
        // Returns null before the adapter exists. Paths follow ascending grid position, not tap
        // order: tapping 5 and then 2 gives [item 2, item 5].
        if(adapter != null){
            ArrayList<String> list = new ArrayList<>();
            for(int i=0;i<selectedPositions.size();i++){
                list.add(adapter.getItem(selectedPositions.keyAt(i)));
            }
            return list;
        }
        return null;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.button_preview:
                KLog.info("预览");
                Intent intent = new Intent(ChoosePhotoActivity.this, ProductPreviewActivity.class);
                intent.putStringArrayListExtra("IMG_PREVIEW", getSelectedPhotos());
                // The preview always opens at the first selected photo.
                intent.putExtra("IMG_PREVIEW_POSITION", 0);
                startActivity(intent);
                break;
            case R.id.button_done:
                KLog.info("完成");
                if(adapter != null){
                    ArrayList<String> list = getSelectedPhotos();
                    // An empty selection shows a toast and keeps the screen open instead of
                    // returning an empty list.
                    if(null != list && list.size() > 0){
                        Intent resultIntent = new Intent();
                        resultIntent.putStringArrayListExtra("photos", list);
                        setResult(RESULT_OK, resultIntent);
                        finish();
                    }else {
                        showToastById(R.string.item_photo_selectup);
                    }
                }
                break;
        }
        // Click tracking runs after either branch and for unmatched ids.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@NonNull Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        System.gc();

        //最多可选的图片数量
        maxCount = getDefaultIntentBundle().getInt("photoNumber", 0);

        //单选
        if((singleChoice = getDefaultIntentBundle().getBoolean("CHOOSE_PHOTO_SINGLE", false))){
            maxCount = 1;
        }

        // Nothing is loaded here; the grid fills only after onGranted runs the query.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});

        recyclerView = findViewById(R.id.recycler_view);
        previewButton = findViewById(R.id.button_preview);
        doneButton = findViewById(R.id.button_done);

        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingDecoration(true, true, ResourceUtils.getDimenPixelSize(R.dimen.x12)));
        adapter = new ImageSelectAdapter(this);
        adapter.setItemClickListener(this);
        recyclerView.setAdapter(adapter);

        previewButton.setOnClickListener(this);
        doneButton.setOnClickListener(this);
        // The done button stays unclickable until the first selection enables it in onItemClick.
        doneButton.setClickable(false);
    }

    @Override
    public void onGranted(int requestCode) {
        super.onGranted(requestCode);
        hideLoadingDialog();
        // The handler keeps the activity only through a weak reference, so a pending query does
        // not hold a finished screen.
        AsyncQueryHandler queryHandler = new PhotoQueryHandler(getContentResolver(), this);
        // Token 0 and no cookie are passed. Only the DATA column is fetched, with no filter, and
        // rows are sorted by DATE_MODIFIED descending, so the newest images come first.
        queryHandler.startQuery(0, null, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new String[] { MediaStore.Images.Media.DATA }, null, null, MediaStore.Images.Media.DATE_MODIFIED + " desc");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // After any started activity returns, such as the preview, permission is requested again,
        // and a grant reruns the query and reloads the grid.
        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
    }

    @Override
    public void onSuccess(List<String> paths) {
        hideLoadingDialog();
        // The list is replaced wholesale, so a full refresh is used here, unlike the per-item
        // refresh in onItemClick.
        adapter.setData(paths);
        adapter.notifyDataSetChanged();
    }

    // ---- 异步任务，查询所有图片文件，返回结果给UI线程更新UI ----

    public static class PhotoQueryHandler extends AsyncQueryHandler {

        /**
         * Cleared after the first delivery, so each handler reports its result once.
         */
        public WeakReference<BaseView<List<String>>> callback;

        public PhotoQueryHandler(ContentResolver cr, BaseView<List<String>> callback) {
            super(cr);
            this.callback = new WeakReference<>(callback);
        }

        @Override
        public void onQueryComplete(int token, Object cookie, Cursor cursor) {
            super.onQueryComplete(token, cookie, cursor);
            List<String> paths = new ArrayList<>();
            if (null != cursor) {
                int indexPath = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                // A fresh cursor sits before the first row, so this keeps it there and the loop's
                // moveToNext starts at row 0.
                cursor.moveToPrevious();
                while (cursor.moveToNext()) {
                    String path = cursor.getString(indexPath);
                    // The ".gif" check is case-sensitive, so a path ending in ".GIF" is kept.
                    if(!StringUtils2.isBlank(path) && !path.endsWith(".gif")){
                        paths.add(cursor.getString(indexPath));
                    }
                }
                cursor.close();
            }
            BaseView<List<String>> callback = this.callback.get();
            // If the cursor was null, an empty list is delivered and the grid shows nothing.
            if(callback != null) callback.onSuccess(paths);
            if(this.callback != null){
                this.callback.clear();
                this.callback = null;
            }
        }
    }

}

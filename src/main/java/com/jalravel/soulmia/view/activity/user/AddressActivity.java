/*
 * Shows the user's saved addresses and lets them add, edit, delete or mark one as default; in mode
 * 1 a tapped row is returned to the caller. finishLoading shows the spinner and asks the presenter
 * to load, and onSuccess or onErrorMessage then fills the list or shows the empty or error state.
 * Deleting takes two steps: the row index is kept in selectPosition, the confirm dialog calls
 * presenter.sendVerifyCode, and onCodeSent removes that row and repairs the default address id
 * held by the presenter. operateMode is shared with the adapter and decides whether a row tap
 * returns it.
 */
package com.jalravel.soulmia.view.activity.user;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.recycler.BaseRecyclerAdapter;
import app.logger.KLog;
import app.util.NetworkUtils;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.http.callback.ApiSubscriber;
import app.presenter.UserPresenter;
import app.net.api.UserRepository;
import app.ui.adapter3.AddressListAdapter;
import app.ui.list.GridSpacingDecoration;
import app.util2.StringUtils;
import app.ui.popup.view.contract.VerifyCodeView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.fenvatec.library.BaseApplication;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.model.bean.user.AddressRequest;
import com.jalravel.soulmia.model.bean.user.MyAddressesResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.base.OldToolbarActivity;
import com.jalravel.soulmia.view.widget.ProgressLayout;

import java.util.List;

/**
 * 地址管理
 *
 */
public class AddressActivity extends OldToolbarActivity<UserPresenter, MyAddressesResponse>
        implements VerifyCodeView, BaseRecyclerAdapter.ItemClickListener {

    public TextView addButton;

    public ProgressLayout progressLayout;
    public RecyclerView  recyclerView;
    public AddressListAdapter adapter;
    public LinearLayout contentLayout;
    /**
     * Mode 1 makes row taps return the address to the caller. Mode 3 is the start mode for any
     * OPERATE_STATUS other than 1. Mode 2 is only ever turned back into 1, in onActivityResult and
     * onToolbarBackPressed.
     */
    public int operateMode;
    /**
     * Comes from the AMOUNT extra and is passed on unchanged to AddAddressActivity when adding or
     * editing.
     */
    public String amount = "";
    public int selectPosition = 0;


    @Override
    public int getContentLayoutId() {
        return R.layout.activity_address;
    }

    @Override
    public void onActivityResult(int requestCode, int resultcode, Intent data) {
        super.onActivityResult(requestCode, resultcode, data);
        // Any RESULT_OK from the add screen (request 1) or the edit screen (request 2) reloads the
        // whole list. requestCode is not checked.
        if (resultcode == RESULT_OK) {
            if ( operateMode == 2) {
                operateMode = 1;
            }
            if (null != adapter) {
                adapter.setMode(operateMode);

                if (operateMode == 3) {
                    // In mode 3 the highlighted row follows whatever default id the presenter now
                    // holds, since the child screen may have changed it.
                    adapter.setSelectedAddressId(presenter.getDefaultAddressId());
                }
            }
            finishLoading();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getDefaultIntentBundle();
        // The preselected row is the ADDRESS_ID extra, falling back to the presenter's default id.
        // presenter is read right after super.onCreate, so it must already be injected by then.
        String selectedAddressId = bundle.getString("ADDRESS_ID", presenter.getDefaultAddressId());
        // OPERATE_STATUS defaults to 3, so only an explicit 1 starts in return-on-tap mode. Any
        // other value, e.g. 2, becomes mode 3.
        int operateStatusInt = bundle.getInt("OPERATE_STATUS", 3);
        amount = bundle.getString("AMOUNT","");
        if(operateStatusInt != 1){
            operateMode = 3;
        }else{
            operateMode = 1;
        }

        // The adapter is built before initViews because initViews attaches it to the RecyclerView
        // and sets its listeners.
        adapter = new AddressListAdapter(this);
        adapter.setMode(operateMode);
        adapter.setSelectedAddressId(selectedAddressId);
        adapter.setItemClickListener(this);

        initViews();
    }

    @Override
    public void initView() {
        MyApplication.getActivityComponent(this).injectAddress(this);
    }

    public void initViews() {
        presenter.bindVerifyCodeView(this);
        this.progressLayout = findViewById(R.id.loading_layout);
        this.recyclerView = findViewById(R.id.rv_addresses);
        this.contentLayout = findViewById(R.id.layout_content);
        this.addButton = findViewById(R.id.tv_add_address);

        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.addItemDecoration(new GridSpacingDecoration(true, false,
                ResourceUtils.getDimenPixelSize(R.dimen.xxxlarge)));
        recyclerView.setAdapter(adapter);

        // The first load starts only after progressLayout has been found, since finishLoading uses
        // it.
        finishLoading();

        addButton.setOnClickListener(v -> {
            // At most five addresses: with five or more rows a toast is shown instead of opening
            // the add screen.
            if(adapter.getData().size() >= 5){
                showToastById(R.string.manger_address_add_tip);
            }else{
                Intent intent = new Intent();
                intent.putExtra("AMOUNT",amount);
                intent.setClass(AddressActivity.this, AddAddressActivity.class);
                startActivityForResult(intent, 1);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        adapter.setListener(new AddressListAdapter.AddressActionListener() {
            @Override
            public void onItemDelete(MyAddressesResponse.AddressBean item, int position) {
                // 移除地址
                KLog.debug("地址处理：移除地址");
                // Kept so onCodeSent can drop this row once the delete completes.
                selectPosition = position;
                if (null != item) {

                    adapter.toggleChecked(position);
                    showDeleteDialog(item);
                }
            }

            @Override
            public void onSetDefault(MyAddressesResponse.AddressBean item) {
                // 编辑地址
                KLog.debug("地址处理：编辑地址");
                Intent intent = new Intent();
                intent.putExtra("addressBean", item);
                intent.putExtra("add_address_title", ResourceUtils.getString2(R.string.add_delivery_address_please));
                intent.putExtra("AMOUNT", amount);
                intent.setClass(context,AddAddressActivity.class);

                startActivityForResult(intent, 2);
            }

            @Override
            public void onItemChecked(MyAddressesResponse.AddressBean item, boolean isChecked) {
                // 设置默认
                KLog.debug("地址处理：默认地址");
                // Ticking or unticking a row re-saves the whole address with only the default flag
                // changed.
                if(null != item){
                    saveAddress(item,isChecked);
                }
            }
        });
    }

    /**
     * Copies every field of the bean into a request and sets is_default_shipping_address to 1 or
     * 0, so the server save works as a default toggle. On success the bean and the presenter's
     * default id are updated. On a failed result or an error a message is shown. In every case
     * notifyDataSetChanged redraws the list from the beans.
     */
    public final void saveAddress(final MyAddressesResponse.AddressBean addressBean,final boolean setDefault){
        AddressRequest addressRequest = new AddressRequest();
        addressRequest.firstname = addressBean.firstname;
        addressRequest.lastname = addressBean.lastname;
        addressRequest.tel = addressBean.tel;
        addressRequest.email = addressBean.email;
        addressRequest.addressline1 = addressBean.addressline1;
        addressRequest.addressline2 = addressBean.addressline2;
        addressRequest.country = addressBean.country;
        addressRequest.province = addressBean.province;
        addressRequest.city = addressBean.city;
        addressRequest.zipcode = addressBean.zipcode;
        addressRequest.address_id = addressBean.address_id;
        addressRequest.vat_prefix = addressBean.vat_prefix;
        addressRequest.vat_number = addressBean.vat_number;
        addressRequest.is_default_shipping_address = setDefault?1:0;
        addressRequest.province_id = addressBean.province_id;
        addressRequest.city_id = addressBean.city_id;
        addressRequest.id_card = addressBean.id_card;


        UserRepository.getInstance().saveAddress(
                this, addressRequest, new ApiSubscriber<NetResult<AddressRequest>>(context, false) {

                    @Override
                    public void onSuccess(NetResult<AddressRequest> netResult) {
                        if (netResult.isSuccess()) {
                            if(setDefault){
                                addressBean.is_default = 1;
                            }else{
                                addressBean.is_default = 0;
                            }
                            String defaultId = presenter.getDefaultAddressId();
                            // The presenter's default id moves to this address when it was made
                            // default, or when no default is recorded (empty or "0"). Unticking
                            // address 7 while the presenter holds "7" leaves "7" in place.
                            if(setDefault || StringUtils2.isEmpty(defaultId) || "0".equals(defaultId)){
                                presenter.setDefaultAddressId(addressRequest.address_id);
                            }

                            // If the adapter already tracks a default bean, that bean's flag is
                            // cleared and the tracking dropped, and this bean is not tracked. Only
                            // when none is tracked does this bean become the tracked default.
                            if(null != adapter.defaultAddress){
                                adapter.defaultAddress.is_default = 0;
                                adapter.defaultAddress = null;
                            }else{
                                adapter.defaultAddress = addressBean;
                            }

                        } else {
                            AddressActivity.this.showMessage(netResult.message);
                        }

                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        AddressActivity.this.showMessage(AddressActivity.this.getString(R.string.save_address_failure));
                        adapter.notifyDataSetChanged();
                    }
                });

    }

    /**
     * Confirming shows the loading dialog and asks the presenter to send a verify code for this
     * address id. The row is removed later, in onCodeSent; showCodeError only hides the loading
     * dialog. Cancel just closes the dialog.
     */
    public final void showDeleteDialog(MyAddressesResponse.AddressBean item){
        final MyAddressesResponse.AddressBean bean = item;
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setMessage(getString(R.string.address_delete_tip))
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        handleErrorCode(11);
                        String addressId = bean.address_id;
                        presenter.sendVerifyCode(context,addressId);
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                })
                .setNegativeButton(R.string.dialog_cancel, null)
                .create();
        dialog.show();
        // The buttons are coloured after show() because an AlertDialog's getButton returns null
        // until the dialog has been shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ResourceUtils.getColor2(R.color.color_ec524c));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ResourceUtils.getColor2(R.color.color_ec524c));

    }

    @Override
    public void onItemClick(View view, int position) {
        MyAddressesResponse.AddressBean address = adapter.getItem(position);
        Intent intent = new Intent();

        intent.putExtra("addressBean", address);
        intent.putExtra("add_address_title", ResourceUtils.getString2(R.string.add_delivery_address_please));
        intent.putExtra("AMOUNT", amount);

        if (operateMode == 1) {
            intent.putExtra("addressId", address.address_id);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    public final void switchToSelectMode(){
        operateMode = 1;
        adapter.setMode(1);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onToolbarBackPressed() {
        // Back in mode 2 drops to mode 1 and stays on the screen instead of leaving.
        if (operateMode == 2) {
            switchToSelectMode();
        } else {
            super.onToolbarBackPressed();
        }
    }

    @Override
    public String getToolbarTitle() {
        return ResourceUtils.getString2(R.string.select_delivery_address);
    }

    // 处理加载
    @Override
    public void handleErrorCode(int code) {
        // Code 11 is the value this screen passes before a server call to show the loading dialog;
        // other codes are ignored.
        if (code == 11) {

            showLoadingDialog();
        }
    }

    public void showEmptyView(){
        // The empty state's action clicks the add button, so the five-address limit and request
        // code 1 apply there too.
        progressLayout.showEmpty(null,null,null,new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                addButton.performClick();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The list stays hidden until onSuccess makes it VISIBLE again.
        contentLayout.setVisibility(View.INVISIBLE);
    }

    // 加载出错
    @Override
    public void onErrorMessage(int code, String msg) {

        progressLayout.showError(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Retry reloads only when the network is connected; otherwise the error view
                // stays.
                if(NetworkUtils.isNetworkConnected(BaseApplication.getAppContext(),true)){
                    finishLoading();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        }, code);
    }

    @Override
    public void showCodeError(int code, String msg) {
        hideLoadingDialog();
    }

    // 删除地址
    @Override
    public void onCodeSent() {
        // Success here is treated as the delete having finished, so the row saved in
        // selectPosition is dropped. After that the default is repaired. If the presenter's
        // default id is still in the list it is kept. Otherwise the first remaining row becomes
        // the default. With no rows left it becomes "0", which saveAddress treats as no default.
        // Example: rows 4 and 9 with default 4, delete 4, default becomes 9.
        adapter.removeItem(selectPosition);
        if(adapter.getData().isEmpty()){
            showEmptyView();
        }else{
            adapter.notifyDataSetChanged();
        }
        List<MyAddressesResponse.AddressBean> addressBeans = adapter.getData();
        if(addressBeans.size() != 0) {
            String addressDefaultId = presenter.getDefaultAddressId();
            for (MyAddressesResponse.AddressBean addressBean : addressBeans) {
                if (addressBean.address_id.equals(addressDefaultId)) {
                    return;
                }
            }
            presenter.setDefaultAddressId(addressBeans.get(0).address_id);
        }else{
            presenter.setDefaultAddressId("0");
        }
    }

    /**
     * Despite its name, this starts a load: the spinner shows until onSuccess or onErrorMessage
     * replaces it.
     */
    public final void finishLoading() {
        progressLayout.showLoading();
        presenter.loadAddresses(context);
    }

    @Override
    public void onSuccess(MyAddressesResponse response) {
        // A null response or an empty list both lead to the empty view.
        if (null == response || StringUtils.isListEmpty(response.list)) {
            showEmptyView();
        } else {

            for (MyAddressesResponse.AddressBean addressBean :
                    response.list) {
                // The first row with is_default 1 becomes the presenter's default id. If no row is
                // flagged, the presenter keeps its earlier value.
                if (1 == addressBean.is_default) {
                    presenter.setDefaultAddressId(addressBean.address_id);
                    break;
                }
            }

            progressLayout.showContent();
            adapter.setData(response.list);
            contentLayout.setVisibility(View.VISIBLE);
            adapter.notifyDataSetChanged();
        }
    }
}

/*
 * Shows delivery and return information for a country. Two requests run in parallel, their JSON
 * bodies are parsed together, and the result becomes a typed list for FreeDeliveryReturnAdapter
 * with at most two text entries and one shipping table. The country comes from the stored
 * country_id preference at start, and later from SelectCountryActivity, whose result saves the new
 * id and reloads. Only reloads that carry a country name post the country and free-shipping price
 * on EventBus, and countryName is passed back to the country screen as its preselected entry.
 */
package com.jalravel.soulmia.moudel.product.adapter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.event.ResultEvent;
import app.util.DensityUtils;
import app.util.SpUtils;
import app.util.StringUtils2;
import app.net.client.ApiFactory;
import app.net.client.ApiUrls;
import app.session.UserManager;
import app.model.detail.KeyValue;
import app.ui.spacing.sizelist.TypedItem;
import app.ui.decor.BottomSpacingDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.bean.db.CountryBean;
import com.jalravel.soulmia.model.bean.user.DeliveryReturnInfo;
import com.jalravel.soulmia.model.bean.user.DeliveryReturnResponse;
import com.jalravel.soulmia.model.bean.user.FreeDeliveryResponse;
import com.jalravel.soulmia.remote.config.base.NetResult;
import com.jalravel.soulmia.view.activity.user.SelectCountryActivity;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Type;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DeliveryReturnFragment extends AbsBaseFragment {
    public RecyclerView deliveryRecycler;
    /**
     * The adapter is created on this list, and each successful load clears and refills it.
     */
    public List<TypedItem> itemList = new LinkedList<>();
    public FreeDeliveryReturnAdapter freeDeliveryAdapter;
    public long countryId;
    public String countryName;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_delivery_return_layout;
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        statusBar.init();
        statusView.showContent();
        initRecyclerView();

        // -1 marks that no country has been stored yet; in that case the request carries no
        // numeric id.
        countryId = SpUtils.getLong("country_id", -1L);
        loadDeliveryReturn(countryId != -1L ? countryId + "" : "", null);
    }

    public final void loadDeliveryReturn(String countryId, String defCountry) {
        // This is null on the first load, so that load posts no event; it is set before the
        // request, so the country screen gets the choice even if loading fails.
        this.countryName = defCountry;
        // Both requests send the same bearer token and country id, each to its own endpoint under
        // the base URL.
        String token = UserManager.getInstance().getUserToken();
        String deliveryReturnUrl = ApiUrls.getApiBaseUrl() + ApiUrls.deliveryReturnPath;
        String freeDeliveryUrl = ApiUrls.getApiBaseUrl() + ApiUrls.freeDeliveryPath;



        // zip waits for one response from each request and combines them; if either request fails,
        // the error consumer runs and the list is not updated. subscribeOn moves the work off the
        // main thread, observeOn delivers the combined result on the main thread for the adapter,
        // and AutoDispose ends the subscription with the activity's lifecycle.
        Flowable.zip(ApiFactory.getUserApi().getDeliveryReturn(deliveryReturnUrl, "Bearer " + token, countryId),
                ApiFactory.getUserApi().getFreeDelivery(freeDeliveryUrl, "Bearer " + token, countryId),
                new BiFunction<String, String, DeliveryReturnInfo>() {
                    @NonNull
                    @Override
                    public DeliveryReturnInfo apply(@NonNull String s, @NonNull String s2) throws Exception {
                        Gson gson = new Gson();
                        DeliveryReturnInfo deliveryReturnInfo = null;
                        // TypeToken keeps the generic type, so Gson builds a NetResult with the
                        // right result class.
                        Type type = new TypeToken<NetResult<DeliveryReturnResponse>>() {
                        }.getType();
                        Type freeType = new TypeToken<NetResult<FreeDeliveryResponse>>() {
                        }.getType();

                        NetResult<DeliveryReturnResponse> returnResponse = gson.fromJson(s, type);
                        NetResult<FreeDeliveryResponse> freeResponse = gson.fromJson(s2, freeType);
                        deliveryReturnInfo = new DeliveryReturnInfo(returnResponse, freeResponse);
                        // This local reads the region name from the free-delivery response and
                        // shadows the countryName field.
                        String countryName = freeResponse.result.region.name;
                        // only announce the shipping cost when a country was chosen explicitly
                        if (!StringUtils2.isBlank(defCountry)) {
                            KeyValue keyValue = new KeyValue(countryName, freeResponse.result.free_shipping_price);
                            // The post runs inside the zip function, before the observeOn switch,
                            // so subscribers receive it off the main thread unless they pick
                            // another thread mode.
                            EventBus.getDefault().post(new ResultEvent(22, keyValue));
                        }
                        return deliveryReturnInfo;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(getActivity())))
                .subscribe(new Consumer<DeliveryReturnInfo>() {
                    @Override
                    public void accept(DeliveryReturnInfo deliveryReturnInfo) throws Exception {
                        itemList.clear();

                        List<DeliveryReturnResponse.ListBean> displayItem = deliveryReturnInfo.mDeliveryReturnResponseNetResult.result.list;



                        // Caps the text entries at two; subList is a view over the parsed list.
                        if (displayItem.size() > 2) {
                            displayItem = displayItem.subList(0, 2);
                        }

                        TypedItem otherOneTyped;

                        for (DeliveryReturnResponse.ListBean tem : displayItem) {
                            otherOneTyped = new TypedItem<>();
                            otherOneTyped.itemType = 0;
                            otherOneTyped.item = tem;
                            itemList.add(otherOneTyped);
                        }

                        otherOneTyped = new TypedItem<>();
                        otherOneTyped.item = deliveryReturnInfo.mFreeDeliveryResponseNetResult;
                        otherOneTyped.itemType = 1;
                        // The shipping table goes at index 1 when any text entry exists and at
                        // index 0 otherwise; with two entries the order is entry, table, entry.
                        itemList.add(Math.min(1, itemList.size()), otherOneTyped);

                        freeDeliveryAdapter.setList(itemList);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // The current list stays as it is when loading fails.
                    }
                });
    }

    public final void initRecyclerView() {
        deliveryRecycler = (RecyclerView) findView(R.id.deliveryRecycler);
        deliveryRecycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        freeDeliveryAdapter = new FreeDeliveryReturnAdapter(itemList);
        // Puts 15 dp of spacing, converted to pixels, below the items.
        int spaceHeight = DensityUtils.dp2pxInt(15);
        BottomSpacingDecoration decoration = new BottomSpacingDecoration(spaceHeight);
        deliveryRecycler.addItemDecoration(decoration);

        freeDeliveryAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(@androidx.annotation.NonNull BaseQuickAdapter<?, ?> adapter, @androidx.annotation.NonNull View view, int position) {
                // The adapter registers only countrySelectorTxt for child clicks; onActivityResult
                // checks for request code 1.
                if (view.getId() == R.id.countrySelectorTxt) {
                    Intent intent = new Intent(getActivity(), SelectCountryActivity.class);
                    Bundle rs = new Bundle();
                    rs.putString("SelectedCountry", countryName);
                    rs.putString("type_data", "country");
                    rs.putBoolean("is_show_search", true);
                    intent.putExtras(rs);
                    startActivityForResult(intent, 1);
                }
            }
        });
        deliveryRecycler.setAdapter(freeDeliveryAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK, and request code 1 matches the country picker launch.
        if (resultCode == -1 && requestCode == 1) {

            Bundle extras = data.getExtras();
            if (extras != null) {
                //下面这些是对获取的值进行操作
                CountryBean countryBean = extras.getParcelable("country_bean");
                if (countryBean != null) {
                    // Reloads only when the picked id differs from the stored one. The id is saved
                    // first so later launches start from it, and passing the name makes the reload
                    // post the shipping event.
                    if (SpUtils.getLong("country_id", -1L) != countryBean.getCountryId()) {
                        String countryName = countryBean.getCountryName();
                        SpUtils.put("country_id", countryBean.getCountryId());
                        loadDeliveryReturn("" + countryBean.getCountryId(), countryName);
                    }
                }
            }
        }
    }
}

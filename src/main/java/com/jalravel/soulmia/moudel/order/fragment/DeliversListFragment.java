/*
 * Loads the deliveries of one order and shows them as a typed list in a RecyclerView.
 * onViewCreated reads the order number from the arguments, binds the list and adapter, and calls
 * loadDelivers only when that number is present. buildItems turns a successful response into
 * TypedItemC rows in the items list the adapter shares. No network or a failed request shows the
 * error status, and missing or empty data shows the empty status.
 */
package com.jalravel.soulmia.moudel.order.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util.NetworkUtils;
import app.util.ResourceUtils;
import app.util.StringUtils2;
import app.util.ToastUtils;
import app.net.api.UserRepository;
import app.order.adapter.TypedItemC;
import app.http.callback.ApiSubscriber;

import com.jalravel.soulmia.R;
import com.jalravel.soulmia.base.AbsBaseFragment;
import com.jalravel.soulmia.model.bean.user.OrdersDeliversResponse;
import com.jalravel.soulmia.moudel.order.adapter.DeliversListAdapter;
import com.jalravel.soulmia.remote.config.base.NetResult;

import java.util.ArrayList;
import java.util.List;

public class DeliversListFragment extends AbsBaseFragment {

    public RecyclerView recyclerView;
    /**
     * Shared with DeliversListAdapter; buildItems fills it and the adapter is notified afterwards.
     */
    public List<TypedItemC> items = new ArrayList<>();
    public DeliversListAdapter deliversAdapter;

    public String orderSn ;

     /**
      * A null response, null list or empty list shows the empty status and adds no rows.
      */
     public final void buildItems(OrdersDeliversResponse deliversResponse) {
         if(deliversResponse==null || deliversResponse.list==null ||deliversResponse.list.size()==0){
             statusView.showEmpty();
             return;
         }

         // each delivery contributes a product row (list or single), a delivery info row and a tracks row
         for (OrdersDeliversResponse.OrdersDeliversBean deliversBean : deliversResponse.list) {

             // Type 1 is chosen for more than one product and type 0 for exactly one; a delivery
             // with no products gets no product row. For two deliveries, the first with three
             // products and the second with none, the rows come out typed 1, 2, 3, 2, 3.
             if (deliversBean.products != null && deliversBean.products.size()>0) {
                 if (deliversBean.products.size() > 1) {
                     TypedItemC<OrdersDeliversResponse.OrdersDeliversBean> typedItem = new TypedItemC<>();
                     typedItem.type = 1;
                     typedItem.value = deliversBean;
                     items.add(typedItem);

                 } else {
                     TypedItemC<OrdersDeliversResponse.OrdersDeliversBean> typedItem = new TypedItemC<>();
                     typedItem.type = 0;
                     typedItem.value = deliversBean;
                     items.add(typedItem);
                 }
             }

             TypedItemC<OrdersDeliversResponse.OrdersDeliversBean> typedItem = new TypedItemC<>();
             typedItem.type = 2;
             typedItem.value = deliversBean;
             items.add(typedItem);

             TypedItemC<OrdersDeliversResponse.OrdersDeliversBean> typedInfoItem = new TypedItemC<>();
             typedInfoItem.type = 3;
             typedInfoItem.value = deliversBean;

             items.add(typedInfoItem);
         }
    }

    /**
     * Without network, the error status shows and no request is sent.
     */
    public final void loadDelivers() {
         if(!NetworkUtils.checkNetwork(true)){
             statusView.showError();
             return;
         }
        UserRepository.getInstance().getFeedbackList(getActivity(), orderSn, new ApiSubscriber<NetResult<OrdersDeliversResponse>>(getContext(), false) {
            @Override
            public void onSuccess(NetResult<OrdersDeliversResponse> result) {
                // Content is shown before building, so a success with an empty list still ends on
                // the empty status set by buildItems.
                if (result != null && result.isSuccess() && result.result!=null){
                    statusView.showContent();
                    buildItems(result.result);
                    deliversAdapter.notifyDataSetChanged();
                }else{
                    statusView.showEmpty();
                }
            }

            @Override
            public void onError(Throwable t) {
                // A failed request is reported twice: a toast and the error status.
                super.onError(t);
                ToastUtils.show(ResourceUtils.getString2(R.string.load_exception_tips2));
                statusView.showError();
            }

        });
    }

    /**********************************************        UI      ************************************************************/

    @Override
    public int getLayoutId() {
        return R.layout.order_delivers_view;
    }

    public final void bindViews() {
        recyclerView = (RecyclerView) findView(R.id.delivers_list_recyclerview);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (getArguments() != null) {
            orderSn = getArguments().getString("EXTRA_ORDER_SN");
        }

        // Registers status_no_delivers_view with the status view before any status is shown.
        statusView.inflateStatusView(2, R.layout.status_no_delivers_view);

        bindViews();

        deliversAdapter = new DeliversListAdapter(items,getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        recyclerView.setAdapter(deliversAdapter);

        // A blank order number skips the request and shows the empty status at once.
        if(!StringUtils2.isBlank(orderSn)){
            statusView.showLoading();
            loadDelivers();
        }else{
            statusView.showEmpty();
        }
    }
}

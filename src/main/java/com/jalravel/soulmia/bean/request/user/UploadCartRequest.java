/*
 * Request carrying cart entries of CartGoodsBean, a type that BaseRequest.putObject writes with
 * six fixed keys.
 */
package com.jalravel.soulmia.bean.request.user;

import com.jalravel.soulmia.bean.db.CartGoodsBean;
import com.jalravel.soulmia.bean.request.base.BaseRequest;

import java.util.ArrayList;
import java.util.List;

public class UploadCartRequest extends BaseRequest {
    private List<CartGoodsBean> goods_list;

    public List<CartGoodsBean> getGoodsList() {
        return goods_list;
    }

    public void setGoodsList(List<CartGoodsBean> goods_list) {
        // A null list is replaced by a new empty one, so after any set call getGoodsList never
        // returns null. Before the first call it still does.
        if (goods_list != null) {
            this.goods_list = goods_list;
        } else {
            this.goods_list = new ArrayList<>();
        }
    }
}

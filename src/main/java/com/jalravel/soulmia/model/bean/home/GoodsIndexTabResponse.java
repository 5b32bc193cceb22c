/*
 * Holds the goods list for one home tab; toString prints that list through each CommonGoodsBean's
 * own toString.
 */
package com.jalravel.soulmia.model.bean.home;

import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class GoodsIndexTabResponse extends NetBaseBean {
    public List<CommonGoodsBean> goods_list;

    @Override
    public String toString() {
        return "GoodsIndexTabResponse{" +
                "goods_list=" + goods_list +
                '}';
    }
}

/*
 * Holds a list of common goods entries. Its toString labels the output GoodsIndexTabResponse
 * instead of this class's own name.
 */
package com.jalravel.soulmia.model.bean.subject;

import com.jalravel.soulmia.model.bean.product.CommonGoodsBean;
import com.jalravel.soulmia.remote.config.base.NetBaseBean;

import java.util.List;

public class GoodsSubjectTabResponse extends NetBaseBean {
    public List<CommonGoodsBean> goods_list;

    @Override
    public String toString() {
        return "GoodsIndexTabResponse{" +
                "goods_list=" + goods_list +
                '}';
    }
}

/*
 * Builds one MyProductsReViewBean from the data object of a review reply. It first copies the text
 * fields of the review and the reviewer, then turns the reviewPic array into a list of image beans
 * holding origin, small and big picture fields.
 */
package com.jalravel.soulmia.bean.response.user;

import com.jalravel.soulmia.bean.product.ReviewBean;
import com.jalravel.soulmia.bean.response.base.BaseResponse;
import com.jalravel.soulmia.bean.user.MyProductsReViewBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MyProductsReviewResponse extends BaseResponse<MyProductsReViewBean,MyProductsReviewResponse > {

    @Override
    public MyProductsReviewResponse parseJsonObject(JSONObject jsonObject) {

        JSONObject data = jsonObject.optJSONObject("data");
        // A new bean is created on every call, so fields from an earlier parse are never mixed in.
        result=new MyProductsReViewBean();
        // Missing text fields become empty strings through optString.
        result.setAdd_time(data.optString("add_time"));
        result.setContent(data.optString("content"));
        result.setOrder_id(data.optString("order_id"));
        result.setRate_overall(data.optString("rate_overall"));
        result.setAvatar(data.optString("avatar"));
        result.setNickName(data.optString("nickname"));

        JSONArray img = data.optJSONArray("reviewPic");
        JSONObject imgitem = null;
        // The picture list is always set, and it is empty when reviewPic is missing, so callers
        // get a list rather than null.
        List<ReviewBean.ImgListBean> imgitems=new ArrayList<>();
        ReviewBean.ImgListBean imgListBean = null;
        if (img != null) {
            for (int i = 0; i < img.length(); i++) {
                imgListBean = new ReviewBean.ImgListBean();
                imgitem = img.optJSONObject(i);
                imgListBean.setOrigin_pic(imgitem.optString("origin_pic"));
                imgListBean.setSmall_pic(imgitem.optString("small_pic"));
                imgListBean.setBig_pic(imgitem.optString("big_pic"));
                imgitems.add(imgListBean);
            }
        }
        result.setReviewPic(imgitems);



        return this;
    }
}

/*
 * Parses a product-review page from a JSON object. It reads status text and summary strings into
 * private fields, and the page number and page count into the inherited BaseResponse fields. Each
 * element of "data" becomes a ProductReviewBean in result, with at most three pictures per review.
 * It returns itself, so the caller reads the reviews via getResult and the rest via the getters.
 */
package com.jalravel.soulmia.bean.response.product;

import app.logger.KLog;

import com.jalravel.soulmia.bean.product.ProductReviewBean;
import com.jalravel.soulmia.bean.response.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProductReviewsResponse extends BaseResponse<List<ProductReviewBean>, ProductReviewsResponse> {
    private String code;
    private String msg;
    private String reviewCount;
    private String avgRateAll;

    public String getAvgRateAll() {
        return avgRateAll;
    }

    public String getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public String getReviewCount() {
        return reviewCount;
    }

    public void setAvgRateAll(String avgRateAll) {
        this.avgRateAll = avgRateAll;
    }

    public void setCode(final String code) {
        this.code = code;
    }

    public void setMsg(final String msg) {
        this.msg = msg;
    }

    public void setReviewCount(final String reviewCount) {
        this.reviewCount = reviewCount;
    }

    @Override
    public String toString() {
        return "ProductReviewsResponse{" +
                "code='" + code + '\'' +
                ", msg='" + msg + '\'' +
                ", reviewCount='" + reviewCount + '\'' +
                ", avgRateAll='" + avgRateAll + '\'' +
                '}';
    }

    @Override
    public ProductReviewsResponse parseJsonObject(JSONObject jsonObject) {
        code = jsonObject.optString("code");
        msg = jsonObject.optString("msg");
        reviewCount = jsonObject.optString("reviewCount");
        // The JSON key is avg_rate_all, while reviewCount is read under its camel-case name.
        avgRateAll=jsonObject.optString("avg_rate_all");

        // optInt yields 0 for a missing key. totalCount and pageSize are never set here and keep
        // their previous values.
        pageCount = jsonObject.optInt("pageCount");
        // The payload's "curPage" key fills the inherited currentPage field.
        currentPage = jsonObject.optInt("curPage");

        JSONArray dataJson = jsonObject.optJSONArray("data");
        // result is always replaced by a new list, so a missing "data" array gives an empty list
        // rather than null.
        result = new ArrayList<>();
        if (dataJson != null) {
            for (int i = 0; i < dataJson.length(); i++) {
                // Each element of "data" must be a JSON object: optJSONObject returns null
                // otherwise, and the next line dereferences it.
                JSONObject j = dataJson.optJSONObject(i);
                ProductReviewBean reviewBean = new ProductReviewBean();
                reviewBean.setContent(j.optString("content"));
                reviewBean.setAddTime(j.optString("add_time"));
                reviewBean.setRateOverall(j.optString("rate_overall"));
                reviewBean.setNickname(j.optString("nickname"));
                reviewBean.setAvatar(j.optString("avatar"));

                // Without a "reviewPic" array, setReviewPic is never called and the bean keeps its
                // own default.
                JSONArray jsonArray = j.optJSONArray("reviewPic");
                if (jsonArray != null) {
                    List<ProductReviewBean.PictureBean> pictureBeanList = new ArrayList<>();

                    // at most three pictures per review
                    int sizeLength=jsonArray.length();
                    // This caps the loop count. For example, 5 pictures give sizeLength 3 and only
                    // indexes 0 to 2 are read, while 2 pictures stay at 2.
                    if (sizeLength>3){
                        sizeLength=3;
                    }

                    for (int j2 = 0; j2 < sizeLength; j2++) {
                        JSONObject j3 = jsonArray.optJSONObject(j2);
                        ProductReviewBean.PictureBean pictureBean = new ProductReviewBean.PictureBean();
                        pictureBean.setOriginPic(j3.optString("origin_pic"));
                        pictureBean.setBigPic(j3.optString("big_pic"));
                        pictureBean.setSmallPic(j3.optString("small_pic"));
                        pictureBeanList.add(pictureBean);
                    }
                    // Logs the kept count, which after the cap is never above 3.
                    KLog.info("reviewPic size:" + pictureBeanList.size());
                    reviewBean.setReviewPic(pictureBeanList);
                }
                ((List) result).add(reviewBean);
            }
        }
        return this;
    }
}

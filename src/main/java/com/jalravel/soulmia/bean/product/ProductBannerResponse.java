/*
 * Turns a listing response into several filtered banner lists, a list of banner groups and one
 * page of goods. parseJsonObject sends each top-level banner array through processBanner, which
 * keeps only banners that pass the time check or report always-on. It then reads paging and goods
 * from the nested "goodslist" object into the inherited result. The method changes this instance
 * and returns it, so a second call overwrites earlier values field by field.
 */
package com.jalravel.soulmia.bean.product;

import com.jalravel.soulmia.bean.response.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ProductBannerResponse extends BaseResponse<List<GoodsBean>, ProductBannerResponse> {
    private List<BannerBean> bannerBeanList;
    private List<BannerBean> topicBannerList;
    private List<BannerBean> threeBannerList;

    private List<BannerBean> firstHouseList;
    private List<BannerBean> secondHouseList;
    private List<BannerBean> thirdHouseList;
    private List<BannerBean> fourthHouseList;
    private List<BannerBean> fifthHouseList;

    private List<BannerBean> newUserBannerList;
    /**
     * Holds one inner list per "blocklist" entry, in the same order, each filtered by
     * processBanner. Stays null when that array is missing or empty.
     */
    private List<List<BannerBean>> bannerHouseList;
    /**
     * After parsing, this holds only the list built for the last blocklist entry.
     */
    private List<BannerBean> baseHouseList;

    private List<BannerBean> bannerList;

    /**
     * Always returns a new, non-null list; null or empty input gives an empty one. Entries that
     * are not objects are skipped. A banner is kept when checkBannerTime() is true; setIsAlways()
     * is called only when that check is false, and the banner is kept if it returns true. For
     * example, entries [string, passes time check, fails both] give a one-element list.
     */
    public static ArrayList<BannerBean> processBanner(JSONArray jsonArray) {
        ArrayList<BannerBean> beans = new ArrayList<>();
        if (jsonArray == null || jsonArray.length() <= 0) {
            return beans;
        }

        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            if (object != null) {
                BannerBean bannerBean = new BannerBean(object);
                if (bannerBean.checkBannerTime() || bannerBean.setIsAlways()) {
                    beans.add(bannerBean);
                }
            }
        }
        return beans;
    }

    public List<BannerBean> getBannerBeanList() {
        return bannerBeanList;
    }

    public List<List<BannerBean>> getBannerHouseList() {
        return bannerHouseList;
    }

    public List<BannerBean> getBannerList() {
        return bannerList;
    }

    public List<BannerBean> getFifthHouseList() {
        return fifthHouseList;
    }

    public List<BannerBean> getFirstHouseList() {
        return firstHouseList;
    }

    public List<BannerBean> getFourthHouseList() {
        return fourthHouseList;
    }

    public List<BannerBean> getNewUserBannerList() {
        return newUserBannerList;
    }

    public List<BannerBean> getSecondHouseList() {
        return secondHouseList;
    }

    public List<BannerBean> getThirdHouseList() {
        return thirdHouseList;
    }

    public List<BannerBean> getThreeBannerList() {
        return threeBannerList;
    }

    public List<BannerBean> getTopicBannerList() {
        return topicBannerList;
    }

    @Override
    public String toString() {
        return "ProductBannerResponse{" +
                "pageCount=" + pageCount +
                ", pageSize=" + pageSize +
                ", currentPage=" + currentPage +
                ", bannerBeanList=" + bannerBeanList +
                ", topicBannerList=" + topicBannerList +
                ", threeBannerList=" + threeBannerList +
                ", firstHouseList=" + firstHouseList +
                ", secondHouseList=" + secondHouseList +
                ", thirdHouseList=" + thirdHouseList +
                ", fourthHouseList=" + fourthHouseList +
                ", fifthHouseList=" + fifthHouseList +
                ", newUserBannerList=" + newUserBannerList +
                ", bannerHouseList=" + bannerHouseList +
                ", baseHouseList=" + baseHouseList +
                ", bannerList=" + bannerList +
                '}';
    }

    @Override
    public ProductBannerResponse parseJsonObject(JSONObject jsonObject) {
        // Top-level paging is read first; the three values are replaced below if "goodslist" is
        // present. The top level uses the key "pageSize" while goodslist uses "page_size".
        pageCount = jsonObject.optInt("pageCount");
        pageSize = jsonObject.optInt("pageSize");
        currentPage = jsonObject.optInt("page");
        try {
            bannerBeanList = processBanner(jsonObject.optJSONArray("banner"));
            topicBannerList = processBanner(jsonObject.optJSONArray("topic"));
            threeBannerList = processBanner(jsonObject.optJSONArray("three"));
            newUserBannerList = processBanner(jsonObject.optJSONArray("newuser"));

            JSONArray blockListArray = jsonObject.optJSONArray("blocklist");

            if (blockListArray != null && blockListArray.length() != 0) {
                bannerHouseList = new ArrayList<>();

                for (int i = 0; i < blockListArray.length(); i++) {
                    JSONArray blockList = (JSONArray) blockListArray.get(i);
                    baseHouseList = processBanner(blockList);
                    // The cast holds because processBanner always returns an ArrayList.
                    bannerHouseList.add((ArrayList<BannerBean>) baseHouseList);
                }
            }

            bannerList = processBanner(jsonObject.optJSONArray("list"));

            JSONObject goodslist = jsonObject.optJSONObject("goodslist");

            if (goodslist != null) {
                JSONArray goodlist = goodslist.optJSONArray("goodList");
                // Overwrites the top-level paging values. A key missing here resets that value to
                // 0 through optInt, even if the top level had set it.
                pageCount = goodslist.optInt("pageCount");
                pageSize = goodslist.optInt("page_size");
                currentPage = goodslist.optInt("page");

                if (goodlist != null && goodlist.length() > 0) {
                    // result is replaced only when the goods array has entries. A missing or empty
                    // array leaves result with whatever value it had before this call.
                    result = new ArrayList<>();
                    for (int i = 0; i < goodlist.length(); i++) {
                        JSONObject item = goodlist.optJSONObject(i);
                        this.result.add(new GoodsBean(item));
                    }
                }
            }
        } catch (JSONException e) {
            // On a JSONException, fields assigned before the failure keep their new values and
            // later ones keep their old values; the method still returns this.
            e.printStackTrace();
        }

        return this;
    }
}

/*
 * Hand-parses a search-suggestion JSON object into a SearchAssociated result holding a category
 * list and a goods list, then returns itself so the caller can read result. A null input leaves
 * result as it was and still returns this.
 */
package com.jalravel.soulmia.bean.response.product;

import com.jalravel.soulmia.bean.response.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociatedResponse extends BaseResponse<SearchAssociated, AssociatedResponse>{

    @Override
    public AssociatedResponse parseJsonObject(JSONObject json) {
        if (json != null) {
            // result is created as soon as the input is non-null. An object with neither "cat" nor
            // "goods" therefore yields a SearchAssociated whose two lists are both null, not
            // empty.
            result = new SearchAssociated();
            try {
                //category
                JSONArray jsonArray = json.optJSONArray("cat");
                // A missing or empty "cat" array skips this block, so cat stays null.
                if (jsonArray != null && jsonArray.length() > 0) {
                    List<SearchAssociated.Cat> cats = new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws JSONException when an element is not an object. The
                        // catch below then stops all parsing. Because each list is assigned only
                        // after its loop finishes, the partial list for that block is dropped.
                        JSONObject jsb = jsonArray.getJSONObject(i);
                        if (jsb != null) {
                            SearchAssociated.Cat cat = new SearchAssociated.Cat();
                            // optString returns "" for a missing key, so every string field is
                            // non-null after parsing.
                            cat.cat_id = jsb.optString("cat_id");
                            cat.cat_name = jsb.optString("cat_name");
                            cats.add(cat);
                        }
                    }
                    ((SearchAssociated) result).cat = cats;
                }

                //good
                JSONArray jsonArray2 = json.optJSONArray("goods");
                if (jsonArray2 != null && jsonArray2.length() > 0) {
                    List<SearchAssociated.Good> goods = new ArrayList<>();
                    for (int i = 0; i < jsonArray2.length(); i++) {
                        JSONObject jsb = jsonArray2.getJSONObject(i);
                        if (jsb != null) {
                            SearchAssociated.Good good = new SearchAssociated.Good();
                            good.goods_id = jsb.optString("goods_id");
                            good.goods_sn = jsb.optString("goods_sn");
                            good.goods_title = jsb.optString("goods_title");
                            good.is_delete = jsb.optString("is_delete");
                            good.is_on_sale = jsb.optString("is_on_sale");
                            good.wid = jsb.optString("wid");
                            goods.add(good);
                        }
                    }
                    ((SearchAssociated) result).goods = goods;
                }
            } catch (JSONException e) {
                // The error is only printed; the method still returns this with whatever was
                // assigned before the throw.
                e.printStackTrace();
            }
        }

        return this;
    }

}

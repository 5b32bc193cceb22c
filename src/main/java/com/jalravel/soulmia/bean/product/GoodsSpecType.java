/*
 * Parses one product specification group from a JSON object into its name, chosen value,
 * size-chart title and link, plus the sibling options listed under "brothers". The constructor
 * reads everything once, and the setters are the only later way to change a field. Each "brothers"
 * entry becomes a GoodsSpecBean, which the nested class's own constructor fills.
 */
package com.jalravel.soulmia.bean.product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GoodsSpecType {

    private String spec_name;
    private String value;
    private String size_chart_title;
    private String size_chart_url;
    private List<GoodsSpecBean> brothers;

    /**
     * A null object leaves every field null. A key missing from a present object comes back from
     * optString as an empty string, not null.
     */
    public GoodsSpecType(JSONObject object) {
        if (object != null) {
            setSpec_name(object.optString("spec_name"));
            setValue(object.optString("value"));
            setSize_chart_title(object.optString("size_chart_title"));
            setSize_chart_url(object.optString("size_chart_url"));
            // brothers stays null, not an empty list, when the key is missing or the array is
            // empty, so callers must check for null before iterating.
            JSONArray array = object.optJSONArray("brothers");
            if (array != null && array.length() > 0) {
                List<GoodsSpecBean> items = new ArrayList<>();
                int len = array.length();
                for (int i = 0; i < len; i++) {
                    // optJSONObject returns null for an entry that is not an object. The
                    // GoodsSpecBean constructor then leaves that option's fields at their defaults
                    // instead of failing.
                    items.add(new GoodsSpecBean(array.optJSONObject(i)));
                }
                setBrothers(items);
            }
        }
    }

    public List<GoodsSpecBean> getBrothers() {
        return brothers;
    }

    public String getSize_chart_title() {
        return size_chart_title;
    }

    public String getSize_chart_url() {
        return size_chart_url;
    }

    public String getSpec_name() {
        return spec_name;
    }

    public String getValue() {
        return value;
    }

    public void setBrothers(List<GoodsSpecBean> brothers) {
        this.brothers = brothers;
    }

    public void setSize_chart_title(String size_chart_title) {
        this.size_chart_title = size_chart_title;
    }

    public void setSize_chart_url(String size_chart_url) {
        this.size_chart_url = size_chart_url;
    }

    public void setSpec_name(String spec_name) {
        this.spec_name = spec_name;
    }

    public void setValue(String value) {
        this.value = value;
    }

    /**
     * One selectable option within a spec group, read from a single "brothers" entry.
     */
    public static class GoodsSpecBean {

        private String goods_id;
        private String value;
        private String wid;
        private int isChecked;
        private int disabled;

        public GoodsSpecBean(JSONObject object) {
            if (object != null) {
                goods_id = object.optString("goods_id");
                value = object.optString("value");
                wid = object.optString("wid");
                // The JSON key is "checked" while the field is isChecked. optInt gives 0 when a
                // key is absent, so a missing checked or disabled flag reads as 0.
                isChecked = object.optInt("checked");
                disabled = object.optInt("disabled");
            }
        }

        public int getDisabled() {
            return disabled;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public int getIsChecked() {
            return isChecked;
        }

        public String getValue() {
            return value;
        }

        public String getWid() {
            return wid;
        }

        public void setDisabled(int disabled) {
            this.disabled = disabled;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public void setIsChecked(int isChecked) {
            this.isChecked = isChecked;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setWid(String wid) {
            this.wid = wid;
        }

    }
}

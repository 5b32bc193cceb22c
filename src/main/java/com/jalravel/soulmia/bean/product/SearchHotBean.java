/*
 * Describes one hot search entry, storing every value as a string, including ones that look
 * numeric such as ids, times and sort. Entries come from parseJsonArray, which walks a JSON array,
 * builds a fresh bean for each object element and fills it through the setters. toString prints
 * all fields and then appends the inherited Object text.
 */
package com.jalravel.soulmia.bean.product;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SearchHotBean {
    /**
     * add_time : 1525860192
     * app_type : Loginpopup,guides_Loginpopup
     * display : 1
     * group_id : 1
     * id : 30
     * page_type : 3
     * position : 2
     * sort : 50
     * up_time : 1555754483
     * url : 0
     * word : zzz
     * TrendsId: 10
     */

    private String add_time;
    private String app_type;
    private String display;
    private String group_id;
    private String id;
    private String page_type;
    private String position;
    private String sort;
    private String up_time;
    private String url;
    private String word;
    private String trendsId;

    public String getAdd_time() {
        return add_time;
    }

    public String getApp_type() {
        return app_type;
    }

    public String getDisplay() {
        return display;
    }

    public String getGroup_id() {
        return group_id;
    }

    public String getId() {
        return id;
    }

    public String getPage_type() {
        return page_type;
    }

    public String getPosition() {
        return position;
    }

    public String getSort() {
        return sort;
    }

    public String getTrendsId() {
        return trendsId;
    }

    public String getUp_time() {
        return up_time;
    }

    public String getUrl() {
        return url;
    }

    public String getWord() {
        return word;
    }

    /**
     * Instance method that ignores this object's own fields and returns new beans, so any
     * instance, even an empty one, can serve as the parser. Example: an array holding two objects
     * and one number yields a list of two beans.
     */
    public List<SearchHotBean> parseJsonArray(JSONArray comJson) {
        List<SearchHotBean> list = new ArrayList<>();

        // A null array returns an empty, non-null list, so callers never need a null check on the
        // result.
        if (comJson != null) {
            for (int i = 0; i < comJson.length(); i++) {
                // optJSONObject returns null for elements that are not JSON objects; those are
                // skipped, so the result can be shorter than the array.
                JSONObject jsonArrayItem = comJson.optJSONObject(i);
                if (jsonArrayItem != null) {

                    SearchHotBean hoodBean = new SearchHotBean();

                    // Each key is read with optString, so a missing key gives an empty string
                    // rather than null.
                    hoodBean.setAdd_time(jsonArrayItem.optString("add_time"));
                    hoodBean.setApp_type(jsonArrayItem.optString("app_type"));
                    hoodBean.setDisplay(jsonArrayItem.optString("display"));
                    hoodBean.setGroup_id(jsonArrayItem.optString("group_id"));
                    hoodBean.setId(jsonArrayItem.optString("id"));
                    hoodBean.setPage_type(jsonArrayItem.optString("page_type"));
                    hoodBean.setPosition(jsonArrayItem.optString("position"));
                    hoodBean.setSort(jsonArrayItem.optString("sort"));
                    hoodBean.setUp_time(jsonArrayItem.optString("up_time"));
                    hoodBean.setUrl(jsonArrayItem.optString("url"));
                    hoodBean.setWord(jsonArrayItem.optString("word"));
                    // The JSON key is TrendsId with a capital T, unlike the field name; changing
                    // the case here stops the value from being read.
                    hoodBean.setTrendsId(jsonArrayItem.optString("TrendsId"));
                    list.add(hoodBean);
                }
            }
        }
        return list;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public void setApp_type(String app_type) {
        this.app_type = app_type;
    }

    public void setDisplay(String display) {
        this.display = display;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPage_type(String page_type) {
        this.page_type = page_type;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setSort(String sort) {
        this.sort = sort;
    }

    public void setTrendsId(String trendsId) {
        this.trendsId = trendsId;
    }

    public void setUp_time(String up_time) {
        this.up_time = up_time;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWord(String word) {
        this.word = word;
    }

    @Override
    public String toString() {
        // super.toString adds Object's default class name and hash code after the closing brace,
        // so two equal-looking beans still print differently.
        return "SearchHotBean{" +
                "add_time='" + add_time + '\'' +
                ", app_type='" + app_type + '\'' +
                ", display='" + display + '\'' +
                ", group_id='" + group_id + '\'' +
                ", id='" + id + '\'' +
                ", page_type='" + page_type + '\'' +
                ", position='" + position + '\'' +
                ", sort='" + sort + '\'' +
                ", up_time='" + up_time + '\'' +
                ", url='" + url + '\'' +
                ", word='" + word + '\'' +
                ", trendsId='" + trendsId + '\'' +
                '}' + super.toString();
    }
}

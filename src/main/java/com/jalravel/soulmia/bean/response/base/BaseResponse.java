package com.jalravel.soulmia.bean.response.base;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Base for hand-parsed responses. Subclasses override whichever of the three parse hooks fits the
 * payload, and any hook left as is returns null. T is the type of result; R is not used here.
 */
public abstract class BaseResponse<T, R> {
    public T result;
    public int flag;
    public int pageCount;
    public int totalCount;
    public int currentPage;
    public int pageSize;

    public T getResult() {
        return result;
    }

    public final int getFlag() {
        return flag;
    }

    public int getPageCount() {
        return pageCount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getPageSize() {
        return pageSize;
    }

    public final void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public String toString() {
        return "BaseResponse{" +
                "result=" + result +
                ", flag=" + flag +
                ", pageCount=" + pageCount +
                ", totalCount=" + totalCount +
                ", currentPage=" + currentPage +
                '}';
    }

    public Object parseJsonObject(JSONObject jsonObject) {
        return null;
    }
    public List parseJsonArray(JSONArray jsonArray){
        return null;
    }

    public Object parseJsonArrayToObj(JSONArray jsonArray){
        return null;
    }
}

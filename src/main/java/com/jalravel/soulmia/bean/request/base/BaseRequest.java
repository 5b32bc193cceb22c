/*
 * Base for every request class here: each constructor path gathers a language, a fixed query-style
 * client string, the Android device ID and the current user token. It passes these, with the
 * string "false", to AbstractRequest. putObject writes one value as JSON text followed by a comma.
 * Strings go through JSONObject.quote, numbers and booleans are written as plain text, GoodsBean
 * and CartGoodsBean use fixed key sets, and any other object is handed to reflectFields.
 */
package com.jalravel.soulmia.bean.request.base;

import app.util.DeviceUtils;
import app.session.UserManager;
import app.util2.LocaleUtil;

import com.fenvatec.library.bean.request.AbstractRequest;
import com.jalravel.soulmia.MyApplication;
import com.jalravel.soulmia.bean.db.CartGoodsBean;
import com.jalravel.soulmia.bean.user.GoodsBean;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest extends AbstractRequest<BaseRequest> {

    /**
     * The device ID and token are read once, here, so a request built before login keeps whatever
     * token UserManager held at that moment.
     */
    public BaseRequest(String appLanguage, String ver) {
        super(appLanguage, ver, DeviceUtils.getAndroidId(MyApplication.getInstance2()), UserManager.getInstance().getUserToken(), String.valueOf(false));
    }

    /**
     * Subclasses that declare no constructor reach this one through the implicit super call, so
     * they take their language from LocaleUtil.
     */
    public BaseRequest() {
        this(LocaleUtil.getLanguage(), "ver=1.1.7&pf=android");
    }

    public BaseRequest(String appLanguage) {
        this(appLanguage, "ver=1.1.7&pf=android");
    }

    @Override
    public BaseRequest self() {
        return this;
    }

    @Override
    public void putObject(StringBuilder sb, Object field) {
        //String
        if (field instanceof String) {
            // quote escapes the text and wraps it in double quotes, so a value such as a"b is
            // written as "a\"b".
            sb.append(JSONObject.quote(field.toString())).append(",");
        }
        //Integer
        else if (field instanceof Integer) {
            sb.append(((Integer)field).intValue()).append(",");
        }
        //Long
        else if (field instanceof Long) {
            sb.append(((Long)field).longValue()).append(",");
        }
        //Double
        else if (field instanceof Double) {
            sb.append(((Double)field).doubleValue()).append(",");
        }
        //Float
        else if (field instanceof Float) {
            sb.append(((Float)field).floatValue()).append(",");
        }
        //Boolean
        else if (field instanceof Boolean) {
            sb.append(((Boolean)field).booleanValue()).append(",");
        }
        //Goods
        else if (field instanceof GoodsBean) {
            GoodsBean bean = (GoodsBean) field;
            JSONObject o = new JSONObject();
            // If a JSONException is thrown, the remaining puts are skipped, but the object built
            // so far is still appended.
            try {
                o.put("goods_id", bean.getGoodsId());
                o.put("wid", bean.getWid());
                o.put("goods_number", bean.getGoodsNumber());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sb.append(o.toString()).append(",");
        }
        //CartGoods
        else if (field instanceof CartGoodsBean) {
            CartGoodsBean bean = (CartGoodsBean) field;
            JSONObject o = new JSONObject();
            try {
                o.put("goods_id", bean.getGoods_id());
                o.put("wid", bean.getWid());
                o.put("goods_number", bean.getGoods_number());
                o.put("last_modify", bean.getModify());
                o.put("is_checked", bean.getIs_checked());
                o.put("flag", bean.getFlag());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            sb.append(o.toString()).append(",");
        }
        //An other object
        else {
            StringBuilder otherSb = new StringBuilder();
            otherSb.append("{");
            reflectFields(field, otherSb);
            // This removes the comma left after the last nested field, so {a,} becomes {a}. If
            // reflectFields appended nothing, the last character is { and the result is {}.
            if (otherSb.charAt(otherSb.length() - 1) == ',') {
                otherSb.delete(otherSb.length() - 1, otherSb.length());
            }
            otherSb.append("}").append(",");
            sb.append(otherSb.toString());
        }
    }
}

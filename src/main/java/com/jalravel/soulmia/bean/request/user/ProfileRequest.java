/*
 * Request for profile edits: an avatar, a birthday, a nickname and a sex code kept as a String.
 */
package com.jalravel.soulmia.bean.request.user;

import com.jalravel.soulmia.bean.request.base.BaseRequest;
import com.jalravel.soulmia.enums.Gender;

public class ProfileRequest extends BaseRequest {
    private String avatar;
    private String birthday;
    private String nick_name;
    private String sex;

    public String getAvatar() {
        return avatar;
    }

    public String getSex() {
        return sex;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }

    /**
     * This writes the nick_name field; birthday and nick_name have no getters.
     */
    public void setNickName(String nickName) {
        this.nick_name = nickName;
    }

    /**
     * Here MALE and null both give "0" and FEMALE gives "1", unlike ProductBannerRequest's codes 1
     * and 2. Any other constant leaves the earlier value, which starts as null.
     */
    public void setSex(Gender gender) {
        if (gender == null) {
            this.sex = "0";
            return;
        }

        switch (gender) {
            case MALE:
                this.sex = "0";
                break;
            case FEMALE:
                this.sex = "1";
                break;
        }
    }
}

/*
 * Holds a single product review in camelCase fields, with rating and time kept as strings, plus a
 * list of picture entries that each carry origin, big and small image values. It is filled only
 * through setters and has no parsing or Parcel logic of its own. toString prints every field and,
 * through the list, each picture's own toString.
 */
package com.jalravel.soulmia.bean.product;

import java.util.List;

public class ProductReviewBean {

    private String content;
    private String rateOverall;
    private String addTime;
    private String nickname;
    private String avatar;
    private List<PictureBean> reviewPic;

    @Override
    public String toString() {
        // reviewPic is concatenated as a List, so its text comes from the list's toString, which
        // in turn calls PictureBean.toString for each entry; a null list prints as null.
        return "ProductReviewBean{" +
                "content='" + content + '\'' +
                ", rateOverall='" + rateOverall + '\'' +
                ", addTime='" + addTime + '\'' +
                ", nickname='" + nickname + '\'' +
                ", avatar='" + avatar + '\'' +
                ", reviewPic=" + reviewPic +
                '}';
    }

    public String getContent() {
        return content;
    }

    public String getRateOverall() {
        return rateOverall;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public List<PictureBean> getReviewPic() {
        return reviewPic;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setRateOverall(String rateOverall) {
        this.rateOverall = rateOverall;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setReviewPic(List<PictureBean> reviewPic) {
        this.reviewPic = reviewPic;
    }


    /**
     * One picture attached to a review, holding three strings set only through setters; no size
     * relation among them is enforced here.
     */
    public static class PictureBean {
        @Override
        public String toString() {
            return "PictureBean{" +
                    "originPic='" + originPic + '\'' +
                    ", bigPic='" + bigPic + '\'' +
                    ", smallPic='" + smallPic + '\'' +
                    '}';
        }

        private String originPic;
        private String bigPic;
        private String smallPic;

        public String getBigPic() {
            return bigPic;
        }

        public String getOriginPic() {
            return originPic;
        }

        public String getSmallPic() {
            return smallPic;
        }

        public void setBigPic(String bigPic) {
            this.bigPic = bigPic;
        }

        public void setOriginPic(String originPic) {
            this.originPic = originPic;
        }

        public void setSmallPic(String smallPic) {
            this.smallPic = smallPic;
        }


    }
}

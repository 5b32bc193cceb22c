/*
 * Plain data holder: a total count, plus a list of Bubble entries that each carry an id, image
 * URL, count, text, type and title.
 */
package com.jalravel.soulmia.bean.message;

import java.util.List;

public class MessageCenter {
    public int total_count;
    public List<Bubble> bubbles;

    public static class Bubble {
        public int id;
        public String img_url;
        public int count;
        public String content;
        public int type;
        public String title;
    }

}

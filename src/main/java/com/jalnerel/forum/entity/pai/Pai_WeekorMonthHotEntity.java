/*
 * Gson target for one page of the hot list. Fields are filled by name, so they must match the
 * answer's JSON keys, and data is null when that key is absent. like_num and is_liked have setters
 * so that the adapter can change an item in place when a bus event arrives.
 */
package com.jalnerel.forum.entity.pai;

import java.util.List;

/**
 * A page of hot posts; ret is 0 on success.
 */
public class Pai_WeekorMonthHotEntity {

    private int ret;
    private List<DataEntity> data;

    public int getRet() {
        return ret;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private int id;
        private String content;
        private String image;
        private int like_num;
        // 1 liked, 0 not
        private int is_liked;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public String getImage() {
            return image;
        }

        public int getLike_num() {
            return like_num;
        }

        public void setLike_num(int like_num) {
            this.like_num = like_num;
        }

        public int getIs_liked() {
            return is_liked;
        }

        public void setIs_liked(int is_liked) {
            this.is_liked = is_liked;
        }
    }
}

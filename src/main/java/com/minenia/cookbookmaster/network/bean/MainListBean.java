/*
 * Paged main-list response: data holds one page of entries plus a total count.
 */
package com.minenia.cookbookmaster.network.bean;

import com.minenia.cookbookmaster.base.BaseBean;

import java.util.ArrayList;

public class MainListBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private ArrayList<InfoBean> info;
        private int total;

        public ArrayList<InfoBean> getInfo() {
            return info;
        }

        public int getTotal() {
            return total;
        }

        /**
         * Unlike MenuBean's entries, these carry food_id and image but no name.
         */
        public static class InfoBean {
            private int food_id;
            private String image;

            public int getFood_id() {
                return food_id;
            }

            public String getImage() {
                return image;
            }
        }
    }
}

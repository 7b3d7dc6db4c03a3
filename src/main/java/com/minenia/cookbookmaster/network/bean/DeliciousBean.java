package com.minenia.cookbookmaster.network.bean;

import com.minenia.cookbookmaster.base.BaseBean;

import java.util.ArrayList;

/**
 * Ranking response: a list of entries, each with an id, a name, encrypted image text and a count.
 */
public class DeliciousBean extends BaseBean {
    private ArrayList<DataBean> data;

    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private int id;
        private String name;
        /**
         * Not a usable address as is: DeliciousAdapter decrypts it with AESUtil before loading it.
         */
        private String image;
        private int num;

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getImage() {
            return image;
        }

        public int getNum() {
            return num;
        }
    }
}

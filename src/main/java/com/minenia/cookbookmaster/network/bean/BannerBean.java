package com.minenia.cookbookmaster.network.bean;

import com.minenia.cookbookmaster.base.BaseBean;

import java.util.ArrayList;

/**
 * Banner response: a list of entries, each with an image, a link and an int link_type.
 */
public class BannerBean extends BaseBean {
    private ArrayList<DataBean> data;

    /**
     * Returns the bean's own list, so changes made by callers show in it; null if the field was
     * never filled.
     */
    public ArrayList<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String image;
        private String link;
        private int link_type;

        public String getImage() {
            return image;
        }

        public String getLink() {
            return link;
        }

        public int getLink_type() {
            return link_type;
        }
    }
}

/*
 * Paged recipe-list response, also the base of CombinationListBean: data holds one page of id,
 * name and image entries plus a total.
 */
package com.minenia.cookbookmaster.network.bean;

import com.minenia.cookbookmaster.base.BaseBean;

import java.util.ArrayList;

public class MenuBean extends BaseBean {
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
            // MenuActivity keeps load-more on while its adapter shows fewer rows than this total.
            return total;
        }

        public static class InfoBean {
            private int id;
            private String name;
            private String image;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getImage() {
                return image;
            }
        }
    }
}

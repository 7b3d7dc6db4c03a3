package com.minenia.cookbookmaster.network.bean;

import com.minenia.cookbookmaster.base.BaseBean;

import java.util.ArrayList;

/**
 * Recipe detail response: data holds the header fields, the ingredient list and the step list,
 * whose entry types CaipuDetailCailiaoAdapter and CaipuStepAdapter render.
 */
public class CaipuDetailBean extends BaseBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private DetailBean detail;
        /**
         * Both lists are returned as held; either one is null if nothing filled it.
         */
        private ArrayList<StuffBean> stuff;
        private ArrayList<StepBean> step;

        public DetailBean getDetail() {
            return detail;
        }

        public ArrayList<StuffBean> getStuff() {
            return stuff;
        }

        public ArrayList<StepBean> getStep() {
            return step;
        }

        /**
         * Header fields: name, description, image and the int num.
         */
        public static class DetailBean {
            private String name;
            private String description;
            private String image;
            private int num;

            public String getName() {
                return name;
            }

            public String getDescription() {
                return description;
            }

            public String getImage() {
                return image;
            }

            public int getNum() {
                return num;
            }
        }

        /**
         * Amount is free text, not a number, and is shown as given.
         */
        public static class StuffBean {
            private String name;
            private String amount;

            public String getName() {
                return name;
            }

            public String getAmount() {
                return amount;
            }
        }

        public static class StepBean {
            /**
             * The step number comes from the data, not from list position, so gaps or reordering
             * show exactly as received.
             */
            private int step;
            private String content;

            public int getStep() {
                return step;
            }

            public String getContent() {
                return content;
            }
        }
    }
}

/*
 * Holds the status and msg fields that every response bean inherits.
 */
package com.minenia.cookbookmaster.base;

/**
 * 接口返回的公共字段
 */
public class BaseBean {
    private int status;
    private String msg;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}

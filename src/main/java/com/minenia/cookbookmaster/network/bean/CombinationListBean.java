package com.minenia.cookbookmaster.network.bean;

/**
 * 食材组合的结果, 与菜单列表同样是 data.info 加 data.total
 */
public class CombinationListBean extends MenuBean {
}

/*
 * Single conversion from wrapper positions to wrapped-adapter positions, reached through
 * AdapterParent.getShifter.
 */
package cn.ralvefen.commonlibrary.ui.adapter;

/**
 * 把外层Adapter的位置换算成被包装Adapter的位置
 */
public interface AdapterShifter {
    int shiftTargetPosition(int position);
}

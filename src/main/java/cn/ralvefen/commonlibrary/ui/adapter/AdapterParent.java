/*
 * Exposes the position converter that a wrapping adapter gives its children.
 */
package cn.ralvefen.commonlibrary.ui.adapter;

/**
 * 包装了其它Adapter的Adapter
 */
public interface AdapterParent {
    AdapterShifter getShifter();
}

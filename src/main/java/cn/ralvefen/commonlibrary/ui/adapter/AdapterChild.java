/*
 * Lets a wrapped adapter be told which wrapping adapter holds it.
 */
package cn.ralvefen.commonlibrary.ui.adapter;

/**
 * 被包装的Adapter, 挂上或离开外层Adapter时收到通知
 */
public interface AdapterChild {
    void setParent(AdapterParent parent);
}

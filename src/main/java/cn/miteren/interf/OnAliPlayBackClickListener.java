/*
 * Declares a single no-argument callback, isHaveAnOtherOperation, for implementers.
 */
package cn.miteren.interf;

/**
 * 有其他操作啦点击
 */
public interface OnAliPlayBackClickListener {
    void isHaveAnOtherOperation();
}

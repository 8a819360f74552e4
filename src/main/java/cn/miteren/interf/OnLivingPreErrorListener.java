/*
 * Two no-argument callbacks: one to go back and one to fetch the data again.
 */
package cn.miteren.interf;

public interface OnLivingPreErrorListener {
    void backThisView();

    void retryGetData();
}

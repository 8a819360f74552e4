/*
 * Two callbacks: one to finish the app and one to download from a given URL.
 */
package cn.miteren.interf;

public interface OnUpdateItemClick {
    void finishThisApp();
    void downloadAPK(String updateURL);
}

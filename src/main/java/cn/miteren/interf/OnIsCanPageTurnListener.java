/*
 * A boolean query paired with a no-argument callback for showing a dialog.
 */
package cn.miteren.interf;

public interface OnIsCanPageTurnListener {
    boolean isPageTurn();
    void isNeedShowSubmitDialog();
}

/*
 * One click callback taking a status, an answer and the selected option.
 */
package cn.miteren.interf;

public interface OnNewTestPaperChoiceClickListener {
    void clickView(int status, String answer, String optionSelect);
}

/*
 * One callback receiving the selected title and its position.
 */
package cn.miteren.interf;

public interface OnSelectTextClick {

    void onSelectText(String title, int position);

}

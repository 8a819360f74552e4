/*
 * Pairs a callback that receives a Products bean with a callback that takes no arguments.
 */
package cn.miteren.interf;

import cn.miteren.bean.SelfExamNewTextPointBean;

public interface OnShowBuyViewListener {
    void showBuyView(SelfExamNewTextPointBean.SelfExamNewTextPointData.Products products);

    void hiddenBuyView();
}

/*
 * View contract that receives OrderTeachTuiJIanBean data for display.
 */
package cn.miteren.retrofit.view;

import cn.miteren.bean.OrderTeachTuiJIanBean;
import cn.miteren.retrofit.base.MvpView;

public class OrderTeachTuiJianContract {
    public interface OrderTeachTuiJianView extends MvpView {
        void showOrderTeachTuiJian(OrderTeachTuiJIanBean orderTeachTuiJIanBean);
    }
}

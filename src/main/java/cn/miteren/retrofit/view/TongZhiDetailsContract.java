/*
 * View contract that receives TongZhiDetailsNewBean data for display.
 */
package cn.miteren.retrofit.view;

import cn.miteren.bean.TongZhiDetailsNewBean;
import cn.miteren.retrofit.base.MvpView;

public class TongZhiDetailsContract {
    public interface TongZhiDetailsView extends MvpView {
        void showTongZhiDetails(TongZhiDetailsNewBean tongZhiDetailsNewBean);
    }
}

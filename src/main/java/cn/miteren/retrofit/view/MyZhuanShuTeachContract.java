/*
 * View contract that receives MyZhuanShuTeachBean data for display.
 */
package cn.miteren.retrofit.view;

import cn.miteren.bean.MyZhuanShuTeachBean;
import cn.miteren.retrofit.base.MvpView;

public class MyZhuanShuTeachContract {
    public interface MyZhuanShuTeachView extends MvpView {
        void showMyZhuanShuTeach(MyZhuanShuTeachBean myZhuanShuTeachBean);
    }
}

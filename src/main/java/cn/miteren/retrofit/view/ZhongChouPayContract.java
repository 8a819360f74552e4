/*
 * View contract for ZhongChouPresenter: showZhongChouPay receives the loadZhongChou reply, and
 * showZhongChouFaQiPay receives the launchZhongChou reply.
 */
package cn.miteren.retrofit.view;

import cn.miteren.bean.ZhongChouZHifuBean;
import cn.miteren.bean.ZhongChouZHifuFaQiBean;
import cn.miteren.retrofit.base.MvpView;

public class ZhongChouPayContract {
    public interface ZhongChouPayView extends MvpView {
        void showZhongChouPay(ZhongChouZHifuBean zhongChouZHifuBean);

        void showZhongChouFaQiPay(ZhongChouZHifuFaQiBean zhongChouZHifuFaQiBean);
    }
}

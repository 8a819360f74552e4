/*
 * View contract that receives the bean from an add-WeiXin request.
 */
package cn.miteren.retrofit.view;

import cn.miteren.bean.AddWeiXinBean;
import cn.miteren.retrofit.base.MvpView;

public class AddWeiXinContract {
    public interface AddWeiXinView extends MvpView {
        void showWeiXin(AddWeiXinBean addWeiXinBean);
    }
}

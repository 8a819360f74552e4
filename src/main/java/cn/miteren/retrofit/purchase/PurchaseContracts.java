/*
 * Collects the view contracts for the purchase screens; each extends MvpView with a callback for
 * the result its presenter loads.
 */
package cn.miteren.retrofit.purchase;

import cn.miteren.bean.BKProductsList;
import cn.miteren.bean.CartMessBean;
import cn.miteren.bean.ClassCodeBean;
import cn.miteren.bean.MyOrderZikaoBean;
import cn.miteren.retrofit.base.MvpView;

public class PurchaseContracts {
    public interface MyOrderView extends MvpView {
        void onMyOrderLoaded(MyOrderZikaoBean data);
    }

    public interface CartView extends MvpView {
        void onCartLoaded(CartMessBean data);
    }

    /**
     * The only view here with two callbacks, one for each of the two requests ProductPresenter can
     * make.
     */
    public interface ProductView extends MvpView {
        void onProductsLoaded(BKProductsList data);
        void onClassCodeLoaded(ClassCodeBean data);
    }
}

/*
 * Declares a view and presenter pair that add nothing to the base MVP view and presenter
 * interfaces.
 */
package cn.miteren.retrofit.empty;

import cn.miteren.retrofit.base.MvpPresenter;
import cn.miteren.retrofit.base.MvpView;

public interface EmptyContract {
    interface EmptyView extends MvpView {

    }

    interface EmptyPresenter extends MvpPresenter {

    }
}

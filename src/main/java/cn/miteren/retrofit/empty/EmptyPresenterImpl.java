/*
 * Implements the empty presenter with attach and detach that do nothing, so it never keeps a
 * reference to the view.
 */
package cn.miteren.retrofit.empty;

import android.support.annotation.NonNull;

import cn.miteren.retrofit.base.MvpView;

public class EmptyPresenterImpl implements EmptyContract.EmptyPresenter {

    @Override
    public void attachView(@NonNull MvpView view) {

    }

    @Override
    public void detachView() {

    }
}

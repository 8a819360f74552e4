package cn.miteren.retrofit.base;

import android.support.annotation.NonNull;

/**
 * The base MVP Presenter interface
 */
public interface MvpPresenter<T extends MvpView> {

    /**
     * attachView comes before any use; the presenters here cast the view to their own contract and
     * drop it in detachView.
     */
    void attachView(@NonNull T view);
    void detachView();
}

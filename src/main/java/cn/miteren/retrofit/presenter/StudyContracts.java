/*
 * Pairs a study presenter contract that adds nothing to MvpPresenter with a view that receives a
 * loaded ad.
 */
package cn.miteren.retrofit.presenter;

import cn.miteren.bean.StudyADBean;
import cn.miteren.retrofit.base.MvpPresenter;
import cn.miteren.retrofit.base.MvpView;

public interface StudyContracts {
    interface StudyPresenterContract extends MvpPresenter {

    }

    interface StudyView extends MvpView {
        void onStudyAdLoaded(StudyADBean data);
    }
}

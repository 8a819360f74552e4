/*
 * Pairs a presenter interface, with loadHistory and loadExams, and a view that receives
 * STExamsBean results.
 */
package cn.miteren.retrofit.view;

import cn.miteren.bean.STExamsBean;
import cn.miteren.retrofit.base.MvpPresenter;
import cn.miteren.retrofit.base.MvpView;

public class STExamsContract {
    public interface STExamsPresenter extends MvpPresenter {
        public void loadHistory();

        public void loadExams();
    }

    public interface STExamsView extends MvpView {
        public void showSTExams(STExamsBean bean);
    }
}

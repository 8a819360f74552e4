/*
 * View contract for followed exams, with one callback for the list and one for the result of a
 * save.
 */
package cn.miteren.retrofit.view;

import cn.miteren.bean.MyFollowExamBean;
import cn.miteren.bean.MyFollowExamSaveBean;
import cn.miteren.retrofit.base.MvpView;

public class MyFollowExamContract {
    public interface MyFollowExamView extends MvpView {
        void showMyFollowExam(MyFollowExamBean myFollowExamBean);

        void showMyFollowExamSave(MyFollowExamSaveBean myFollowExamSaveBean);
    }
}

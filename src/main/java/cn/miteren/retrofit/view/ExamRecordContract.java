/*
 * View contracts for exam records: one view shows the history list, and another shows a
 * last-detail result together with paper rule questions.
 */
package cn.miteren.retrofit.view;

import cn.miteren.bean.GetLastDetail;
import cn.miteren.bean.GetPaperRuleQuestionsInfo;
import cn.miteren.bean.UserHistoryExamRecordBean;
import cn.miteren.retrofit.base.MvpView;

public class ExamRecordContract {
    public interface HistoryView extends MvpView {
        void showHistoryExamRecord(UserHistoryExamRecordBean bean);
    }

    public interface LastDetailView extends MvpView {
        /**
         * The position argument goes back with the result so the view can link it to the item that
         * asked for it.
         */
        void showLastDetail(GetLastDetail getLastDetail,int position);

        void showPaperRuleQuestions(GetPaperRuleQuestionsInfo getPaperRuleQuestionsInfo);
    }
}

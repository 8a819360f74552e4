/*
 * Declares the contract pair for a study-action screen. StudyActionPresenter holds the commands:
 * sharing, saving a record's details, launching video, loading an estimate order, submitting an
 * answer, saving watch time, loading video points, loading feedback and setting a favorite.
 * StudyActionView holds one callback per kind of result, plus error and progress hooks. The two
 * interfaces do not reference each other, so any pairing of a command with a callback is up to the
 * implementing classes.
 */
package cn.miteren.retrofit.presenter;

import android.app.Activity;
import android.content.Context;

import cn.miteren.bean.EstimateOrderBean;
import cn.miteren.bean.RecordDetailBean;
import cn.miteren.bean.UserSignResultBean;
import cn.miteren.bean.VideoPointBean;
import cn.miteren.callback.SelectCallback;
import cn.miteren.retrofit.base.MvpPresenter;
import cn.miteren.retrofit.base.MvpView;

import java.util.List;

public class StudyActionContracts {
    /**
     * Package-private, so only code in cn.miteren.retrofit.presenter can implement or reference
     * it.
     */
    interface StudyActionPresenter extends MvpPresenter {
        void shareLesson(Activity activity, String fileName, String userName, String recordId);
        /**
         * Takes both a flag for an empty answer list and the list of subject types, together with
         * a screen number and an entity id.
         */
        void saveRecordDetail(Activity activity, boolean isAnswerListEmpty, int screen, List<RecordDetailBean.RecordDetailData.CoursePlaySubjectType> list, String entityId);
        void launchVideo(Context context, String entityId, String fileName);
         void loadEstimateOrder(String entityId);
        void submitAnswer(String recordId, int position_x, int position_y, String option);
        void saveWatchTime(String recordId, long stayTime);
         /**
          * Results can come back through the passed SelectCallback as well as through the view's
          * onVideoPoints.
          */
         void loadVideoPoints(String filePath, SelectCallback selectCallback);
        void loadFeedback(String feedback, String recordId);
        void setFavorite(String recordId, boolean isAdd);
    }

    /**
     * Public, unlike the presenter interface, so view classes outside this package can implement
     * it.
     */
    public interface StudyActionView extends MvpView {
        void onEstimateOrder(EstimateOrderBean.Data data);
        void onRecordDetail(RecordDetailBean data);
        void onSignResult(UserSignResultBean data);
        void onFeedback(String content, String feedback);
        void onAnswerSubmitted(String recordId, String isCorrect, String scores, String yourAnswer, long timeStamp, String studyPlanCode, String title);
        void onVideoPoints(String userId, List<VideoPointBean.Data> data);
        void onSelection(String selection, String title);
        void showError();
        void showProgress();
        void hideProgress();
    }
}

/*
 * Declares the chapter screen's view and presenter. The presenter loads the chapter list and
 * reacts to a change of subject type, start year and two selection flags. The view shows chapters,
 * progress, an empty state and refresh completion, and supplies an anchor view.
 */
package cn.miteren.retrofit.study;

import android.view.View;

import cn.miteren.bean.StudyChapterBean;
import cn.miteren.retrofit.base.MvpPresenter;
import cn.miteren.retrofit.base.MvpView;

public interface ChapterContract {

    interface ChapterView extends MvpView {

        void showChapters(StudyChapterBean studyChapterBean);

        // 显示进度条
        void showProgress(boolean isShow);

        // 显示空视图
        void showEmptyView();

        // 获取列表锚点
        View getChapterAnchor();

        // 刷新完成
        void onRefreshDone();
    }

    interface ChapterPresenter extends MvpPresenter {

        // 加载章节目录
        void loadChapters();

        // 切换章节
        void onChapterChanged(String subjectType, int yearStart, boolean isSelect,boolean isFirst);

    }
}

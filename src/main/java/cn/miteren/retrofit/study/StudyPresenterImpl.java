/*
 * Drives the study screen. It fetches data over ApiService, parses each JSON body with Gson on the
 * main thread and pushes the result into the attached view. It also routes taps to login, detail,
 * handout, trial, buy or download screens, depending on the stored user id and each item's unlock
 * fields. attachView must come before any load, because every callback uses the view, and
 * detachView cancels the requests still running. loadSubjects chains into loadUpgradeInfo and
 * loadAdInfo. buildTree flattens a nested class-hour list into display nodes in depth-first order.
 */
package cn.miteren.retrofit.study;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import cn.miteren.activity.Activity_Login;
import cn.miteren.activity.EstimateBuyActivity;
import cn.miteren.activity.HandOutActivity;
import cn.miteren.activity.ZhangJieDetailActivity;
import cn.miteren.activity.ZhangjieKeDownLoadActivity;
import cn.miteren.bean.ChangeShowLiveBean;
import cn.miteren.bean.ClassHoursList;
import cn.miteren.bean.SimpleMessageBean;
import cn.miteren.bean.NewSubjectGetBean;
import cn.miteren.bean.StudyADBean;
import cn.miteren.bean.StudyUpGradeBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.retrofit.AccountHelper;
import cn.miteren.retrofit.ApiService;
import cn.miteren.retrofit.base.MvpView;
import cn.miteren.utils.AppConstants;
import cn.miteren.utils.ApiConstants;
import cn.miteren.utils.AppUtils;
import cn.miteren.utils.ChildNode;
import cn.miteren.utils.ClassHourNode;
import cn.miteren.utils.ClassHourState;
import cn.miteren.utils.PreferenceUtils;
import cn.miteren.utils.ShareUtils;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.adapter.rxjava.Result;

public class StudyPresenterImpl implements StudyContract.StudyPresenter {

    /**
     * Set by attachView and nulled by detachView. Success callbacks and showBuyPopup dereference
     * it directly.
     */
    private StudyContract.StudyView view;
    /**
     * Holds every request started, so detachView cancels each one still running.
     */
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    /**
     * Output buffer for buildTree. It is cleared and refilled on each call and then returned as
     * is, so callers share this list.
     */
    private List<ChildNode> treeItems = new ArrayList<>();

    /**
     * Shared error handler for the ad, live-state and share-score requests. It only prints the
     * stack trace, so a failure leaves the view unchanged.
     */
    Action1 errorAction = new Action1<Throwable>() {
        @Override
        public void call(Throwable throwable) {
            throwable.printStackTrace();
        }
    };

    @Override
    public void attachView(@NonNull MvpView view) {
        // Passing a view that is not a StudyView fails here with a ClassCastException.
        this.view = (StudyContract.StudyView) view;
    }

    @Override
    public void detachView() {
        // Unsubscribe before clearing the view, so callbacks of running requests stop arriving.
        subscriptions.clear();
        view = null;
    }

    @Override
    public void loadSubjects() {
        view.showLoading();
        subscriptions.add(ApiService.getSubjects()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> response) {
                        view.hideLoading();
                        // Only a successful HTTP status is parsed. Any other status shows nothing,
                        // but the ad request below still runs.
                        if (response.response().isSuccessful()) {
                            NewSubjectGetBean subjectGetBean = new Gson().fromJson(response.response().body(), NewSubjectGetBean.class);
                            // Subjects are shown only for ResultCode 0 with at least one entry,
                            // and only then are upgrade tips requested.
                            if (subjectGetBean.ResultCode == 0 && subjectGetBean.Data != null && subjectGetBean.Data.size() > 0) {
                                view.showSubjects(subjectGetBean);
                                loadUpgradeInfo();
                            } else {
                                // The empty-string prefix turns a null Message into the text
                                // "null" instead of throwing.
                                view.showMessage("" + subjectGetBean.Message);
                            }
                        }
                        // Ads load after every delivered response, good or bad, but not after a
                        // network error, which goes to the handler below.
                        loadAdInfo();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        view.showMessage("获取不到当前科目，请检查网络...");
                    }
                }));
    }

    @Override
    public void onStudyChanged(String subjectName, int studyState, boolean state) {
    }

    @Override
    public void loadUpgradeInfo() {
        subscriptions.add(ApiService.getUpgradeInfo()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        StudyUpGradeBean upGradeBean = new Gson().fromJson(result.response().body(), StudyUpGradeBean.class);
                        // A non-zero code or missing Data hides the tip with empty text and zero
                        // progress. The error path does the same, but only while a view is still
                        // attached.
                        if (upGradeBean.ResultCode == 0 && upGradeBean.Data != null) {
                            view.showUpgradeInfo(upGradeBean.Data.IsShow, upGradeBean.Data.Content, upGradeBean.Data.Progress);
                        } else {
                            view.showUpgradeInfo(false, "", 0);
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        throwable.printStackTrace();
                        if (view != null) {
                            view.showUpgradeInfo(false, "", 0);
                        }
                    }
                }));
    }

    @Override
    public void loadAdInfo() {
        subscriptions.add(ApiService.getAdInfo("20160602173802038")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> response) {
                        StudyADBean bean = new Gson().fromJson(response.response().body(), StudyADBean.class);
                        // Success here is State == 1, not ResultCode. Only the first entry's image
                        // is used, and the parsed bean is passed in both branches.
                        if (bean.State == 1 && bean.Data != null && bean.Data.size() > 0) {
                            view.showAdInfo(true, bean.Data.get(0).img, bean);
                        } else {
                            view.showAdInfo(false, "", bean);
                        }
                    }
                }, errorAction));
    }

    @Override
    public void loadShowLiveState() {


        subscriptions.add(ApiService.getShowLiveState()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        ChangeShowLiveBean changeShowLiveBean = new Gson()
                                .fromJson(result.response().body(), ChangeShowLiveBean.class);
                        // A non-zero ResultCode leaves the live-schedule display as it was.
                        if (changeShowLiveBean.ResultCode == 0) {
                            view.showShowLive(changeShowLiveBean.Data.IsShowLive);

                        }
                    }
                }, errorAction));
    }

    @Override
    public void loadBanner() {
        // AccountHelper performs the request and updates the view. Adding its subscription here
        // lets detachView cancel it.
        subscriptions.add(AccountHelper.loadBanner(view,0,2));
    }

    @Override
    public void loadShareScore() {
        subscriptions.add(ApiService.getShareScore()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Result<String>>() {
                    @Override
                    public void call(Result<String> result) {
                        SimpleMessageBean shareBean = new Gson()
                                .fromJson(result.response().body(), SimpleMessageBean.class);
                        // A non-zero code shows nothing to the user.
                        if (shareBean.ResultCode == 0) {
                            view.showMessage("" + shareBean.Message);
                        }
                    }
                }, errorAction));
    }

    @Override
    public void openChapter(Context context, boolean hasAuthority, String subjectId) {
        // An empty user id counts as logged out and leads to the login screen.
        if (!TextUtils.isEmpty(AppUtils.getUserId())) {
            // If starting the activity throws, the exception is printed and swallowed, and the
            // user stays on the current screen.
            try {
                if (hasAuthority) {
                    // Intents are built with the application context but started from the caller's
                    // context.
                    Intent intent = new Intent(AppUtils.getContext(), ZhangJieDetailActivity.class);
                    intent.putExtra("id", subjectId);
                    context.startActivity(intent);
                } else {
                    Intent intent = new Intent(AppUtils.getContext(), HandOutActivity.class);
                    intent.putExtra("id", subjectId);
                    intent.putExtra("title","讲义");
                    context.startActivity(intent);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            context.startActivity(new Intent(AppUtils.getContext(), Activity_Login.class));
        }
    }

    @Override
    public void openDownloadPage(Context context, List<ClassHoursList> currentChapters, int viewPosition) {
        if (!TextUtils.isEmpty(AppUtils.getUserId())) {
            // A null or empty list shows a message instead of opening the download page.
            if (currentChapters != null && currentChapters.size() > 0) {
                Intent intent = new Intent(AppUtils.getContext(), ZhangjieKeDownLoadActivity.class);
                Bundle bundle = new Bundle();
                // The list must be Serializable at runtime, for example an ArrayList. The
                // "previousYear" key carries viewPosition.
                bundle.putSerializable("classHour", (Serializable) currentChapters);
                bundle.putSerializable("previousYear", viewPosition);
                intent.putExtras(bundle);
                context.startActivity(intent);
            } else {
                view.showMessage("暂无章节课");
            }
        } else {
            context.startActivity(new Intent(AppUtils.getContext(), Activity_Login.class));
        }
    }

    /**
     * @param hasAuthority 是否有权限
     * @param object       数据对象
     * @param context      上下文
     */
    @Override
    public void onClassHourClick(boolean hasAuthority, Object object, Context context, int studyType) {
        // The object must be a ClassHoursList, or the cast throws.
        ClassHoursList classHoursList = (ClassHoursList) object;
        // When logged out, this method does nothing at all.
        if (!TextUtils.isEmpty(AppUtils.getUserId())) {
            // UnlockWay is checked before purchase state. A value of 1 always goes to the
            // site-wide share, whatever the authority.
            if (classHoursList.UnlockWay == 1) {
                shareClassHour(context, classHoursList);
            } else if (classHoursList.UnlockWay == 2) {
                // With authority, UnlockWay 2 opens the detail page with lockType 2. Without it,
                // the tap only records a pending share.
                if (hasAuthority) {
                    Intent intent = new Intent(AppUtils.getContext(), ZhangJieDetailActivity.class);
                    intent.putExtra("id", classHoursList.Id + "");
                    intent.putExtra("title", classHoursList.Title);
                    intent.putExtra("lockType",2);
                    context.startActivity(intent);
                } else {
                    //去分享解锁
                    shareClassHour(context, classHoursList);
                }
            } else if (!Boolean.TRUE.equals(classHoursList.HasBuy) && classHoursList.ClassHoursType != 1 && classHoursList.ClassHoursType != 2 || classHoursList.UnlockWay != 0) {
                // Because && binds tighter than ||, this branch covers either an unbought item
                // whose type is neither 1 nor 2, or any UnlockWay other than 0, 1 and 2. For
                // example, UnlockWay 0, HasBuy null and type 0 lands here, while HasBuy true with
                // UnlockWay 0 falls through to the authority check.
                if (classHoursList.ClassHoursType == 0) {
                    // The visitor flag defaults to false when it was never stored.
                    boolean isVisitor = (boolean) PreferenceUtils.get(AppUtils.getContext(), "IsVisitor", false);
                    // A registered user with a non-zero studyType gets the buy popup. Visitors, or
                    // a studyType of 0, go straight to the trial page.
                    if (!isVisitor && studyType != 0) {
                        showBuyPopup(context, classHoursList);
                    } else {
                        //去试听页面
                        Intent intent = new Intent(AppUtils.getContext(), EstimateBuyActivity.class);
                        intent.putExtra("id", classHoursList.Id + "");
                        intent.putExtra("title", "" + classHoursList.Title);
                        context.startActivity(intent);
                    }
                } else {
                    // Any other type in this branch opens the login screen, even though a user id
                    // is set.
                    Intent intent = new Intent(AppUtils.getContext(), Activity_Login.class);
                    context.startActivity(intent);
                }
            } else if (hasAuthority) {
                // This is reached for UnlockWay 0 items that were bought or have type 1 or 2.
                // Authority picks the detail page over the handout.
                Intent intent = new Intent(AppUtils.getContext(), ZhangJieDetailActivity.class);
                intent.putExtra("id", classHoursList.Id + "");
                intent.putExtra("title", classHoursList.Title);
                context.startActivity(intent);
            } else {
                //讲义查看
                Intent intent = new Intent(AppUtils.getContext(), HandOutActivity.class);
                // The empty-string prefix turns a null Title into "null" rather than passing null.
                intent.putExtra("id", classHoursList.Id + "");
                intent.putExtra("title", "" + classHoursList.Title);
                context.startActivity(intent);
            }
        }
    }

    /**
     * Opens a full-screen popup below the view's anchor. All four click targets close it, and only
     * the continue-buy button also opens the trial page, with the same extras as the direct trial
     * path. A view must be attached.
     */
    private void showBuyPopup(final Context context, final ClassHoursList classHoursList) {
        View popupView = AppUtils.inflate(R.layout.study_buy_popupwindow);
        final PopupWindow popupWindow = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.showAsDropDown(view.getPopupAnchor());

        popupView.findViewById(R.id.turnto_newversion_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup(popupWindow);
            }
        });
        popupView.findViewById(R.id.continue_buy_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup(popupWindow);
                Intent intent = new Intent(AppUtils.getContext(), EstimateBuyActivity.class);
                intent.putExtra("id", classHoursList.Id + "");
                intent.putExtra("title", "" + classHoursList.Title);
                context.startActivity(intent);
            }
        });
        popupView.findViewById(R.id.cancel_study_pop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup(popupWindow);
            }
        });
        // A click on the root view dismisses the popup, so a tap on the backdrop outside the
        // buttons closes it.
        popupView.findViewById(R.id.study_pop_rootview).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup(popupWindow);
            }
        });
    }

    private void dismissPopup(PopupWindow popupWindow) {
        // The guard lets several listeners call this without dismissing twice, and it ignores a
        // popup that is already closed.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }

    //分享单独讲义课
    private void shareClassHour(Context context, ClassHoursList hoursList) {
        // UnlockWay 1 opens the share dialog with fixed text. The shared link carries the current
        // subject id and sign as query parameters.
        if(hoursList.UnlockWay == 1){//整站分享
            ShareUtils.share(context, hoursList.Id, 0, 1, null, "给你推荐一款刷题神器:" + AppUtils.getString(com.lecloud.skin.R.string.app_name), "给你推荐一款刷题神器，答题听课一步到位，快来试试吧！", ApiConstants.SHARE_URL + "?subjectID=" + AppUtils.getSubjectId() + "&sign=" + AppUtils.getSign(), AppConstants.SHARE_IMAGE);
        } else if(hoursList.UnlockWay == 2){//单独的课程需分享解锁
            // UnlockWay 2 opens no dialog here. It only stores the current time in milliseconds
            // and the item id in static ClassHourState fields, which are visible app-wide. Any
            // other UnlockWay does nothing.
            ClassHourState.shareTime = new Date().getTime();//记录点击分享的时间。
            ClassHourState.sharedClassHourId = hoursList.Id;//记录分享课程
        }
    }

    /**
     * Emits nodes in pre-order. For a top item A with children B and C, where C has a child D, the
     * list is A, B, C, D. A top item gets the flags false, false, and its children start on the
     * last-child chain. The input list must not be null.
     */
    public List<ChildNode> buildTree(List<ClassHoursList> classHoursList) {
        treeItems.clear();
        for (int i = 0; i < classHoursList.size(); i++) {
            treeItems.add(new ClassHourNode(classHoursList.get(i).Id, classHoursList.get(i).ParentID, classHoursList.get(i), false, false));
            addTreeNodes(classHoursList.get(i).Children, true);
        }
        return treeItems;
    }

    /**
     * onLastChain stays true only along a chain of last children starting at a top item. Such a last
     * child gets the five-argument node with true, false. Every other child gets the four-argument
     * node and passes false down. In the example, C and D get five-argument nodes and B a
     * four-argument one. A null list adds nothing.
     */
    private void addTreeNodes(List<ClassHoursList> classHoursList, boolean onLastChain) {
        if (classHoursList != null) {
            for (int i = 0; i < classHoursList.size(); i++) {
                // The three branches are: last child still on the chain, any non-last child, and
                // last child off the chain. The last two build the same four-argument node and
                // pass false down.
                if (i == (classHoursList.size() - 1) && onLastChain) {
                    treeItems.add(new ClassHourNode(classHoursList.get(i).Id, classHoursList.get(i).ParentID, classHoursList.get(i), true, false));
                    addTreeNodes(classHoursList.get(i).Children, true);

                } else if (i != (classHoursList.size() - 1)) {
                    treeItems.add(new ClassHourNode(classHoursList.get(i).Id, classHoursList.get(i).ParentID, classHoursList.get(i), true));
                    addTreeNodes(classHoursList.get(i).Children, false);
                } else if (i == (classHoursList.size() - 1) && !onLastChain) {
                    treeItems.add(new ClassHourNode(classHoursList.get(i).Id, classHoursList.get(i).ParentID, classHoursList.get(i), true));
                    addTreeNodes(classHoursList.get(i).Children, false);

                }
            }
        }
    }
}

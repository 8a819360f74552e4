/*
 * Builds request bodies for the server: each static method fills a request bean from its arguments
 * and from the current user's values in AppUtils, then returns either the bean or its JSON text
 * made by Gson. The methods share no state, so they can be called in any order.
 */
package cn.miteren.bean;

import cn.miteren.utils.AppUtils;
import cn.miteren.utils.LogUtils;

import com.google.gson.Gson;

/**
 * Gson解析的时候转化字符串
 */
public class GsonTurnStringBean {

    /**
     * Copies the question's exam, subject, chapter, section, creation time and id onto a collect
     * request for the current user; a null item throws NullPointerException at the first read of
     * its fields.
     */
    public static UserCollectGet webUserCollectInfo(Questions item) {
        UserCollectGet.UserCollectGetData userCollectGetData = new UserCollectGet.UserCollectGetData();
        UserCollectGet userCollectGet = new UserCollectGet(userCollectGetData);

        userCollectGetData.Username = AppUtils.getUsername();
        userCollectGetData.ExamID = item.ExamID;
        userCollectGetData.SubjectID = item.SubjectID;
        userCollectGetData.ChapterID = item.ChapterID;
        userCollectGetData.SectionID = item.SectionID;
        userCollectGetData.CreateTime = item.CreateTime;
        userCollectGetData.QuestionID = item.ID;

        return userCollectGet;
    }

    public static String getTestPaperInfo(GetPaperRuleQuestionsInfo.Data.TestPaper testPaper,
                                          int UsedSeconds,
                                          int UserScore,
                                          int source,
                                          String... args) {

        GetLastDetailAndSubmit.GetLastDetailAndSubmitData detailAndSubmitData = new GetLastDetailAndSubmit.GetLastDetailAndSubmitData();
        GetLastDetailAndSubmit getLastDetailAndSubmit = new GetLastDetailAndSubmit(detailAndSubmitData);

        try {
            // Status is always 1 here; only Source and the paper and score values change between
            // calls.
            detailAndSubmitData.Status = 1;
            detailAndSubmitData.Source = source;
            detailAndSubmitData.PassingScore = testPaper.PassingScore;
            detailAndSubmitData.Username = AppUtils.getUsername();
            detailAndSubmitData.PaperID = testPaper.ID;
            detailAndSubmitData.TotalScore = testPaper.TotalScore;
            detailAndSubmitData.SubjectID = testPaper.SubjectID;
            detailAndSubmitData.ExamID = testPaper.ExamID;
            detailAndSubmitData.PaperTitle = testPaper.Title;
            detailAndSubmitData.UsedSeconds = UsedSeconds;
            detailAndSubmitData.UserScore = UserScore;
            // Called with no trailing arguments, args is an empty array rather than null, so
            // args[0] throws ArrayIndexOutOfBoundsException; the catch below absorbs it, and
            // because ID is set last every other field is already filled.
            if (args != null) {
                detailAndSubmitData.ID = args[0];
            }
        } catch (Exception e) {
        }
        return new Gson().toJson(getLastDetailAndSubmit);

    }

    public static String resetExamineData(String subjectId) {
        UserCanTestQuestionBean userCanTestQuestionBean = new UserCanTestQuestionBean();
        UserCanTestQuestionBean.CanTestQuestionData canTestQuestionData = new UserCanTestQuestionBean.CanTestQuestionData();
        canTestQuestionData.SubjectId = subjectId;
        canTestQuestionData.SysClassId = AppUtils.getSysClassId();
        canTestQuestionData.username = AppUtils.getUsername();
        userCanTestQuestionBean.Data = canTestQuestionData;
        // The bean is serialized once for the log and again for the return value; both calls
        // produce the same text.
        LogUtils.log("重新请求json:" + new Gson().toJson(userCanTestQuestionBean));
        return new Gson().toJson(userCanTestQuestionBean);
    }

    /**
     * json is the request JSON text; a null value throws on replace.
     */
    public static String nextPageQuestion(int currentPage, int chapterType, int pageSize, String json) {
        // Only the literal text "CurrentPage":1 is replaced, so json must still carry page 1: with
        // currentPage 3 it becomes "CurrentPage":3, while a body already on another page comes
        // back unchanged.
        json = json.replace("\"CurrentPage\":1", "\"CurrentPage\":" + currentPage);
        LogUtils.log("分页加载的数据:" + json);
        return json;
    }

    public static String markQuestion(String questionId){
        MarkChapterBean.MarkChapterData addMark = new MarkChapterBean.MarkChapterData();
        MarkChapterBean bean = new MarkChapterBean(addMark);
        addMark.QuestionId = questionId;
        addMark.Username = AppUtils.getUsername();
        LogUtils.log("标记章节:" + new Gson().toJson(bean));
        return new Gson().toJson(bean);
    }

    public static String module2TestData(String year){
        LinianSubmit.LinianQuery query = new LinianSubmit.LinianQuery();
        query.examID = AppUtils.getExamId();
        query.subjectID = AppUtils.getSubjectId();
        // The year argument goes into paperType; the query's own year field is left unset.
        query.paperType = year;
        query.UserName = AppUtils.getUsername();
        query.ApplicationID = AppUtils.getSysClassId();
        // LinianPageInfo takes the page size first, so this asks for page "1" with 6 items, both
        // passed as strings.
        LinianSubmit.LinianInfo linianInfo = new LinianSubmit.LinianInfo(query, new LinianSubmit.LinianPageInfo("6", "1"));
        LinianSubmit linianSubmit = new LinianSubmit(linianInfo);
        return new Gson().toJson(linianSubmit);
    }

}

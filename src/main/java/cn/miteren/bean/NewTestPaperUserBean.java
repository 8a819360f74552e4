/*
 * Keeps serializable answer state for one question: the chosen option text and ids, the correct
 * option, a result code, flags for showing the answer and marking, collection status, a score and
 * links to the question and its material. Each field is reached only through a getter and setter,
 * which store values without checks. Apart from the two choice strings set in the constructor,
 * reference fields start null, and the ints, float and boolean start at 0, 0.0 or false.
 */
package cn.miteren.bean;

import java.io.Serializable;

/**
 * 新试卷 详情 用户选择数据等参数保存
 */

public class NewTestPaperUserBean implements Serializable {
    /**
     * Starts at 0 before any setter runs, which reads the same as a wrong result rather than the
     * not-done value 3.
     */
    private int isRight;//接口返回的结果 是否正确 0 错误 1 正确   2 部分正确   3 未做
    private String userChoice;//用户的答案选项
    private String userChoiceID;//用户答案的选项ID  ID串
    private String rightChoice;//正确答案选项
    private boolean isShowAnswer;//是否显示答案
    private String shortAnswerString;//简答题输入答案
    private int currentPosition;
    /**
     * The question and the material are separate fields; either or both may be null, and no code
     * here keeps them consistent.
     */
    private Questions questions;
    private GetPaperRuleQuestionsInfo.Data.PaperRuleQuestions.Materials materials;//资料分析题
    private int userCollectStatus;//用户收藏 0未收藏 1已收藏
    private int isMarkQuestion;// 当前题是否标识过来 0未标识 1已标识
    private float score;//题目分数

    public int getIsMarkQuestion() {
        return isMarkQuestion;
    }

    public void setIsMarkQuestion(int isMarkQuestion) {
        this.isMarkQuestion = isMarkQuestion;
    }

    public Questions getQuestions() {
        return questions;
    }

    public void setQuestions(Questions questions) {
        this.questions = questions;
    }

    public GetPaperRuleQuestionsInfo.Data.PaperRuleQuestions.Materials getMaterials() {
        return materials;
    }

    public void setMaterials(GetPaperRuleQuestionsInfo.Data.PaperRuleQuestions.Materials materials) {
        this.materials = materials;
    }

    public int getIsRight() {
        return isRight;
    }

    public void setIsRight(int isRight) {
        this.isRight = isRight;
    }

    public String getUserChoice() {
        return userChoice;
    }

    public void setUserChoice(String userChoice) {
        this.userChoice = userChoice;
    }

    public String getRightChoice() {
        return rightChoice;
    }

    public void setRightChoice(String rightChoice) {
        this.rightChoice = rightChoice;
    }

    public boolean isShowAnswer() {
        return isShowAnswer;
    }

    /**
     * Sets the isShowAnswer flag; the matching getter is isShowAnswer(), not getIsShowAnswer().
     */
    public void setShowAnswer(boolean showAnswer) {
        isShowAnswer = showAnswer;
    }

    public String getShortAnswerString() {
        return shortAnswerString;
    }

    public void setShortAnswerString(String shortAnswerString) {
        this.shortAnswerString = shortAnswerString;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
    }

    /**
     * Empty strings, not null, so callers can test length or concatenate without a null check
     * until a setter passes null.
     */
    public NewTestPaperUserBean() {
        userChoice = "";
        userChoiceID = "";
    }

    public String getUserChoiceID() {
        return userChoiceID;
    }

    public void setUserChoiceID(String userChoiceID) {
        this.userChoiceID = userChoiceID;
    }

    public int getUserCollectStatus() {
        return userCollectStatus;
    }

    public void setUserCollectStatus(int userCollectStatus) {
        this.userCollectStatus = userCollectStatus;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }
}

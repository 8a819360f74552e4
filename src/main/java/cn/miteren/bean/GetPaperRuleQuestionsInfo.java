/*
 * Models the response that delivers a whole test paper: Data pairs the paper's header (TestPaper)
 * with its sections (PaperRuleQuestions). Each section carries its rule, the questions listed
 * directly under it, and Materials groups in which one shared material is followed by its own
 * questions. The fields beside Data hold the upgrade settings and the user's upgrade state.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 得到试卷信息
 */
public class GetPaperRuleQuestionsInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization of the outer object stable when fields
     * change; the nested classes declare none and get computed ones.
     */
    private static final long serialVersionUID = 702931697975614496L;


    public int ResultCode;
    public String Message;
    public boolean IsStartUpGrades;
    public int UpGradesType;
    public boolean IsStartVideoAnalysisUpGrade; //是否启用套卷升级功能
    public int VideoAnalysisUpGradeLimitCount;  //套卷升级题量
    /**
     * Held as a long, so a countdown value larger than an int can hold is kept without overflow.
     */
    public long VideoAnalysisUpGradeLimitTime;  //套卷升级倒计时
    public int TestCount;                       //在线题库已答题量
    public int UpGradesUserType;                  //用户套卷类型：0默认 1未升级 2已提交，待审核 3已升级 4已失败

    public Data Data;

    public class Data implements Serializable {

        public TestPaper TestPaper;
        public List<PaperRuleQuestions> PaperRuleQuestions;

        public class TestPaper implements Serializable {

            public String ID;
            public String Title;
            public String ExamID;
            public String SubjectID;
            public int TestMinutes;
            public int PassingScore;
            public int TestCount;
            public int TotalScore;
            public int CollectCount;
            public int PaperType;
            public int Year;
            public int DifficultyLevel;
            public int ContentLevel;
            public int PaperStatus;
            public String CreateTime;

            public String oldid;
        }

        public class PaperRuleQuestions implements Serializable {

            public PaperRule PaperRule;
            public List<Questions> Questions;
            public List<Materials> Materials;

            public class PaperRule implements Serializable {

                public String ID;
                public String PaperID;
                public String ExamID;
                public String Title;
                public int TotalScore;
                /**
                 * QuestionsScore is text, not a number, so any per-question score has to be parsed
                 * out of it.
                 */
                public String QuestionsScore;
                public String Content;
                public int Sort;
                public String oldid;
            }

            public class Materials implements Serializable {
                public Material Material;
                public List<Questions> Questions;

                public class Material implements Serializable {
                    public String ID;
                    public String Title;
                    public String ExamID;
                    public String Content;
                    public String CreateTime;
                }
            }
        }
    }
}

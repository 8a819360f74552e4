/*
 * Models the response for the user's latest exam paper attempt: Data holds the attempt's scores,
 * timing and resume position, and QuestionHistorys lists the per-question answer records.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获取最后一次试卷数据
 */
public class GetLastDetail implements Serializable {

    public Data Data;
    public int ResultCode;
    public String Message;

    public class Data implements Serializable {

        public String ID;
        public String Username;
        public String PaperID;
        public String PaperTitle;
        public String ExamID;
        public String SubjectID;
        public int UserScore;
        public int PassingScore;
        public int TotalScore;
        public String CreateTime;
        public int UsedSeconds;
        public double DefeatPercent;
        public int LastQuestionIndex;
        public int Status;
        public int Source;
        public int AverageScore;
        public List<QuestionHistorys> QuestionHistorys;

        /**
         * Each record points back to its attempt through PaperHistoryID and to a question through
         * QuestionID, and stores the chosen option both by name and by id.
         */
        public class QuestionHistorys implements Serializable {

            public String ID;
            public String PaperHistoryID;
            public String QuestionID;
            public String UserOptionsName;
            public String UserOptionsID;
            public String ExamID;
            public String SubjectID;
            public String Username;
            /**
             * IsRight is an int flag rather than a boolean, so checks compare it against a number.
             */
            public int IsRight;
            public int Source;
            public String CreateTime;
            public String UpdateTime;
        }
    }
}

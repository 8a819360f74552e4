/*
 * Request envelope for one paper's result: the constructor wraps GetLastDetailAndSubmitData as
 * Data and leaves SystemCode and Token to be set on the envelope.
 */
package cn.miteren.bean;

import cn.miteren.base.BaseRequestInfo;

/**
 * Request of PaperHistory Submit (no ID) and Update (with ID): the result of one paper.
 */
public class GetLastDetailAndSubmit extends BaseRequestInfo<GetLastDetailAndSubmit.GetLastDetailAndSubmitData> {

    public GetLastDetailAndSubmit(GetLastDetailAndSubmitData data) {
        super(data);
    }

    public static class GetLastDetailAndSubmitData {
        public String ID;
        public String Username;
        public String PaperID;
        public String PaperTitle;
        public String ExamID;
        public String SubjectID;
        /**
         * Scores are whole numbers, and UsedSeconds counts seconds, also as a whole number.
         */
        public int UserScore;
        public int PassingScore;
        public int TotalScore;
        public int UsedSeconds;
        public int Status;
        public int Source;
    }
}

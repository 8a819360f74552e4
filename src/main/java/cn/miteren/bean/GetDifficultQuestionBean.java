/*
 * Request envelope with a system code, a token and difficulty filters, subject and class ids, a
 * username and a count.
 */
package cn.miteren.bean;

public class GetDifficultQuestionBean {

    public String SystemCode;
    public String Token;
    public GetDifficultQuestionBeanData Data;

    /**
     * Same fields as GetDifficultBean.GetDifficultBeanData, but it is a separate type, so an
     * instance of one cannot be passed where the other is expected.
     */
    public static class GetDifficultQuestionBeanData {
        /**
         * DifficultyRate : 5
         * SubjectID : 301
         * DifficultError : 0
         * QuerySubjectiveStatus : 0
         * DifficultType : 0
         * IsEmpty : 0
         * username :
         * SysClassId : 137
         * count : 10
         */

        public int DifficultyRate;
        public String SubjectID;
        public int DifficultError;
        public int QuerySubjectiveStatus;
        public int DifficultType;
        public int IsEmpty;
        public String username;
        public String SysClassId;
        public int count;
    }
}

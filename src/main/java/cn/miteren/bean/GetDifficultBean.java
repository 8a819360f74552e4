/*
 * Request envelope with a system code, a token and a GetDifficultBeanData of difficulty filters,
 * subject and class ids, a username and a count.
 */
package cn.miteren.bean;

public class GetDifficultBean {

    public String SystemCode;
    public String Token;
    public GetDifficultBeanData Data;

    /**
     * Static; its int filters all default to 0 when unset, while the sample sends DifficultyRate 5
     * and count 10.
     */
    public static class GetDifficultBeanData {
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

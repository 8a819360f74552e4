/*
 * Request envelope holding a system code, a token and a Data block of string IDs, such as class,
 * exam, spread, tag and application, together with the UnlockType, ProductsType and IsLevel
 * integer codes.
 */
package cn.miteren.bean;

public class ChapterNewBean {

    public String SystemCode;
    public String Token;
    public ChapterNewBeanBeanData Data;

    /**
     * Declared static, so a Data instance can be created without an enclosing ChapterNewBean.
     */
    public static class ChapterNewBeanBeanData {
        /**
         * ID : 903
         * SysClassId : 137
         * ExamId : 105
         * SpreadId : 1
         * TagID : ec9acef6-afe0-46f7-8921-a15846129996
         * UnlockType : 1
         * username :
         * ApplicationID : 7
         * ProductsType : 4
         * IsLevel : 0
         */

        public String ID;
        public String SysClassId;
        public String ExamId;
        public String SpreadId;
        /**
         * TagID is a GUID-form string in the sample, while ID and the other IDs there are short
         * numbers held as strings.
         */
        public String TagID;
        public int UnlockType;
        public String username;
        public String ApplicationID;
        public int ProductsType;
        public int IsLevel;
    }
}

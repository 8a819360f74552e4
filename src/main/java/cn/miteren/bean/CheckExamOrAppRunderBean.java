/*
 * Status-check response: Data names an exam and its system class, gives Status and ClassType
 * codes, and holds package, URL, name and download fields for an app.
 */
package cn.miteren.bean;

/**
 * 检测状态接口的返回number
 */

public class CheckExamOrAppRunderBean {

    /**
     * ResultCode : 1
     * Data : {...}
     * Message :
     */

    public int ResultCode;
    public Data Data;
    public String Message;

    /**
     * A non-static inner class, so each Data instance is bound to an enclosing response object.
     */
    public class Data {
        /**
         * ExamId :
         * SysClassId :
         * ExamName : 英语应用能力考试(PETS）一级
         * Status : 1
         * ClassType : 0
         * SysClassName : 英语应用能力考试(PETS）一级
         * PackageName :
         * AppUrl :
         * AppName :
         * AppDownLoadUrl :
         */

        public String ExamId;
        public String SysClassId;
        public String ExamName;
        public int Status;
        public int ClassType;
        public String SysClassName;
        /**
         * In the sample the four app fields are empty strings, so readers can see empty text as
         * well as null when there is no app.
         */
        public String PackageName;
        public String AppUrl;
        public String AppName;
        public String AppDownLoadUrl;
    }
}

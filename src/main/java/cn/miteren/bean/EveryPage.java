/*
 * Paged request for the daily practice list. Build EveryPageData from a PageInfo and a Query,
 * optionally set SortField and SortWay, and pass the result to the EveryPage constructor. Every
 * nested class is static, so each one can be created on its own.
 */
package cn.miteren.bean;

public class EveryPage {

    public String SystemCode;
    public String Token;
    public EveryPageData Data;

    /**
     * The only constructor, with no no-arg form, so Data is always supplied when the object is
     * created.
     */
    public EveryPage(EveryPageData data) {
        Data = data;
    }

    public static class EveryPageData {
        /**
         * PageInfo : {"CurrentPage":1,"PageSize":3,"RowCount":0,"PageCount":0}
         * Query : {"Day":1,"SysClassId":"","SubjectID":"","ExamId":"","IsNewVersion":true}
         */

        public EveryPagePageInfo PageInfo;
        public EveryPageQuery Query;
        /**
         * Boxed sort settings, not among the sample keys; they stay null when not set.
         */
        public Integer SortField;
        public Integer SortWay;

        public EveryPageData(EveryPagePageInfo pageInfo, EveryPageQuery query) {
            PageInfo = pageInfo;
            Query = query;
        }

        public static class EveryPagePageInfo {
            /**
             * CurrentPage : 1
             * PageSize : 3
             * RowCount : 0
             * PageCount : 0
             */

            public Integer CurrentPage;
            public Integer PageSize;
            public Integer RowCount;
            public Integer PageCount;
        }

        public static class EveryPageQuery {
            /**
             * Day : 1
             * SysClassId :
             * SubjectID :
             * ExamId :
             * IsNewVersion : true
             */

            public Integer Day;
            public String SysClassId;
            public String SubjectID;
            public String ExamId;
            /**
             * Not in the sample; a boxed Boolean that stays null unless set.
             */
            public Boolean IsGetSimple;
            /**
             * A primitive boolean that defaults to false, while the sample sends true, so it has
             * to be set explicitly to match.
             */
            public boolean IsNewVersion;
        }
    }
}

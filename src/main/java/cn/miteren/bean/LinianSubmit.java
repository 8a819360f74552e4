/*
 * Request body for past-paper queries: data wraps a pageInfo holding page size and page number as
 * strings, and a query naming exam, subject, paper type, user and filter options.
 */
package cn.miteren.bean;

public class LinianSubmit {

    public LinianInfo data;

    public LinianSubmit(LinianInfo data) {
        this.data = data;
    }

    public static class LinianInfo{
        public LinianPageInfo pageInfo;
        public LinianQuery query;

        /**
         * Parameters come query first and pageInfo second, the reverse of the field order.
         */
        public LinianInfo(LinianQuery query, LinianPageInfo pageInfo){
            this.pageInfo = pageInfo;
            this.query = query;
        }
    }

    public static class LinianPageInfo{
        public String pageSize;
        public String currentPage;


        public LinianPageInfo(String pageSize, String currentPage) {
            this.pageSize = pageSize;
            this.currentPage = currentPage;
        }
    }

    public static class LinianQuery {

        public String examID;
        public String subjectID;
        public String paperType;
        public String year;
        public String UserName;
        public String ApplicationID;
        public String SysClassId;
        public String TagID;
        /**
         * Boxed Boolean, so an unset filter stays null.
         */
        public Boolean TagIsDelete;
    }
}

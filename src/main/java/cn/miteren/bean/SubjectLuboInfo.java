/*
 * Holds request parameters in one static Data field, so every caller in the process reads and
 * writes the same instance.
 */
package cn.miteren.bean;

import java.io.Serializable;

public class SubjectLuboInfo {


    /**
     * Null until assigned; the nested classes are static, so SubjectLuboInfo.Data can be created
     * without an outer object.
     */
    public static Data data;


    public static class Data {
        public String key ;
        public String username ;
        public String ExamID ;
        public String SysClassId ;
        public String SubjectId ;
        public PageInfo pageInfo;

        public Searcher Searcher;

        public static class PageInfo{
            public int PageSize;
            public int pageIndex;
        }

        public static class Searcher implements Serializable{

            public int ProOrder;
            public int[] ProductsTypes;
            public String SubjectType;
            public String CoursePriceRange;
            public String SysClassIds;
            public String CoureType;
            public String ProductsCourseType;
            public String TaocanType;
        }
    }
}

/*
 * Holds a message, a result code and a Data record with a course description and a list of course
 * entries.
 */
package cn.miteren.bean;

import java.util.List;

public class TestResultRecommendCourseBean {

    public String Message;
    public int ResultCode;
    public Data Data;

    public class Data {

        public String CourseDescription;
        public List<CourseList> CourseList;

        public class CourseList {

            public String Img;
            public String ProductsTitle;
            public String SaleInfo;
            public String Description;
            public String StopSaleDate;
            /**
             * Both prices are Strings here, while Percentage and type are ints; Tags reuses the
             * tag type nested in CourseAllBean.
             */
            public String CurrentPrice;
            public int type;
            public String Price;
            public String url;
            public int Percentage;
            public List<CourseAllBean.CourseAllData.CourseTaocanType.CourseTaocanList.Tags> Tags;


        }
    }


}

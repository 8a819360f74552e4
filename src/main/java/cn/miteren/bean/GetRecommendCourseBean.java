/*
 * Models the course-recommendation response: descriptive texts plus a list of courses, each with
 * product id, title, image and two type codes.
 */
package cn.miteren.bean;

import java.util.List;

public class GetRecommendCourseBean {

    public String Message;
    public int ResultCode;
    public Data Data;

    public class Data {

        public String CourseDescription;
        public String CourseTips;
        public String EstimateDescription;
        public List<CourseList> CourseList;

        public class CourseList {

            public String ProductsId;
            public String Title;
            public String Img;
            /**
             * Boxed Integer, so null means no type was given.
             */
            public Integer Type;//产品类型
            public Integer TypeAction;//跳转类型

        }
    }
}

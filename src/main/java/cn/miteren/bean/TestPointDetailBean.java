/*
 * Serializable request wrapper built around one TestPointDetailData passed to the constructor.
 */
package cn.miteren.bean;

import java.io.Serializable;

public class TestPointDetailBean implements Serializable{
    public TestPointDetailData Data;

    public TestPointDetailBean(TestPointDetailData data) {
        Data = data;
    }

    public static class TestPointDetailData implements Serializable {
        public String ID;//必须
        public String SysClassId;//必须
        public String SubjectID;//必须
        public String TagID;

        public String Username;//必须
        /**
         * The numeric fields are boxed Integers, so an unset value stays null rather than 0 and
         * can be told apart from an explicit zero.
         */
        public Integer DoState;//必须

        public Integer QuestionType;//必须
        public String ChapterID;//备考节
        public String SectionID;//备考节点

        public Integer QuestionCount;
        public Integer isReal;
        public Integer qyear;
    }
}

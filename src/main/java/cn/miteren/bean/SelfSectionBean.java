/*
 * Serializable section response: a result code, a message and a Data record with titles, content,
 * counts, status values, a question flag, a detail URL, a question-history list and two links to
 * neighbouring sections.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

public class SelfSectionBean implements Serializable {

    public int ResultCode   ;
    public Data Data        ;
    public String  Message  ;
    public class Data implements Serializable{
        public String SectionTile   ;
        public String Content       ;
        public String ChapterTile   ;
        public String CourseTitle;
        public int SectionCount ;
        public int Progress     ;
        public int ReviseCount      ;
        public int GraspCount      ;
        public int Status           ;
        public int StudyStatus      ;
        public boolean IsHasQuestion;
        public String SectionDetailUrl;
        /**
         * Next and Prev share the SwitchSection type, an int status plus a class id; either stays
         * null when unset.
         */
        public SwitchSection Next            ;
        public SwitchSection Prev            ;
        //预留字段
        public List<QuestionHistory> QuestionHistory   ;
        /**
         * In each history entry Year is an int while QuestionType is a String.
         */
        public class     QuestionHistory          implements Serializable{
            public int Year                                  ;
            public String QuestionType                           ;
        }
        public class SwitchSection implements Serializable{
            public int Status           ;
            public String SysClassId    ;
        }
    }
}

/*
 * Models a response carrying one exercise question: ResultCode reports the outcome and the payload
 * field holds the question. The payload field is typed as Questions, while the nested Data class
 * lays out a full question record with its counters, status codes and answer options.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 题目数据
 */
public class GetExeciseOneTest implements Serializable {


    public int ResultCode;
    public Questions Data;

    /**
     * Data is an inner (non-static) class, so each instance is tied to an enclosing
     * GetExeciseOneTest instance.
     */
    public class Data implements Serializable {

        public int isReal;
        public String ID;
        public String ExamID;
        public String SubjectID;
        public String ChapterID;
        public String SectionID;
        public String Content;

        public int qyear;
        public int QuestionType;
        public int Sort;
        public int Num;
        public String VideoID;
        public int VideoStatus;
        public String VideoUnique;
        public int Status;
        public int AnalysisCount;
        public int IsHaveAnalysis;
        public String TextAnalysis;
        public String CreateTime;
        public String AudioID;
        public String LetvVideoId;
        public String video;

        public int videoLength;

        public int WrongCount;
        public int TestCount;
        public int RightCount;
        public int CorrectCount;
        /**
         * Boxed Double, so a missing rate stays null, and unboxing it without a check throws
         * NullPointerException.
         */
        public Double WrongRate;
        public int IsDifficult;
        public int CollectCount;

        public String oldid;

        public int DealCSStatus;//0默认，1表示已处理
        public int MarkCSCount;//标记数
        public int DealCorrecState;//0默认，1表示已处理

        /**
         * Test bit 0 with a mask: a value of 5 is binary 101, and 5 & 1 gives 1, so the question
         * counts as classic.
         */
        public int IsDifficultTestPoint; //二进制 00000001 第一位代表是否经典题，如果第一位不对可以往后位移

        public int MaterialsSort; // >=1代表材料题

        public int IsAnalysis; //解析状态 1为试题录入未完成 2为试题录入已完成 3为解析录入未完成 4为解析录入审核中 5为解析录入已完成

        public List<Options> Options;


        public class Options {

            public String ID;
            public String ExamID;
            public String QuestionID;
            public String Name;
            public String Content;
            public int IsRight;
            public int SelectCount;
        }
    }
}

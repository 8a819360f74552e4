package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 获得每日一练接口的所有参数
 * 获取做题列表，可以获取成套试题的全部试题，
 */

public class GetExeciseAllTest implements Serializable{


    public int ResultCode;
    /**
     * Elements are Questions; the nested Data class below is a different type and is not what this
     * list holds.
     */
    public List<Questions> Data;
    public String Message;

    public int TestCount;
    public int VideoAnalysisUpGradeLimitCount;
    public long VideoAnalysisUpGradeLimitTime;
    public boolean IsStartUpGrades;
    public int UpGradesType;//是否显示引导
    public int UpGradesUserType;//引导第几步
    public boolean IsStartVideoAnalysisUpGrade;
    public PageInfo PageInfo;

    public static class Data implements Serializable{
        /**
         * ID :
         * SubjectID : 1
         * ChapterID :
         * SectionID :
         * Num : 1
         * Content : <p>测试试题</p>
         * Answers : C
         * AudioID :
         * TestCount : 0
         * CreateTime : 2017-07-24 00:00
         * WrongRate : 0
         * Source :
         * user : string
         * QuestionType : 2
         * CorrectCount : 0
         * WrongCount : 0
         * AnalysisCount : 0
         * ExamID :
         * IsAnalysis : 0
         * LetvVideoId :
         * VideoStatus : 0
         * RightCount : 0
         * IsDifficult : 0
         * Sort
         * video://视频地址（优酷）
         * "VideoID": 0, // ID
         * "VideoUnique":"" // 素材唯一编号，对应腾讯视频
         * IsDifficultTestPoint://是否是难点考点,
         * DealCorrecState:0,//处理纠错状态 0=待处理 1=已处理
         * qyear://年份
         * oldid://对应以前版本数据的id
         * videoLength;//视频 实际毫秒
         * videoBeginTime;//开始时间
         * videoEndTime;//结束时间
         * VideoStatus	//视频状态 0=无视频 1=腾讯视频
         * userUnique://腾讯视频id
         * "IsHaveAnalysis": 1, //是否有解析, 1=有 0=无
         * "IsCollect": 0, //是否已收藏, 1=已收藏 0=未收藏
         * "Options": [//选项列表
         * "ID",//选项ID
         * "ChapterID",//章节ID
         * "Answers",//选项前ABCD
         * "Sort", //排序位置, 按位置正序排序显示即可
         * "Content", //选项内容
         * "IsAnswers", //是否是正确答案, 1=正确的 0=不正确
         * ],
         * AnalysisCount：string //解析页评论数量
         * CollectCount：int 收藏数量
         * MarkCSCount：int 批改数量
         * DealCSStatus：int 处理状态 0代表用户已提交未批改 1代表已处理（老师已批改）2代表用户未提交

         * MaterialsSort：int //文章编号 "IsLevel": 0, //是否是分级[0:普通 1:已分级]
         */
        public String ID;
        public int isReal;//是否是纸质书
        public String oldid;//对应以前版本数据的id
        public int qyear;
        public int Num;
        /**
         * Boxed, so it is null when absent, unlike the int counters here.
         */
        public Double WrongRate;
        /**
         * Begin and end times are longs while videoLength is an int in milliseconds, per the notes
         * above.
         */
        public long VideoEndTime;
        public int Status;
        public long VideoBeginTime;
        public int DealCorrecState;
        public int IsDifficultTestPoint;
        public String Content;
        public String CreateTime;
        public String video;
        public int videoLength;
        public int RightCount;
        public int IsHaveAnalysis;
        public int CorrectCount;
        public String Answers;
        public String ExamID;
        public int IsAnalysis;
        public String LetvVideoId;
        public int Sort;
        public String SubjectID;
        public int QuestionType;
        /**
         * Starts as an empty string, so it is not null unless set to null.
         */
        public String Source = "";
        public String ChapterID;
        public int TestCount;
        public int AnalysisCount;
        public String VideoID;
        public int MaterialsSort = 0;
        public int CollectCount;
        public int DealCSStatus;
        public int VideoStatus;
        public int IsDifficult;
        public String SectionID;
        public String AudioID;
        public int WrongCount;
        public int MarkCSCount;
        public String UserUnique;
        public String VideoUnique;
        public String TextAnalysis;

        public java.util.List<Options> Options;

    }

    /**
     * Inner and Serializable; serializing it also writes the enclosing GetExeciseAllTest, which is
     * Serializable too.
     */
    public class PageInfo implements Serializable{
        public int PageCount;
        public int PageSize;
        public int RowCount;
        public int CurrentPage;
    }
}

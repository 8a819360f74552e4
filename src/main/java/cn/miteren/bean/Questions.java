/*
 * Serializable question record with public fields for ids, type, stem, options, answer, counts and
 * a video time range, plus a toString that joins five of them.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

public class Questions implements Serializable {
    public Questions() {
    }

    /**
     * Fixed at 1L, so serialization uses this value instead of one computed from the class shape.
     */
    private static final long serialVersionUID = 1L;

    public String ChapterID;

    public String CreateTime;

    public String ExamID;

    public String ID;

    public int QuestionType;//题类型  1 2 12单选 3多选  8简答
//简答/资料分析题 题干
    public String Material="";
    public String Source="";//来源
    public String Content;//题目
    //资料分析题序号
    public int MaterialsSort;

    public int WrongCount;

    public int RightCount;

    public String SectionID;

    public int Status;

    public String SubjectID;

    public String TextAnalysis;
    public int Sort;
    public long VideoBeginTime;

    public long VideoEndTime;

    public String VideoUnique;

    public int TestCount;

    public Double WrongRate;

    public String UserUnique;

    public String video;

    public int CollectCount;

    public int qyear;//试题年份  如果 > 0 则单独显示

    public List<Options> Options;

    //答案
    public String Answers;


    /**
     * Example: QuestionType 3, Content "A" and other fields unset give
     * QuestionType=3;Content:A;source:;ChapterID:null;SectionID:null, since Source defaults to an
     * empty string.
     */
    @Override
    public String toString() {
        return "QuestionType=" + QuestionType + ";Content:" + Content
                + ";source:" + Source
                + ";ChapterID:" + ChapterID + ";SectionID:" + SectionID;
    }
}

package cn.miteren.bean;

import java.io.Serializable;

/**
 * 试题选项 (GetExeciseAllTest: ID, ChapterID, Answers, Sort, Content, IsAnswers).
 */
public class Options implements Serializable {

    public String ID;//选项ID
    public String ChapterID;//章节ID
    public String Answers;//选项前ABCD
    public int Sort;//排序位置
    public String Content;//选项内容
    public int IsAnswers;//是否是正确答案, 1=正确的 0=不正确
}

/*
 * One pushed message record with title, content, type codes, link, exam and chapter ids, and
 * action buttons reused from PushData.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

public class LivingGetQuestionBean implements Serializable {
    public String ID;
    public String Title;
    public String Content;
    public String Type;
    public String TypeAction;
    public String PushTime;
    public String Url;
    public String ExamId;
    public String ExamName;
    public String SectionID;
    public String ChapterID;

    /**
     * Separate from Url: Java names are case-sensitive, so Url and url hold two different values.
     */
    public String url;
    public int ring;

    public String ProductId;
    public String LiveActivityId;
    public String TagID;
    public String DataType;
    public List<PushData.Button> Button;

    public int MyProperty;
    public int Position;
    public int appcart_payfor;
}

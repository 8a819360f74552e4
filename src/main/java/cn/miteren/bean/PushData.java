package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Payload of a live push action (LivingInfo PushAction.Data); same keys as LivingGetQuestionBean.
 */
public class PushData implements Serializable {

    public String ID;
    public String Title;
    public String Content;
    public String Url;
    public String ExamId;
    public String SectionID;
    public String ChapterID;
    public String ProductId;
    public String LiveActivityId;
    public String TagID;
    public String DataType;
    public List<Button> Button;

    /**
     * A button of the pushed card: its text and where it leads.
     */
    public static class Button implements Serializable {
        public String Title;
        public String Url;
    }
}

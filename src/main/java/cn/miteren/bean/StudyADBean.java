/*
 * Serializable list response with a long flag, a message, an int state and a list of entries
 * holding id, title, image and link strings, several int type codes, a tag id and a product id.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

public class StudyADBean implements Serializable {
    public long flag;
    public String Message;
    public int State;
    public List<StudyADData> Data;

    public class StudyADData implements Serializable {
        public String ID;
        public String Title;
        public String img;
        public String url;
        public int type;
        public int type_action;
        public String TagID;
        public String ProductId;
        public String url_link;
        public int DataType;
    }
}

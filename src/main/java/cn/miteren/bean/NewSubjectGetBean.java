/*
 * Holds a result code, a message and a list of Data nodes, each of which can hold child nodes of
 * the same type, forming a tree.
 */
package cn.miteren.bean;

import java.io.Serializable;
import java.util.List;

public class NewSubjectGetBean implements Serializable {

    public int ResultCode;
    public String Message;
    public List<Data> Data;

    public class Data implements Serializable {
        private static final long serialVersionUID = 1L;
        public String ID;
        public String Name;
        public int  Year;
        /**
         * Uses the same Data type, so the tree has no fixed depth; a node's Children stays null
         * until set.
         */
        public List<Data> Children;
    }

}

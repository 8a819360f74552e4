/*
 * Models the followed-exams tree: each top-level entry has a Type, a check Status and Children,
 * and Children nests itself, so deeper levels parse the same way.
 */
package cn.miteren.bean;

import java.util.List;

public class MyFollowExamBean {

    public String Message;
    public int ResultCode;
    public List<Data> Data;

    public class Data {

        /*一级目录*/
        public String Id;
        public String Name;
        public int Type;
        public List<Children> Children;
        public int Status; //科目或考试的打钩状态，1打钩，0不打钩

        public class Children {
            /*二级目录*/
            public String Id;
            public String Name;
            public int Type;
            public List<Children> Children;
            public int Status; //科目或考试的打钩状态，1打钩，0不打钩

        }


    }
}

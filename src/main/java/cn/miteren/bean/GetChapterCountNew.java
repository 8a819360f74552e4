package cn.miteren.bean;

import java.util.List;

public class GetChapterCountNew {
    /**
     * Progress :已做试题 ,
     * StudyCount ,
     * TotalCount ,
     * Data[ {
     * "ID": "ec7a3328-7fad-48f8-9be5-954753ffbe73",//类别id
     * "Name": "所有题型",//类别名称
     * "QuestionCount": 25796,//题目数量
     * "Year": 0,//逻辑年份
     * "Level": 1,//级别
     * "ParentID": "",//父级别id
     * "ClassType": 100,//类别类型
     * "UnlockWay": 0,//解锁类型
     * "Path": ""//上级路径
     * }]
     * "Message": null,
     */
    public int Progress;
    public int StudyCount;
    public int TotalCount;
    public int ResultCode;
    public String Message;
    public List<GetChapterCountChildren> Data;
    /**
     * Boxed, null when the key is absent.
     */
    public Boolean IsBuy;
    public int ProductsType;
    public String Description;
    public int ExpiresType;
    public UnlockWeiXinBean UnlockWeiXin;//服务师二维码
    public LastStudyCategory LastStudyCategory;

    public GetChapterCountNew(List<GetChapterCountChildren> data) {
        Data = data;
    }

    public class LastStudyCategory {
        public String Name;
        public String Id;
    }

    public class GetChapterCountChildren {
        public String ID;
        public String Name;
        /**
         * A string, though the sample shows a number (25796); parse before counting.
         */
        public String QuestionCount;
        public String Path;
        public String ParentID;
        public int ClassType; //1章节 2节（目录） 100题型 200材料题 201题小节 101用来显示icon图片 2节（目录）201题小节 这种不显示
        public int Level;
        public int Year;
        public int UnlockWay;
        public boolean IsSpread;
        /**
         * Same type nested, so categories form a tree; Path and ParentID tie a node to its parent.
         */
        public List<GetChapterCountChildren> Children;

    }
}

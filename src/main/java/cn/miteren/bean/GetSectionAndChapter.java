/*
 * Models the chapter and section tree: Data is a list of nodes, and each node's Children list
 * holds nodes of the same type, so the tree can nest to any depth.
 */
package cn.miteren.bean;

import java.util.List;

/**
 * 获取章节
 */
public class GetSectionAndChapter {
    public String Message;
    public int ResultCode;
    public List<GetSectionAndChapterData> Data;

    public GetSectionAndChapter(List<GetSectionAndChapterData> data) {
        Data = data;
    }

    public static class GetSectionAndChapterData{
        public String ID;
        public String Name;
        public List<GetSectionAndChapterData> Children;
        public int Year;
        public int position;
    }
}

/*
 * Response listing TestPaper entries from GetPaperRuleQuestionsInfo.Data, together with
 * description, buy and expiry fields, an UnlockWeiXin record and page info.
 */
package cn.miteren.bean;

import java.util.List;

import cn.miteren.bean.GetPaperRuleQuestionsInfo.Data.TestPaper;

/**
 * 模拟或历年 根据考点ID 获取试卷
 */
public class TestBean {

    public String Description;
    public String Message;
    public Integer ProductsType;
    public int ResultCode;
    public int ExpiresType;
    public Boolean IsBuy;
    public UnlockWeiXinBean UnlockWeiXin;
    public List<TestPaper> Data;

    public PageInfo info;

    /**
     * This inner class is package-private and has String paging fields, so code outside
     * cn.miteren.bean cannot name its type.
     */
    class PageInfo{
        public String PageSize;
        public String CurrentPage;
        public String PageCount;
        public String RowCount;
    }

}

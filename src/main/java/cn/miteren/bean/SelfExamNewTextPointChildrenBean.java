/*
 * Holds a message, a result code and a flat list of nodes of the catalog type nested in
 * SelfExamNewTextPointBean.
 */
package cn.miteren.bean;

import java.util.List;

/**
 * 个人中心 考点解密考点获取
 */

public class SelfExamNewTextPointChildrenBean {

    public String Message;
    public int ResultCode;
    public List<SelfExamNewTextPointBean.SelfExamNewTextPointData.SelfExamNewTextPointCatalog> Data;
}

package cn.miteren.bean;

import java.io.Serializable;

/**
 * Third level of the self-study product tree (SelfDetailBean ProductsList.ChildrenSecond.Children).
 */
public class ChildrenSingle implements Serializable {
    public String Id;
    public String Title;
    public String ParentId;
    public int SectionCount;
    public int HasStudyCount;
    public int ReviseCount;
    public int GraspCount;
}

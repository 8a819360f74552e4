package cn.miteren.bean;

import java.io.Serializable;

/**
 * Third level of the self-study product tree (SelfDetailBean ProductsList.ChildrenSecond.Children);
 * no field is read.
 */
public class ChildrenSingle implements Serializable {
}

/*
 * Wraps a single description string inside a nested Data object.
 */
package cn.miteren.bean;

public class TuiKuanShuBean {
    public Data Data;
    public class Data{
        public String Description;
    }
}

/*
 * Request body with username and id under data, plus an IsQueryStastics flag that the constructor
 * leaves at 0.
 */
package cn.miteren.bean;

public class HistoryJiXuStudGetBean {
    public HistoryJiXuStudData data;

    public int IsQueryStastics;

    public HistoryJiXuStudGetBean(HistoryJiXuStudData data) {
        this.data = data;
    }

    public static class HistoryJiXuStudData {
        public String Username;
        public String ID;
    }
}

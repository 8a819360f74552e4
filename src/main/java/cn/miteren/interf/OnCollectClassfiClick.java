/*
 * One callback taking a date flag, a status and an id.
 */
package cn.miteren.interf;

public interface OnCollectClassfiClick {
    void collectClassfiClick(boolean isDate, String status, String classfiId);
}

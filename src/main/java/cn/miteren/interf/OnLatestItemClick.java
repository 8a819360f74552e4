/*
 * One click callback taking a date flag and a status string.
 */
package cn.miteren.interf;

public interface OnLatestItemClick {
    void latestItemClick(boolean isDate, String status);
}

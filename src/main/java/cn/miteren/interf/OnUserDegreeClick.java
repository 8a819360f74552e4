/*
 * One click callback carrying an int degree value.
 */
package cn.miteren.interf;

public interface OnUserDegreeClick {

    void degreeClick(int degree);

}

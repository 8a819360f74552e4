/*
 * One callback receiving an int list type value.
 */
package cn.miteren.interf;

public interface ZhongChouDinDanInterface {

    void zhongChouListTyoe(int ListTyoe);

}

/*
 * One callback receiving the position of the item to delete.
 */
package cn.miteren.interf;

public interface OnDeleteSingleGoodsListener {

    void deleteSingleGoods(int position);
}

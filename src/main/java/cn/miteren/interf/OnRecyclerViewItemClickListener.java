/*
 * Click callback for list adapters; data is typed Object, so receivers cast it to the item type
 * they expect.
 */
package cn.miteren.interf;

import android.view.View;

/**
 * Item click of a RecyclerView adapter: the clicked view and the item's data.
 */
public interface OnRecyclerViewItemClickListener {
    void onItemClick(View view, Object data);
}

/*
 * RecyclerView adapter that shows each protocol's Title in an item_user_protocol row and reports
 * taps to one listener together with the tapped item. setData swaps the list without notifying the
 * RecyclerView, so the caller must call a notify method afterwards. A null list counts as empty.
 */
package cn.miteren.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import cn.miteren.bean.UserProtocolListBean;
import cn.miteren.cjtjszhuntiku.R;
import cn.miteren.interf.OnRecyclerViewItemClickListener;

/**
 * Lists the user's protocols by title; a tap hands the item's UserProtocolListData to the listener.
 * setData may be given null (an empty list).
 */
public class UserProtocolAdapter extends RecyclerView.Adapter<UserProtocolAdapter.Holder> {

    private List<UserProtocolListBean.UserProtocolListData> data;
    private OnRecyclerViewItemClickListener listener;

    public void setData(List<UserProtocolListBean.UserProtocolListData> data) {
        this.data = data;
    }

    public void setOnItemClickListener(OnRecyclerViewItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_user_protocol, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        // Reached only for positions below getItemCount, so a null list is never indexed here.
        final UserProtocolListBean.UserProtocolListData item = data.get(position);
        holder.title.setText(item.Title);
        // A new listener on every bind captures this position's item, so a recycled row reports
        // the item it currently shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked at click time, so a listener set after binding still receives taps.
                if (listener != null) {
                    listener.onItemClick(v, item);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;

        Holder(View itemView) {
            super(itemView);
            title = (TextView) itemView.findViewById(R.id.item_protocol_title);
        }
    }
}

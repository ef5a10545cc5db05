package com.elmevan.wjw.prophetesports.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Base for the list adapters: rows come from one layout and are bound by the subclass; a row tap,
 * or a tap on a view tagged with its row position, goes to the item listener.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseHolder> implements View.OnClickListener {

    protected Context context;
    protected String type;
    private List<T> data;
    private int layoutId;
    private RecyclerViewListener listener;

    public interface RecyclerViewListener {
        void onItemClick(View view, int position, Object data);
    }

    public BaseAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.data = data;
        this.layoutId = layoutId;
    }

    public BaseAdapter(Context context, List<T> data, int layoutId, String type) {
        this(context, data, layoutId);
        this.type = type;
    }

    /**
     * The list the adapter shows, not a copy.
     */
    public List<T> getData() {
        return data;
    }

    public void setOnItemClickListener(RecyclerViewListener listener) {
        this.listener = listener;
    }

    public abstract void onBind(BaseHolder holder, T data, int position);

    public abstract void onBind(BaseHolder holder, T data, int position, String type);

    @Override
    public BaseHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return BaseHolder.getHolder(context, parent, layoutId);
    }

    @Override
    public void onBindViewHolder(final BaseHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (listener != null && pos != RecyclerView.NO_POSITION) {
                    listener.onItemClick(v, pos, data.get(pos));
                }
            }
        });
        onBind(holder, data.get(position), position);
        if (type != null) {
            onBind(holder, data.get(position), position, type);
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    /**
     * For views that the subclass tagged with their row position.
     */
    @Override
    public void onClick(View v) {
        int pos = (Integer) v.getTag();
        if (listener != null) {
            listener.onItemClick(v, pos, data.get(pos));
        }
    }
}

/*
 * Holds the item list, a LayoutInflater and a Context for RecyclerView adapters, and turns list
 * edits into RecyclerView change notifications, so subclasses only create and bind holders. Each
 * mutator changes the list first and then sends the matching notify call. getItemCount reads the
 * same list, so the list and the notifications must stay in step.
 */
package com.pelnotra.musiclocal.audiobeat.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<VH> {

    public List<T> list = new ArrayList<>();
    public final LayoutInflater layoutInflater;
    public Context mContext;

    public OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<T> list) {
        this.mContext = context;
        // Replaces the empty ArrayList from the field initializer. The caller's list is kept by
        // reference, so edits made to it outside the adapter reach the screen only after a notify
        // call.
        this.list = list;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public void setData(int position, T t) {
        list.set(position, t);
        notifyItemChanged(position);
    }

    public void setData(T t) {
        notifyDataSetChanged();
    }

    public void clear() {
        list.clear();
        notifyDataSetChanged();
    }

    public List<T> getList() {
        return list;
    }

    /**
     * Swaps the backing list without any notification; the caller must call notifyDataSetChanged
     * or similar before the RecyclerView next reads it.
     */
    public void setList(List<T> list) {
        this.list = list;
    }

    public void remove(int pos) {
        list.remove(pos);
        notifyItemRemoved(pos);
    }

    public void add(int position, T item) {
        list.add(position, item);
        notifyItemInserted(position);
    }

    public void add(T item) {
        list.add(item);
        // After appending, the new item sits at size - 1; for example, a list of 4 becomes 5 and
        // position 4 is announced as inserted.
        notifyItemInserted(list.size() - 1);
    }

    /**
     * Replaces the whole content rather than appending: it clears the list, copies the given items
     * in, then refreshes every row.
     */
    public void addAll(List<T> items) {
        list.clear();
        list.addAll(items);
        notifyDataSetChanged();
    }

    public T getItembyPostion(int pos) {
        return list.get(pos);
    }

    @Override
    public void onViewRecycled(VH holder) {
        super.onViewRecycled(holder);
    }

    @Override
    public abstract void onBindViewHolder(VH holder, int position);

    @Override
    public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

    /**
     * A generic callback with a position form and an item form; FavoriteSuggestAdapter calls the
     * item form.
     */
    public interface OnItemClickListener<A> {

        void onItemClick(int p);

        void onItemClickObject(A a);
    }
}

/*
 * Feeds a grid of image paths held in userList, with one cell per path loaded through Glide from a
 * file URI. A trailing add cell with a plus icon follows while fewer than Constant.max paths are
 * held. Each cell's views are reused through a PictureHolder stored in the view's tag. Tapping a
 * cell's delete icon removes that index from FeedbackActivity's static SelectBitmap and list
 * rather than from userList directly, then refreshes the grid.
 */
package com.elmevan.wjw.prophetesports.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.elmevan.wjw.prophetesports.Constant;
import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.activity.my.FeedbackActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of chosen image paths followed by one "add" cell. The add cell is dropped once Constant.max
 * paths are held.
 */
public class PictureAdapter extends android.widget.BaseAdapter {
    private Context context;
    private PictureHolder userHolder;
    private List<String> userList = new ArrayList<String>();
    private String title = "";
    RequestOptions OPTIONS = new RequestOptions()
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .error(R.mipmap.ic_launcher)
            .dontAnimate();

    public PictureAdapter(Context context) {
        this.context = context;
    }

    public List<String> getUserList() {
        return userList;
    }

    public void setUserList(List<String> userList) {
        this.userList = userList;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Holding Constant.max paths shows exactly that many cells with no add cell. Otherwise there
        // is one cell per path plus the add cell, so an empty list shows just the add cell.
        if(userList.size()==Constant.max){
            return Constant.max;
        }else {
            return userList.size()+1;
        }

    }

    @Override
    public Object getItem(int position) {
        // An empty list returns null for every position, including the add cell at position 0.
        if (userList.size()==0){
            return null;
        }else{
            return userList.get(position);
        }
    }



    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            userHolder = new PictureHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_image, parent, false);
            userHolder.imageView = (ImageView) convertView.findViewById(R.id.image);
            userHolder.delete = (ImageView) convertView.findViewById(R.id.delete);
            convertView.setTag(userHolder);
        } else {
            userHolder = (PictureHolder) convertView.getTag();
        }
        // The position equal to the list size is the add cell, so it hides the delete icon and
        // shows the plus image.
        if (position == userList.size()) {
            userHolder.delete.setVisibility(View.GONE);
            // Cancels any pending load into this recycled view so a late image cannot replace the
            // plus icon.
            Glide.with(context).clear(userHolder.imageView);
            userHolder.imageView.setImageResource(R.mipmap.bga_pp_ic_plus);
            if(position == Constant.max){
                userHolder.imageView.setVisibility(View.GONE);
            }
        } else {
            // Made visible again because this recycled view may last have been the add cell, where
            // the icon was hidden.
            userHolder.delete.setVisibility(View.VISIBLE);

        Glide.with(context).load("file:///"+userList.get(position)).apply(OPTIONS).into(userHolder.imageView);
            //点击删除图标后从集合中删除对应选中图片路径的字符串，并更新adapter
            userHolder.delete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Log.e("ssssss", ""+position);
                    // Removes the same index from both static lists in the same order, so the
                    // bitmap and path entries stay aligned.
                    FeedbackActivity.SelectBitmap.remove(position);
                    FeedbackActivity.list.remove(position);
                    notifyDataSetChanged();
                }
            });
        }


        return convertView;
    }


    class PictureHolder {
        ImageView imageView;
        ImageView delete;
    }
}

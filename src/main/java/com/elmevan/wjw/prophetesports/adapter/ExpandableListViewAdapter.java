/*
 * Supplies an ExpandableListView from a list of GroupInfo groups and a map from each group's id to
 * its ProductInfo children. Counts and items are resolved by looking up the group at a position,
 * then its id in the map. Group rows and child rows are each inflated once and then reused through
 * a holder object kept in the row's tag. Child rows log the product they would show.
 */
package com.elmevan.wjw.prophetesports.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elmevan.wjw.prophetesports.R;
import com.elmevan.wjw.prophetesports.beans.GroupInfo;
import com.elmevan.wjw.prophetesports.beans.ProductInfo;
import com.elmevan.wjw.prophetesports.utils.LogTools;

import java.util.List;
import java.util.Map;

public class ExpandableListViewAdapter extends BaseExpandableListAdapter {

    private List<GroupInfo> groups;
    /**
     * Keyed by GroupInfo.getId(), not by group position, so each group id needs an entry for its
     * group to be counted or expanded.
     */
    private Map<String,List<ProductInfo>> children;
    private Context context;
    public ExpandableListViewAdapter(List<GroupInfo> groups, Map<String, List<ProductInfo>> children, Context context) {
        super();
        this.groups = groups;
        this.children = children;
        this.context = context;
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        String id = groups.get(groupPosition).getId();
        // A null map yields zero children for every group. When the map exists, the group's id
        // must be present in it.
        return children == null ? 0 : children.get(id).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {

        // Goes from position to group id to the child list, the same path getChildrenCount uses.
        return children.get(groups.get(groupPosition).getId()).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions, which is why hasStableIds reports false: an item's id changes
        // whenever the lists are reordered.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Packs the group and child positions into one long so child ids cannot collide with group
        // ids.
        return getCombinedChildId(groupPosition, childPosition);
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupHolder holder;
        // A new row is inflated only when there is no view to recycle; the holder stored in its
        // tag saves the findViewById calls on later reuse.
        if(convertView== null){
            holder = new GroupHolder();
            convertView = View.inflate(context, R.layout.groups,null);
            holder.time = convertView.findViewById(R.id.time);
            holder.name = convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }else{
            holder = (GroupHolder) convertView.getTag();
        }
        GroupInfo groupInfo = (GroupInfo) getGroup(groupPosition);

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Same holder pattern as group rows, covering the eight widgets of the child layout.
        ChildHolder holder;
        if(convertView== null){
            holder = new ChildHolder();
            convertView = View.inflate(context, R.layout.childs,null);
            holder.time = convertView.findViewById(R.id.time);
            holder.status = convertView.findViewById(R.id.status);
            holder.name1 = convertView.findViewById(R.id.name1);
            holder.name2 = convertView.findViewById(R.id.name2);
            holder.vs = convertView.findViewById(R.id.vs);
            holder.imag1 = convertView.findViewById(R.id.image1);
            holder.imag2 = convertView.findViewById(R.id.image2);
            holder.remind = convertView.findViewById(R.id.remind);
            convertView.setTag(holder);
        }else{
            holder = (ChildHolder) convertView.getTag();
        }
        // A null child is only logged; the row is returned either way.
        ProductInfo product = (ProductInfo) getChild(groupPosition, childPosition);
        if(product == null){
            LogTools.e("product","product is null");
        }else{
            LogTools.e("xxxxxxxxxx3",product.getName()+" "+groupPosition+"  "+childPosition+"  "+isLastChild+"  "+((GroupInfo)getGroup(groupPosition)).getName());
        }
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports as not selectable, so the list treats child rows as disabled.
        return false;
    }
    private class GroupHolder{
        TextView time;
        TextView name;
    }
    private class ChildHolder{
        TextView time;
        TextView status;
        TextView name1;
        TextView name2;
        TextView vs;
        ImageView imag1;
        ImageView imag2;
        ImageView remind;

    }

}

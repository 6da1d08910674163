/*
 * Adapter for an ExpandableListView drawer. Group rows show each header's menuName from
 * headerList, and child rows show the menuName of the entries in the list that childList holds for
 * that header. Views are inflated only when no convertView is handed back for reuse. Ids are plain
 * positions, and hasStableIds reports false to match.
 */
package com.renmedor.cryptoscience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.model.MenuModel;

import java.util.HashMap;
import java.util.List;

/**
 * Drawer menu: headers in list_group rows, their sub-entries in list_item rows. A leaf header maps
 * to null in childList and so has no children.
 */
public class CustomExpandableListAdapter extends BaseExpandableListAdapter {
    Context context;
    List<MenuModel> headerList;
    /**
     * Looked up with the headerList element itself, so each header's children must be stored under
     * a key equal to it.
     */
    HashMap<MenuModel, List<MenuModel>> childList;

    public CustomExpandableListAdapter(Context context, List<MenuModel> headerList, HashMap<MenuModel, List<MenuModel>> childList) {
        this.context = context;
        this.headerList = headerList;
        this.childList = childList;
    }

    @Override
    public MenuModel getChild(int groupPosition, int childPosition) {
        // A header that maps to no list throws a NullPointerException here; getChildrenCount
        // reports 0 for such a header.
        return childList.get(headerList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // A reused row view keeps its layout, and only its text is reset.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_item, parent, false);
        }
        TextView txtListChild = convertView.findViewById(R.id.expandedListItem);
        txtListChild.setText(getChild(groupPosition, childPosition).menuName);
        return convertView;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<MenuModel> children = childList.get(headerList.get(groupPosition));
        // A missing or null list counts as 0 children, as for a leaf header.
        return children == null ? 0 : children.size();
    }

    @Override
    public MenuModel getGroup(int groupPosition) {
        return headerList.get(groupPosition);
    }

    @Override
    public int getGroupCount() {
        return headerList.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.list_group, parent, false);
        }
        TextView lblListHeader = convertView.findViewById(R.id.listTitle);
        lblListHeader.setText(getGroup(groupPosition).menuName);
        return convertView;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child can be selected, so child clicks reach the list's listener.
        return true;
    }
}

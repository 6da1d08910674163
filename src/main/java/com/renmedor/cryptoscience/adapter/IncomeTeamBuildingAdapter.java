/*
 * RecyclerView adapter that fills income_team_adapter rows from IncomeModel items: serial number,
 * user id, name, level number, dollar-prefixed income, and the creation date through
 * PerformanceAdapter.parseTime. Unlike GlobalpoolAdapter, it also shows name and level. The
 * ViewHolder finds the six TextViews once per row view.
 */
package com.renmedor.cryptoscience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.model.IncomeModel;

import java.util.ArrayList;

/**
 * Shows team building and smart unilevel IncomeModel rows in income_team_adapter items.
 */
public class IncomeTeamBuildingAdapter extends RecyclerView.Adapter<IncomeTeamBuildingAdapter.ViewHolder> {
    ArrayList<IncomeModel> arrayList;
    Context context;
    public IncomeTeamBuildingAdapter(Context context, ArrayList<IncomeModel> arrayList) {
        this.context = context;
        // Kept by reference, so the row count and binding follow the list's current contents.
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.income_team_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // String.valueOf turns sqNo into text, so setText never reads a number as a resource id.
        holder.txtSqNo.setText(String.valueOf(arrayList.get(position).getSqNo()));
        holder.txtMob.setText(arrayList.get(position).getUserid());
        holder.name.setText(arrayList.get(position).getName());
        // The level number is shown in the view with id opr.
        holder.txtOpr.setText(arrayList.get(position).getLevelNo());
        holder.txtPayment.setText("$"+arrayList.get(position).getIncome());
        // The raw createDate goes through PerformanceAdapter.parseTime before it is displayed.
        holder.txtDate.setText(PerformanceAdapter.parseTime(arrayList.get(position).getCreateDate()));
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSqNo;
        public TextView txtMob,name;
        public TextView txtOpr;
        public TextView txtPayment;
        public TextView txtDate;
        public ViewHolder(View itemView) {
            super(itemView);
            txtSqNo=itemView.findViewById(R.id.sq_no);
            txtMob=itemView.findViewById(R.id.mob);
            name=itemView.findViewById(R.id.name);
            txtOpr=itemView.findViewById(R.id.opr);
            txtPayment=itemView.findViewById(R.id.payment);
            txtDate=itemView.findViewById(R.id.date);
        }
    }
}

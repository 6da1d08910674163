/*
 * RecyclerView adapter that fills global_pool_adapter rows from IncomeModel items: serial number,
 * user id, income after a dollar sign, and the creation date formatted by
 * PerformanceAdapter.parseTime. The ViewHolder finds the four TextViews once per row view.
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
 * Shows global pool and royalty IncomeModel rows (user id, income, date) in global_pool_adapter
 * items.
 */
public class GlobalpoolAdapter extends RecyclerView.Adapter<GlobalpoolAdapter.ViewHolder> {
    ArrayList<IncomeModel> arrayList;
    Context context;
    public GlobalpoolAdapter(Context context, ArrayList<IncomeModel> arrayList) {
        this.context = context;
        // Kept by reference, so the row count follows the list's current size.
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.global_pool_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // String.valueOf turns sqNo into text, so setText never reads a number as a resource id.
        holder.txtSqNo.setText(String.valueOf(arrayList.get(position).getSqNo()));
        holder.txtMob.setText(arrayList.get(position).getUserid());
        // Income is prefixed with "$", so 12.5 shows as $12.5.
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
        public TextView txtMob;
        public TextView txtPayment;
        public TextView txtDate;
        public ViewHolder(View itemView) {
            super(itemView);
            txtSqNo=itemView.findViewById(R.id.sq_no);
            txtMob=itemView.findViewById(R.id.mob);
            txtPayment=itemView.findViewById(R.id.payment);
            txtDate=itemView.findViewById(R.id.date);
        }
    }
}

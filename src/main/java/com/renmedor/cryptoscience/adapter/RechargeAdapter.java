/*
 * RecyclerView adapter that fills moble_recharge_adapter rows from RechargeModel items: serial
 * number, mobile number, amount after a rupee sign, operator, recharge date formatted by
 * PerformanceAdapter.parseTime, and status. The ViewHolder finds the six TextViews once per row
 * view, and binding only sets their text.
 */
package com.renmedor.cryptoscience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.model.RechargeModel;

import java.util.ArrayList;

/**
 * Shows RechargeModel rows in moble_recharge_adapter items.
 */
public class RechargeAdapter extends RecyclerView.Adapter<RechargeAdapter.ViewHolder> {
    ArrayList<RechargeModel> arrayList;
    Context context;
    public RechargeAdapter(Context context, ArrayList<RechargeModel> arrayList) {
        this.context = context;
        // Kept by reference, so the row count and binding follow the list's current contents.
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.moble_recharge_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // sqNo is an int: String.valueOf keeps setText from taking it as a resource id.
        holder.txtSqNo.setText(String.valueOf(arrayList.get(position).getSqNo()));
        holder.txtMob.setText(arrayList.get(position).getMobileno());
        holder.txtPayment.setText("\u20B9 "+arrayList.get(position).getAmount());
        holder.txtOpr.setText(arrayList.get(position).getOperrator());
        // The raw recharge date goes through PerformanceAdapter.parseTime before it is displayed.
        holder.txtDate.setText(PerformanceAdapter.parseTime(arrayList.get(position).getRechdate()));
        holder.status.setText(arrayList.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSqNo;
        public TextView txtMob,status;
        public TextView txtOpr;
        public TextView txtPayment;
        public TextView txtDate;
        public ViewHolder(View itemView) {
            super(itemView);
            txtSqNo=itemView.findViewById(R.id.sq_no);
            txtMob=itemView.findViewById(R.id.mob);
            txtOpr=itemView.findViewById(R.id.opr);
            txtPayment=itemView.findViewById(R.id.payment);
            txtDate=itemView.findViewById(R.id.date);
            status=itemView.findViewById(R.id.status);
        }
    }
}

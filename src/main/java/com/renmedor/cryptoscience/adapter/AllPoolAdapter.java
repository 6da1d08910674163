/*
 * RecyclerView adapter that inflates all_pool_adapter rows and fills each from the AllPoolmodel at
 * the same position: serial number, user id, income with a dollar sign, level, team, total team,
 * distribution and status. The ViewHolder looks up the eight TextViews once per row view, and
 * onBindViewHolder only sets their text.
 */
package com.renmedor.cryptoscience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.model.AllPoolmodel;

import java.util.ArrayList;

/**
 * Shows AllPoolmodel rows in all_pool_adapter items.
 */
public class AllPoolAdapter extends RecyclerView.Adapter<AllPoolAdapter.ViewHolder> {
    ArrayList<AllPoolmodel> arrayList;
    Context context;
    public AllPoolAdapter(Context context, ArrayList<AllPoolmodel> arrayList) {
        this.context = context;
        // The list is kept by reference, so getItemCount and binding see its current contents.
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView adds the row itself.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_pool_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // String.valueOf turns sqNo into text, so setText never reads a number as a resource id.
        holder.txtSqNo.setText(String.valueOf(arrayList.get(position).getSqNo()));
        holder.txtMob.setText(arrayList.get(position).getUserid());
        // Income is shown as "$" followed by its text, for example $25.
        holder.txtPayment.setText("$"+arrayList.get(position).getIncome());
        holder.txtOpr.setText(arrayList.get(position).getLevel());
        holder.team.setText(arrayList.get(position).getTeam());
        holder.getteam.setText(arrayList.get(position).getGetteam());
        holder.dist.setText(arrayList.get(position).getDistribution());
        holder.status.setText(arrayList.get(position).getStatus());
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView txtSqNo;
        public TextView txtMob,status,team,getteam,dist;
        public TextView txtOpr;
        public TextView txtPayment;
        public ViewHolder(View itemView) {
            super(itemView);
            txtSqNo=itemView.findViewById(R.id.sq_no);
            txtMob=itemView.findViewById(R.id.mob);
            txtOpr=itemView.findViewById(R.id.opr);
            txtPayment=itemView.findViewById(R.id.payment);
            team=itemView.findViewById(R.id.team);
            // getteam is bound to the total_team view.
            getteam=itemView.findViewById(R.id.total_team);
            dist=itemView.findViewById(R.id.dist);
            status=itemView.findViewById(R.id.status);
        }
    }
}

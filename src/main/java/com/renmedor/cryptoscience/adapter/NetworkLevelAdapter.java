/*
 * Shows a list of SponsorModel rows in a RecyclerView, one network_adapter row per item. The
 * constructor takes the list and a string flag. onBindViewHolder copies each model's fields into
 * the row's text views, and the flag decides whether the sponsor column also carries the level
 * number. filterList swaps in a new list and redraws every row.
 */
package com.renmedor.cryptoscience.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.model.SponsorModel;

import java.util.ArrayList;

public class NetworkLevelAdapter extends RecyclerView.Adapter<NetworkLevelAdapter.ViewHolder> {
    ArrayList<SponsorModel> arrayList;
    Context context;
    /**
     * Compared with "1" at bind time; any other value leaves the level number out of the sponsor
     * column.
     */
    String flg;
    public NetworkLevelAdapter(Context context, ArrayList<SponsorModel> arrayList, String flg) {
        this.context = context;
        this.arrayList = arrayList;
        this.flg = flg;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.network_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // String.valueOf makes sure an int sequence number is shown as text, and not read by
        // setText as a string resource id.
        holder.txtSqNo.setText(String.valueOf(arrayList.get(position).getSqNo()));
        holder.txtMob.setText(arrayList.get(position).getRegNo());
        holder.txtPayment.setText("$"+arrayList.get(position).getPackage());
        if(flg.equals("1"))
        {
            // For example, sponsor id "A12" with level "3" shows "A12 ( 3 ) ", including the
            // trailing space.
            holder.txtOpr.setText(arrayList.get(position).getSponsorid()+" ( "+arrayList.get(position).getLevelno()+" ) ");
        }
        else {
            holder.txtOpr.setText(arrayList.get(position).getSponsorid());
        }
        holder.txtDate.setText(arrayList.get(position).getActiveDate());
        holder.status.setText("Status - "+arrayList.get(position).getStatus());
        holder.card1.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList.size();
    }

    /**
     * Holds the row's views, looked up once when the row is inflated, so each rebind only sets
     * text.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView txtSqNo;
        public TextView txtMob,status;
        public TextView txtOpr;
        public TextView txtPayment;
        public TextView txtDate;
        public LinearLayout card1;
        public ViewHolder(View itemView) {
            super(itemView);
            txtSqNo=itemView.findViewById(R.id.sq_no);
            txtMob=itemView.findViewById(R.id.mob);
            txtOpr=itemView.findViewById(R.id.opr);
            txtPayment=itemView.findViewById(R.id.payment);
            txtDate=itemView.findViewById(R.id.date);
            status=itemView.findViewById(R.id.status);
            card1 = itemView.findViewById(R.id.li1);
        }
    }
    /**
     * The adapter keeps the given list itself, not a copy, so it must not be null, and any later
     * change the caller makes to it shows after the next notify.
     */
    public void filterList(ArrayList<SponsorModel> filterlist) {
        // replace the shown list with the filtered one
        arrayList = filterlist;
        // refresh the recycler view
        notifyDataSetChanged();
    }
}

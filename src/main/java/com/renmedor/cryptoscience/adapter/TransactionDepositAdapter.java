/*
 * Shows Transactionmodel rows in a RecyclerView in one of two layouts chosen by an int flag: 1
 * gives transaction_adapter rows, and any other value gives withdraw_adapter rows. Both layouts
 * are read through the same ViewHolder, so each must define every view id it looks up.
 * onBindViewHolder fills in the user, amount, operator, date and type, and in the withdraw form it
 * also colors the status. parseTime reformats the stored timestamp for display.
 */
package com.renmedor.cryptoscience.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.model.Transactionmodel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class TransactionDepositAdapter extends RecyclerView.Adapter<TransactionDepositAdapter.ViewHolder> {
    ArrayList<Transactionmodel> arrayList;
    Context context;
    /**
     * Set once at construction. It selects both the inflated layout and the status coloring, so
     * the two always match.
     */
    int flg;
    public TransactionDepositAdapter(Context context, ArrayList<Transactionmodel> arrayList,int flg) {
        this.context = context;
        this.arrayList = arrayList;
        this.flg = flg;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // viewType is ignored; the layout depends only on flg, so every row of one adapter uses
        // the same layout.
        if(flg==1) {
            View listItem = layoutInflater.inflate(R.layout.transaction_adapter, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }
        else
        {
            View listItem = layoutInflater.inflate(R.layout.withdraw_adapter, parent, false);
            ViewHolder viewHolder = new ViewHolder(listItem);
            return viewHolder;
        }
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtSqNo.setText(String.valueOf(arrayList.get(position).getSqNo()));
        holder.txtMob.setText(arrayList.get(position).getUserid());
        holder.txtPayment.setText("$"+arrayList.get(position).getAmount());
        // An empty updater shows "Admin". getUpdateby must not return null, since equals is called
        // on its result.
        if(arrayList.get(position).getUpdateby().equals(""))
        {
            holder.txtOpr.setText("Admin");
        }
        else {
            holder.txtOpr.setText(arrayList.get(position).getUpdateby());
        }
        // parseTime returns "" on bad input, which leaves the date blank and lets the bind
        // continue.
        holder.txtDate.setText(parseTime(arrayList.get(position).getDate()));
        holder.usdt.setText(arrayList.get(position).getType());
        // Deposit rows keep the status color set in their layout.
        if(flg==1)
        {
            holder.status.setText(arrayList.get(position).getStatus());
        }else
        {
            holder.status.setText( arrayList.get(position).getStatus());

            // The match is exact and case-sensitive: "Paid" turns green, while "paid", "Pending"
            // or anything else turns red. The color is set on every bind in this branch, so a
            // recycled row never keeps the color of the item it showed before.
            if (arrayList.get(position).getStatus().equals("Paid")){
                holder.status.setTextColor(context.getResources().getColor(R.color.diff_green));
            }else{
                holder.status.setTextColor(Color.RED);
            }

        }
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

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView txtSqNo;
        public TextView txtMob,status,usdt;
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
            usdt = itemView.findViewById(R.id.usdt);
        }
    }
    /**
     * Reads "yyyy-MM-dd HH:mm:ss", with an optional "T" separator, and prints "dd MMM yyyy
     * hh:mm:ss a" in 12-hour form with AM/PM. It returns "" when parsing fails or timestamp is
     * null.
     */
    public String parseTime(String timestamp){
        // The input and output formats both use the default time zone, so hours are shown as
        // stored, only in 12-hour form.
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestamps = "";
        
        try  {
            // Every "T" becomes a space. parse stops after the seconds, so trailing text such as
            // fractional seconds is ignored.
            Date date = sd.parse(timestamp.replace("T"," "));
            sd =  new SimpleDateFormat("dd MMM yyyy hh:mm:ss a"); 
            timestamps = sd.format(date);
        } catch (Exception e) {
            // Failures only print the stack trace; the method then returns the initial empty
            // string.
            e.printStackTrace();
        }
        return timestamps;
    }
}

/*
 * Lists IncomeModel rows in a RecyclerView using performance_adapter rows. Each row shows the user
 * id, the income with a dollar prefix, the direct and total counts, and a formatted creation time.
 * onBindViewHolder reads the model at the given position and calls the static parseTime to
 * reformat the date. A count that parses to zero is shown as a bare "0".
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
import com.renmedor.cryptoscience.model.IncomeModel;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class PerformanceAdapter extends RecyclerView.Adapter<PerformanceAdapter.ViewHolder> {
    ArrayList<IncomeModel> arrayList;
    Context context;
    public PerformanceAdapter(Context context, ArrayList<IncomeModel> arrayList) {
        this.context = context;
        this.arrayList = arrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.performance_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.txtSqNo.setText(String.valueOf(arrayList.get(position).getSqNo()));
        holder.txtMob.setText(arrayList.get(position).getUserid());
        holder.txtPayment.setText("$"+arrayList.get(position).getIncome());
        // TotalDirect must hold numeric text, since parseDouble throws on anything else. A value
        // such as "0.00" or "0" shows as "0", while "12.50" is shown unchanged.
        if(Double.parseDouble(arrayList.get(position).getTotalDirect())==0)
        {
            holder.txtOpr.setText("0");
        }
        else {
            holder.txtOpr.setText(arrayList.get(position).getTotalDirect());
        }
        // Same zero rule for the total ID count, so "0.0" becomes "0".
        if(Double.parseDouble(arrayList.get(position).getTotalID())==0)
        {
            holder.id.setText("0");
        }
        else {
            holder.id.setText(arrayList.get(position).getTotalID());
        }
        // An unparseable date leaves the date view empty, because parseTime returns "" in that
        // case.
        holder.txtDate.setText(parseTime(arrayList.get(position).getCreateDate()));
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
     * Resolves all row views once at inflation. The extra id view is looked up with R.id.id.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public TextView txtSqNo;
        public TextView txtMob,status,id;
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
            id = itemView.findViewById(R.id.id);
        }
    }
    /**
     * Turns a "yyyy-MM-dd HH:mm:ss" timestamp, with a "T" allowed between date and time, into
     * display text. It returns "" when timestamp is null or cannot be parsed.
     */
    public static String parseTime(String timestamp){
        SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String timestamps = "";
        
        try {
            // Every "T" in the string is replaced, not just the separator. parse reads from the
            // start and ignores text after the seconds, such as fractional seconds. Both formats
            // use the default time zone, so the clock time is not shifted.
            Date date = sd.parse(timestamp.replace("T"," "));
            // Output uses 12-hour "hh" with an AM/PM marker, so 21:00 shows as 09 PM.
            // Month names follow the default locale.
            sd =  new SimpleDateFormat("dd MMM yyyy hh:mm:ss a"); 
            timestamps = sd.format(date);
        } catch (Exception e) {
            // Errors are only printed; the method then returns the initial empty string.
            e.printStackTrace();
        }
        return timestamps;
    }
}

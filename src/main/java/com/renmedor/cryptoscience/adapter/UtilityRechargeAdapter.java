/*
 * Builds a dashboard grid of utility services from two parallel arrays, holding a title and an
 * icon resource for each position. Each card's click handler compares the title text with fixed
 * labels and starts the matching activity. The two mobile labels share MobileRecharge and are told
 * apart by a "type" extra, while electricity and the report list open their own screens. A title
 * that matches no label does nothing on click.
 */
package com.renmedor.cryptoscience.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.renmedor.cryptoscience.R;
import com.renmedor.cryptoscience.activity.utilityrecharge.AllReportActivity;
import com.renmedor.cryptoscience.activity.utilityrecharge.ElectricityRecharge;
import com.renmedor.cryptoscience.activity.utilityrecharge.MobileRecharge;

public class UtilityRechargeAdapter extends RecyclerView.Adapter<UtilityRechargeAdapter.ViewHolder> {
    String[] strTitle;
    /**
     * Read at the same index as strTitle, so it needs at least as many entries, or binding throws
     * ArrayIndexOutOfBoundsException.
     */
    int[] imgIcon;
    Context context;

    public UtilityRechargeAdapter(Context context, String[] strTitle, int[] imgIcon) {
        this.strTitle = strTitle;
        this.imgIcon = imgIcon;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.dashboard_adapter, parent, false);
        ViewHolder viewHolder = new ViewHolder(listItem);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.textView.setText(strTitle[position]);
        holder.imageView.setImageResource(imgIcon[position]);
        // The listener captures the position from this bind. The arrays never change after
        // construction, so the title read on click is the one shown.
        holder.card1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (strTitle[position].equals("Mobile Prepaid")) {
                    Intent intent = new Intent(context, MobileRecharge.class);
                    // The extra carries the same text as the title, so both mobile entries start
                    // the same activity and differ only in this "type" value.
                    intent.putExtra("type","Mobile Prepaid");
                    context.startActivity(intent);
                } else if (strTitle[position].equals("Mobile Postpaid")) {
                    Intent intent = new Intent(context, MobileRecharge.class);
                    intent.putExtra("type","Mobile Postpaid");
                    context.startActivity(intent);
                }else if (strTitle[position].equals("Electricity")) {
                    Intent intent = new Intent(context, ElectricityRecharge.class);
                    context.startActivity(intent);
                }else if (strTitle[position].equals("All Report")) {
                    Intent intent = new Intent(context, AllReportActivity.class);
                    context.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The item count comes from strTitle alone.
        return strTitle.length;
    }

    /**
     * Holds the icon, title and card views, found once when the row is inflated.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public AppCompatImageView imageView;
        public TextView textView;
        public CardView card1;

        public ViewHolder(View itemView) {
            super(itemView);
            imageView=itemView.findViewById(R.id.img);
            textView=itemView.findViewById(R.id.txtTitle);
            card1 = itemView.findViewById(R.id.card1);

        }
    }
}

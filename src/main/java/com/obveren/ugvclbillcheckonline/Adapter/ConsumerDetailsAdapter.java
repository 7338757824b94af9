/*
 * Shows saved consumers as a list, each row giving the consumer number with spaces removed and the
 * consumer name. Tapping a row opens BillDetailActivity for that number. The trash icon removes
 * the entry, saves the remaining list under PrefManager.CONSUMER and redraws the list. The
 * constructor keeps the caller's list reference, so removals here change the caller's list too.
 */
package com.obveren.ugvclbillcheckonline.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.obveren.ugvclbillcheckonline.Activity.BillDetailActivity;
import com.obveren.ugvclbillcheckonline.Model.BillDetails;
import com.obveren.ugvclbillcheckonline.R;
import com.obveren.ugvclbillcheckonline.Utility.PrefManager;
import com.obreto.lib.data.storage.StorageUtility;

import java.util.ArrayList;

public class ConsumerDetailsAdapter extends RecyclerView.Adapter<ConsumerDetailsAdapter.MyViewHolder> {
    /**
     * Backing list, changed in place when a row is deleted.
     */
    ArrayList<BillDetails> billDetailsList;
    Context context;

    public ConsumerDetailsAdapter(ArrayList<BillDetails> billDetailsList,Context context) {
        this.billDetailsList = billDetailsList;
        this.context = context;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Passes false for attachToRoot because the RecyclerView adds the row view itself.
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_consumer,parent,false);
        return new MyViewHolder(view);
    }

    @SuppressLint("NotifyDataSetChanged")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        BillDetails billDetails=billDetailsList.get(position);
        // Strips every space, so a stored "12 345" is shown and passed on as "12345".
        String consumerNum= billDetails.getConsumerNumber().replaceAll(" ","");
        String name= billDetails.getConsumerName();

        holder.consumer_num.setText(consumerNum);
        holder.consumer_name.setText(name);
        holder.btn_del.setOnClickListener(view -> {
            // Removes the entry at the position this row had when it was bound.
            billDetailsList.remove(position);
            // persist the remaining consumers
            ArrayList arrayList = new ArrayList<>(billDetailsList);
            StorageUtility.setListObject(PrefManager.CONSUMER,arrayList);
            // A full refresh rebinds every row, so each click handler picks up the positions
            // shifted by the removal.
            notifyDataSetChanged();
        });

        holder.linearLayout.setOnClickListener(view -> {
            Intent intent=new Intent(context, BillDetailActivity.class);
            // The receiving screen gets the space-free number under the "num" key.
            intent.putExtra("num",consumerNum);
            context.startActivity(intent);
        });

    }

    @Override
    public int getItemCount() {
        return billDetailsList.size();
    }

    /**
     * Looks up the four row views once per inflated row, so rebinding reuses them.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder{

        TextView consumer_num,consumer_name;
        ImageView btn_del;
        LinearLayout linearLayout;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            consumer_name=itemView.findViewById(R.id.consumer_name_rv);
            consumer_num=itemView.findViewById(R.id.consumer_num_rv);
            btn_del=itemView.findViewById(R.id.trash_rv);
            linearLayout=itemView.findViewById(R.id.adapter_rl);
        }
    }
}

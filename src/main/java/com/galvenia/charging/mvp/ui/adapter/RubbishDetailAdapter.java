/*
 * Shows a list of RubbishInfo entries, each with its app name, its icon and a checked or unchecked
 * box, in a RecyclerView. The adapter keeps its own list, which replaseData refills. It reports
 * row taps by position to an optional ItemClickListener, which decides what a tap does.
 */
package com.galvenia.charging.mvp.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvenia.charging.R;
import com.galvenia.charging.mvp.model.entity.minecenter.RubbishInfo;

import java.util.ArrayList;
import java.util.List;

public class RubbishDetailAdapter extends RecyclerView.Adapter<RubbishDetailAdapter.ViewHolder> {

    private Context context;
    /**
     * Owned by the adapter; callers change it only through replaseData, which copies entries in
     * rather than keeping the caller's list.
     */
    private List<RubbishInfo> dataLists;
    private ItemClickListener itemClickListener;

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public RubbishDetailAdapter(Context context) {
        this.context = context;
        dataLists = new ArrayList<>();
    }

    /**
     * Clears the rows first, so passing null leaves the list empty instead of keeping old rows,
     * then redraws every row.
     */
    public void replaseData(List<RubbishInfo> data) {
        dataLists.clear();
        if (data != null) {
            dataLists.addAll(data);
        }
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View childView = LayoutInflater.from(context).inflate(R.layout.item_rubbish_detail, parent, false);
        ViewHolder holder = new ViewHolder(childView);
        return holder;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        RubbishInfo info = dataLists.get(position);
        holder.tvTitleChild.setText(info.getAppName());
        // Entries with no icon fall back to the launcher icon, so a recycled row never keeps the
        // previous app's image.
        if (info.getAppIcon() != null) {
            holder.ivIconChild.setImageDrawable(info.getAppIcon());
        } else {
            holder.ivIconChild.setImageResource(R.mipmap.ic_launcher);
        }
        if (info.isChecked()) {
            holder.checkBoxChild.setImageResource(R.mipmap.cb_checked);
        } else {
            holder.checkBoxChild.setImageResource(R.mipmap.cb_uncheck);
        }
        // Taps are ignored until a listener is set; the index handed over is the position this row
        // was bound at.
        holder.layoutMain.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return dataLists.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout layoutMain;
        ImageView ivIconChild, checkBoxChild;
        TextView tvTitleChild;

        /**
         * Looks up each child view once per holder so binding only sets their values.
         */
        ViewHolder(View childView) {
            super(childView);
            layoutMain = childView.findViewById(R.id.layoutMain);
            ivIconChild = childView.findViewById(R.id.ivIconChild);
            checkBoxChild = childView.findViewById(R.id.checkBoxChild);
            tvTitleChild = childView.findViewById(R.id.tvTitleChild);
        }
    }

    public interface ItemClickListener {
        void onItemClick(int position);
    }
}

/*
 * Shows a ranked list of users in the order the list is given, so position 0 is first place. Each
 * row shows the rank number, avatar, username and record, and the first three ranks get gold,
 * silver and bronze text. The context is captured from the parent when a row is inflated and used
 * while binding.
 */
package com.zentara.takeme.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentara.takeme.R;
import com.zentara.takeme.entity.User;

import java.text.NumberFormat;
import java.util.List;

public class RankingAdapter extends RecyclerView.Adapter<RankingAdapter.MyViewHolder> {
    private List<User> mList;
    private Context context;
    private int id_user;

    public RankingAdapter(List<User> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_rank, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        User user = mList.get(position);

        // The default branch resets the colour, so a recycled holder from a top-three row does not
        // keep its medal colour.
        switch (position){
            case 0:
                holder.rank.setTextColor(context.getResources().getColor(R.color.gold));
                break;
            case 1:
                holder.rank.setTextColor(context.getResources().getColor(R.color.silver));
                break;
            case 2:
                holder.rank.setTextColor(context.getResources().getColor(R.color.bronze));
                break;
            default:
                holder.rank.setTextColor(context.getResources().getColor(R.color.font_super_dark));
        }

        Glide.with(context)
                .load(user.getImage())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.imageView);

        // The rank is the 1-based position, e.g. index 4 shows 5.
        holder.rank.setText(String.valueOf(position + 1));
        holder.username.setText(user.getUsername());
        // Formatted with the default locale's grouping, e.g. 1234567 becomes 1,234,567 in an
        // English locale.
        holder.record.setText(NumberFormat.getIntegerInstance().format(user.getRecord()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        TextView rank;
        TextView username;
        TextView record;
        ImageView imageView;

        MyViewHolder(View view) {
            super(view);

            rank = view.findViewById(R.id.tvRank);
            username = view.findViewById(R.id.tvUsername);
            record = view.findViewById(R.id.tvRecord);
            imageView = view.findViewById(R.id.imageView);
        }

        public User getUser() {
            // Looks up the user at the holder's current position.
            return mList.get(getAdapterPosition());
        }
    }
}

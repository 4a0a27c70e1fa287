/*
 * Shows a ranked table of players by match results in list order, each row giving the rank,
 * avatar, username and the getVinte and getPerse counts of its MatchRank. The first three ranks
 * are coloured gold, silver and bronze. The context comes from the parent in onCreateViewHolder,
 * which runs before any bind of that holder.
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
import com.zentara.takeme.entity.MatchRank;

import java.util.List;

public class RankingMatchAdapter extends RecyclerView.Adapter<RankingMatchAdapter.MyViewHolder> {
    private List<MatchRank> mList;
    private Context context;
    private int id_user;

    public RankingMatchAdapter(List<MatchRank> mList, int id_user) {
        this.mList = mList;
        this.id_user = id_user;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_match_rank, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        MatchRank match = mList.get(position);

        // Every case sets a colour, so recycled rows lose an earlier medal colour.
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
                .load(match.getImage())
                .apply(RequestOptions.circleCropTransform())
                .into(holder.imageView);

        // position + 1 turns the zero-based index into the shown rank.
        holder.rank.setText(String.valueOf(position + 1));
        holder.username.setText(match.getUsername());
        // Counts are shown as plain integers without digit grouping.
        holder.vinte.setText(String.valueOf(match.getVinte()));
        holder.perse.setText(String.valueOf(match.getPerse()));
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView rank, username, vinte, perse;
        ImageView imageView;

        MyViewHolder(View view) {
            super(view);

            rank = view.findViewById(R.id.tvRank);
            username = view.findViewById(R.id.tvUsername);
            vinte = view.findViewById(R.id.tvVinte);
            perse = view.findViewById(R.id.tvPerse);
            imageView = view.findViewById(R.id.imageView);
        }

        MatchRank getMatch() {
            // Reads the current adapter position, so it follows list changes.
            return mList.get(getAdapterPosition());
        }
    }
}

/*
 * Lists the user's matches, each seen from the side of the user whose id was passed in. A
 * record_player2 of -1 marks that player2 has not played yet: player2 sees the match as one to
 * play and can open it by tapping the row, while player1 sees it as waiting. Played matches show a
 * win, tie or loss with both scores and offer a rematch button. Both actions start GameActivity
 * with the opponent's id under "id_user"; opening a pending match also passes the match id and
 * player1's score.
 */
package com.zentara.takeme.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.zentara.takeme.R;
import com.zentara.takeme.activity.GameActivity;
import com.zentara.takeme.entity.Match;

import java.util.List;

public class MatchAdapter extends RecyclerView.Adapter<MatchAdapter.MyViewHolder> {
    private List<Match> mList;
    private Context context;
    /**
     * Id of the viewing user; it decides which side of each match counts as the viewer's own in
     * binding and in clicks.
     */
    private int id_user;

    public MatchAdapter(List<Match> mList, int id_user) {
        this.mList = mList;
        this.id_user = id_user;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_match, parent, false);

        final MyViewHolder holder = new MyViewHolder(view);
        Button btnAgain = view.findViewById(R.id.btnAgain);

        // Only player2 with an unplayed match can open it. The context is cast to Activity, so the
        // list must be hosted directly in one; that host is finished after the game starts.
        view.setOnClickListener(view1 -> {
            if(id_user == holder.getMatch().getId_player2() && holder.getMatch().getRecord_player2() == -1) {
                startMatch(holder.getMatch().getId_match(), holder.getMatch().getId_player1(), holder.getMatch().getRecord_player1(), holder.getMatch().getUsername());

                ((Activity) context).finish();
            }
        });

        btnAgain.setOnClickListener(view12 -> {
            // The opponent is whichever player is not the viewer: with player1 = 7, player2 = 9
            // and id_user = 9, the challenged id is 7.
            int id_challenged_user = holder.getMatch().getId_player1() == id_user ? holder.getMatch().getId_player2() : holder.getMatch().getId_player1();
            challenge(id_challenged_user, holder.getMatch().getUsername());
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Match match = mList.get(position);

        // Rows where id_user is neither player match no branch and keep whatever a recycled holder
        // last showed.
        if (match.getId_player2() == id_user){
            // Pending: there are no scores yet, so the rematch button stays hidden until the match
            // is played.
            if (match.getRecord_player2() == -1){
                holder.state.setText(R.string.to_play);
                holder.state.setTextColor(ContextCompat.getColor(context, R.color.yellow));
                holder.challenge_again.setVisibility(View.GONE);
            } else if (match.getRecord_player2() > match.getRecord_player1()){
                holder.state.setText(String.format(context.getString(R.string.you_win_adapter), match.getRecord_player2(), match.getRecord_player1()));
                holder.state.setTextColor(ContextCompat.getColor(context, R.color.green));
                holder.username.setTextColor(ContextCompat.getColor(context, R.color.edittext));
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.edittext));

                holder.challenge_again.setVisibility(View.VISIBLE);
            } else if (match.getRecord_player2() == match.getRecord_player1()){
                holder.state.setText(String.format(context.getString(R.string.you_tie_adapter), match.getRecord_player2(), match.getRecord_player1()));
                holder.state.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.username.setTextColor(ContextCompat.getColor(context, R.color.edittext));
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.edittext));

                holder.challenge_again.setVisibility(View.VISIBLE);
            } else if (match.getRecord_player1() > match.getRecord_player2()) {
                holder.state.setText(String.format(context.getString(R.string.you_lose_adapter), match.getRecord_player1(), match.getRecord_player2()));
                holder.state.setTextColor(ContextCompat.getColor(context, R.color.red));
                holder.username.setTextColor(ContextCompat.getColor(context, R.color.edittext));
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.edittext));

                holder.challenge_again.setVisibility(View.VISIBLE);
            }

            holder.username.setText(match.getUsername());
            holder.date.setText(match.getTimestamp());
            // Opponent avatar, cropped to a circle by Glide.
            Glide.with(context)
                    .load(match.getImage())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.imageView);
        }else if (match.getId_player1() == id_user){
            if (match.getRecord_player2() == -1){
                holder.state.setText(R.string.waiting_fot_opponent);
                holder.username.setTextColor(ContextCompat.getColor(context, R.color.edittext));
                holder.state.setTextColor(ContextCompat.getColor(context, R.color.yellow));
                holder.challenge_again.setVisibility(View.GONE);
            } else if (match.getRecord_player1() > match.getRecord_player2()){
                holder.state.setText(String.format(context.getString(R.string.you_win_adapter), match.getRecord_player1(), match.getRecord_player2()));
                holder.state.setTextColor(ContextCompat.getColor(context, R.color.green));
                holder.username.setTextColor(ContextCompat.getColor(context, R.color.edittext));
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.edittext));

                holder.challenge_again.setVisibility(View.VISIBLE);
            } else if (match.getRecord_player1() == match.getRecord_player2()){
                holder.state.setText(String.format(context.getString(R.string.you_tie_adapter), match.getRecord_player1(), match.getRecord_player2()));
                holder.state.setTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
                holder.username.setTextColor(ContextCompat.getColor(context, R.color.edittext));
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.edittext));

                holder.challenge_again.setVisibility(View.VISIBLE);
            } else if (match.getRecord_player2() > match.getRecord_player1()) {
                holder.state.setText(String.format(context.getString(R.string.you_lose_adapter), match.getRecord_player2(), match.getRecord_player1()));
                holder.state.setTextColor(ContextCompat.getColor(context, R.color.red));
                holder.username.setTextColor(ContextCompat.getColor(context, R.color.edittext));
                holder.date.setTextColor(ContextCompat.getColor(context, R.color.edittext));

                holder.challenge_again.setVisibility(View.VISIBLE);
            }

            holder.username.setText(match.getUsername());
            holder.date.setText(match.getTimestamp());
            Glide.with(context)
                    .load(match.getImage())
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.imageView);
        }
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView state, username, date;
        Button challenge_again;
        ImageView imageView;

        MyViewHolder(View view) {
            super(view);

            state = view.findViewById(R.id.tvState);
            username = view.findViewById(R.id.tvUsername);
            date = view.findViewById(R.id.tvDate);
            challenge_again = view.findViewById(R.id.btnAgain);
            imageView = view.findViewById(R.id.imageView);
        }

        Match getMatch() {
            // Resolved when called, so the click handlers act on the match the row shows now.
            return mList.get(getAdapterPosition());
        }
    }

    /**
     * Opens a pending match; id_player1 is the opponent and is sent as "id_user" together with
     * that opponent's score. FLAG_ACTIVITY_NEW_TASK lets the start work from a context that is not
     * an Activity.
     */
    private void startMatch(int id_match , int id_player1, int record_player1, String username){
        Intent startIntent = new Intent(context, GameActivity.class);
        startIntent.putExtra("id_match", id_match);
        startIntent.putExtra("id_user", id_player1);
        startIntent.putExtra("record_player1", record_player1);
        startIntent.putExtra("opponent", username);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.d("asd",id_player1+"");
        context.startActivity(startIntent);
    }

    /**
     * A new challenge carries no match id, only the opponent's id and name.
     */
    private void challenge(int id_challenged_user, String username){
        Intent startIntent = new Intent(context, GameActivity.class);
        startIntent.putExtra("id_user", id_challenged_user);
        startIntent.putExtra("opponent", username);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }
}

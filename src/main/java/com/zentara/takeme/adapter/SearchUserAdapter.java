/*
 * Lists users the viewer can challenge and narrows the list as a search query changes. mList holds
 * every user and mFilteredList the rows on screen; binding, counting and clicks all read
 * mFilteredList, and the Filter from getFilter replaces it with the matches for a query. Tapping a
 * row starts GameActivity against that user and finishes the hosting Activity.
 */
package com.zentara.takeme.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.zentara.takeme.R;
import com.zentara.takeme.activity.GameActivity;
import com.zentara.takeme.entity.SearchUser;

import java.util.ArrayList;
import java.util.List;

public class SearchUserAdapter extends RecyclerView.Adapter<SearchUserAdapter.MyViewHolder> implements Filterable {
    /**
     * Both start as the same list object; mList is only read, and mFilteredList is swapped for
     * another list whenever a filter result is published.
     */
    private List<SearchUser> mList, mFilteredList;
    private Context context;

    public SearchUserAdapter(Context context, List<SearchUser> mList) {
        this.mList = mList;
        this.mFilteredList = mList;
        this.context = context;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This local context shadows the field: it is cast to Activity for finish(), while
        // challenge uses the context given to the constructor.
        final Context context = parent.getContext();
        View view = LayoutInflater.from(context)
                .inflate(R.layout.row_search_user, parent, false);

        final MyViewHolder holder = new MyViewHolder(view);

        view.setOnClickListener(view1 -> {
            // The user is fetched from the filtered list at click time, matching the row as
            // displayed.
            challenge(holder.getUser().getId_user(), holder.getUser().getUsername());

            ((Activity) context).finish();
        });

        return holder;
    }

    private void challenge(int id_challenged_user, String username){
        Intent startIntent = new Intent(context, GameActivity.class);
        startIntent.putExtra("id_user", id_challenged_user);
        startIntent.putExtra("opponent", username);
        startIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(startIntent);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Positions index the filtered list, not the full one.
        SearchUser user = mFilteredList.get(position);
        holder.username.setText(user.getUsername());
        holder.record.setText(String.valueOf(user.getRecord()));
    }

    @Override
    public int getItemCount() {
        return mFilteredList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private TextView username;
        private TextView record;

        private MyViewHolder(View view) {
            super(view);
            username = view.findViewById(R.id.tvUsername);
            record = view.findViewById(R.id.tvRecord);
        }

        @Override
        public void onClick(View v) {

        }

        SearchUser getUser() {
            return mFilteredList.get(getAdapterPosition());
        }
    }


    @Override
    public Filter getFilter() {
        // A new Filter is built on each call; its results come back through publishResults.
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                // Query is lowercased to match against the lowercased username and email
                String charString = charSequence.toString().toLowerCase();
                // Runs off the UI thread: the rows shown change only in publishResults.
                List<SearchUser> results;
                // An empty query returns the full list itself, restoring every row.
                if (charString.isEmpty()) {

                    results = mList;
                } else {

                    List<SearchUser> filteredList = new ArrayList<>();
                    for (SearchUser contact : mList) {

                        // Case-insensitive substring match on either field: the query "ann" keeps
                        // a user named "scanner" and one whose email contains "ANN". Each contact
                        // is added at most once, even if both fields match.
                        if (contact.getUsername().toLowerCase().contains(charString) ||
                                contact.getEmail().toLowerCase().contains(charString)) {

                            filteredList.add(contact);
                        }
                    }

                    results = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = results;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Swapping the list and then notifying makes getItemCount and binding use the new
                // results together.
                mFilteredList = (ArrayList<SearchUser>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }
}

/*
 * Shows a list of ball colours that unlock by score or by cash, and lets the user pick one. The
 * constructor receives the list plus the user's record and cash. onCreateViewHolder wires each
 * row's click handlers once, and onBindViewHolder tints and labels the row for whichever Ball sits
 * at that position. Picking a colour posts its id to the server through update_ball_color and
 * stores the colour string in the "takeme" preferences under "color". The context field is taken
 * from the parent in onCreateViewHolder, which RecyclerView runs before binding that holder.
 */
package com.zentara.takeme.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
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
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.google.firebase.iid.FirebaseInstanceId;
import com.zentara.takeme.R;
import com.zentara.takeme.entity.Ball;
import com.zentara.takeme.support.VolleyService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BallAdapter extends RecyclerView.Adapter<BallAdapter.MyViewHolder> {
    private List<Ball> mList;
    private Context context;
    /**
     * Compared with each Ball's points and ads; a row is locked only when both fall short.
     */
    private int record;
    private int cash;

    public BallAdapter(List<Ball> mList, int record, int cash) {
        this.mList = mList;
        this.record = record;
        this.cash = cash;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.row_store, parent, false);

        final MyViewHolder holder = new MyViewHolder(view);
        Button btnChange = view.findViewById(R.id.btnChange);

        // Listeners are set once per inflated row, so the Ball is looked up through the holder at
        // click time rather than captured here; a recycled row acts on the item it currently
        // shows.
        btnChange.setOnClickListener(view1 -> {
            Toast.makeText(context, R.string.toast_color_setted, Toast.LENGTH_SHORT).show();
            update_ball_color(holder.getBall().getId_color());
            // The preference is written right away, without waiting for the server reply.
            context.getSharedPreferences("takeme", Context.MODE_PRIVATE)
                    .edit().putString("color", holder.getBall().getValue()).apply();
        });

        view.setOnClickListener(view12 -> {
            // Only locked rows react to a tap, with a hint to earn more; unlocked rows act through
            // their button.
            if (record < holder.getBall().getPoints() && cash < holder.getBall().getAds()){
                Toast.makeText(context, R.string.toast_get_more_cash, Toast.LENGTH_SHORT).show();
            }
        });

        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Ball ball = mList.get(position);
        // mutate() gives this row its own drawable state, so tinting it with the ball's colour
        // does not recolour other rows loaded from the same resource. getValue() must be a string
        // Color.parseColor accepts, or it throws.
        Drawable ballDrawable = ContextCompat.getDrawable(context, R.drawable.button_circle);
        ballDrawable.mutate().setColorFilter(Color.parseColor(ball.getValue()), PorterDuff.Mode.SRC_IN);

        // Example: a record of 50 against 100 points and cash of 3 against 5 ads locks the row;
        // raising cash to 5 unlocks it even though the record is still short. Both branches set
        // every colour and the button visibility, so a recycled row keeps nothing from its last
        // item.
        if (record < ball.getPoints() && cash < ball.getAds()){
            holder.colorName.setTextColor(context.getResources().getColor(R.color.font_disabled));
            holder.point.setTextColor(context.getResources().getColor(R.color.edittext));
            holder.point.setText(String.format(context.getString(R.string.adapter_not_reached_text), ball.getPoints(), ball.getAds()));
            holder.change.setVisibility(View.GONE);
        }else{
            holder.colorName.setTextColor(Color.parseColor(ball.getValue()));
            holder.point.setTextColor(context.getResources().getColor(R.color.font_super_dark));
            holder.point.setText(R.string.use_this_color);
            holder.change.setVisibility(View.VISIBLE);
        }

        holder.colorName.setText(ball.getName());
        holder.image.setImageDrawable(ballDrawable);
    }

    @Override
    public int getItemCount() {
        return mList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView colorName, point;
        ImageView image;
        Button change;

        MyViewHolder(View view) {
            super(view);

            colorName = view.findViewById(R.id.tvColorName);
            point = view.findViewById(R.id.tvPoint);
            image = view.findViewById(R.id.imageView);
            change = view.findViewById(R.id.btnChange);
        }

        Ball getBall() {
            // Reads the position at call time, so it follows moves and recycling.
            return mList.get(getAdapterPosition());
        }
    }

    /**
     * Sends the chosen colour id with the Firebase token, the stored id_user (0 if none was saved)
     * and the action name as POST parameters. Both callbacks only log, so a failed request still
     * leaves the local preference set.
     */
    private void update_ball_color( final int color){
        Map<String, String> params = new HashMap<>();
        String token = FirebaseInstanceId.getInstance().getToken();
        int id_user = context.getSharedPreferences("takeme", Context.MODE_PRIVATE).getInt("id_user",0);

        params.put("token", token);
        params.put("id_user", String.valueOf(id_user));
        params.put("id_color", String.valueOf(color));
        params.put("action", "update_ball_color");

        VolleyService mVolleyService = new VolleyService(new VolleyService.IResult() {
            @Override
            public void notifySuccess(String response) {
                Log.d("asd", response);
            }
            @Override
            public void notifyError(VolleyError error) {
                Log.d("asd", error.toString());
            }
        }, context);

        mVolleyService.postDataVolley(params);
    }

}

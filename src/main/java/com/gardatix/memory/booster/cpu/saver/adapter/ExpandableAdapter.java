/*
 * Fills a RecyclerView with rows that expand and collapse, each built from an ExpandableItem whose
 * text is split on newlines into header, title and content. expandedStates, keyed by position,
 * holds each row's open state: the layout's listener writes it, and onBindViewHolder reads it back
 * when a row is bound again. The context taken in onCreateViewHolder supplies the font and color
 * used when binding.
 */
package com.gardatix.memory.booster.cpu.saver.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.github.aakira.expandablelayout.ExpandableLinearLayout;
import com.github.aakira.expandablelayout.c;
import com.gardatix.memory.booster.cpu.saver.R;

import java.util.List;

public class ExpandableAdapter extends RecyclerView.Adapter<ExpandableAdapter.ItemViewHolder> {

    private final List<ExpandableItem> items;
    private SparseBooleanArray expandedStates = new SparseBooleanArray();
    private Context context;

    public ExpandableAdapter(List<ExpandableItem> items) {
        this.items = items;
        // Every row starts collapsed.
        for (int i = 0; i < items.size(); i++) {
            expandedStates.append(i, false);
        }
    }

    /**
     * The toggle button and the layout's own click listener both route through here with the row's
     * layout.
     */
    private void toggle(com.github.aakira.expandablelayout.a expandableLayout) {
        expandableLayout.a();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position gives each row its own view type, and RecyclerView reuses a
        // holder only for rows of the same type.
        return i;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Kept for onBindViewHolder, which needs the assets and resources to load the font and the
        // row color.
        context = parent.getContext();
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.recycler_view_list_row, parent, false), context);
    }

    @Override
    public void onBindViewHolder(final ItemViewHolder holder, final int position) {
        final ExpandableItem item = items.get(position);
        // For "H\nT\nC", begin is 1: the header is "H"; the next newline is at 3, so the title is
        // "T" and the content is "C".
        int begin;
        if (item.text.indexOf("\n") > 0) {
            begin = item.text.indexOf("\n",0);
        }
        else {
            begin=0;
        }
        holder.headerView.setText(item.text.substring(0,begin));
        if(item.text.indexOf("\n",begin+1)>0) {
            int endtitle=item.text.indexOf("\n",begin+1);
            holder.titleView.setText(item.text.substring(begin+1,endtitle));
            holder.contentView.setText(item.text.substring(endtitle+1,item.text.length()));
        }
        else{
            holder.titleView.setText(item.text.substring(begin+1,item.text.length()));
        }
        Typeface tf = Typeface.createFromAsset(context.getAssets(), "RobotoCondensed-Bold.ttf");
        holder.headerView.setTypeface(tf);
        // Tag "first" hides the top strip and "last" shows the bottom strip; any other tag leaves
        // both as the layout defines them.
        if (item.tag.equals("first")) {
            holder.topLayout.setVisibility(View.GONE);
        }
        else if (item.tag.equals("last")) {
            holder.bottomLayout.setVisibility(View.VISIBLE);
        }
        holder.expandableLayout.setBackgroundColor(context.getResources().getColor(R.color.exp_item));
        holder.expandableLayout.setInterpolator(item.interpolator);
        // Restores the state recorded for this position before the listener is attached.
        holder.expandableLayout.setExpanded(expandedStates.get(position));
        // The two callbacks store true and false for this position; that is the value setExpanded
        // reads on the next bind.
        holder.expandableLayout.setListener(new c() {
            @Override
            public void c() {
                expandedStates.put(position, true);
            }

            @Override
            public void d() {
                expandedStates.put(position, false);
            }
        });

        holder.toggleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle(holder.expandableLayout);
            }
        });
        holder.expandableLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggle(holder.expandableLayout);
            }
        });
    }

    /**
     * View Holder
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public TextView headerView;
        public RelativeLayout topLayout;
        public RelativeLayout bottomLayout;
        public TextView contentView;
        public TextView titleView;
        public RelativeLayout toggleButton;
        public ExpandableLinearLayout expandableLayout;
        /**
         * Static, so it is shared by every holder and holds the context from the most recently
         * created one.
         */
        public static Context context;

        public ItemViewHolder(View itemView, Context context) {
            super(itemView);
            ItemViewHolder.context = context;
            // The views are looked up once when the holder is created and reused on every bind.
            headerView = (TextView) itemView.findViewById(R.id.textView);
            contentView = (TextView) itemView.findViewById(R.id.textContent);
            titleView = (TextView) itemView.findViewById(R.id.textTitle);
            toggleButton = (RelativeLayout) itemView.findViewById(R.id.button);
            topLayout=(RelativeLayout) itemView.findViewById(R.id.topHide);
            bottomLayout=(RelativeLayout) itemView.findViewById(R.id.bottomHide);
            expandableLayout = (ExpandableLinearLayout) itemView.findViewById(R.id.expandableLayout);
        }
    }
}

/*
 * Feeds the duplicate list to a RecyclerView. Integer entries become group header rows, and
 * ScanItem entries become file rows with a name, size, path, checkbox and thumbnail. Checkbox
 * changes write straight to the ScanItem's selected flag and notify the SelectionListener. Tapping
 * a row records its position and opens the file info screen for that item. The items list is
 * shared with the caller, and setItems replaces it and redraws every row.
 */
package com.caltabex.photo.view.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.caltabex.photo.callback.SelectionListener;
import com.caltabex.photo.duplicatephotoremover.duplicatephotofinder.duplicatephotofixer.R;
import com.caltabex.photo.model.ScanItem;
import com.caltabex.photo.startup.FileUtils;
import com.caltabex.photo.startup.Logger;
import com.caltabex.photo.startup.Navigator;
import com.caltabex.photo.view.activity.base.BaseActivity;

import java.util.ArrayList;

public class DuplicateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Every entry must be an Integer group number or a ScanItem, because binding casts any
     * non-Integer entry to ScanItem.
     */
    private ArrayList<Object> items;
    private String type;
    private Context context;
    private SelectionListener listener;
    /**
     * This is the video drawable when the type equals the videos string, and the images drawable
     * otherwise. It serves as the placeholder, the error image and the fallback thumbnail.
     */
    private int placeholderRes;
    /**
     * The value stays -1 until a row is tapped. It then holds the position captured when that row
     * was bound.
     */
    private int selectedPosition = -1;

    class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView groupNumberView;

        GroupViewHolder(View view) {
            super(view);
            this.groupNumberView = (TextView) view.findViewById(R.id.groupNumber);
        }
    }

    class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView playIcon;
        ImageView thumbnailView;
        TextView nameView, sizeView, pathView;
        AppCompatCheckBox checkBox;

        ItemViewHolder(View v) {
            super(v);
            this.nameView = (TextView) v.findViewById(R.id.name);
            this.sizeView = (TextView) v.findViewById(R.id.size);
            this.pathView = (TextView) v.findViewById(R.id.path);
            this.playIcon = (ImageView) v.findViewById(R.id.play);
            this.thumbnailView = (ImageView) v.findViewById(R.id.image);
            this.checkBox = (AppCompatCheckBox) v.findViewById(R.id.checked);
        }
    }

    public DuplicateAdapter(Context context, String type, ArrayList<Object> items, SelectionListener listener) {
        this.context = context;
        this.type = type;
        this.listener = listener;
        this.items = items;
        // type must not be null, because equals is called on it here and again during binding.
        this.placeholderRes = type.equals(context.getString(R.string.videos)) ? R.drawable.video : R.drawable.images;
    }

    @Override
    public int getItemCount() {
        return this.items.size();
    }

    // Group numbers are stored as Integer entries, files as ScanItem entries
    @Override
    public int getItemViewType(int position) {
        // View type 0 is a header and 1 is a file. onCreateViewHolder and onBindViewHolder branch
        // on these same values.
        if (this.items.get(position) instanceof Integer) {
            return 0;
        }
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 0) {
            return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_duplicate_type_1, parent, false));
        }
        return new ItemViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_duplicate_type_2, parent, false));
    }

    // Resets the row's views and detaches its checkbox listener
    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        if (holder instanceof GroupViewHolder) {
            ((GroupViewHolder) holder).groupNumberView.setText("");
        } else if (holder instanceof ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
            itemViewHolder.nameView.setText("");
            itemViewHolder.sizeView.setText("");
            itemViewHolder.pathView.setText("");
            itemViewHolder.thumbnailView.setImageDrawable(null);
            itemViewHolder.playIcon.setVisibility(View.GONE);
            // The listener is detached before the checkbox is cleared, so the reset does not write
            // false into the previous item's selected flag or trigger a summary update.
            itemViewHolder.checkBox.setOnCheckedChangeListener(null);
            itemViewHolder.checkBox.setChecked(false);
        }
        super.onViewRecycled(holder);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        switch (holder.getItemViewType()) {
            // A header shows the group label and the stored number; for example, Integer 3 gives
            // the group string followed by " 3".
            case 0:
                ((GroupViewHolder) holder).groupNumberView.setText(this.context.getString(R.string.group) + " " + this.items.get(position).toString());
                return;
            case 1:
                final ScanItem item = (ScanItem) this.items.get(position);
                final ItemViewHolder itemViewHolder = (ItemViewHolder) holder;
                itemViewHolder.nameView.setText(item.getFile().getName());
                itemViewHolder.sizeView.setText(String.valueOf(FileUtils.formatSize(item.getFile().length())));
                itemViewHolder.pathView.setText(item.getFile().getPath());
                // The checked state is set here, before this bind attaches its own listener at the
                // end of the case.
                itemViewHolder.checkBox.setChecked(item.isSelected());
                if (this.type.equals(this.context.getString(R.string.images))) {
                    try {
                        // Glide loads the image from the file path and shows the placeholder while
                        // it loads and when the load fails.
                        Glide.with(this.context).load(item.getFile().getPath()).apply(new RequestOptions().placeholder(this.placeholderRes).error(this.placeholderRes)).into(itemViewHolder.thumbnailView);
                    } catch (Exception e) {
                        Logger.logErrorMessage(Log.getStackTraceString(e));
                    }
                } else if (this.type.equals(this.context.getString(R.string.videos))) {
                    try {
                        // The play icon is shown once the video thumbnail has loaded
                        Glide.with(this.context).load(item.getFile().getPath()).apply(new RequestOptions().placeholder(this.placeholderRes).error(this.placeholderRes)).listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // A failed load leaves the play icon in whatever state the holder
                                // already has; onViewRecycled hides it. Returning false lets Glide
                                // still place the drawable into the target.
                                itemViewHolder.playIcon.setVisibility(View.VISIBLE);
                                return false;
                            }

                            @Override
                            public boolean onLoadFailed(GlideException e2, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }
                        }).into(itemViewHolder.thumbnailView);
                    } catch (Exception e2) {
                        Logger.logErrorMessage(Log.getStackTraceString(e2));
                    }
                } else {
                    // A type that is neither images nor videos gets only the static placeholder.
                    itemViewHolder.thumbnailView.setImageResource(this.placeholderRes);
                }
                itemViewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // With no listener, the checkbox toggles on screen but the item's selected
                        // flag does not change.
                        if (DuplicateAdapter.this.listener != null) {
                            item.setSelected(isChecked);
                            DuplicateAdapter.this.listener.onSelectionChanged();
                        }
                    }
                });
                itemViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is captured at bind time. DuplicateResultActivity removes
                        // the row at this position after the info screen returns RESULT_OK. The
                        // context must be a BaseActivity, or the cast throws.
                        DuplicateAdapter.this.selectedPosition = position;
                        Navigator.openFileInfo((BaseActivity) DuplicateAdapter.this.context, DuplicateAdapter.this.type, item);
                    }
                });
                return;
            default:
                return;
        }
    }

    public void setItems(ArrayList<Object> items) {
        // The reference is swapped and every row is redrawn; callers pass in the same list after
        // editing it.
        this.items = items;
        notifyDataSetChanged();
    }

    public int getSelectedPosition() {
        return this.selectedPosition;
    }
}

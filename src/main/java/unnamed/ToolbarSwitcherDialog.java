/*
 * Dialog fragment, built on BaseBottomDialogFragment, that lists toolbar choices in a
 * RecyclerView. The list comes from a ToolbarSwitcherViewModel scoped to the target fragment;
 * tapping a row selects it in that view model, logs an analytics event and dismisses the dialog.
 * The adapter keeps the current item list and restyles each row on bind, using ToolbarColors read
 * from the view's context. AnchorArgs carries placement options into a Bundle and through a
 * Parcel: an optional anchor rectangle and a horizontal flag.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.dialog.base.BaseBottomDialogFragment;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.utils.AnalyticsHandlerAdapter;

public class ToolbarSwitcherDialog extends BaseBottomDialogFragment {

    public static final String TAG = "d4f";

    protected RecyclerView recyclerView;
    protected ToolbarSwitcherViewModel viewModel;
    protected ToolbarColors colors;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // super.onCreateView supplies the root view. toolbar_switcher_list must exist in it, or
        // the calls on recyclerView below throw NullPointerException.
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // Read once per view creation; the same colors object is shared with the adapter and the
        // list background.
        colors = ToolbarColors.fromContext(v.getContext());

        recyclerView = v.findViewById(R.id.toolbar_switcher_list);
        recyclerView.setBackgroundColor(colors.backgroundColor);
        recyclerView.setLayoutManager(new LinearLayoutManager(v.getContext()));

        TypedValue rippleEffect = new TypedValue();
        v.getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackgroundBorderless, rippleEffect, true);

        // The view model is taken from the target fragment's store, so that fragment must be set
        // before the view is created. Sharing the store lets the target see selections made here.
        viewModel = ViewModelProviders.of(getTargetFragment()).get(ToolbarSwitcherViewModel.class);
        final ToolbarSwitcherAdapter adapter = new ToolbarSwitcherAdapter(colors, viewModel, this, getContext());

        recyclerView.setAdapter(adapter);

        // Observing with this dialog's lifecycle ties updates to this dialog. A null
        // list is ignored, so the rows already shown stay in place.
        viewModel.observeItems(this, items -> {
            if (items != null) adapter.setItems((ToolbarSwitcherItems) items);
        });

        return v;
    }

    /**
     * Items stay null until the first non-null list arrives, and until then the list shows no
     * rows.
     */
    protected static class ToolbarSwitcherAdapter extends RecyclerView.Adapter {

        protected ToolbarSwitcherItems items;
        protected ToolbarSwitcherViewModel viewModel;
        protected ToolbarColors colors;
        protected ToolbarSwitcherDialog fragment;
        protected Context context;

        protected ToolbarSwitcherAdapter(ToolbarColors colors, ToolbarSwitcherViewModel viewModel, ToolbarSwitcherDialog fragment, Context context) {
            this.fragment = fragment;
            this.viewModel = viewModel;
            this.colors = colors;
            this.context = context;
        }

        @Override
        public int getItemCount() {
            return items == null ? 0 : items.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast relies on onCreateViewHolder always returning an ItemViewHolder.
            bindItem((ItemViewHolder) holder, position);
        }

        public void bindItem(final ItemViewHolder holder, int position) {
            if (items != null) {
                ToolbarSwitcherItem item = items.getItem(position);

                holder.icon.setImageResource(item.getIconRes());
                holder.icon.setColorFilter(colors.iconTint);
                holder.name.setText(item.getName(context));
                holder.name.setTextColor(colors.textColor);

                // Hidden items stay in the adapter but collapse to zero size, so adapter positions
                // keep matching indexes in items. Visible rows get fresh full-width, wrap-height
                // params because a recycled view may still carry the 0-by-0 params of a hidden
                // item.
                if (item.isVisible()) {
                    holder.itemView.setVisibility(View.VISIBLE);

                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT);
                    holder.itemView.setLayoutParams(layoutParams);
                } else {
                    holder.itemView.setVisibility(View.GONE);

                    RecyclerView.LayoutParams layoutParams = new RecyclerView.LayoutParams(0, 0);
                    holder.itemView.setLayoutParams(layoutParams);
                }

                // Both branches set the background and the tint because recycled holders keep the
                // styling of the item they last showed. For example, a view that showed the
                // selected row must be reset to transparent when it is rebound to an unselected
                // one.
                if (item.selected) {
                    holder.itemView.setBackgroundColor(colors.selectedBackgroundColor);
                    holder.icon.setColorFilter(colors.selectedIconTint);
                } else {
                    holder.itemView.setBackgroundColor(Color.TRANSPARENT);
                    holder.icon.setColorFilter(colors.iconTint);
                }

                // A new listener is set on each bind, and it reads the holder's adapter position
                // at click time, not the position it had at bind time.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // NO_POSITION means the row is being removed or the data changed since
                        // layout. Selection and analytics are then skipped, but the dialog is
                        // still dismissed.
                        if (holder.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            ToolbarSwitcherItem item = items.getItem(holder.getAdapterPosition());

                            String key = item.getKey();

                            // The view model is updated by key before the analytics event is
                            // logged with the item's converted data.
                            viewModel.selectItem(key);
                            AnalyticsHandlerAdapter.k().E(81,
                                    ToolbarAnalytics.toAnalyticsData(item));
                        }

                        fragment.dismiss();
                    }
                });
            }
        }

        @Override
        public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // attachToRoot is false because RecyclerView attaches the row itself. The parent is
            // still passed so the row's root layout params are resolved.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_toolbar_switcher, parent, false);
            return new ItemViewHolder(v);
        }

        /**
         * notifyDataSetChanged rebinds every row with no diffing, so each update redraws the whole
         * list.
         */
        public void setItems(ToolbarSwitcherItems items) {
            this.items = items;
            notifyDataSetChanged();
        }
    }

    /**
     * Caches one row's icon and name views so binding avoids repeated lookups; both ids must exist
     * in item_toolbar_switcher.
     */
    protected static class ItemViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView icon;
        TextView name;

        public ItemViewHolder(View itemView) {
            super(itemView);
            this.icon = itemView.findViewById(R.id.icon);
            this.name = itemView.findViewById(R.id.name);
        }
    }

    @Override
    protected int u2() {
        return R.layout.controls_toolbar_switcher_content;
    }

    @Override
    protected String w2() {
        return TAG;
    }

    @Override
    protected Dialog z2(Context context) {
        return new Dialog(context, R.style.ToolbarSwitcherDialogStyle);
    }

    /**
     * Setters return this for chaining. The fields leave in two ways, through toBundle and through
     * writeToParcel with the Parcel constructor, and both paths must be updated when a field is
     * added.
     */
    public static class AnchorArgs extends BaseDialogArgs {

        /**
         * No setter here changes this, so it stays false unless it is restored from a Parcel.
         */
        private boolean anchorScreen = false;
        /**
         * Marks whether the four coordinates are meaningful. They are written to the Parcel either
         * way but left out of the Bundle when unset.
         */
        private boolean hasAnchorRect = false;
        private float anchorLeft;
        private float anchorTop;
        private float anchorRight;
        private float anchorBottom;
        private boolean showHorizontally = false;

        public AnchorArgs() {
        }

        @Override
        public void prepare(Context context) {
        }

        @Override
        public Bundle toBundle(Context context) {
            Bundle bundle = new Bundle();
            bundle.putBoolean("anchor_screen", anchorScreen);
            bundle.putBoolean("show_horizontally", showHorizontally);

            // Stored as floats but written as ints. Values set through setAnchorRect come from an
            // int Rect, so for them the cast loses nothing.
            if (hasAnchorRect) {
                Bundle sizeBundle = new Bundle();
                sizeBundle.putInt("left", (int) anchorLeft);
                sizeBundle.putInt("top", (int) anchorTop);
                sizeBundle.putInt("right", (int) anchorRight);
                sizeBundle.putInt("bottom", (int) anchorBottom);
                bundle.putBundle("anchor", sizeBundle);
            }
            return bundle;
        }

        public ToolbarSwitcherDialog createFragment(Context context) {
            return (ToolbarSwitcherDialog) newFragment(context, ToolbarSwitcherDialog.class);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public AnchorArgs setAnchorRect(Rect anchorRect) {
            hasAnchorRect = true;
            // The edges are copied as values, so later changes to the caller's Rect do not affect
            // these args.
            anchorLeft = anchorRect.left;
            anchorTop = anchorRect.top;
            anchorRight = anchorRect.right;
            anchorBottom = anchorRect.bottom;
            return this;
        }

        public AnchorArgs setAnchorView(View anchorView) {
            // loc receives the view's top-left corner in window coordinates, and width and height
            // extend it. For example, a 100x40 view at (20, 300) gives Rect(20, 300, 120, 340).
            int[] loc = new int[2];
            anchorView.getLocationInWindow(loc);
            return setAnchorRect(new Rect(loc[0], loc[1], loc[0] + anchorView.getWidth(), loc[1] + anchorView.getHeight()));
        }

        public AnchorArgs setShowHorizontally(boolean showHorizontally) {
            this.showHorizontally = showHorizontally;
            return this;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // The order must match the Parcel constructor exactly: two flag bytes, four floats,
            // then the showHorizontally byte.
            dest.writeByte(this.anchorScreen ? (byte) 1 : (byte) 0);
            dest.writeByte(this.hasAnchorRect ? (byte) 1 : (byte) 0);
            dest.writeFloat(this.anchorLeft);
            dest.writeFloat(this.anchorTop);
            dest.writeFloat(this.anchorRight);
            dest.writeFloat(this.anchorBottom);
            dest.writeByte(this.showHorizontally ? (byte) 1 : (byte) 0);
        }

        protected AnchorArgs(Parcel in) {
            this.anchorScreen = in.readByte() != 0;
            this.hasAnchorRect = in.readByte() != 0;
            this.anchorLeft = in.readFloat();
            this.anchorTop = in.readFloat();
            this.anchorRight = in.readFloat();
            this.anchorBottom = in.readFloat();
            this.showHorizontally = in.readByte() != 0;
        }

        /**
         * Rebuilds AnchorArgs through the Parcel constructor, so it reads fields in
         * writeToParcel's order.
         */
        public static final Parcelable.Creator<AnchorArgs> CREATOR = new Parcelable.Creator<AnchorArgs>() {
            @Override
            public AnchorArgs createFromParcel(Parcel source) {
                return new AnchorArgs(source);
            }

            @Override
            public AnchorArgs[] newArray(int size) {
                return new AnchorArgs[size];
            }
        };
    }
}

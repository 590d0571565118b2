/*
 * Binds reader-menu rows from BaseItemAdapter's list. getItemViewType sorts items into switch rows
 * and plain rows, getViewHolder builds the matching holder from the single shared layout, and
 * onBindViewHolder fills that holder. The RowStyle's text and background colours apply only when
 * they differ from Integer.MAX_VALUE. Any exception raised while binding is reported through
 * ReaderManager and is not rethrown.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.content.ContentException;

/**
 * Rows of a reader menu: one config item each, shown with the label and icon of the state the
 * action state manager gives it. A click hands the row, tagged with its item, to the menu. A toggle
 * item's row is a SettingsSwitchViewHolder, whose switch sends the item's action with its value.
 */
public class MenuAdapter extends BaseItemAdapter {

    public static final String TAG = "PS_MenuAdapter";

    public RowStyle settings;
    public ActionStateManager stateManager;

    public MenuAdapter(RowStyle settings, ActionStateManager stateManager, View.OnClickListener onClickListener) {
        super(onClickListener);
        this.settings = settings;
        this.stateManager = stateManager;
        // The style's text colour goes into the base adapter's mTextColour, which onBindViewHolder
        // applies only when it is non-zero.
        if (settings != null && settings.textColor != Integer.MAX_VALUE) {
            mTextColour = settings.textColor;
        }
    }

    /** 1: a toggle item's row, with its switch; 0: any other row. */
    @Override
    public int getItemViewType(int position) {
        Object item = mList.get(position);
        return item instanceof IConfigItem && "toggleItem".equals(((IConfigItem) item).getType()) ? 1 : 0;
    }

    @Override
    public int getLayout(int viewType) {
        return LayoutIds.ps_reader_menu_item;
    }

    @Override
    public RecyclerView.ViewHolder getViewHolder(View view, int viewType) {
        if (viewType == 1) {
            // The switch belongs to the shared layout and is made visible only for toggle rows.
            // Plain rows keep whatever visibility the layout gives it.
            view.findViewById(ViewIds.menu_switch).setVisibility(View.VISIBLE);
            return new SettingsSwitchViewHolder(view, null);
        }
        return new MenuItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        try {
            if (viewHolder instanceof SettingsSwitchViewHolder) {
                ((SettingsSwitchViewHolder) viewHolder).bindDataToViewHolder(mList.get(position), position);
                return;
            }
            MenuItemHolder holder = (MenuItemHolder) viewHolder;
            IConfigItem item = (IConfigItem) mList.get(position);
            // The value passed to getState comes from the state manager when there is one, and
            // from the item otherwise. A null result falls back to the item's current config
            // state, and the label and icon stay empty only if that is null too.
            ConfigItemState state = item.getState(stateManager != null
                    ? stateManager.getStateForItem(item) : item.getCurrentState());
            if (state == null) {
                state = item.getCurrentConfigItemState();
            }
            // The item and its position are stored as tags so that the one shared click listener
            // can tell which row was tapped.
            holder.itemView.setTag(ViewIds.tag_itemConfig, item);
            holder.itemView.setTag(ViewIds.tag_metaPosition, position);
            holder.itemView.setOnClickListener(mItemClickListener);
            if (holder.label != null) {
                holder.label.setText(state != null ? state.label : null);
                // While mTextColour is still 0, the label keeps the text colour the layout gives
                // it.
                if (mTextColour != 0) {
                    holder.label.setTextColor(mTextColour);
                }
                if (mPrimaryFont != null) {
                    holder.label.setTypeface(mPrimaryFont);
                }
            }
            if (holder.icon != null) {
                // A state without an image url hides the icon and clears its drawable, so a
                // recycled row does not keep the previous item's image.
                if (state != null && !TextUtils.isEmpty(state.url)) {
                    holder.icon.setVisibility(View.VISIBLE);
                    ReaderManagerHolder.getReaderManager().getImageManager().setImage(holder.icon, state.url);
                } else {
                    holder.icon.setImageDrawable(null);
                    holder.icon.setVisibility(View.GONE);
                }
            }
            if (settings != null && settings.backgroundColor != Integer.MAX_VALUE) {
                holder.itemView.setBackgroundColor(settings.backgroundColor);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Either view may be null if the layout lacks its id, and onBindViewHolder checks both before
     * use.
     */
    public static class MenuItemHolder extends RecyclerView.ViewHolder {
        public final ImageView icon;
        public final TextView label;

        public MenuItemHolder(View itemView) {
            super(itemView);
            icon = itemView.findViewById(ViewIds.item_image);
            label = itemView.findViewById(ViewIds.item_text);
        }
    }
}

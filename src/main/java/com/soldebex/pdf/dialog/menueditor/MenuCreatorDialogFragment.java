/*
 * Runs a menu editor dialog with two grids: a pinned grid of menu buttons and a grid of all
 * available items. Items are added to the pinned grid by a tap popup or by dragging from the all
 * grid, and removed by a tap popup or by dragging a pinned item onto the trash area. Both adapters
 * are filled once from a view model scoped to the parent fragment. New pinned entries are built by
 * copyItemToPinned with a fresh id. draggedPosition is shared state between the long-click,
 * reorder and drag-end callbacks, and it holds -1 when no pinned item is being dragged.
 */
package com.soldebex.pdf.dialog.menueditor;

import android.content.ClipData;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.DragEvent;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;
import androidx.appcompat.widget.PopupMenu;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.controls.CustomSizeDialogFragment;
import com.soldebex.pdf.dialog.menueditor.model.MenuEditorItem;
import com.soldebex.pdf.tools.R;
import com.soldebex.pdf.utils.AnalyticsHandlerAdapter;
import com.soldebex.pdf.widget.TouchAwareRecyclerView;
import com.soldebex.pdf.widget.recyclerview.ItemClickHelper;

import java.util.ArrayList;
import java.util.UUID;

import unnamed.DisplayUtils2;
import unnamed.DrawableUtils;
import unnamed.ItemTouchCallback;
import unnamed.MenuEditorButtonItem;
import unnamed.MenuEditorTheme;
import unnamed.MenuEditorViewModel;

/**
 * Acts as the drag listener for both the trash area and the pinned grid, and as the pinned
 * adapter's action listener for drag-end and position-change callbacks.
 */
public class  MenuCreatorDialogFragment extends CustomSizeDialogFragment implements View.OnDragListener, MenuCreatorAdapter.OnItemActionListener {

    @SuppressWarnings("unused")
    public static final String TAG = MenuCreatorDialogFragment.class.getName();

    private RecyclerView allRecyclerView;
    private TouchAwareRecyclerView pinnedRecyclerView;
    private TextView pinnedLabel;
    private FrameLayout trashArea;

    private MenuCreatorAdapter pinnedAdapter;
    private MenuCreatorAdapter allAdapter;

    private MenuEditorViewModel viewModel;
    private MenuEditorTheme themeColors;
    /**
     * Adapter position of the pinned item currently dragged through the ItemTouchHelper, or -1
     * when none; onDragEnded reads it to decide on removal and then resets it.
     */
    private int draggedPosition = -1;

    public MenuCreatorDialogFragment() {
        // Required empty public constructor
    }

    /**
     * The scratch Rect and array are reused by isTouchInside so that each hit test allocates
     * nothing.
     */
    private final Rect drawingRect = new Rect();

    private final int[] locationOnScreen = new int[2];

    /**
     * Moves the view's local drawing rect into screen coordinates by offsetting it by the view's
     * screen location, then tests the point against it. For example, a view placed at screen
     * (100,400) with drawing rect (0,0,200,80) becomes (100,400,300,480), so the point (150,450)
     * counts as inside.
     */
    private boolean isTouchInside(View view, int touchX, int touchY) {
        view.getDrawingRect(drawingRect);
        view.getLocationOnScreen(locationOnScreen);
        drawingRect.offset(locationOnScreen[0], locationOnScreen[1]);
        return drawingRect.contains(touchX, touchY);
    }

    /**
     * Returns a new instance of this fragment.
     */
    public static MenuCreatorDialogFragment newInstance() {
        return new MenuCreatorDialogFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_menu_creator_dialog, container);

        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.menu_creator_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        pinnedRecyclerView = rootView.findViewById(R.id.pinned_container);
        allRecyclerView = rootView.findViewById(R.id.all_container);
        pinnedLabel = rootView.findViewById(R.id.pinned_label);
        trashArea = rootView.findViewById(R.id.trash_area);

        // Theme colors come from the view's context and are applied to the backgrounds, the label,
        // the tints and the trash icon before any item is shown.
        themeColors = MenuEditorTheme.fromContext(rootView.getContext());
        View background = rootView.findViewById(R.id.background);
        background.setBackgroundColor(themeColors.backgroundColor);
        View pinnedLayout = rootView.findViewById(R.id.pinned_layout);
        pinnedLayout.setBackgroundColor(themeColors.pinnedBackgroundColor);
        pinnedLabel.setTextColor(themeColors.labelColor);
        DisplayUtils2.setTint(pinnedRecyclerView, themeColors.pinnedTint);
        DisplayUtils2.setTint(trashArea, themeColors.trashTint);

        ImageView trashIcon = rootView.findViewById(R.id.trash_icon);
        trashIcon.setColorFilter(themeColors.trashIconColor);

        trashArea.setOnDragListener(this);

        // The pinned grid always lays items out in five columns.
        pinnedRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 5));

        // The all grid also has five columns, but its span lookup lets some rows be full width.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 5);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // items of view type 1 take the whole row
                if (allAdapter.getItemViewType(position) != 1) {
                    return 1;
                }
                // Returning the full span count makes a type-1 item fill its row; with five
                // columns, every other item takes one fifth of a row.
                return gridLayoutManager.getSpanCount();
            }
        });
        allRecyclerView.setLayoutManager(gridLayoutManager);

        pinnedAdapter = new MenuCreatorAdapter();
        allAdapter = new MenuCreatorAdapter();
        pinnedRecyclerView.setAdapter(pinnedAdapter);
        allRecyclerView.setAdapter(allAdapter);

        ItemClickHelper pinnedItemClickHelper = new ItemClickHelper();
        pinnedItemClickHelper.attachTo(pinnedRecyclerView);

        // The touch helper is captured by the pinned long-click handler below, which starts a
        // reorder drag on a specific view holder.
        ItemTouchCallback callback = new ItemTouchCallback(pinnedAdapter, 5, false, false);
        callback.setLongPressDragEnabled(true);
        final ItemTouchHelper touchHelper = new ItemTouchHelper(callback);
        touchHelper.attachToRecyclerView(pinnedRecyclerView);

        pinnedItemClickHelper.setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // Tapping a pinned item offers to remove it at that position.
                showRemoveItemPopup(view, position);
            }
        });

        pinnedItemClickHelper.setOnItemLongClickListener(new ItemClickHelper.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, View view, final int position, long id) {
                // The work is posted so it runs after the long-click callback has returned. Fixed
                // positions are never dragged. When a holder is found, the dialog switches into
                // delete mode: the all grid is hidden, the trash area is shown and the label
                // changes. draggedPosition is recorded so that onDragEnded can check whether the
                // item was released over the trash.
                pinnedRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (pinnedAdapter.isFixedPosition(position)) {
                            return;
                        }
                        RecyclerView.ViewHolder viewHolder = pinnedRecyclerView.findViewHolderForAdapterPosition(position);
                        if (viewHolder != null) {
                            pinnedAdapter.setDragEnabled(true);
                            pinnedAdapter.notifyDragStarted();
                            allRecyclerView.setVisibility(View.GONE);
                            trashArea.setVisibility(View.VISIBLE);
                            pinnedLabel.setText(R.string.menu_editor_delete_title);

                            touchHelper.startDrag(viewHolder);
                            draggedPosition = position;
                        }
                    }
                });

                // Returning true consumes the long click, so no normal click follows it.
                return true;
            }
        });

        pinnedRecyclerView.setOnDragListener(this);
        pinnedAdapter.setOnItemActionListener(this);
        pinnedAdapter.setOnItemLongActionListener(this);

        ItemClickHelper helper = new ItemClickHelper();
        helper.attachTo(allRecyclerView);
        helper.setOnItemLongClickListener(new ItemClickHelper.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(RecyclerView recyclerView, final View view, final int position, long id) {
                // A long click in the all grid starts a framework drag-and-drop rather than a
                // reorder. The source position travels as text in the ClipData, and the pinned
                // grid takes the trash tint until onDragEnded restores the pinned tint.
                allRecyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (allAdapter.isFixedPosition(position)) {
                            return;
                        }
                        RecyclerView.ViewHolder viewHolder = allRecyclerView.findViewHolderForAdapterPosition(position);
                        if (viewHolder != null) {
                            // The position is sent as a decimal string: position 7 becomes "7",
                            // and onDrag parses it back with Integer.parseInt.
                            ClipData data = ClipData.newPlainText("position", String.valueOf(position));
                            View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(view);
                            ViewCompat.startDragAndDrop(view, data, shadowBuilder, view, 0);
                            DisplayUtils2.setTint(pinnedRecyclerView, themeColors.trashTint);
                        }
                    }
                });
                return true;
            }
        });

        helper.setOnItemClickListener(new ItemClickHelper.OnItemClickListener() {
            @Override
            public void onItemClick(RecyclerView recyclerView, View view, int position, long id) {
                // Tapping an item in the all grid offers to append it to the pinned list.
                showAddItemPopup(view, position);
            }
        });

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view model is looked up through the parent fragment, so this dialog shares it with
        // that parent; without a parent it fails at once.
        Fragment parentFragment = getParentFragment();
        if (parentFragment == null) {
            throw new RuntimeException("This fragment should run as a child fragment of a containing parent fragment.");
        }
        viewModel = ViewModelProviders.of(parentFragment).get(MenuEditorViewModel.class);
        pinnedAdapter.setViewModel(viewModel);
        allAdapter.setViewModel(viewModel);
        // Each observer detaches itself after its first value, so each adapter is loaded once from
        // the view model and later emissions are not applied here.
        viewModel.getPinnedItems().observe(getViewLifecycleOwner(), new Observer<ArrayList<MenuEditorItem>>() {
            @Override
            public void onChanged(ArrayList<MenuEditorItem> pinnedItems) {
                if (pinnedAdapter != null) {
                    pinnedAdapter.setItems(pinnedItems);
                }
                viewModel.getPinnedItems().removeObserver(this);
            }
        });
        viewModel.getAllItems().observe(getViewLifecycleOwner(), new Observer<ArrayList<MenuEditorItem>>() {
            @Override
            public void onChanged(ArrayList<MenuEditorItem> allItems) {
                if (allAdapter != null) {
                    allAdapter.setItems(allItems);
                }
                viewModel.getAllItems().removeObserver(this);
            }
        });
    }

    /**
     * The add action inserts at the end of the pinned list, because addPos is the item count
     * before the insert. With 3 pinned items, the copy lands at index 3 and notifyItemInserted(3)
     * runs only when the copy succeeded.
     */
    private void showAddItemPopup(View view, final int position) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.inflate(R.menu.menu_editor_add_item);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.add_to_list) {
                    final int addPos = pinnedAdapter.getItemCount();
                    if (copyItemToPinned(position, addPos)) {
                        pinnedAdapter.notifyItemInserted(addPos);
                    }
                }
                return true;
            }
        });
        // When the popup's menu is a MenuBuilder, a MenuPopupHelper shows it with icons forced on
        // and the method returns; otherwise the plain popup is shown.
        if (menu.getMenu() instanceof MenuBuilder) {
            MenuBuilder menuBuilder = (MenuBuilder) menu.getMenu();
            MenuPopupHelper menuPopupHelper = new MenuPopupHelper(view.getContext(), menuBuilder, view);
            menuPopupHelper.setForceShowIcon(true);
            menuPopupHelper.show();
            return;
        }
        // just don't show the icon
        menu.show();
    }

    /**
     * The remove action uses the position captured when the popup was opened. It notifies that
     * single removal and then clears the adapter's selection.
     */
    private void showRemoveItemPopup(View view, final int position) {
        PopupMenu menu = new PopupMenu(view.getContext(), view);
        menu.inflate(R.menu.menu_editor_remove_item);
        menu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem menuItem) {
                if (menuItem.getItemId() == R.id.remove_from_list) {
                    pinnedAdapter.removeItem(position);
                    pinnedAdapter.notifyItemRemoved(position);
                    pinnedAdapter.clearSelection();
                }
                return true;
            }
        });
        if (menu.getMenu() instanceof MenuBuilder) {
            MenuBuilder menuBuilder = (MenuBuilder) menu.getMenu();
            MenuPopupHelper menuPopupHelper = new MenuPopupHelper(view.getContext(), menuBuilder, view);
            menuPopupHelper.setForceShowIcon(true);
            menuPopupHelper.show();
            return;
        }
        // just don't show the icon
        menu.show();
    }

    /**
     * Draws a random int from a UUID's hash and compares it against the ids of every button item
     * in the pinned list. On a collision it recurses to draw again. Only pinned items are checked,
     * since these ids only need to differ within that list.
     */
    private int generateUniqueId() {
        ArrayList<MenuEditorItem> list = pinnedAdapter.items;
        int id = UUID.randomUUID().hashCode();
        for (MenuEditorItem item : list) {
            if (item instanceof MenuEditorButtonItem) {
                MenuEditorButtonItem buttonItem = (MenuEditorButtonItem) item;
                if (buttonItem.getId() == id) {
                    return generateUniqueId();
                }
            }
        }
        return id;
    }

    /**
     * Handles only drops and drag ends. Returning true for every event keeps the view receiving
     * the rest of the drag. Any failure while parsing the position, reading the tag or updating
     * the adapter is reported through the analytics handler, and the drop is then ignored.
     */
    @Override
    public boolean onDrag(View v, DragEvent event) {
        if (event.getAction() == DragEvent.ACTION_DROP) {
            ClipData clipData = event.getClipData();
            if (clipData.getItemCount() > 0) {
                CharSequence text = clipData.getItemAt(0).getText();
                if (text != null) {
                    try {
                        int originalPos = Integer.parseInt(text.toString());
                        // In remove mode, a drop removes the item only when it lands on the trash
                        // area; drops elsewhere do nothing.
                        if (pinnedAdapter.isRemoveMode()) {
                            if (v.getId() == R.id.trash_area) {
                                pinnedAdapter.removeItem(originalPos);
                                pinnedAdapter.notifyItemRemoved(originalPos);
                            }
                        } else {
                            // A drop on the pinned grid itself appends at the end. Any other
                            // target view must carry its insert index as an Integer tag.
                            int pos = pinnedAdapter.getItemCount();
                            if (v.getId() != R.id.pinned_container) {
                                pos = (int) v.getTag();
                            }
                            if (copyItemToPinned(originalPos, pos)) {
                                // A full refresh is used because the insert index may fall in the
                                // middle of the list.
                                pinnedAdapter.notifyDataSetChanged();
                            }
                        }
                    } catch (Exception ex) {
                        AnalyticsHandlerAdapter.getInstance().sendException(ex);
                    }
                }
            }
        } else if (event.getAction() == DragEvent.ACTION_DRAG_ENDED) {
            onDragEnded();
        }
        return true;
    }

    @Override
    public void onDragEnded() {
        if (allRecyclerView == null || pinnedRecyclerView == null || trashArea == null) {
            return;
        }
        // The pinned grid's last touch point is rounded to whole pixels. A pinned item released
        // inside the trash area is removed at its latest position, which onDraggedPositionChanged
        // keeps current while items are reordered.
        if (draggedPosition != -1
                && isTouchInside(trashArea, Math.round(pinnedRecyclerView.getTouchX()), Math.round(pinnedRecyclerView.getTouchY()))) {
            pinnedAdapter.removeItem(draggedPosition);
            pinnedAdapter.notifyDataSetChanged();
        }
        // draggedPosition is reset before the UI is restored, so a later drag from the all grid
        // cannot remove a pinned item.
        draggedPosition = -1;
        allRecyclerView.setVisibility(View.VISIBLE);
        trashArea.setVisibility(View.GONE);
        pinnedLabel.setText(R.string.menu_editor_add_title);

        DisplayUtils2.setTint(pinnedRecyclerView, themeColors.pinnedTint);
    }

    @Override
    public void onDraggedPositionChanged(int position) {
        // only tracked while a pinned item is being dragged
        if (draggedPosition != -1) {
            draggedPosition = position;
        }
    }

    /**
     * Copies only button items that have both a title and an icon resource; for any other item it
     * returns false, and callers then skip their notify. The copy gets a fresh id, the same label
     * and title, and its own mutated drawable, so tinting the pinned copy does not alter other
     * users of that drawable. The pinned grid then scrolls to show the copy.
     */
    private boolean copyItemToPinned(int originalPos, int targetPos) {
        MenuEditorItem original = allAdapter.getItem(originalPos);
        if (original instanceof MenuEditorButtonItem) {
            MenuEditorButtonItem button = (MenuEditorButtonItem) original;
            if (button.getTitle() != null && button.getIconRes() != null) {
                int id = generateUniqueId();
                Drawable drawable = DrawableUtils.getDrawable(button.getIconRes()).mutate();
                MenuEditorButtonItem newButton = new MenuEditorButtonItem(id, button.getLabel(), button.getTitle(), drawable);
                pinnedAdapter.addItem(newButton, targetPos);
                pinnedRecyclerView.scrollToPosition(targetPos);
                return true;
            }
        }
        return false;
    }
}

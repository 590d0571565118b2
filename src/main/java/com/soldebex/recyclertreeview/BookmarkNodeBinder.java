/*
 * Binds tree nodes holding BookmarkItem content to RecyclerView rows built from
 * tree_view_list_item, acting as a TreeNodeBinder that supplies the layout id, creates
 * BookmarkNodeViewHolder instances and fills them. Each bind writes the title, page number,
 * checkbox state and arrow rotation and visibility. It then attaches listeners to the drag handle,
 * the checkbox and, for non-leaf nodes only, the arrow; these forward the node with the bound
 * position or holder to the BookmarkNodeClickListener given at construction. The binder keeps no
 * row state of its own, so expanding, dragging and selecting are left to that listener.
 */
package com.soldebex.recyclertreeview;

import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.tools.R;

import unnamed.BookmarkItem;
import unnamed.TreeNode;

public class BookmarkNodeBinder extends TreeNodeBinder {

    /**
     * Callbacks for the three controls in a row; each receives the node and the position or holder
     * captured by the bind that set the listener, so a recycled row reports what it was last bound
     * to.
     */
    public interface BookmarkNodeClickListener {
        void onNodeToggled(TreeNode treeNode, int position);

        void onStartDrag(TreeNode treeNode, int position, final RecyclerView.ViewHolder viewHolder);

        void onNodeCheckBoxSelected(TreeNode treeNode, final RecyclerView.ViewHolder viewHolder);
    }

    private final BookmarkNodeClickListener listener;

    public BookmarkNodeBinder(BookmarkNodeClickListener eventListener) {
        this.listener = eventListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.tree_view_list_item;
    }

    @Override
    public BookmarkNodeViewHolder createHolder(View view) {
        return new BookmarkNodeViewHolder(view);
    }

    @Override
    public void bindNode(RecyclerView.ViewHolder viewHolder, final int position, final TreeNode node) {
        // The cast needs a holder made by createHolder; any other ViewHolder type throws
        // ClassCastException here.
        this.bindBookmarkNode((BookmarkNodeViewHolder) viewHolder, position, node);
    }

    public void bindBookmarkNode(final BookmarkNodeViewHolder holder, final int position, final TreeNode node) {
        // Node content must be a BookmarkItem; it supplies the title, page number and selected
        // flag used below.
        final BookmarkItem item = (BookmarkItem) node.getContent();

        // Arrow points down when expanded, right when collapsed
        int rotatedDegree = node.isExpanded() ? 180 : 90;
        holder.getArrowView().setRotation(rotatedDegree);

        holder.getNameView().setText(item.getTitle());

        // String.valueOf is needed because TextView.setText(int) would treat the number as a
        // string resource id.
        holder.getPageNumberView().setText(String.valueOf(item.getPageNumber()));

        if (node.isLeaf()) {
            // INVISIBLE rather than GONE keeps the arrow's space in the row layout.
            holder.getArrowView().setVisibility(View.INVISIBLE);
        } else {
            holder.getArrowView().setVisibility(View.VISIBLE);

            holder.getArrowView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onNodeToggled(node, position);
                    // The rotation is read again after onNodeToggled returns, so it shows whatever
                    // expanded state the listener left on the node.
                    int rotatedDegree = node.isExpanded() ? 180 : 90;
                    holder.getArrowView().setRotation(rotatedDegree);

                }
            });
        }

        holder.getDragView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Any touch on the handle calls onStartDrag, and returning true consumes the event
                // so the row itself does not handle it.
                listener.onStartDrag(node, position, holder);

                return true;
            }
        });

        holder.getSelectedBox().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onNodeCheckBoxSelected(node, holder);
            }
        });

        // Set after the click listener is attached; setChecked does not fire an OnClickListener,
        // so binding never reports a selection.
        holder.getSelectedBox().setChecked(item.selected);
    }

    public static class BookmarkNodeViewHolder extends TreeNodeBinder.TreeNodeViewHolder {
        private final ImageView arrowView;
        private final ImageView dragView;
        private final TextView nameView;
        private final TextView pageNumberView;
        private final CheckBox selectedBox;

        public BookmarkNodeViewHolder(View itemView) {
            super(itemView);

            // The five views are looked up once here, so later binds reuse them through the
            // getters.
            arrowView = itemView.findViewById(R.id.tree_view_arrow);
            dragView = itemView.findViewById(R.id.tree_view_drag);
            nameView = itemView.findViewById(R.id.tree_view_name);
            pageNumberView = itemView.findViewById(R.id.tree_view_page_number);
            selectedBox = itemView.findViewById(R.id.tree_view_selected);
        }

        public ImageView getArrowView() {
            return arrowView;
        }

        public TextView getNameView() {
            return nameView;
        }

        public CheckBox getSelectedBox() {
            return selectedBox;
        }

        public TextView getPageNumberView() {
            return pageNumberView;
        }

        public ImageView getDragView() {
            return dragView;
        }
    }
}

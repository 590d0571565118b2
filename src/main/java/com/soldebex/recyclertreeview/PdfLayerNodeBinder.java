/*
 * Binds one optional-content layer row. The arrow's rotation and visibility come from the tree
 * node, and the name and checkbox come from the layer item. Arrow and checkbox clicks are
 * forwarded to the PdfLayerNodeClickListener given at construction. The holder looks up its views
 * once, and the adapter reads the lock and divider views through its getters.
 */
package com.soldebex.recyclertreeview;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.pdf.tools.R;

import unnamed.PdfLayerItem;
import unnamed.TreeNode;

public class PdfLayerNodeBinder extends TreeNodeBinder {

    /**
     * Called on every arrow and checkbox click; it is not checked for null.
     */
    public final PdfLayerNodeClickListener clickListener;

    public PdfLayerNodeBinder(PdfLayerNodeClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public PdfLayerNodeViewHolder createHolder(View itemView) {
        return new PdfLayerNodeViewHolder(itemView);
    }

    @Override
    public int L() {
        // This layout id is the value OutlineTreeViewAdapter compares with a row's view type when
        // it picks binders.
        return R.layout.pdf_layer_tree_view_list_item;
    }

    @Override
    public void bindNode(RecyclerView.ViewHolder holder, int position, TreeNode node) {
        bindLayerNode((PdfLayerNodeViewHolder) holder, position, node);
    }

    public void bindLayerNode(final PdfLayerNodeViewHolder holder, final int position, final TreeNode node) {
        final PdfLayerItem item = (PdfLayerItem) node.getContent();

        // 180 degrees marks an expanded node and 90 a collapsed one.
        int rotateArrow = node.isExpand() ? 180 : 90;
        holder.arrowView.setRotation(rotateArrow);

        holder.nameView.setText(item.getName());

        // A leaf keeps the arrow's space but hides it.
        if (node.isLeaf()) {
            // Display blank space
            holder.arrowView.setVisibility(View.INVISIBLE);
        } else {
            holder.arrowView.setVisibility(View.VISIBLE);
            holder.arrowView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onArrowClick(node, position);
                    // The rotation is read again after the listener runs, so it reflects any
                    // expand change that call made.
                    int rotateArrow = node.isExpand() ? 180 : 90;
                    holder.arrowView.setRotation(rotateArrow);
                }
            });
        }

        holder.selectedBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickListener.onLayerClick(node, holder);
            }
        });

        // A null state leaves the checkbox as it was.
        if (item.getContentNode().getState() != null) {
            holder.selectedBox.setChecked(item.getContentNode().getState());
        }
    }

    public interface PdfLayerNodeClickListener {
        void onArrowClick(TreeNode treeNode, int position);

        void onLayerClick(TreeNode treeNode, RecyclerView.ViewHolder holder);
    }

    public static class PdfLayerNodeViewHolder extends TreeNodeBinder.TreeNodeViewHolder {

        public final ImageView arrowView;

        public final ImageView lockView;

        public final TextView nameView;

        public final CheckBox selectedBox;

        public final View dividerView;

        public PdfLayerNodeViewHolder(View v) {
            super(v);

            // Views are found once here and reused for every bind of this holder.
            arrowView = (ImageView) v.findViewById(R.id.tree_view_arrow);
            lockView = (ImageView) v.findViewById(R.id.tree_view_lock);
            nameView = (TextView) v.findViewById(R.id.tree_view_name);
            selectedBox = (CheckBox) v.findViewById(R.id.tree_view_selected);
            dividerView = v.findViewById(R.id.pdf_layer_divider);
        }

        public CheckBox getSelectedBox() {
            return selectedBox;
        }

        public ImageView getArrowView() {
            return arrowView;
        }

        public ImageView getLockView() {
            return lockView;
        }

        public View getDividerView() {
            return dividerView;
        }

        public TextView getNameView() {
            return nameView;
        }
    }
}

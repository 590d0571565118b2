/*
 * Shows the document's optional-content layers in a RecyclerView as a tree that is built in full
 * up front, without drag and drop. buildLayerNodes reads the whole hierarchy at once, so
 * loadChildNodes has nothing left to load. Each bind indents the arrow by the layer's level, runs
 * the node binders, then sets checkbox, lock, enabled state, colors and divider from the layer
 * node; the payload overload forwards expand changes to nodeListener.
 */
package com.soldebex.recyclertreeview;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.dialog.pdflayer.PdfLayerDialogFragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.CheckBoxTintHelper;
import unnamed.DisplayUtils2;
import unnamed.OptionalContentNode;
import unnamed.PdfLayerItem;
import unnamed.TreeNode;
import unnamed.TreeViewAdapter;

public class PdfLayerTreeViewAdapter extends TreeViewAdapter {

    /**
     * May be null; clicks and expand changes are then dropped.
     */
    public OnPdfLayerTreeNodeListener nodeListener;

    /**
     * Optional; when null, tints and text colors are left as they are.
     */
    public PdfLayerDialogFragment.e colors;

    public PdfLayerTreeViewAdapter(List<TreeNode> allNodes, List<TreeNodeBinder> nodeBinderList, PDFViewCtrl pdfViewCtrl, float density) {
        super(allNodes, nodeBinderList, pdfViewCtrl, density);
    }

    public interface OnPdfLayerTreeNodeListener {
        boolean onLayerNodeClick(TreeNode node, RecyclerView.ViewHolder viewHolder);

        void onLayerExpandChanged(boolean isExpand, RecyclerView.ViewHolder viewHolder);
    }

    public void setNodeListener(OnPdfLayerTreeNodeListener nodeListener) {
        this.nodeListener = nodeListener;
    }

    public void setColors(PdfLayerDialogFragment.e colors) {
        this.colors = colors;
    }


    /**
     * Recursively turns every child of parent into a node and expands any node that has children,
     * so the result holds the full subtree. Any exception, including one from a null pdfViewCtrl,
     * ends the build and returns what was collected; c2 runs only if X1 returned.
     */
    public static List<TreeNode> buildLayerNodes(PDFViewCtrl pdfViewCtrl, OptionalContentNode parent) {
        List<TreeNode> result = new ArrayList<>();
        boolean isDocLocked = false;
        try {
            pdfViewCtrl.X1();
            isDocLocked = true;

            for (OptionalContentNode childNode : parent.getChildren()) {
                PdfLayerItem item = new PdfLayerItem(childNode);
                TreeNode node = new TreeNode<>(item);
                if (childNode.hasChildren()) {
                    List<TreeNode> childNodes = buildLayerNodes(pdfViewCtrl, childNode);
                    node.setChildList(childNodes);
                    node.expand();
                }
                result.add(node);
            }
        } catch (Exception ex) {
            // ignore
        } finally {
            if (isDocLocked) {
                pdfViewCtrl.c2();
            }
        }
        return result;
    }

    @Override
    public void loadChildNodes(PDFViewCtrl pdfViewCtrl, TreeNode node, boolean showExpand) {
        // all layer nodes gets loaded at once
    }

    @Override
    public void bindIndent(RecyclerView.ViewHolder holder, int position) {
        // The holder must be a PdfLayerNodeViewHolder, or the cast throws.
        applyIndent(((PdfLayerNodeBinder.PdfLayerNodeViewHolder) holder).getArrowView(), position);
    }

    /**
     * The start margin is density × (50 + 14 × level) and the top margin is 7 dp in pixels.
     * Example: density 2 and level 1 give a 128 px start and a 14 px top. setMarginStart is
     * applied only where DisplayUtils2 reports support.
     */
    public void applyIndent(ImageView arrowView, int position) {
        OptionalContentNode node = ((PdfLayerItem) displayNodes.get(position).getContent()).getContentNode();
        int level = node.getLevel();
        ViewGroup.MarginLayoutParams parent = new ViewGroup.MarginLayoutParams(arrowView.getLayoutParams());
        parent.setMargins((int) (density * (50f + (level * 14))),
                (int) (density * 7f),
                parent.rightMargin,
                parent.bottomMargin);
        if (DisplayUtils2.isMarginStartSupported()) {
            parent.setMarginStart((int) (density * (50f + (level * 14))));
        }
        arrowView.setLayoutParams(new RelativeLayout.LayoutParams(parent));
    }

    @Override
    public void onNodeDropped(RecyclerView.ViewHolder holder, int itemType, int position) {
        // No drag and drop support for Optional Content
    }

    @Override
    public void removeChildNode(TreeNode selectedNode, TreeNode currentLevelNodes) {
        // No drag and drop support for Optional Content
    }

    @Override
    public int getItemViewType(int position) {
        return displayNodes.get(position).getContent().L();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // Only layer holders are bound; any other holder is left as it was.
        if (holder instanceof PdfLayerNodeBinder.PdfLayerNodeViewHolder) {
            PdfLayerNodeBinder.PdfLayerNodeViewHolder viewHolder = (PdfLayerNodeBinder.PdfLayerNodeViewHolder) holder;
            bindLayerViews(holder, position, viewHolder.getSelectedBox(), viewHolder.getArrowView(), viewHolder.getLockView(), viewHolder.getNameView(), viewHolder.getDividerView());
        }
    }


    public void bindLayerViews(final RecyclerView.ViewHolder holder, final int position, CheckBox selectedBox, ImageView arrowView, ImageView lockView, TextView nameView, View dividerView) {
        bindIndent(holder, position);

        final TreeNode node = displayNodes.get(position);
        PdfLayerItem item = (PdfLayerItem) node.getContent();
        final OptionalContentNode layerNode = item.getContentNode();
        final TreeNode treeNode = displayNodes.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ensure position is valid, otherwise there's no need to handle click event
                if (position < displayNodes.size() && position >= 0) {
                    if (nodeListener != null) {
                        nodeListener.onLayerNodeClick(treeNode, holder);
                    }
                }
            }
        });
        // Unlike the outline adapter, every binder binds the row without any view-type match; a
        // PDFNetException is printed and binding goes on.
        for (TreeNodeBinder nodeBinder : nodeBinders) {
            try {
                nodeBinder.bindNode(holder, position, displayNodes.get(position));
            } catch (PDFNetException e) {
                e.printStackTrace();
            }
        }

        // A locked layer shows the lock icon instead of a checkbox. A layer with no state shows no
        // checkbox and does not update item.checked.
        selectedBox.setVisibility(layerNode.isLocked() || layerNode.getState() == null ? View.GONE : View.VISIBLE);
        lockView.setVisibility(layerNode.isLocked() ? View.VISIBLE : View.GONE);

        if (!layerNode.isLocked() && layerNode.getState() != null) {
            item.checked = layerNode.getState();
            selectedBox.setChecked(item.checked);
        }

        // A row is disabled when its layer has a parent that is switched off (state false) or is
        // itself disabled; a null parent state counts as on. Example: a parent with state false
        // disables the checkbox and sets the name to colors.b.
        boolean enabled = !(layerNode.getParent() != null && ((layerNode.getParent().getState() != null && !layerNode.getParent().getState()) || !layerNode.getParent().isEnabled()));
        if (colors != null) {
            CheckBoxTintHelper.setButtonTintList(selectedBox, ColorStateList.valueOf(enabled ? colors.d : colors.e));
        }
        selectedBox.setEnabled(enabled);
        // The result is stored on the layer node, so isEnabled() as seen by its child rows
        // reflects it once this row has been bound.
        layerNode.setEnabled(enabled);
        if (colors != null) {
            nameView.setTextColor(enabled ? colors.a : colors.b);
        }

        // The divider appears only under layers that have children.
        dividerView.setVisibility(layerNode.hasChildren() ? View.VISIBLE : View.GONE);

        if (colors != null) {
            arrowView.setColorFilter(colors.c);
            dividerView.setBackgroundColor(colors.b);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        if (!payloads.isEmpty()) {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "IS_EXPAND":
                        if (nodeListener != null) {
                            nodeListener.onLayerExpandChanged(bundle.getBoolean(key), holder);
                        }
                        break;
                }
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

}

/*
 * Feeds a document's bookmark outline to a RecyclerView as a tree of nodes, building rows lazily
 * from the document and drawing each row with its edit, drag and selection state.
 * buildBookmarkNodes reads one level of bookmarks and either recurses or leaves a single
 * placeholder child. loadChildNodes later swaps that placeholder for the real children when a node
 * is opened. onBindViewHolder hands each row to the binders whose L() matches the row's view type,
 * then applies indent, edit-mode visibility, colors and text style, while the payload overload
 * forwards expand changes to nodeListener. editMode, colors and nodeListener are read on every
 * bind, so a change to them shows only after a rebind.
 */
package com.soldebex.recyclertreeview;

import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.common.PDFNetException;
import com.soldebex.pdf.Bookmark;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.controls.OutlineDialogFragment;
import com.soldebex.pdf.utils.BookmarkManager;

import java.util.ArrayList;
import java.util.List;

import unnamed.BookmarkItem;
import unnamed.TreeNode;
import unnamed.TreeViewAdapter;

/**
 * Handles bookmark list by setting adapter for view
 * Handles clicks by setting listener
 */
public class OutlineTreeViewAdapter extends TreeViewAdapter {

    /**
     * Read on every bind; change it through enableEditMode or disableEditMode so that every row is
     * redrawn.
     */
    public boolean editMode = false;

    /**
     * Optional; when null, onBindViewHolder leaves the row's tints, text color and background as
     * they are.
     */
    public OutlineDialogFragment.k colors;

    /**
     * May be null, in which case row clicks and expand changes are dropped.
     */
    public OnBookmarkTreeNodeListener nodeListener;

    public OutlineTreeViewAdapter(List<TreeNode> allNodes, List<TreeNodeBinder> nodeBinders, PDFViewCtrl pdfViewCtrl, float density) {
        super(allNodes, nodeBinders, pdfViewCtrl, density);
    }

    /**
     * Callbacks the adapter makes from row clicks and from "IS_EXPAND" payloads.
     */
    public interface OnBookmarkTreeNodeListener {
        boolean onBookmarkNodeClick(TreeNode bookmarkNode, RecyclerView.ViewHolder holder);

        void onBookmarkExpandChanged(boolean isExpand, RecyclerView.ViewHolder holder);
    }

    public void setNodeListener(OnBookmarkTreeNodeListener treeNodeListener) {
        this.nodeListener = treeNodeListener;
    }

    public void setColors(OutlineDialogFragment.k colors) {
        this.colors = colors;
    }

    /**
     * Gives the node exactly one child built from a null bookmark, so the node is not a leaf
     * before its real children are read.
     */
    public static void addPlaceholder(TreeNode node) {
        BookmarkItem placeholder = new BookmarkItem(null);
        TreeNode nodeChild = new TreeNode<>(placeholder);
        node.addChild(nodeChild);
    }

    /**
     * Reads the direct children of parent into new nodes; a null pdfViewCtrl yields an empty list,
     * and any exception stops the loop and returns the nodes built so far. When q() is true for a
     * bookmark, its child list is filled in one of two ways: if showExpanded is set or r() is
     * false it gets one placeholder, otherwise the children are built now by recursion and the
     * node is expanded. Example: showExpanded false with q() and r() both true recurses, while
     * showExpanded true never recurses.
     */
    public static List<TreeNode> buildBookmarkNodes(PDFViewCtrl pdfViewCtrl, Bookmark parent, boolean showExpanded) {

        List<TreeNode> result = new ArrayList<TreeNode>();
        if (pdfViewCtrl != null) {
            boolean isDocLocked = false;
            try {
                pdfViewCtrl.X1();
                // Set only after X1 returns, so the finally block calls c2 only when X1 succeeded;
                // each recursive call pairs its own X1 and c2.
                isDocLocked = true;

                List<Bookmark> bList = BookmarkManager.c(pdfViewCtrl.getDoc(), parent.j());
                for (Bookmark b : bList) {
                    BookmarkItem item = new BookmarkItem(pdfViewCtrl.getDoc(), b);
                    TreeNode node = new TreeNode<>(item);
                    if (b.q()) {
                        if (showExpanded || !b.r()) {
                            addPlaceholder(node);
                        } else {
                            // manually build children tree nodes
                            List<TreeNode> childNodes = buildBookmarkNodes(pdfViewCtrl, b, showExpanded);
                            node.setChildList(childNodes);
                            node.expand();
                        }
                    }
                    result.add(node);
                }
            } catch (Exception ex) {
                //ignore
            } finally {
                if (isDocLocked) {
                    pdfViewCtrl.c2();
                }
            }
        }

        return result;
    }

    /**
     * Replaces a placeholder child with the real child nodes of the bookmark.
     */
    public static void loadPlaceholderChildren(PDFViewCtrl pdfViewCtrl, TreeNode node, boolean showExpanded) {
        List<TreeNode> children = node.getChildList();
        // Only the first child is inspected: if its title is the literal "PLACEHOLDER", the whole
        // child list is rebuilt from the node's bookmark. A node with no children, or with real
        // children, is left as it is, so repeated calls do no further reads.
        if (children.size() > 0) {
            BookmarkItem bookmarkItem = (BookmarkItem) (((TreeNode) children.get(0)).getContent());
            if (bookmarkItem.getTitle().equals("PLACEHOLDER")) {
                List<TreeNode> resolvedChildren = buildBookmarkNodes(pdfViewCtrl, ((BookmarkItem) node.getContent()).getBookmark(), showExpanded);
                node.setChildList(resolvedChildren);
            }
        }
    }

    /**
     * Lazy-loading hook of the base adapter; delegates to the placeholder swap.
     */
    @Override
    public void loadChildNodes(PDFViewCtrl pdfViewCtrl, TreeNode node, boolean showExpanded) {
        loadPlaceholderChildren(pdfViewCtrl, node, showExpanded);
    }

    @Override
    public void bindIndent(RecyclerView.ViewHolder holder, int position) {
        // Only holders of type BookmarkNodeBinder.d are indented; other holders are left
        // untouched.
        if (holder instanceof BookmarkNodeBinder.d) {
            float dpValue = 16;
            float viewScale = 0.5f;
            // The left margin grows with the node's getHeight(), and each step is 16 dp in pixels
            // plus 0.5. Example: density 2 gives a step of 32.5, so a height of 3 yields (int)
            // 97.5 = 97 px; the other three margins are fixed at 3 px.
            float margin = (dpValue * density) + viewScale;
            View indicatorView = ((BookmarkNodeBinder.d) holder).i();
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) indicatorView.getLayoutParams();
            params.setMargins((int) (((TreeNode) displayNodes.get(position)).getHeight() * margin), 3, 3, 3);
            indicatorView.setLayoutParams(params);
        }
    }

    @Override
    public void onNodeDropped(RecyclerView.ViewHolder holder, int itemType, int position) {
        // Converts the adapter position to the index used in displayNodes.
        int posRecyclerView = toDisplayPosition(position);
        TreeNode treeNode = draggedNode;
        // set previous and next node
        if (treeNode != null) {
            LayoutItemType treeItem = treeNode.getContent();
            // When the drop lands first among its siblings, the dropped item is linked to the row
            // after it, and if that row would be past the end, nextPos falls back to the drop
            // index itself. Otherwise the item is linked to the row just above.
            if (isFirstOfLevel(posRecyclerView) && displayNodes.size() > posRecyclerView) {
                int nextPos = posRecyclerView + 1;
                if (nextPos >= displayNodes.size()) {
                    nextPos = posRecyclerView;
                }
                BookmarkItem nextNode = ((BookmarkItem) ((TreeNode) displayNodes.get(nextPos)).getContent());
                ((BookmarkItem) treeItem).setNextItem(nextNode);
            } else {
                BookmarkItem previousNode = ((BookmarkItem) ((TreeNode) displayNodes.get(posRecyclerView - 1)).getContent());
                ((BookmarkItem) treeItem).setPreviousItem(previousNode);
            }
        }

        // When the drop asked for expansion, the node now at the drop index is expanded and its
        // children are inserted as rows right after it, before the move runs.
        if (expandOnDrop) {
            TreeNode parent = displayNodes.get(posRecyclerView);
            parent.expand();
            int posStart = getChildStartPosition(parent);
            int len = addChildNodes(parent, posStart);
            notifyItemRangeInserted(posStart, len);
        }
        // Cleared before the move so that a later drop does not expand again.
        expandOnDrop = false;
        // The direction is decided against the drag's start: a drag from 2 to 5 calls
        // moveNodeDown(5, 2), and a drag from 5 to 2 calls moveNodeUp(2, 5).
        if (posRecyclerView > dragFromPosition) {   //从上向下 拖 展开
            moveNodeDown(posRecyclerView, dragFromPosition);

        } else {
            moveNodeUp(posRecyclerView, dragFromPosition);
        }
        // -1 marks that no drag is in progress.
        dragFromPosition = -1;
    }

    /**
     * Searches only displayNodes, so a bookmark inside a collapsed or unloaded parent is not found
     * and null is returned; matching uses target.equals.
     */
    public TreeNode findNode(Bookmark target) {
        for (TreeNode treeNode : displayNodes) {
            BookmarkItem bookmarkItem = (BookmarkItem) treeNode.getContent();
            Bookmark itemBookmark = bookmarkItem.getBookmark();
            if (target.equals(itemBookmark)) {
                return treeNode;
            }
        }
        return null;
    }

    /**
     * Makes all edit checkboxes visible.
     */
    public void enableEditMode() {
        editMode = true;
        // notifyDataSetChanged rebinds every row, so onBindViewHolder applies the new checkbox
        // visibility.
        notifyDataSetChanged();
    }

    /**
     * Makes all edit checkboxes invisible.
     */
    public void disableEditMode() {
        editMode = false;
        notifyDataSetChanged();
    }

    /**
     * @return whether edit mode is enabled.
     */
    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public int getItemViewType(int position) {
        // The view type is the content's L() value, the same key onBindViewHolder compares with
        // each binder's L().
        return displayNodes.get(position).getContent().L();
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        bindIndent(holder, position);
        final TreeNode node = displayNodes.get(position);
        // The listener captures the position at bind time; the bounds check drops clicks that
        // arrive after the list has shrunk.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ensure position is valid, otherwise there's no need to handle click event
                if (position < displayNodes.size() && position >= 0) {
                    if (nodeListener != null) {
                        nodeListener.onBookmarkNodeClick(node, holder);
                    }
                }
            }
        });
        // Every binder whose L() equals the row's view type binds it; a PDFNetException is printed
        // and the remaining steps still run.
        for (TreeNodeBinder nodeBinder : nodeBinders) {
            if (nodeBinder.L() == displayNodes.get(position).getContent().L()) {
                try {
                    nodeBinder.bindNode(holder, position, displayNodes.get(position));
                } catch (PDFNetException e) {
                    e.printStackTrace();
                }
            }
        }

        if (holder instanceof BookmarkNodeBinder.d) {
            TreeNode bookmarkTreeNode = displayNodes.get(position);

            // In edit mode h() is shown and checked from the item's selected flag, j() is shown
            // only while dragState is 0, and l() is hidden. Outside edit mode h() is hidden, j()
            // is invisible and l() is visible.
            int visible = editMode ? View.VISIBLE : View.GONE;
            ((BookmarkNodeBinder.d) holder).h().setVisibility(visible);

            if (visible == View.VISIBLE) {
                visible = dragState == 0 ? View.VISIBLE : View.INVISIBLE;
                ((BookmarkNodeBinder.d) holder).j().setVisibility(visible);
                visible = View.GONE;
                ((BookmarkNodeBinder.d) holder).l().setVisibility(visible);

                boolean selected = ((BookmarkItem) bookmarkTreeNode.getContent()).selected;
                ((BookmarkNodeBinder.d) holder).h().setChecked(selected);
            } else {
                visible = View.GONE;
                ((BookmarkNodeBinder.d) holder).h().setVisibility(visible);

                visible = View.INVISIBLE;
                ((BookmarkNodeBinder.d) holder).j().setVisibility(visible);

                visible = View.VISIBLE;
                ((BookmarkNodeBinder.d) holder).l().setVisibility(visible);
            }
            // When hideIndicator is set, i() is made invisible, which keeps its layout space.
            if (hideIndicator) {
                visible = View.INVISIBLE;
                ((BookmarkNodeBinder.d) holder).i().setVisibility(visible);
            }

            if (colors != null) {
                ((BookmarkNodeBinder.d) holder).j().setColorFilter(colors.f);
                ((BookmarkNodeBinder.d) holder).i().setColorFilter(colors.d);
                ((BookmarkNodeBinder.d) holder).k().setTextColor(colors.c);
                // The background follows selection: colors.g for a selected item, colors.h
                // otherwise.
                int color = ((BookmarkItem) bookmarkTreeNode.getContent()).selected ? colors.g : colors.h;
                holder.itemView.setBackgroundColor(color);
            }
            applyTextStyle(((BookmarkNodeBinder.d) holder).k(), ((BookmarkItem) bookmarkTreeNode.getContent()).getTextStyle());
        }
    }

    /**
     * Style codes 0 to 3 map to normal, italic, bold and bold italic on the current typeface's
     * family, and any other value leaves the typeface unchanged. A null style throws
     * NullPointerException when it is unboxed for the switch.
     */
    public final void applyTextStyle(TextView textView, Integer style) {
        switch (style) {
            case 0: // Normal
                textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.NORMAL));
                break;
            case 1: // Italic
                textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.ITALIC));
                break;
            case 2: // Bold
                textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.BOLD));
                break;
            case 3: // Bold italic
                textView.setTypeface(Typeface.create(textView.getTypeface(), Typeface.BOLD_ITALIC));
                break;
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // Only the first payload is read, and it must be a Bundle; among its keys only "IS_EXPAND"
        // is acted on, and the base bind still runs afterwards.
        if (!payloads.isEmpty()) {
            Bundle bundle = (Bundle) payloads.get(0);
            for (String key : bundle.keySet()) {
                switch (key) {
                    case "IS_EXPAND":
                        if (nodeListener != null) {
                            nodeListener.onBookmarkExpandChanged(bundle.getBoolean(key), holder);
                        }
                        break;
                }
            }
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public void removeChildNode(TreeNode selectedNode, TreeNode currentLevelNodes) {
        // Detaches selectedNode from the parent's child list; the parent's row is then redrawn.
        currentLevelNodes.getChildList().remove(selectedNode);
        int childPosition = getNodePosition(currentLevelNodes);
        //有孩子才会旋转   没孩子需要复位
        if (currentLevelNodes.getChildList() == null || currentLevelNodes.getChildList().isEmpty()) {
            currentLevelNodes.collapse();
            BookmarkItem item = (BookmarkItem) currentLevelNodes.getContent();
            item.setOpen(false).commit();
        }
        notifyItemChanged(childPosition);
        // Cleared last so the node no longer points at its old parent.
        selectedNode.setParent(null);
    }
}

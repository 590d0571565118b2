/*
 * Base for row binders: each one supplies a layout type through LayoutItemType, creates its holder
 * from an item view and binds a tree node into it. bindNode may throw PDFNetException, which the
 * adapters catch and print.
 */
package com.soldebex.recyclertreeview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.soldebex.common.PDFNetException;

import unnamed.TreeNode;

public abstract class TreeNodeBinder implements LayoutItemType {


    public abstract RecyclerView.ViewHolder createHolder(View itemView);

    public abstract void bindNode(RecyclerView.ViewHolder holder, int position, TreeNode node) throws PDFNetException;

    public static abstract class TreeNodeViewHolder extends RecyclerView.ViewHolder {

        public TreeNodeViewHolder(View v) {
            super(v);
        }

    }
}

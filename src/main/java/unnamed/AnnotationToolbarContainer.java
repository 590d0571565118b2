/*
 * Keeps this toolbar container's side padding in step with how many toolbar items are visible.
 * Each child change reported by the base class triggers a recount, and so does each layout reset
 * that configure triggers. The recount applies either zero padding or 24dp on each side.
 * resetLayout empties and hides the extra-items area and gives the items container, content layout
 * and toolbar items match-parent params. It then adds the toolbar items back into the items
 * container.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.soldebex.pdf.widget.toolbar.builder.AnnotationToolbarBuilder;

public class AnnotationToolbarContainer extends BaseToolbar {
    public AnnotationToolbarContainer(Context context, ToolbarTheme toolbarTheme) {
        super(context, toolbarTheme);
    }

    @Override
    public void onChildrenChanged(int position, boolean wasShown) {
        super.onChildrenChanged(position, wasShown);
        this.updatePadding();
    }

    // Drops the side padding once more than four items are visible.
    public final void updatePadding() {
        int visibleItemCount = 0;
        int childCount = this.toolbarItems.getChildCount();

        for(int index = 0; index < childCount; ++index) {
            View child = this.toolbarItems.getChildAt(index);
            // Visibility 0 is View.VISIBLE, so invisible and gone children are not counted.
            if (child.getVisibility() == 0) {
                ++visibleItemCount;
            }
        }

        // Five or more visible items remove the padding; with four, 24dp converted to pixels is
        // applied on the left and right.
        if (visibleItemCount > 4) {
            this.setPadding(0, 0, 0, 0);
        } else {
            int padding = (int) DisplayUtils.dpToPx(this.getContext(), 24.0F);
            this.setPadding(padding, 0, padding, 0);
        }

    }

    public final void resetLayout() {
        this.extraItems.removeAllViews();
        // 8 is View.GONE, so the emptied extra area takes no space.
        this.extraItems.setVisibility(8);
        ViewGroup.LayoutParams params = (ViewGroup.LayoutParams)(new LinearLayoutCompat.LayoutParams(-1, -1));
        this.itemsContainer.setLayoutParams(params);
        params = (ViewGroup.LayoutParams)(new ConstraintLayout.LayoutParams(-1, -1));
        this.contentLayout.setLayoutParams(params);
        params = (ViewGroup.LayoutParams)(new FrameLayout.LayoutParams(-1, -1));
        this.toolbarItems.setLayoutParams(params);
        this.itemsContainer.addView((View)this.toolbarItems);
        this.updatePadding();
    }

    @Override
    public void configure(AnnotationToolbarBuilder toolbarBuilder) {
        super.configure(toolbarBuilder);
        // Runs after the base configure so the reset layout and padding apply on top of what the
        // builder set up.
        this.resetLayout();
    }
}

/*
 * Stores an OnBackPressedDispatcherOwner on a view as a tag under a fixed resource id and finds
 * the nearest one by walking up the view hierarchy, so any descendant can locate an owner set on
 * an ancestor.
 */
package unnamed;

import android.view.View;
import android.view.ViewParent;

import androidx.activity.OnBackPressedDispatcherOwner;
import kotlin.jvm.internal.Intrinsics;

public abstract class ViewTreeOnBackPressedDispatcherOwnerKt {
    /**
     * Checks the view itself first, then each parent in turn, returning the first tag that is an
     * owner; a tag of any other type is skipped rather than ending the search. The walk stops with
     * null at the first parent that is not a View, such as the top of the hierarchy.
     */
    public static final OnBackPressedDispatcherOwner findOnBackPressedDispatcherOwner(View view) {
        View parentView;
        Intrinsics.checkNotNullParameter(view, "<this>");
        View current = view;
        while (true) {
            Object tag = current.getTag(ResourceIds.view_tree_on_back_pressed_dispatcher_owner);
            OnBackPressedDispatcherOwner onBackPressedDispatcherOwner = null;
            if (tag instanceof OnBackPressedDispatcherOwner) {
                onBackPressedDispatcherOwner = (OnBackPressedDispatcherOwner) tag;
            }
            if (onBackPressedDispatcherOwner != null) {
                return onBackPressedDispatcherOwner;
            }
            ViewParent parent = current.getParent();
            if (parent instanceof View) {
                parentView = (View) parent;
            } else {
                parentView = null;
            }
            if (parentView != null) {
                current = parentView;
            } else {
                return null;
            }
        }
    }

    public static final void setOnBackPressedDispatcherOwner(View view, OnBackPressedDispatcherOwner onBackPressedDispatcherOwner) {
        Intrinsics.checkNotNullParameter(view, "<this>");
        Intrinsics.checkNotNullParameter(onBackPressedDispatcherOwner, "onBackPressedDispatcherOwner");
        // Overwrites any earlier tag under this id on this view only; descendants reach it through
        // the upward search.
        view.setTag(ResourceIds.view_tree_on_back_pressed_dispatcher_owner, onBackPressedDispatcherOwner);
    }
}

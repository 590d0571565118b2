/*
 * Builds a Modifier that feeds touch drags and mouse gestures on one selectable, identified by
 * selectableId, into a SelectionRegistrar. Each handler that takes a position first asks
 * coordinatesCallback for the current LayoutCoordinates, and it skips the registrar update when
 * they are null or their k() is false. Each observer keeps its own anchor position. The anchor is
 * set when registrar.i is called and moves only when registrar.c returns true, while the drag
 * observer also sums deltas that c has not yet accepted. Touch paths pass true as the last
 * argument to c and i, and mouse paths pass false.
 */
package unnamed;

import androidx.compose.foundation.text.TextDragObserver;
import androidx.compose.foundation.text.selection.MouseSelectionObserver;
import androidx.compose.foundation.text.selection.SelectionAdjustment;
import androidx.compose.foundation.text.selection.SelectionRegistrar;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function0;

public abstract class SelectionModifiers {
    /**
     * This public entry point forwards its arguments unchanged to createSelectionModifier.
     */
    public static final Modifier selectionModifier(SelectionRegistrar registrar, long selectableId, Function0 coordinatesCallback) {
        return createSelectionModifier(registrar, selectableId, coordinatesCallback);
    }

    public static final Modifier createSelectionModifier(final SelectionRegistrar registrar, final long selectableId, final Function0 coordinatesCallback) {
        // In this touch observer, b calls registrar.i at a position and sets the anchor, and a
        // moves from the anchor by the summed drag. onCancel and onStop call registrar.d() only
        // when the registrar has a selection for this id.
        final TextDragObserver textDragObserver = new TextDragObserver() {
            // This is the position where the last accepted registrar update ended.
            public long anchorPosition;
            // This holds the drag deltas summed since the last accepted update.
            public long dragPosition;

            {
                Offset2.Companion companion = Offset2.Companion;
                // Both fields start at the Offset2 zero constant, so a drag that arrives before
                // any b call accumulates from zero.
                this.anchorPosition = companion.getZero();
                this.dragPosition = companion.getZero();
            }

            @Override
            public void a(long delta) {
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) coordinatesCallback.invoke();
                // Without coordinates, the delta is dropped rather than added to the sum.
                if (layoutCoordinates != null) {
                    SelectionRegistrar selectionRegistrar = registrar;
                    long id = selectableId;
                    if (layoutCoordinates.k() && SelectionRegistrarChecks.hasSelection(selectionRegistrar, id)) {
                        // Accumulate the drag and move the selection end relative to the anchor
                        long dragTotal = Offset2.plus(this.dragPosition, delta);
                        this.dragPosition = dragTotal;
                        long newPosition = Offset2.plus(this.anchorPosition, dragTotal);
                        // Example: with anchor (10,0) and deltas (3,0) then (4,0), the first call
                        // tries (13,0). If c returns false, the sum stays at (3,0), and the second
                        // call tries (17,0) against the same anchor. Once c returns true, the
                        // anchor moves and the sum resets to zero.
                        if (selectionRegistrar.c(layoutCoordinates, newPosition, this.anchorPosition, false, SelectionAdjustment.a_5.o(), true)) {
                            this.anchorPosition = newPosition;
                            this.dragPosition = Offset2.Companion.getZero();
                        }
                    }
                }
            }

            @Override
            public void b(long position) {
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) coordinatesCallback.invoke();
                if (layoutCoordinates != null) {
                    SelectionRegistrar selectionRegistrar = registrar;
                    // When k() is false, the method returns before the drag reset below.
                    if (!layoutCoordinates.k()) {
                        return;
                    }
                    selectionRegistrar.i(layoutCoordinates, position, SelectionAdjustment.a_5.o(), true);
                    this.anchorPosition = position;
                }
                // This check is also reached when the coordinates are null: no registrar.i call
                // happens, but the pending drag sum is still cleared if a selection exists for
                // this id.
                if (SelectionRegistrarChecks.hasSelection(registrar, selectableId)) {
                    this.dragPosition = Offset2.Companion.getZero();
                }
            }

            @Override
            public void onCancel() {
                // onStop below does exactly the same thing, so a cancelled touch gesture and a
                // finished one are handled alike.
                if (SelectionRegistrarChecks.hasSelection(registrar, selectableId)) {
                    registrar.d();
                }
            }

            @Override
            public void onStop() {
                if (SelectionRegistrarChecks.hasSelection(registrar, selectableId)) {
                    registrar.d();
                }
            }
        };
        // In this mouse observer, b calls registrar.i and sets the anchor. a, d and e call
        // registrar.c from the anchor and move it when c returns true. c calls registrar.d().
        final MouseSelectionObserver mouseSelectionObserver = new MouseSelectionObserver() {
            public long anchorPosition;

            {
                this.anchorPosition = Offset2.Companion.getZero();
            }

            @Override
            public boolean a(long position, SelectionAdjustment selectionAdjustment) {
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) coordinatesCallback.invoke();
                // With null coordinates nothing is updated, but true is still returned; false
                // comes only from a false k() or from having no selection for this id.
                if (layoutCoordinates != null) {
                    SelectionRegistrar selectionRegistrar = registrar;
                    long id = selectableId;
                    if (!layoutCoordinates.k()) {
                        return false;
                    }
                    if (!SelectionRegistrarChecks.hasSelection(selectionRegistrar, id)) {
                        return false;
                    }
                    if (selectionRegistrar.c(layoutCoordinates, position, this.anchorPosition, false, selectionAdjustment, false)) {
                        this.anchorPosition = position;
                    }
                }
                return true;
            }

            @Override
            public boolean b(long position, SelectionAdjustment selectionAdjustment, int clickCount) {
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) coordinatesCallback.invoke();
                if (layoutCoordinates != null) {
                    SelectionRegistrar selectionRegistrar = registrar;
                    long id = selectableId;
                    if (!layoutCoordinates.k()) {
                        return false;
                    }
                    selectionRegistrar.i(layoutCoordinates, position, selectionAdjustment, false);
                    this.anchorPosition = position;
                    // The result is whether the registrar has a selection for this id after i has
                    // run.
                    return SelectionRegistrarChecks.hasSelection(selectionRegistrar, id);
                }
                return false;
            }

            @Override
            public void c() {
                // Unlike onCancel and onStop in the touch observer, this calls d() with no
                // hasSelection check.
                registrar.d();
            }

            @Override
            public boolean d(long position) {
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) coordinatesCallback.invoke();
                if (layoutCoordinates != null) {
                    SelectionRegistrar selectionRegistrar = registrar;
                    long id = selectableId;
                    if (!layoutCoordinates.k()) {
                        return false;
                    }
                    if (!SelectionRegistrarChecks.hasSelection(selectionRegistrar, id)) {
                        return false;
                    }
                    // This matches a, except that SelectionAdjustment.a_5.m() replaces the
                    // caller's adjustment.
                    if (selectionRegistrar.c(layoutCoordinates, position, this.anchorPosition, false, SelectionAdjustment.a_5.m(), false)) {
                        this.anchorPosition = position;
                    }
                }
                return true;
            }

            @Override
            public boolean e(long position) {
                LayoutCoordinates layoutCoordinates = (LayoutCoordinates) coordinatesCallback.invoke();
                if (layoutCoordinates != null) {
                    SelectionRegistrar selectionRegistrar = registrar;
                    long id = selectableId;
                    if (!layoutCoordinates.k()) {
                        return false;
                    }
                    // Unlike d, there is no hasSelection precondition; the check runs after c, and
                    // its result is returned.
                    if (selectionRegistrar.c(layoutCoordinates, position, this.anchorPosition, false, SelectionAdjustment.a_5.m(), false)) {
                        this.anchorPosition = position;
                    }
                    return SelectionRegistrarChecks.hasSelection(selectionRegistrar, id);
                }
                return false;
            }
        };
        // Both observers share the same registrar, id and coordinates callback, and they are
        // passed with Modifier.F to e.x, whose result is returned.
        return androidx.compose.foundation.text.selection.e.x(Modifier.F, mouseSelectionObserver, textDragObserver);
    }
}

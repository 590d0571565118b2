/*
 * Wraps DeletableIndexAdapter.undoDelete as a one-argument Kotlin function. invoke casts its
 * argument to View, runs undoDelete on the adapter held as receiver, and returns Unit.
 */
package com.calbevel.ink.metro.puzzles.index.ui;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;

import android.view.View;

import kotlin.jvm.functions.Function1;


public final class UndoDeleteFunction extends FunctionReferenceImpl implements Function1 {
    public UndoDeleteFunction(Object receiver) {
        // The receiver must be a DeletableIndexAdapter, since undo casts it without a check.
        super(1, receiver, DeletableIndexAdapter.class, "undoDelete", "undoDelete(Landroid/view/View;)V", 0);
    }

    @Override
    public Object invoke(Object view) {
        undo((View) view);
        return Unit.INSTANCE;
    }

    public final void undo(View view) {
        Intrinsics.checkNotNullParameter(view, "p0");
        DeletableIndexAdapter.callUndoDelete((DeletableIndexAdapter) this.receiver, view);
    }
}

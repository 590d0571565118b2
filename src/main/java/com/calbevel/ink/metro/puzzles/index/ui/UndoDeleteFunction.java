package com.calbevel.ink.metro.puzzles.index.ui;

import android.view.View;

import kotlin.jvm.functions.Function1;

import unnamed.bd6;
import unnamed.ny7;
import unnamed.oqh;

/**
 * Function reference to DeletableIndexAdapter.undoDelete; the receiver must be that adapter or
 * undo throws ClassCastException.
 */
public final class UndoDeleteFunction extends bd6 implements Function1 {
    public UndoDeleteFunction(Object receiver) {
        super(1, receiver, DeletableIndexAdapter.class, "undoDelete", "undoDelete(Landroid/view/View;)V", 0);
    }

    @Override
    public Object invoke(Object obj) {
        undo((View) obj);
        return oqh.a;
    }

    public final void undo(View p0) {
        ny7.i(p0, "p0");
        DeletableIndexAdapter.callUndoDelete((DeletableIndexAdapter) this.receiver, p0);
    }
}

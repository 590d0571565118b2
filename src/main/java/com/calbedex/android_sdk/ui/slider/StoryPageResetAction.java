/*
 * No-argument callback that resets the held StoryPageFragment through ScrollablePage's
 * reset$default, with mask 1 so the optional argument takes its default, and returns oqh.a.
 */
package com.calbedex.android_sdk.ui.slider;

import kotlin.jvm.functions.Function0;

import unnamed.oqh;
import unnamed.z98;

public final class StoryPageResetAction extends z98 implements Function0<oqh> {
    public final StoryPageFragment fragment;

    public StoryPageResetAction(StoryPageFragment fragment) {
        super(0);
        this.fragment = fragment;
    }

    @Override
    public final oqh invoke() {
        ScrollablePage.DefaultImpls.reset$default(this.fragment, null, 1, null);
        return oqh.a;
    }
}

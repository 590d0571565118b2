/*
 * Callback that receives a new story list, stores it in the shared StoriesHolder instance, flags
 * the held StoryViewer as updated and returns oqh.a.
 */
package com.calbedex.android_sdk.ui.slider;

import java.util.ArrayList;

import kotlin.jvm.functions.Function1;

import unnamed.CalbedexStory;
import unnamed.ny7;
import unnamed.oqh;
import unnamed.z98;

public final class StoryListUpdateAction extends z98 implements Function1<ArrayList<CalbedexStory>, oqh> {
    public final StoryViewer viewer;

    public StoryListUpdateAction(StoryViewer viewer) {
        super(1);
        this.viewer = viewer;
    }

    @Override
    public final oqh invoke(ArrayList<CalbedexStory> stories) {
        ny7.i(stories, "stories");
        // The holder is updated before the flag is raised, so anything reacting to the flag
        // already finds the new list.
        StoriesHolder.Companion.getInstance().setStories(stories);
        StoryViewer.setStoriesUpdated(this.viewer, true);
        return oqh.a;
    }
}

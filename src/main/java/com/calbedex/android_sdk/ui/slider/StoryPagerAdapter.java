/*
 * Pager adapter that builds one StoryPageFragment per story in its item list. Each fragment
 * receives the title, a selection flag, ad settings, audio control, URL presentation behaviour,
 * the viewer reference, dynamic data, story type, page offset, page count and labels. These values
 * come from whatever the setters last stored. When audio control or presentation behaviour is
 * unset, ny7.A is called with the field name and null is passed on.
 */
package com.calbedex.android_sdk.ui.slider;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.calbedex.android_sdk.shared.CalbedexMeDynamicData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import unnamed.AdsConfigEntity;
import unnamed.AudioControl;
import unnamed.CalbedexStory;
import unnamed.StoryType;
import unnamed.UrlPresentationBehaviour;
import unnamed.ny7;

public final class StoryPagerAdapter extends FragmentStateAdapter {
    public AdsConfigEntity settings;
    public AudioControl audioControl;
    public CalbedexMeDynamicData[] dynamicData;
    public String[] labels;
    /**
     * Final and changed in place by replaceItems, so getItems always returns this same live list.
     */
    public final ArrayList<CalbedexStory> items = new ArrayList<>();
    public int pageCount;
    public int pageOffset;
    public UrlPresentationBehaviour presentationBehaviour;
    /**
     * Only the fragment created at this position is flagged as selected; null flags none.
     */
    public Integer selectedIndex;
    public StoryType storyType;
    public String title;
    /**
     * Held weakly so the adapter doesn't keep the viewer reachable; every fragment receives this
     * same reference.
     */
    public final WeakReference<StoryViewer> viewerRef;

    public final String[] getLabels() {
        return this.labels;
    }

    public final void setLabels(String[] labels) {
        this.labels = labels;
    }

    public final AdsConfigEntity getSettings() {
        AdsConfigEntity settings = this.settings;

        return settings;
    }

    public final void setSettings(AdsConfigEntity settings) {
        this.settings = settings;
    }

    public final AudioControl getAudioControl() {
        AudioControl iAudioControl = this.audioControl;
        // When unset, ny7.A is called with the name "_audioControl" and null is returned.
        if (iAudioControl == null) {
            ny7.A("_audioControl");
            return null;
        }

        return iAudioControl;
    }

    public final void setAudioControl(AudioControl audioControl) {
        ny7.i(audioControl, "value");
        this.audioControl = audioControl;
    }

    public final CalbedexMeDynamicData[] getDynamicData() {
        return this.dynamicData;
    }

    public final void setDynamicData(CalbedexMeDynamicData[] value) {
        this.dynamicData = value;
    }

    public final Integer getSelectedIndex() {
        return this.selectedIndex;
    }

    public final void setSelectedIndex(Integer value) {
        this.selectedIndex = value;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String value) {
        this.title = value;
    }

    public final List<CalbedexStory> getItems() {
        return this.items;
    }

    public final void setPageCount(int value) {
        this.pageCount = value;
    }

    public final void setPageOffset(int value) {
        this.pageOffset = value;
    }

    /**
     * Clears, then copies, so passing getItems() itself leaves the list empty. The adapter isn't
     * notified here, so the caller has to signal the change for the pager to refresh.
     */
    public final void replaceItems(List<CalbedexStory> value) {
        ny7.i(value, "value");
        this.items.clear();
        ArrayList<CalbedexStory> arrayList = this.items;
        if (true ^ value.isEmpty()) {
            arrayList.addAll(value);
        }
    }

    public final void setPresentationBehaviour(UrlPresentationBehaviour value) {
        ny7.i(value, "value");
        this.presentationBehaviour = value;
    }

    public final StoryType getStoryType() {
        return this.storyType;
    }

    public final void setStoryType(StoryType storyType) {
        this.storyType = storyType;
    }

    public StoryPagerAdapter(Fragment fragment, WeakReference<StoryViewer> viewerRef) {
        super(fragment);
        ny7.i(fragment, "fragment");
        this.viewerRef = viewerRef;
    }

    @Override
    public int getItemCount() {
        return getItems().size();
    }

    @Override
    public Fragment createFragment(int position) {
        // Values are read when the fragment is built; changing a field later doesn't reach
        // fragments already created.
        StoryPageFragment.Companion companion = StoryPageFragment.Companion;
        CalbedexStory story = getItems().get(position);
        String title = getTitle();
        Integer selectedIndex = getSelectedIndex();
        // With selectedIndex 2, position 2 gives true and position 0 gives false, as does every
        // position when selectedIndex is null.
        boolean isSelected = true;
        if (selectedIndex == null || selectedIndex.intValue() != position) {
            isSelected = false;
        }
        AdsConfigEntity settings = getSettings();
        AudioControl iAudioControl = getAudioControl();
        UrlPresentationBehaviour iPresentationBehaviour = this.presentationBehaviour;
        // Same unset handling as getAudioControl, under the name _urlPresentationBehaviour.
        if (iPresentationBehaviour == null) {
            ny7.A("_urlPresentationBehaviour");
            iPresentationBehaviour = null;
        }
        WeakReference<StoryViewer> weakReference = this.viewerRef;
        CalbedexMeDynamicData[] dynamicData = getDynamicData();
        StoryType storyType = getStoryType();
        // A null story type falls back to STORY.
        if (storyType == null) {
            storyType = StoryType.STORY;
        }
        return companion.newInstance(story, title, position, isSelected, settings, iAudioControl, iPresentationBehaviour, weakReference, dynamicData, storyType, this.pageOffset, this.pageCount, getLabels());
    }
}

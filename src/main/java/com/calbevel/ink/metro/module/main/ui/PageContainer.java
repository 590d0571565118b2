/*
 * Hosts tagged fragment pages in one FrameLayout and shows one at a time, attaching the selected
 * page's fragment and detaching the previous one. Each page is a PageEntry whose fragment comes
 * from a Supplier or is built by class name through the FragmentManager's factory. initialize must
 * supply the context and FragmentManager before the view is attached. currentPage holds the
 * selected index into entries, while currentEntry tracks which entry is actually shown, and
 * fragment transactions run only while attached. On attach, entries are rebound by tag to
 * fragments the FragmentManager already holds, and the current page tag is saved and restored with
 * instance state.
 */
package com.calbevel.ink.metro.module.main.ui;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.core.util.Supplier;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import java.util.ArrayList;
import java.util.List;

import unnamed.Logger;

/**
 * FrameLayout that shows one fragment page at a time.
 */
public class PageContainer extends FrameLayout implements LifecycleObserver
{

    public FragmentManager fragmentManager;

    /**
     * The entry whose fragment was last shown. It can lag behind currentPage while the view is
     * detached, because showPage then runs only at the next attach.
     */
    public PageEntry currentEntry;
    /**
     * PageEntry objects in the order they were added; positions in this list are the page numbers
     * used by setCurrentPage.
     */
    public List entries;


    /**
     * True from onAttachedToWindow (when not paused) until onDetachedFromWindow. It gates the
     * transactions in addEntry and setCurrentPage.
     */
    public boolean attached = false;
    /**
     * Set on ON_PAUSE only while attached, and cleared on ON_RESUME. While it is set,
     * onAttachedToWindow does nothing and attached stays false.
     */
    public boolean parentPaused = false;
    /**
     * -1 means no page is selected; the first addEntry changes it to 0.
     */
    public int currentPage = -1;

    public Context context;
    public OnPageChangeListener pageChangeListener;

    /**
     * SavedState subclass for PageContainer
     */
    public static class SavedState extends View.BaseSavedState {
        /**
         * Only the tag is saved. On restore the index is found again by looking up the tag, so it
         * need not match the order of a later registration.
         */
        public String currentPageTag;
        public SavedState(Parcelable superState) {
            super(superState);
        }


        public SavedState(Parcel in) {
            super(in);
            currentPageTag = in.readString();
        }
        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            out.writeString(currentPageTag);
        }

        @Override
        public String toString() {
            return "PageContainer.SavedState{"
                    + Integer.toHexString(System.identityHashCode(this))
                    + " curPage=" + currentPageTag + "}";
        }

        /**
         * Rebuilds SavedState from a Parcel; the constructor reads the tag after the superclass
         * state, in the same order writeToParcel writes them.
         */
        public static final Creator<SavedState> CREATOR = new Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }
            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };
    }

    /**
     * Interface definition for a callback to be invoked when a page changes.
     */
    public interface OnPageChangeListener {
        /**
         * Invoked when a different page is made visible.
         */
        void onPageChanged(String pageTag);
    }

    /** Entry for page container. */
    public static class PageEntry
    {
        public final String tag;

        /**
         * Used only when supplier is null. If both are null, building the fragment throws inside
         * showPage's try and is only logged.
         */
        public final Class fragmentClass;
        /**
         * Null until showPage creates it or a tag lookup in addEntry or onAttachedToWindow finds
         * an existing one.
         */
        public Fragment fragment;
        public final Supplier supplier;
        public final Bundle arguments;

        public PageEntry(String tag, Class fragmentClass, Supplier supplier, Bundle arguments)
        {
            this.tag = tag;
            this.fragmentClass = fragmentClass;
            this.supplier = supplier;
            this.arguments = arguments;
        }
    }


    public PageContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        entries = new ArrayList();
    }

    private int getContainerId()
    {
        // ft.add targets this view's id, so the container needs an id for fragments to be placed
        // inside it.
        return getId();
    }

    public final void addEntry(PageEntry entry, String tag)
    {
        // When attached, a fragment already registered under the tag is picked up. If it is not
        // detached, it is detached so that it stays hidden until its page is selected.
        if (attached)
        {
            entry.fragment = fragmentManager.findFragmentByTag(tag);
            if (entry.fragment != null && !entry.fragment.isDetached())
            {
                FragmentTransaction ft = fragmentManager.beginTransaction();
                ft.detach(entry.fragment);
                ft.commit();
            }
        }

        entries.add(entry);

        // The first entry added becomes page 0; later additions leave the selection unchanged.
        if (currentPage == -1 )
        {
            setCurrentPage(0);
        }
    }

    public void addPage(String tag, Supplier supplier)
    {
        addPageWithArguments(tag, supplier, null);
    }

    public final void addPageWithArguments(String tag, Supplier supplier, Bundle arguments)
    {
        PageEntry entry = new PageEntry(tag, null, supplier, arguments);
        addEntry(entry, tag);
    }


    public void addFragmentClass(String tag, Class fragmentClass)
    {
        addFragmentClassWithArguments(tag, fragmentClass, null);
    }

    public void addFragmentClassWithArguments(String tag, Class fragmentClass, Bundle arguments)
    {
        PageEntry entry = new PageEntry(tag, fragmentClass, null, arguments);
        addEntry(entry, tag);
    }


    public final void registerLifecycleObserver()
    {
        // With a context that is not a LifecycleOwner, pause and resume are never observed, so
        // parentPaused stays false.
        if (context instanceof LifecycleOwner)
        {
            ((LifecycleOwner)context).getLifecycle().addObserver(this);
        }
    }

    /**
     * Fetches the tag of the currently displayed page
     *
     * @return tag of the current page, null if no page is displayed.
     */
    public String getCurrentPageTag()
    {
        // Returns null for -1 (nothing selected) and for any index outside entries.
        if (currentPage >= 0 && currentPage < entries.size()) return ((PageEntry)entries.get(currentPage)).tag;
        return null;
    }

    /**
     * Adds the steps that swap the shown page to tag to ft, beginning a transaction only if one is
     * needed. It returns null when nothing changes and ft was null. An unknown tag detaches the
     * current fragment and leaves currentEntry null.
     */
    public final FragmentTransaction showPage(String tag, FragmentTransaction ft)
    {

        PageEntry entry = findEntry(tag);

        // Entries are compared by reference, so reselecting the shown entry adds nothing and
        // returns ft as given.
        if (currentEntry != entry) {
            if ( ft == null )
            {
                ft = fragmentManager.beginTransaction();
            }

            if (currentEntry != null)
            {
                if (currentEntry.fragment != null) ft.detach(currentEntry.fragment);
            }

            if ( entry != null )
            {
                if (entry.fragment == null)
                {
                    try
                    {
                        Logger.d("Fragment with tag %s is instantiated", entry.tag);
                        Fragment fragment;
                        if (entry.supplier != null)
                        {
                            fragment = (Fragment)entry.supplier.get();
                        }
                        else 
                        {
                            // Builds the fragment by class name, using the transaction object's
                            // class loader to load it.
                            fragment = fragmentManager.getFragmentFactory().instantiate(ft.getClass().getClassLoader(), entry.fragmentClass.getName());
                        }
                        if (entry.arguments != null)
                        {
                            fragment.setArguments(entry.arguments);
                        }
                        // Added under entry.tag, the same key that fragmentManager.findFragmentByTag is given on
                        // attach and in addEntry.
                        ft.add(getContainerId(), fragment, entry.tag);
                        // Recorded only after ft.add, so a failed creation leaves fragment null.
                        entry.fragment = fragment;
                    }
                    catch (Exception e)
                    {
                        // A failed creation is only logged. Because currentEntry still moves to
                        // this entry below, creation is retried only after switching to another
                        // page and back.
                        Logger.e(e);
                    }
                }
                else
                {
                    // An existing fragment is reattached rather than added again.
                    ft.attach(entry.fragment);
                }
            }

            currentEntry = entry;
        }

        return ft;
    }

    public final PageEntry findEntry(String tag)
    {
        // Linear scan that returns the first entry with this tag. A null tag matches nothing and
        // returns null.
        int N = entries.size();
        for ( int i = 0; i < N; i++ )
        {
            PageEntry entry = (PageEntry)entries.get(i);
            if ( entry.tag.equals(tag))
            {
                return entry;
            }
        }

        return null;
    }

    public final void notifyPageChanged()
    {
        if (pageChangeListener != null)
        {
            // Reports the tag at currentPage, which is null when no page is selected.
            pageChangeListener.onPageChanged(getCurrentPageTag());
        }
    }

    /**
     * Must run before the view is attached, because the attach path and every transaction use
     * fragmentManager.
     */
    public void initialize(Context context, FragmentManager fm)
    {
        this.context = context;
        this.fragmentManager = fm;
        registerLifecycleObserver();
    }

    @Override
    public void onAttachedToWindow()
    {
        super.onAttachedToWindow();

        // While the parent is paused, nothing is rebound and attached stays false, so page changes
        // are only recorded until the next attach.
        if (!parentPaused)
        {
            String restoreTag = getCurrentPageTag();
            FragmentTransaction ft = null;
            int n = entries.size();
            for ( int i = 0; i < n; i++)
            {
                PageEntry entry = (PageEntry)entries.get(i);
                // Rebinds each entry to a fragment the FragmentManager already holds under its
                // tag. Visible fragments other than the current page are detached, and the current
                // one becomes currentEntry.
                entry.fragment = fragmentManager.findFragmentByTag(entry.tag);
                if (entry.fragment != null && !entry.fragment.isDetached())
                {
                    if ( entry.tag.equals(restoreTag))
                    {
                        currentEntry = entry;
                    }
                    else
                    {
                        if (ft == null)
                        {
                            ft = fragmentManager.beginTransaction();
                        }
                        ft.detach(entry.fragment);
                    }
                }

            }

            attached = true;

            // If the current page's fragment was found visible, currentEntry already equals it and
            // showPage adds nothing; otherwise the fragment is created or reattached.
            ft = showPage(restoreTag, ft);

            if (ft != null)
            {
                // Committed with state loss allowed and executed at once, so the page's fragment
                // is in place synchronously during attach even if state was already saved.
                ft.commitAllowingStateLoss();
                fragmentManager.executePendingTransactions();
            }
        }
    }

    @Override
    public void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Only the flag is cleared. Fragments stay as they are in the FragmentManager, and
        // currentEntry keeps the last shown entry.
        attached = false;
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // State that is not a SavedState is passed to the superclass unchanged.
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        SavedState ss = (SavedState)state;
        super.onRestoreInstanceState(ss.getSuperState());

        // Re-selects the page only if an entry with that tag was added before restore; a null or
        // unknown tag leaves the selection unchanged.
        setCurrentPageByTag(ss.currentPageTag);
    }



    @Override
    public Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        SavedState ss = new SavedState(superState);

        ss.currentPageTag = getCurrentPageTag();

        return ss;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
    public void parentPaused()
    {
        // A pause is recorded only while attached, so a pause before the first attach does not
        // block it.
        if (attached)
        {
            parentPaused = true;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    public void parentResumed()
    {
        parentPaused = false;
    }

    public void setCurrentPage(int page)
    {
        // Out-of-range indexes and the index already selected return early, with no transaction
        // and no listener call.
        if ( page < 0 || page >= entries.size() || page == currentPage )
        {
            return;
        }

        currentPage = page;
        PageEntry entry = (PageEntry)entries.get(currentPage);

        // When detached, only currentPage changes, and onAttachedToWindow shows that page by tag
        // later.
        if (attached)
        {
            FragmentTransaction ft = showPage(entry.tag, null);
            if ( ft != null )
            {
                // Committed asynchronously; the fragment swap happens when the FragmentManager
                // runs its pending transactions.
                ft.commit();
            }
        }

        // Fires whether or not the view is attached.
        notifyPageChanged();
    }

    public void setCurrentPageByTag(String tag)
    {
        // The first entry with a matching tag wins; an unknown tag does nothing.
        int n = entries.size();
        for ( int i = 0; i < n; i++ )
        {
            PageEntry entry = (PageEntry)entries.get(i);
            if ( entry.tag.equals(tag))
            {
                setCurrentPage(i);
                return;
            }
        }
    }


    public void setOnPageChangedListener(OnPageChangeListener listener)
    {
        pageChangeListener = listener;
    }

}

/*
 * A Runnable that captures a view and a TabbedContentFragment and, when run, passes both to the
 * fragment class's static q2 method.
 */
package unnamed;

import android.view.View;

import com.sollario.psreadersdkcontainer.ui.fragment.tab.TabbedContentFragment;

public final class TabbedContentRunnable implements Runnable {
    public final View view;
    public final TabbedContentFragment fragment;

    public TabbedContentRunnable(View view, TabbedContentFragment tabbedContentFragment) {
        this.view = view;
        this.fragment = tabbedContentFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        TabbedContentFragment.q2(this.view, this.fragment);
    }
}

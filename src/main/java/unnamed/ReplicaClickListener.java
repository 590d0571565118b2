/*
 * Click listener that passes the captured ReplicaPublicationFragment and the clicked view to the
 * static ReplicaPublicationFragment.A2 on every click.
 */
package unnamed;

import android.view.View;

import com.sollario.psreadersdkcontainer.ui.fragment.publication.ReplicaPublicationFragment;

public final class ReplicaClickListener implements View.OnClickListener {
    public final ReplicaPublicationFragment fragment;

    public ReplicaClickListener(ReplicaPublicationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        ReplicaPublicationFragment.A2(this.fragment, view);
    }
}

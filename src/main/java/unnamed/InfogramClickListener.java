/*
 * Forwards each click to InfogramViewHolder.handleClick, passing the holder given at construction
 * together with the clicked view.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.module.article.ui.adapter.InfogramViewHolder;

public final class InfogramClickListener implements View.OnClickListener {
    public final InfogramViewHolder holder;

    public InfogramClickListener(InfogramViewHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        InfogramViewHolder.handleClick(holder, v);
    }
}

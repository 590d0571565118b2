/*
 * Turns a row click into a call to the holder class's static onRowClick, passing the holder
 * captured at construction and the clicked view.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorItemViewHolder;

public final class MyNewsSelectorClickListener implements View.OnClickListener {
   public final MyNewsSelectorItemViewHolder holder;

   public MyNewsSelectorClickListener(MyNewsSelectorItemViewHolder holder) {
      this.holder = holder;
   }

   @Override
   public final void onClick(View view) {
      MyNewsSelectorItemViewHolder.onRowClick(this.holder, view);
   }
}

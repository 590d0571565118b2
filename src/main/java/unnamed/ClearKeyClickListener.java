/*
 * Click listener bound to one ClearKey that passes each clicked view, together with that key, to
 * ClearKey.handleClearClick.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.puzzles.sudoku.ui.ClearKey;

public final class ClearKeyClickListener implements android.view.View.OnClickListener {
   public final ClearKey clearKey;

   public ClearKeyClickListener(ClearKey clearKey) {
      this.clearKey = clearKey;
   }

   @Override
   public final void onClick(View view) {
      ClearKey.handleClearClick(this.clearKey, view);
   }
}

/*
 * Click listener that keeps a TextView fixed at construction and, on each click, passes it
 * together with the clicked view to MeteringFragment.onLoginViewClicked.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import com.calbevel.ink.metro.module.article.ui.MeteringFragment;

public final class MeteringClickListener implements View.OnClickListener {
   public final TextView textView;

   public MeteringClickListener(TextView textView) {
      this.textView = textView;
   }

   @Override
   public final void onClick(View view) {
      MeteringFragment.onLoginViewClicked(this.textView, view);
   }
}

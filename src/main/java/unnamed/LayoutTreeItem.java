/*
 * A tree-view row for a PDF layer. It keeps the layer, a title taken from layer.d() at
 * construction, and enabled and expanded flags, with enabled starting true, and it names its row
 * layout through L().
 */
package unnamed;

import com.soldebex.pdf.tools.R;
import com.soldebex.recyclertreeview.LayoutItemType;

public class LayoutTreeItem implements LayoutItemType {
   public boolean enabled;
   public boolean expanded;
   private ila layer;
   private String title;

   public LayoutTreeItem(ila layer) {
      this.layer = layer;
      // A null layer gets the title PLACEHOLDER, and no call is made into the layer.
      if (layer == null) {
         this.title = "PLACEHOLDER";
      } else {
         this.title = layer.d();
      }

      this.enabled = true;
   }

   public int L() {
      return R.layout.pdf_layer_tree_view_list_item;
   }

   public ila getLayer() {
      return this.layer;
   }

   public String getTitle() {
      return this.title;
   }
}

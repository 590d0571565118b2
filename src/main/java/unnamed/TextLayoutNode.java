/*
 * Layout modifier node that lays text out through a shared layout state, measures its child at
 * exactly the text's size and reports two alignment lines taken from the layout result. The
 * constructor and updateParams push density, style, wrap mode and the layout callback into that
 * state, and global position changes also go to the state. A delegate node is created once and
 * updated only when the state object changes.
 */
package unnamed;

import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureResult;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.node.CompositionLocalConsumerModifierNode;
import androidx.compose.ui.node.GlobalPositionAwareModifierNode;
import androidx.compose.ui.node.LayoutModifierNode;
import androidx.compose.ui.text.font.FontFamily;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.jvm.functions.Function2;

public final class TextLayoutNode extends ly3 implements LayoutModifierNode, GlobalPositionAwareModifierNode, CompositionLocalConsumerModifierNode {
   private pve textLayoutState;
   private final pb1 delegateNode;
   private boolean softWrap;
   private Map alignmentLines;

   @Override
   public MeasureResult d(MeasureScope scope, Measurable measurable, long constraints) {
      // The layout uses the scope, the layout direction, the font resolver obtained through ag2.a
      // and the incoming constraints.
      nve layoutResult = this.textLayoutState.l(scope, scope.getLayoutDirection(), (FontFamily.Resolver)ag2.a(this, eg2.h()), constraints);
      // the layout size packs width into the high and height into the low 32 bits
      final androidx.compose.ui.layout.s placeable = measurable.i0(il2.b.b((int)(layoutResult.B() >> 32), (int)(layoutResult.B() >> 32), (int)(layoutResult.B() & 4294967295L), (int)(layoutResult.B() & 4294967295L)));
      // With soft wrap on, the state receives a value derived from layoutResult.m(0) and converted
      // through the scope; with soft wrap off it receives zero.
      this.textLayoutState.p(this.softWrap ? scope.M0(kpe.a(layoutResult.m(0))) : ea4.h(0));
      Map lines = this.alignmentLines;
      // The map is created on the first measure with room for two entries and reused afterwards,
      // so later measures overwrite the same two keys.
      if (lines == null) {
         lines = new LinkedHashMap(2);
      }

      lines.put(pi.a(), Math.round(layoutResult.h()));
      lines.put(pi.b(), Math.round(layoutResult.k()));
      this.alignmentLines = lines;
      int width = (int)(layoutResult.B() >> 32);
      int height = (int)(layoutResult.B() & 4294967295L);
      Map currentLines = this.alignmentLines;
      v17.e(currentLines);
      // The child is placed at the origin with no offset.
      return scope.R1(width, height, currentLines, placementScope -> placeChild(placeable, placementScope));
   }

   @Override
   public void O(LayoutCoordinates coordinates) {
      this.textLayoutState.r(coordinates);
   }

   public final void updateParams(pve textLayoutState, h9f density, androidx.compose.ui.text.b0 textStyle, boolean softWrap, Function2 onTextLayout, ta7 keyboardOptions) {
      pve prevTextLayoutState = this.textLayoutState;
      this.textLayoutState = textLayoutState;
      this.textLayoutState.q(onTextLayout);
      this.softWrap = softWrap;
      this.textLayoutState.s(density, textStyle, softWrap, !softWrap, keyboardOptions);
      // Only a different state object updates the delegate; the same state with new parameters
      // does not.
      if (!v17.c(prevTextLayoutState, textLayoutState)) {
         this.delegateNode.W2(textLayoutState.c());
      }

   }

   public TextLayoutNode(pve textLayoutState, h9f density, androidx.compose.ui.text.b0 textStyle, boolean softWrap, Function2 onTextLayout, ta7 keyboardOptions) {
      super();
      this.textLayoutState = textLayoutState;
      this.softWrap = softWrap;
      // The delegate is registered through V2 and kept, so updateParams can point it at a new
      // state later.
      this.delegateNode = (pb1)this.V2(new pb1(this.textLayoutState.c()));
      this.textLayoutState.q(onTextLayout);
      this.textLayoutState.s(density, textStyle, this.softWrap, !this.softWrap, keyboardOptions);
   }

   private static final kjf placeChild(androidx.compose.ui.layout.s placeable, androidx.compose.ui.layout.s.a_2 placementScope) {
      androidx.compose.ui.layout.s.a_2.x(placementScope, placeable, 0, 0, 0.0F, 4, null);
      return kjf.a;
   }
}

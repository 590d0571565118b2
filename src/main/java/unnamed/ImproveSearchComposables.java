/*
 * Composable UI for an improve-search row and a bottom sheet of improve-search items.
 * improveSearch draws a clickable row with an icon and one ellipsized line of text that calls
 * onClickAction. improveSearchBottomSheet shows a sheet through BottomSheets.show, with content
 * built by a SheetContentLambda over the items and onClickAction. improveSearchBottomSheetBody
 * renders improveSearchBottomSheetContent: a header, one improveSearchSheetItem per list element
 * and a close button that also calls onClickAction. Each composable folds its changed and defaults
 * ints into a dirty mask, where defaults bit i marks parameter i as omitted. It then registers a
 * restart lambda; the *Full methods re-enter with bit 0 of changed set, and the public render* and
 * call* methods forward to the private ones.
 */
package unnamed;

import kotlin.Unit;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.l0;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import com.calbevel.ink.metro.module.search.model.ImproveSearchSheetItem;

import java.util.List;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public abstract class ImproveSearchComposables {
   /**
    * Emits one row holding the search-hint icon and the result text; a tap on the row's click
    * modifier calls onClickAction. A null onClickAction makes checkNotNullParameter throw a
    * NullPointerException naming it.
    */
   public static final void improveSearch(Function0 onClickAction, Modifier modifier, Composer composer, int changed, int defaults) {
      Intrinsics.checkNotNullParameter(onClickAction, "onClickAction");
      Composer group = composer.A(2011046668);
      int dirty;
      // Bits 1 and 2 of changed describe onClickAction. When both are clear, O(onClickAction)
      // picks 4 on true or 2 on false; otherwise the caller's bits are kept as given.
      if ((changed & 6) == 0) {
         dirty = (group.O(onClickAction) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      // Modifier is the second parameter, so defaults bit 1 (value 2) marks it as omitted; its
      // field then gets both bits 48 without consulting s, and Modifier.Companion is swapped in
      // below.
      int modifierDefault = defaults & 2;
      Modifier actualModifier;
      if (modifierDefault != 0) {
         dirty |= 48;
         actualModifier = modifier;
      } else if ((changed & 48) == 0) {
         actualModifier = modifier;
         dirty |= group.s(modifier) ? 32 : 16;
      } else {
         actualModifier = modifier;
      }

      // 19 keeps bit 0 plus the lower flag bit of both fields, and 18 is those two without bit 0.
      // Worked case: changed 0, O false, modifier omitted gives dirty 2 | 48 = 50, and 50 & 19 =
      // 18, so false is passed and the else branch calls n(). With O true, 52 & 19 = 16, so the
      // row is emitted; any changed with bit 0 set also fails the comparison and emits.
      if (group.f((dirty & 19) != 18, dirty & 1)) {
         if (modifierDefault != 0) {
            // The restart lambda later captures actualModifier after this swap, while defaults
            // still carries bit 1, so every re-entry resolves the default again.
            actualModifier = Modifier.Companion;
         }

         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(2011046668, dirty, -1, "com.calbevel.ink.metro.module.search.composables.ImproveSearch (ImproveSearch.kt:48)");
         }

         // The chain starts from actualModifier and gets four DimenResources values:
         // double_spacing twice, xlarge_margin as topPadding and medium_margin as bottomPadding;
         // the click modifier is then built on top of padded.
         Modifier fillWidth = l0.h(actualModifier, 0.0F, 1, null);
         float topPadding = DimenResources.dimen(Dimens.xlarge_margin, group, 0);
         float bottomPadding = DimenResources.dimen(Dimens.medium_margin, group, 0);
         Modifier padded = androidx.compose.foundation.layout.d0.q(
            fillWidth,
            DimenResources.dimen(Dimens.double_spacing, group, 0),
            topPadding,
            DimenResources.dimen(Dimens.double_spacing, group, 0),
            bottomPadding
         );
         boolean clickChanged;
         // clickChanged is true only when onClickAction's field reads exactly 4: either the O-true
         // value or a caller-supplied 4. The value 2 or any other pattern keeps the earlier
         // object.
         if ((dirty & 14) == 4) {
            clickChanged = true;
         } else {
            clickChanged = false;
         }

         Object onClick = group.M();
         // A fresh ImproveSearchClickLambda is built and passed to F only when clickChanged is
         // true or M returned Composer.Companion.getEmpty(). Otherwise the object M returned is
         // used as is, so the click modifier keeps the same callback object while onClickAction is
         // unchanged.
         if (clickChanged || onClick == Composer.Companion.getEmpty()) {
            onClick = new ImproveSearchClickLambda(onClickAction);
            group.F(onClick);
         }

         Modifier clickable = androidx.compose.foundation.f.j(padded, false, null, null, null, (Function0) onClick, 15, null);
         Alignment.Vertical vertical = Alignment.Companion.i();
         MeasurePolicy policy = androidx.compose.foundation.layout.i0.b(Arrangement.INSTANCE.f(), vertical, group, 48);
         // Long.hashCode folds the 64-bit key into an int as the XOR of its high and low halves;
         // for a key of 0x1_00000002 that is 1 ^ 2 = 3.
         int keyHash = Long.hashCode(CompositionHelper.currentCompositeKeyHash(group, 0));
         CompositionLocalMap localMap = group.g();
         Modifier materialized = androidx.compose.ui.f.e(group, clickable);
         ComposeUiNode.Companion node = ComposeUiNode.Companion;
         Function0 constructor = node.a();
         if (group.B() == null) {
            CompositionHelper.invalidApplier();
         }

         group.l();
         // z() chooses between building the node from constructor via R and the h() call; the
         // property writes below run after either branch.
         if (group.z()) {
            group.R(constructor);
         } else {
            group.h();
         }

         Composer updater = ComposerHelper.createUpdater(group);
         ComposerHelper.set(updater, policy, node.c());
         ComposerHelper.set(updater, localMap, node.e());
         Function2 setKeyHash = node.b();
         // keyHash is written with F and applied through setKeyHash only when z() is true or M's
         // value differs. Intrinsics.areEqual compares the boxed Integer by value, so an equal
         // hash held in another boxed instance skips both calls.
         if (updater.z() || !Intrinsics.areEqual(updater.M(), keyHash)) {
            updater.F(keyHash);
            updater.d(keyHash, setKeyHash);
         }

         // The materialized modifier, carrying the padding and click handling, is written last,
         // after the measure policy, the local map and the key hash.
         ComposerHelper.set(updater, materialized, node.d());
         RowScopeHolder rowScope = RowScopeHolder.INSTANCE;
         IconComposable.icon(
            IconResources.painter(Drawables.ic_search_improve_hints, group, 0),
            StringResources.string(Strings.search_improve_search_icon_desc, group, 0),
            null,
            null,
            null,
            0.0F,
            null,
            group,
            0,
            124
         );
         String resultText = StringResources.string(Strings.improve_search_result, group, 0);
         SearchTheme theme = SearchTheme.INSTANCE;
         TextStyle resultStyle = theme.typography(group, 6).getResultStyle();
         long resultColor = theme.colors(group, 6).getResultColor();
         TextOverflowHelper overflow = TextOverflowHelper.Companion.ellipsis();
         // The text gets xsmall_padding in the first padding slot and zero in the other three. Its
         // color and style come from SearchTheme, and the ellipsis helper sets its overflow.
         BasicTextHelper.text(
            resultText,
            androidx.compose.foundation.layout.d0.r(
               Modifier.Companion,
               DimenResources.dimen(Dimens.xsmall_padding, group, 0),
               0.0F,
               0.0F,
               0.0F,
               14,
               null
            ),
            resultColor,
            null,
            0L,
            null,
            null,
            null,
            0L,
            overflow,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            resultStyle,
            group,
            805306368,
            0,
            130552
         );
         group.j();
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
         }
      } else {
         group.n();
      }

      // Runs on both branches. When C() returns a scope, a restart lambda is registered with
      // onClickAction, the resolved actualModifier and the unchanged changed and defaults.
      ScopeUpdateScope scope = group.C();
      if (scope != null) {
         scope.a(new ImproveSearchRestartLambda(onClickAction, actualModifier, changed, defaults));
      }
   }

   private static final Unit improveSearchFull(Function0 onClickAction, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      // Bit 0 is ORed into changed before updateChangedFlags, so on re-entry (dirty & 19) can
      // never equal 18 and the row is emitted, not skipped.
      improveSearch(onClickAction, modifier, composer, UpdateChangedFlags.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Shows a modal sheet with a shape having two corners at default_corner_radius and two at zero;
    * onDismiss is called through the dismiss request. Each parameter takes three changed bits from
    * bit 1 upward: onDismiss 1-3, onClickAction 4-6, modifier 7-9, items 10-12 and sheetState
    * 13-15. defaults bits 2, 3 and 4 mark modifier, items and sheetState as omitted.
    */
   public static final void improveSearchBottomSheet(Function0 onDismiss, Function0 onClickAction, Modifier modifier, List items, BottomSheetState sheetState, Composer composer, int changed, int defaults) {
      Intrinsics.checkNotNullParameter(onDismiss, "onDismiss");
      Intrinsics.checkNotNullParameter(onClickAction, "onClickAction");
      Composer group = composer.A(520576292);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = (group.O(onDismiss) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      // onClickAction's flag is ORed in only when the caller left bits 4 and 5 clear; dirty
      // already holds changed, so caller-supplied bits pass through either way.
      if ((changed & 48) == 0) {
         dirty |= group.O(onClickAction) ? 32 : 16;
      }

      int modifierDefault = defaults & 4;
      Modifier actualModifier;
      if (modifierDefault != 0) {
         dirty |= 384;
         actualModifier = modifier;
      } else if ((changed & 384) == 0) {
         actualModifier = modifier;
         dirty |= group.s(modifier) ? 256 : 128;
      } else {
         actualModifier = modifier;
      }

      int itemsDefault = defaults & 8;
      List actualItems;
      if (itemsDefault != 0) {
         dirty |= 3072;
         actualItems = items;
      } else if ((changed & 3072) == 0) {
         actualItems = items;
         dirty |= group.O(items) ? 2048 : 1024;
      } else {
         actualItems = items;
      }

      BottomSheetState actualSheetState;
      // The sheetState field is filled only when the caller left bits 13 and 14 clear. An omitted
      // sheetState (defaults & 16) takes 8192 without calling s; otherwise s picks 16384 or 8192.
      if ((changed & 24576) == 0) {
         int sheetStateFlag;
         if ((defaults & 16) == 0) {
            actualSheetState = sheetState;
            if (group.s(sheetState)) {
               sheetStateFlag = 16384;
            } else {
               sheetStateFlag = 8192;
            }
         } else {
            actualSheetState = sheetState;
            sheetStateFlag = 8192;
         }

         dirty |= sheetStateFlag;
      } else {
         actualSheetState = sheetState;
      }

      // 9363 keeps bit 0 plus the lower flag bit of each field (2, 16, 128, 1024, 8192), and 9362
      // is those five bits alone. With defaults 0 and every check false, dirty is 9362, so false
      // is passed and n() runs. The omitted-parameter values 384, 3072 and 8192 each contain their
      // field's lower bit, so omissions alone do not force emission. A field that takes its higher
      // value, such as 4 from O(onDismiss), clears its lower bit and the masked value drops below
      // 9362.
      if (group.f((dirty & 9363) != 9362, dirty & 1)) {
         group.P();
         // When bit 0 of changed is set, as on re-entry through improveSearchBottomSheetFull, and
         // o() returns false, defaults are not recomputed. The modifier, items and sheetState
         // captured by the restart lambda are used as passed; only the sheetState bits are cleared
         // when that parameter is omitted.
         if ((changed & 1) != 0 && !group.o()) {
            group.n();
            // -57345 is the complement of 57344 (8192 + 16384 + 32768), so the AND clears bits 13
            // to 15, the sheetState field, and leaves every other bit as it was.
            dirty = (defaults & 16) != 0 ? dirty & -57345 : dirty;
         } else {
            if (modifierDefault != 0) {
               actualModifier = Modifier.Companion;
            }

            if (itemsDefault != 0) {
               // An omitted items list is replaced by the result of kotlin.collections.m.l(), so
               // the content uses that value instead of the items argument.
               actualItems = kotlin.collections.m.l();
            }

            if ((defaults & 16) != 0) {
               // An omitted sheetState is replaced by BottomSheets.rememberSheetState(true, null,
               // ...). Its dirty bits are cleared because the caller's flags described the
               // argument, not this state.
               actualSheetState = BottomSheets.rememberSheetState(true, null, group, 6, 2);
               dirty &= -57345;
            }
         }

         group.H();
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(520576292, dirty, -1, "com.calbevel.ink.metro.module.search.composables.ImproveSearchBottomSheet (ImproveSearch.kt:88)");
         }

         CornerShape shape = CornerSizeFactory.create(
            DimenResources.dimen(Dimens.default_corner_radius, group, 0),
            DimenResources.dimen(Dimens.default_corner_radius, group, 0),
            0.0F,
            0.0F,
            12,
            null
         );
         Modifier wrapped = l0.B(actualModifier, null, false, 3, null);
         boolean dismissChanged;
         // dismissChanged is true only when onDismiss's field is exactly 4. In that case, or when
         // M returns Composer.Companion.getEmpty(), a new SheetDismissLambda is built and passed
         // to F; otherwise the earlier object serves as onDismissRequest.
         if ((dirty & 14) == 4) {
            dismissChanged = true;
         } else {
            dismissChanged = false;
         }

         Object onDismissRequest = group.M();
         if (dismissChanged || onDismissRequest == Composer.Companion.getEmpty()) {
            onDismissRequest = new SheetDismissLambda(onDismiss);
            group.F(onDismissRequest);
         }

         // dirty >> 6 & 896 moves the sheetState field from bits 13-15 to bits 7-9, the field of
         // show's third argument, actualSheetState. For example, a sheetState flagged 16384
         // arrives as 256, and an omitted one arrives as 0 after the clearing above. The content
         // lambda uses key -68933502, the same key improveSearchBottomSheetBody passes to e.U.
         BottomSheets.show((Function0) onDismissRequest, wrapped, actualSheetState, 0.0F, false, shape, 0L, 0L, 0.0F, 0L, null, null, null, ComposableLambdaKt.rememberComposableLambda(-68933502, true, new SheetContentLambda(actualItems, onClickAction), group, 54), group, dirty >> 6 & 896, 3072, 8152);
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
         }
      } else {
         group.n();
      }

      ScopeUpdateScope scope = group.C();
      if (scope != null) {
         // The lambda captures actualItems and actualSheetState after defaults are resolved, so a
         // re-entry passes back the resolved list and the remembered state, and the bit-0 branch
         // keeps them.
         scope.a(new BottomSheetRestartLambda(onDismiss, onClickAction, actualModifier, actualItems, actualSheetState, changed, defaults));
      }
   }

   /**
    * The sheet body runs with the sheet's ColumnScope as receiver, null-checked under the name
    * $this$ModalBottomSheet. Content is emitted unless (changed & 17) == 16, that is, bit 4 set
    * and bit 0 clear.
    */
   private static final Unit improveSearchBottomSheetBody(List items, Function0 onClickAction, ColumnScope sheetScope, Composer composer, int changed) {
      Intrinsics.checkNotNullParameter(sheetScope, "$this$ModalBottomSheet");
      if (composer.f((changed & 17) != 16, changed & 1)) {
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(-68933502, changed, -1, "com.calbevel.ink.metro.module.search.composables.ImproveSearchBottomSheet.<anonymous> (ImproveSearch.kt:99)");
         }

         // changed 384 sets both modifier bits, so the content never calls s on
         // Modifier.Companion, and defaults 0 marks nothing as omitted. The items and
         // onClickAction fields stay clear, so the callee checks both with O.
         improveSearchBottomSheetContent(items, onClickAction, Modifier.Companion, composer, 384, 0);
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
         }
      } else {
         composer.n();
      }

      return Unit.INSTANCE;
   }

   private static final Unit improveSearchBottomSheetFull(Function0 onDismiss, Function0 onClickAction, Modifier modifier, List items, BottomSheetState sheetState, int changed, int defaults, Composer composer, int force) {
      // Same re-entry rule as improveSearchFull: with bit 0 set, the 9363 comparison cannot match,
      // and the branch that keeps the captured values is taken when o() returns false.
      improveSearchBottomSheet(onDismiss, onClickAction, modifier, items, sheetState, composer, UpdateChangedFlags.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Lays out the sheet content in a vertically scrolled column: header text, a quadruple_spacing
    * spacer, an inner column with one improveSearchSheetItem per element of items, a
    * double_spacing spacer, the close button given action_button_height, and a trailing spacer. An
    * empty list still yields the header and the button.
    */
   private static final void improveSearchBottomSheetContent(List items, Function0 onClickAction, Modifier modifier, Composer composer, int changed, int defaults) {
      Composer group = composer.A(-1763026861);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = (group.O(items) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      if ((changed & 48) == 0) {
         dirty |= group.O(onClickAction) ? 32 : 16;
      }

      // Modifier is the third parameter here, so defaults bit 2 (value 4) marks it as omitted and
      // its changed field is bits 7-9 (384).
      int modifierDefault = defaults & 4;
      Modifier actualModifier;
      if (modifierDefault != 0) {
         dirty |= 384;
         actualModifier = modifier;
      } else if ((changed & 384) == 0) {
         actualModifier = modifier;
         dirty |= group.s(modifier) ? 256 : 128;
      } else {
         actualModifier = modifier;
      }

      // 147 = 128 + 16 + 2 + 1 keeps bit 0 and the lower flag bit of each field. Called from
      // improveSearchBottomSheetBody, changed is 384; with O false for both items and
      // onClickAction, dirty = 384 | 2 | 16 = 402, and 402 & 147 = 146, so the content is skipped.
      // If items takes 4 instead, 404 & 147 = 144 and the content is emitted.
      if (group.f((dirty & 147) != 146, dirty & 1)) {
         if (modifierDefault != 0) {
            actualModifier = Modifier.Companion;
         }

         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(-1763026861, dirty, -1, "com.calbevel.ink.metro.module.search.composables.ImproveSearchBottomSheetContent (ImproveSearch.kt:112)");
         }

         Modifier scrolled = androidx.compose.foundation.layout.d0.r(ScrollModifiers.verticalScroll(l0.h(actualModifier, 0.0F, 1, null), ScrollModifiers.rememberScrollState(0, group, 0, 1), false, null, false, 14, null), 0.0F, DimenResources.dimen(Dimens.quadruple_spacing, group, 0), 0.0F, 0.0F, 13, null);
         Alignment.Companion alignment = Alignment.Companion;
         Alignment.Horizontal horizontal = alignment.g();
         Arrangement arrangement = Arrangement.INSTANCE;
         MeasurePolicy policy = androidx.compose.foundation.layout.o.a(arrangement.g(), horizontal, group, 54);
         int keyHash = Long.hashCode(CompositionHelper.currentCompositeKeyHash(group, 0));
         CompositionLocalMap localMap = group.g();
         Modifier materialized = androidx.compose.ui.f.e(group, scrolled);
         ComposeUiNode.Companion node = ComposeUiNode.Companion;
         Function0 constructor = node.a();
         if (group.B() == null) {
            CompositionHelper.invalidApplier();
         }

         group.l();
         if (group.z()) {
            group.R(constructor);
         } else {
            group.h();
         }

         Composer updater = ComposerHelper.createUpdater(group);
         ComposerHelper.set(updater, policy, node.c());
         ComposerHelper.set(updater, localMap, node.e());
         Function2 setKeyHash = node.b();
         if (updater.z() || !Intrinsics.areEqual(updater.M(), keyHash)) {
            updater.F(keyHash);
            updater.d(keyHash, setKeyHash);
         }

         ComposerHelper.set(updater, materialized, node.d());
         ColumnHelper columnScope = ColumnHelper.INSTANCE;
         String header = StringResources.string(Strings.text_search_improve_sheet_header, group, 0);
         SearchTheme theme = SearchTheme.INSTANCE;
         TextStyle headerStyle = theme.typography(group, 6).getHeaderStyle();
         long headerColor = theme.colors(group, 6).getHeaderColor();
         BasicTextHelper.text(
            header,
            null,
            headerColor,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            headerStyle,
            group,
            0,
            0,
            131066
         );
         Modifier.Companion companion = Modifier.Companion;
         SpacerKt.Spacer(
            l0.i(companion, DimenResources.dimen(Dimens.quadruple_spacing, group, 0)),
            group,
            0
         );
         // The items get their own inner column, with bottom_sheet_padding in one padding slot; it
         // is nested in the outer scrolled column.
         Modifier listModifier = androidx.compose.foundation.layout.d0.p(l0.h(companion, 0.0F, 1, null), DimenResources.dimen(Dimens.bottom_sheet_padding, group, 0), 0.0F, 2, null);
         MeasurePolicy listPolicy = androidx.compose.foundation.layout.o.a(arrangement.g(), alignment.g(), group, 54);
         int listKeyHash = Long.hashCode(CompositionHelper.currentCompositeKeyHash(group, 0));
         CompositionLocalMap listLocalMap = group.g();
         Modifier listMaterialized = androidx.compose.ui.f.e(group, listModifier);
         Function0 listConstructor = node.a();
         if (group.B() == null) {
            CompositionHelper.invalidApplier();
         }

         group.l();
         if (group.z()) {
            group.R(listConstructor);
         } else {
            group.h();
         }

         Composer listUpdater = ComposerHelper.createUpdater(group);
         ComposerHelper.set(listUpdater, listPolicy, node.c());
         ComposerHelper.set(listUpdater, listLocalMap, node.e());
         Function2 setListKeyHash = node.b();
         if (listUpdater.z() || !Intrinsics.areEqual(listUpdater.M(), listKeyHash)) {
            listUpdater.F(listKeyHash);
            listUpdater.d(listKeyHash, setListKeyHash);
         }

         ComposerHelper.set(listUpdater, listMaterialized, node.d());
         group.t(1661944392);
         // The unchecked cast means an element of another type throws ClassCastException when the
         // loop reaches it, and a null element fails the item's checkNotNullParameter. Each item
         // is passed a null modifier with defaults 2, so Modifier.Companion replaces it. changed 0
         // lets the item run its own s check.
         for (ImproveSearchSheetItem item : (List<ImproveSearchSheetItem>) items) {
            improveSearchSheetItem(item, null, group, 0, 2);
         }

         group.q();
         group.j();
         Modifier.Companion buttonCompanion = Modifier.Companion;
         SpacerKt.Spacer(
            l0.i(buttonCompanion, DimenResources.dimen(Dimens.double_spacing, group, 0)),
            group,
            0
         );
         Modifier buttonModifier = l0.k(
            androidx.compose.foundation.layout.d0.p(l0.h(buttonCompanion, 0.0F, 1, null), DimenResources.dimen(Dimens.bottom_sheet_button_padding, group, 0), 0.0F, 2, null),
            DimenResources.dimen(Dimens.action_button_height, group, 0),
            0.0F,
            2,
            null
         );
         int closeText = Strings.text_search_improve_sheet_close_action;
         TextStyle buttonBaseStyle = SearchTheme.INSTANCE.typography(group, 6).getButtonStyle();
         // buttonStyle comes from the theme's button style via TextStyle.c, which is given
         // TextUnits.sp(2) and a 24 sp lineHeight among the other arguments.
         long lineHeight = TextUnits.sp(24);
         TextStyle buttonStyle = TextStyle.c(
            buttonBaseStyle,
            0L,
            0L,
            null,
            null,
            null,
            null,
            null,
            TextUnits.sp(2),
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            0,
            0,
            lineHeight,
            null,
            null,
            null,
            0,
            0,
            null,
            16646015,
            null
         );
         boolean closeChanged;
         // closeChanged is true only when onClickAction's field (bits 4-6, mask 112) is exactly
         // 32, the O-true value. CloseActionLambda is built from onClickAction, so the close
         // button runs the same callback as the row, not onDismiss.
         if ((dirty & 112) == 32) {
            closeChanged = true;
         } else {
            closeChanged = false;
         }

         Object onClose = group.M();
         if (closeChanged || onClose == Composer.Companion.getEmpty()) {
            onClose = new CloseActionLambda(onClickAction);
            group.F(onClose);
         }

         InkButtons.inkSolidButtonImpl(buttonModifier, closeText, buttonStyle, (Function0) onClose, group, 0, 0);
         // The trailing spacer gets widget_onboarding_label_spacing in the fourth padding slot and
         // zero in the other three.
         SpacerKt.Spacer(androidx.compose.foundation.layout.d0.r(buttonCompanion, 0.0F, 0.0F, 0.0F, DimenResources.dimen(Dimens.widget_onboarding_label_spacing, group, 0), 7, null), group, 0);
         group.j();
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
         }
      } else {
         group.n();
      }

      ScopeUpdateScope scope = group.C();
      if (scope != null) {
         // Only the modifier is resolved before capture; items and onClickAction go in as
         // received, with the unchanged changed and defaults.
         scope.a(new SheetContentRestartLambda(items, onClickAction, actualModifier, changed, defaults));
      }
   }

   private static final Unit improveSearchBottomSheetContentFull(List items, Function0 onClickAction, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      improveSearchBottomSheetContent(items, onClickAction, modifier, composer, UpdateChangedFlags.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Draws one entry: the styled text from improveSearchText with triple_spacing in one padding
    * slot, then a double_spacing spacer. Unlike the other composables here, the item's own field
    * is set from s instead of O.
    */
   public static final void improveSearchSheetItem(ImproveSearchSheetItem item, Modifier modifier, Composer composer, int changed, int defaults) {
      Intrinsics.checkNotNullParameter(item, "item");
      Composer group = composer.A(-82247468);
      int dirty;
      if ((changed & 6) == 0) {
         dirty = (group.s(item) ? 4 : 2) | changed;
      } else {
         dirty = changed;
      }

      int modifierDefault = defaults & 2;
      Modifier actualModifier;
      if (modifierDefault != 0) {
         dirty |= 48;
         actualModifier = modifier;
      } else if ((changed & 48) == 0) {
         actualModifier = modifier;
         dirty |= group.s(modifier) ? 32 : 16;
      } else {
         actualModifier = modifier;
      }

      if (group.f((dirty & 19) != 18, dirty & 1)) {
         if (modifierDefault != 0) {
            actualModifier = Modifier.Companion;
         }

         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.U(-82247468, dirty, -1, "com.calbevel.ink.metro.module.search.composables.ImproveSearchSheetItem (ImproveSearch.kt:166)");
         }

         // dirty & 14 hands improveSearchText only the item's three-bit field as its changed
         // value.
         BasicTextHelper.textWithStyle(
            improveSearchText(item, group, dirty & 14),
            androidx.compose.foundation.layout.d0.p(
               l0.h(actualModifier, 0.0F, 1, null),
               DimenResources.dimen(Dimens.triple_spacing, group, 0),
               0.0F,
               2,
               null
            ),
            0L,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            null,
            group,
            0,
            0,
            524284
         );
         SpacerKt.Spacer(
            l0.i(Modifier.Companion, DimenResources.dimen(Dimens.double_spacing, group, 0)),
            group,
            0
         );
         if (androidx.compose.runtime.e.L()) {
            androidx.compose.runtime.e.T();
         }
      } else {
         group.n();
      }

      ScopeUpdateScope scope = group.C();
      if (scope != null) {
         scope.a(new SheetItemRestartLambda(item, actualModifier, changed, defaults));
      }
   }

   private static final Unit improveSearchSheetItemFull(ImproveSearchSheetItem item, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      improveSearchSheetItem(item, modifier, composer, UpdateChangedFlags.updateChangedFlags(changed | 1), defaults);
      return Unit.INSTANCE;
   }

   /**
    * Builds the entry text: the title string followed by ':' inside one style, then an unstyled
    * space, then the description in its own style. For example, title "Quotes" and description
    * "Match exact phrases" give "Quotes: Match exact phrases", with the space outside both spans.
    * Both styles use the theme's item style and item color; only the title passes a value in the
    * fourth argument, which the description leaves null.
    */
   public static final AnnotatedString improveSearchText(ImproveSearchSheetItem item, Composer composer, int changed) {
      Intrinsics.checkNotNullParameter(item, "item");
      if (androidx.compose.runtime.e.L()) {
         androidx.compose.runtime.e.U(748974557, changed, -1, "com.calbevel.ink.metro.module.search.composables.improveSearchText (ImproveSearch.kt:179)");
      }

      composer.t(-1789952837);
      AnnotatedString.Builder builder = new AnnotatedString.Builder(0, 1, null);
      composer.t(-1789952149);
      SearchTheme theme = SearchTheme.INSTANCE;
      int titleStyle = builder.pushStyle(
         androidx.compose.ui.text.v.b(
            theme.typography(composer, 6).getItemStyle().N(),
            theme.colors(composer, 6).getItemColor(),
            0L,
            androidx.compose.ui.text.font.r.b.b(),
            null,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            null,
            65530,
            null
         )
      );

      // pop(titleStyle) runs in finally, so the pushed style is ended even if the string lookup or
      // an append throws. Popping by index also ends any style pushed after it.
      try {
         builder.append(StringResources.string(item.getTitleRes(), composer, 0));
         builder.append(":");
         Unit unit = Unit.INSTANCE;
      } finally {
         builder.pop(titleStyle);
      }

      composer.q();
      // The space is appended after the title style is popped, so it carries neither span's style.
      builder.append(" ");
      composer.t(-1789941621);
      int descriptionStyle = builder.pushStyle(
         androidx.compose.ui.text.v.b(
            theme.typography(composer, 6).getItemStyle().N(),
            theme.colors(composer, 6).getItemColor(),
            0L,
            null,
            null,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            0L,
            null,
            null,
            null,
            null,
            65534,
            null
         )
      );

      try {
         builder.append(StringResources.string(item.getDescriptionRes(), composer, 0));
      } finally {
         builder.pop(descriptionStyle);
      }

      composer.q();
      AnnotatedString text = builder.t();
      composer.q();
      if (androidx.compose.runtime.e.L()) {
         androidx.compose.runtime.e.T();
      }

      return text;
   }

   private static final Unit invokeOnClickAction(Function0 onClickAction) {
      onClickAction.invoke();
      return Unit.INSTANCE;
   }

   private static final Unit invokeOnCloseAction(Function0 onClickAction) {
      onClickAction.invoke();
      return Unit.INSTANCE;
   }

   private static final Unit invokeOnDismiss(Function0 onDismiss) {
      onDismiss.invoke();
      return Unit.INSTANCE;
   }

   // Entry points called from the generated lambda classes.
   public static Unit callOnClickAction(Function0 onClickAction) {
      // Each call* method invokes its callback once and returns Unit.INSTANCE; the callback's own
      // result is dropped.
      return invokeOnClickAction(onClickAction);
   }

   public static Unit callOnCloseAction(Function0 onClickAction) {
      return invokeOnCloseAction(onClickAction);
   }

   public static Unit callOnDismiss(Function0 onDismiss) {
      return invokeOnDismiss(onDismiss);
   }

   /**
    * This and the other render* methods pass every argument unchanged to the matching private
    * *Full or body method and return its Unit.
    */
   public static Unit renderBottomSheet(Function0 onDismiss, Function0 onClickAction, Modifier modifier, List items, BottomSheetState sheetState, int changed, int defaults, Composer composer, int force) {
      return improveSearchBottomSheetFull(onDismiss, onClickAction, modifier, items, sheetState, changed, defaults, composer, force);
   }

   public static Unit renderBottomSheetContent(List items, Function0 onClickAction, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      return improveSearchBottomSheetContentFull(items, onClickAction, modifier, changed, defaults, composer, force);
   }

   public static Unit renderImproveSearch(Function0 onClickAction, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      return improveSearchFull(onClickAction, modifier, changed, defaults, composer, force);
   }

   public static Unit renderModalSheetContent(List items, Function0 onClickAction, ColumnScope sheetScope, Composer composer, int changed) {
      return improveSearchBottomSheetBody(items, onClickAction, sheetScope, composer, changed);
   }

   public static Unit renderSheetItem(ImproveSearchSheetItem item, Modifier modifier, int changed, int defaults, Composer composer, int force) {
      return improveSearchSheetItemFull(item, modifier, changed, defaults, composer, force);
   }
}

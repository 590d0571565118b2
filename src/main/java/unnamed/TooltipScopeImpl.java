/*
 * Tooltip scope backed by its two constructor arguments: a() returns the stored popup position
 * provider, and b() calls the stored function to get layout coordinates.
 */
package unnamed;

import androidx.compose.material3.TooltipScope;
import androidx.compose.ui.layout.LayoutCoordinates;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.window.PopupPositionProvider;

import kotlin.jvm.functions.Function0;

public final class TooltipScopeImpl implements TooltipScope {
    private final Function0 layoutCoordinatesProvider;
    private final PopupPositionProvider popupPositionProvider;

    public TooltipScopeImpl(Function0 layoutCoordinatesProvider, PopupPositionProvider popupPositionProvider) {
        this.layoutCoordinatesProvider = layoutCoordinatesProvider;
        this.popupPositionProvider = popupPositionProvider;
    }

    @Override
    public PopupPositionProvider a() {
        return this.popupPositionProvider;
    }

    @Override
    public LayoutCoordinates b(MeasureScope measureScope) {
        // The measure scope is ignored, and the function is invoked on every call, so each call
        // gets whatever it returns at that moment. A result that is not LayoutCoordinates throws
        // ClassCastException.
        return (LayoutCoordinates) this.layoutCoordinatesProvider.invoke();
    }
}

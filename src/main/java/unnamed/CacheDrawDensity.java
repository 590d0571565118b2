/*
 * Serves as the density and layout source for a cached draw, reading density, font scale and
 * layout direction from the current cache params. Until setCacheParams is called, those values
 * come from DrawCacheDefaults.DEFAULT_PARAMS. createDrawResult wraps a draw block and records it
 * as the current draw result, and the other fields are stored through plain setters.
 */
package unnamed;

import androidx.compose.ui.draw.BuildDrawCacheParams;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.unit.Density;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class CacheDrawDensity implements Density {
    public CachedDrawResult drawResult;
    public ContentDrawScope contentDrawScope;
    public Function0 onDrawBlock;
    /**
     * Starts with the default params so the Density getters work before any params are set.
     */
    public BuildDrawCacheParams cacheParams = DrawCacheDefaults.DEFAULT_PARAMS;

    public final CachedDrawResult getDrawResult() {
        return this.drawResult;
    }

    @Override
    public float getFontScale() {
        // Font scale and density both come from the params' Density, so swapping params changes
        // both at once.
        return this.cacheParams.getDensity().getFontScale();
    }

    /**
     * Replaces any earlier drawResult, so only the most recently created result is kept.
     */
    public final CachedDrawResult createDrawResult(Function1 block) {
        CachedDrawResult result = new CachedDrawResult(block);
        this.drawResult = result;
        return result;
    }

    public final long getSize() {
        return this.cacheParams.c();
    }

    public final void setCacheParams(BuildDrawCacheParams params) {
        this.cacheParams = params;
    }

    @Override
    public float getDensity() {
        return this.cacheParams.getDensity().getDensity();
    }

    public final LayoutDir getLayoutDirection() {
        return this.cacheParams.getLayoutDirection();
    }

    public final void setContentDrawScope(ContentDrawScope contentDrawScope) {
        this.contentDrawScope = contentDrawScope;
    }

    public final void setDrawResult(CachedDrawResult drawResult) {
        this.drawResult = drawResult;
    }

    public final void setOnDrawBlock(Function0 function0) {
        this.onDrawBlock = function0;
    }
}

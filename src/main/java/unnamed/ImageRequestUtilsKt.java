/*
 * Compose helpers for Coil image requests, painter states and sizes. The two request functions
 * return a given ImageRequest as is when they can; otherwise they build one and keep a value held
 * by the Composer, unless checks on their inputs or a comparison with Composer.a.a() call for a
 * new one. combineListeners and combineRequestListeners fold three optional per-state actions into
 * one function over ImagePainter states. When all three are absent, they return null or the
 * default transform. The rest convert constraint and size longs, map content scales to ScaleMode
 * and add image semantics.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.ContentScale;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;

import coil.request.ImageRequest;
import coil.request.NullRequestDataException;
import coil.size.SizeResolver;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class ImageRequestUtilsKt {
    /**
     * Built once and reused by rememberScaledImageRequest whenever the content scale equals
     * ContentScale.a.e(), so all those requests share one resolver instance.
     */
    public static final SizeResolver defaultSizeResolver = SizeResolverFactory.create(coil.size.e.d);
    /**
     * Computed once at class load from fixed(0, 0) and returned by getUnspecifiedSize.
     */
    public static final long unspecifiedSize = ConstraintUtils.Companion.fixed(0, 0);

    public static final Function1 combineListeners(final Function1 function1, final Function1 function12, final Function1 function13) {
        Function1 combined;
        // Returns null when all three actions are absent, so no wrapper function is created.
        if (function1 == null && function12 == null && function13 == null) {
            combined = null;
        } else {
            combined = state -> combineListeners$lambda_2_0(function1, function12, function13, (ImagePainter.State) state);
        }
        return combined;
    }

    public static final Unit combineListeners$lambda_2_0(Function1 function1, Function1 function12, Function1 function13, ImagePainter.State state) {
        // Each state goes to at most one action: Loading to the first, Success to the second,
        // Error to the third. Empty does nothing, and any other subtype throws
        // NoWhenBranchMatchedException.
        if (state instanceof ImagePainter.State.Loading) {
            if (function1 != null) {
                function1.invoke(state);
            }
        } else if (state instanceof ImagePainter.State.Success) {
            if (function12 != null) {
                function12.invoke(state);
            }
        } else if (!(state instanceof ImagePainter.State.Error)) {
            if (!(state instanceof ImagePainter.State.Empty)) {
                throw new NoWhenBranchMatchedException();
            }
        } else if (function13 != null) {
            function13.invoke(state);
        }
        return Unit.INSTANCE;
    }

    public static final float clampHeight(long j, float f) {
        // Kotlin's coerceIn throws IllegalArgumentException if the minimum exceeds the maximum.
        // With bounds 0..100, a value of 150 becomes 100.
        return RangesKt.coerceIn(f, ConstraintUtils.getMinHeight(j), ConstraintUtils.getMaxHeight(j));
    }

    public static final float clampWidth(long j, float f) {
        return RangesKt.coerceIn(f, ConstraintUtils.getMinWidth(j), ConstraintUtils.getMaxWidth(j));
    }

    public static final long getUnspecifiedSize() {
        return unspecifiedSize;
    }

    public static final boolean isRenderable(long j) {
        // Both dimensions must reach half a unit: 0.5 x 10 is renderable, but 0.4 x 10 is not.
        return GeometrySize.getWidth(j) >= 0.5d && GeometrySize.getHeight(j) >= 0.5d;
    }

    /**
     * A value that is already an ImageRequest is returned at once. Any other model is wrapped in a
     * request built with the context. Every M call is matched by a W call on each return path: one
     * pair on the early return and two pairs on the build path.
     */
    public static final ImageRequest rememberImageRequest(Object obj, Composer composer, int i) {
        composer.M(1087186730);
        if (obj instanceof ImageRequest) {
            composer.W();
            return (ImageRequest) obj;
        }
        Context context = (Context) composer.c(AndroidCompositionLocals_androidKt.g());
        composer.M(-1245195153);
        boolean changed = composer.s(context) | composer.s(obj);
        Object cached = composer.N();
        // The single | runs both s checks every time. The held value is replaced through G only
        // when either check returns true or the value equals Composer.a.a().
        if (changed || cached == Composer.a.a()) {
            cached = new ImageRequest.a_2(context).d(obj).c();
            composer.G(cached);
        }
        ImageRequest imageRequest = (ImageRequest) cached;
        composer.W();
        composer.W();
        return imageRequest;
    }

    public static final ImageRequest rememberScaledImageRequest(Object obj, ContentScale contentScale, Composer composer, int i) {
        SizeResolver sizeResolver;
        composer.M(1677680258);
        if (obj instanceof ImageRequest) {
            // Only a request whose q().m() is non-null is returned directly. One with null falls
            // through and gets a size resolver attached below.
            if (((ImageRequest) obj).q().m() != null) {
                composer.W();
                return (ImageRequest) obj;
            }
        }
        composer.M(408306591);
        // A scale equal to ContentScale.a.e() uses the shared defaultSizeResolver. Any other scale
        // uses a LayoutSizeResolver that is created only when the held value equals
        // Composer.a.a().
        if (Intrinsics.areEqual(contentScale, ContentScale.a.e())) {
            sizeResolver = defaultSizeResolver;
        } else {
            composer.M(408309406);
            Object cachedResolver = composer.N();
            if (cachedResolver == Composer.a.a()) {
                cachedResolver = new LayoutSizeResolver();
                composer.G(cachedResolver);
            }
            sizeResolver = (LayoutSizeResolver) cachedResolver;
            composer.W();
        }
        composer.W();
        // There are two build paths. An existing request is rebuilt through ImageRequest.R with
        // the resolver added, and any other model gets a fresh builder with the context. Each path
        // ends with three W calls, matching its two M calls and the outer M at the start.
        if (obj instanceof ImageRequest) {
            composer.M(-227230258);
            ImageRequest imageRequest = (ImageRequest) obj;
            composer.M(408312509);
            boolean changed = composer.s(imageRequest) | composer.s(sizeResolver);
            Object cachedRequest = composer.N();
            if (changed || cachedRequest == Composer.a.a()) {
                cachedRequest = ImageRequest.R(imageRequest, null, 1, null).p(sizeResolver).c();
                composer.G(cachedRequest);
            }
            ImageRequest imageRequest2 = (ImageRequest) cachedRequest;
            composer.W();
            composer.W();
            composer.W();
            return imageRequest2;
        }
        composer.M(-227066702);
        Context context = (Context) composer.c(AndroidCompositionLocals_androidKt.g());
        composer.M(408319118);
        // The | operator runs all three checks, so a change in the context, the model or the
        // resolver leads to a rebuild.
        boolean changed = composer.s(context) | composer.s(obj) | composer.s(sizeResolver);
        Object cachedRequest = composer.N();
        if (changed || cachedRequest == Composer.a.a()) {
            cachedRequest = new ImageRequest.a_2(context).d(obj).p(sizeResolver).c();
            composer.G(cachedRequest);
        }
        ImageRequest imageRequest3 = (ImageRequest) cachedRequest;
        composer.W();
        composer.W();
        composer.W();
        return imageRequest3;
    }

    public static final long roundSize(long j) {
        // Width and height are rounded separately and packed into an integer size.
        return IntSizeFactory.of(RoundUtils.roundToInt(GeometrySize.getWidth(j)), RoundUtils.roundToInt(GeometrySize.getHeight(j)));
    }

    public static final Modifier withContentDescription(Modifier modifier, String str) {
        boolean merge = false;
        // A null description returns the same modifier and adds no semantics.
        if (str != null) {
            return SemanticsHelper.semantics$default(modifier, merge, receiver -> withContentDescription$lambda$0(str, (SemanticsPropertyReceiver) receiver), 1, null);
        }
        return modifier;
    }

    public static final Unit withContentDescription$lambda$0(String str, SemanticsPropertyReceiver semanticsPropertyReceiver) {
        SemanticsProps.setContentDescription(semanticsPropertyReceiver, str);
        // Gives the node the image role in addition to the description.
        SemanticsProps.setRole(semanticsPropertyReceiver, SemanticsRole.Companion.getImage());
        return Unit.INSTANCE;
    }

    public static final ScaleMode toScaleMode(ContentScale contentScale) {
        // Only the scales from ContentScale.a.c() and ContentScale.a.d() give FIT; any other
        // value, including null, gives FILL.
        if (Intrinsics.areEqual(contentScale, ContentScale.a.c()) || Intrinsics.areEqual(contentScale, ContentScale.a.d())) {
            return ScaleMode.FIT;
        }
        return ScaleMode.FILL;
    }

    public static final coil.size.e toCoilSize(long j) {
        // Constraints for which isZero holds give null. Otherwise each bounded axis uses its
        // maximum, and an unbounded axis uses coil.size.c.b.a.
        if (ConstraintUtils.isZero(j)) {
            return null;
        }
        return new coil.size.e(ConstraintUtils.hasBoundedWidth(j) ? coil.size.a_2.a(ConstraintUtils.getMaxWidth(j)) : coil.size.c.b.a, ConstraintUtils.hasBoundedHeight(j) ? coil.size.a_2.a(ConstraintUtils.getMaxHeight(j)) : coil.size.c.b.a);
    }

    public static final Function1 combineRequestListeners(final BasePainter placeholder, final BasePainter error, final BasePainter fallback) {
        Function1 transform;
        // Unlike combineListeners, this never returns null: with no painters it falls back to the
        // default transform.
        if (placeholder == null && error == null && fallback == null) {
            transform = ImagePainter.Companion.getDefaultTransform();
        } else {
            // Note the argument order: fallback is passed before error, to match the helper's
            // parameters.
            transform = state -> combineRequestListeners$lambda_1_0(placeholder, fallback, error, (ImagePainter.State) state);
        }
        return transform;
    }

    public static final ImagePainter.State combineRequestListeners$lambda_1_0(BasePainter placeholder, BasePainter fallback, BasePainter error, ImagePainter.State state) {
        // Loading gets the placeholder swapped in when one is given. Success, Empty and any other
        // state that is neither Loading nor Error pass through unchanged.
        if (state instanceof ImagePainter.State.Loading) {
            ImagePainter.State.Loading loading = (ImagePainter.State.Loading) state;
            if (placeholder != null) {
                return loading.copy(placeholder);
            }
            return loading;
        }
        if (state instanceof ImagePainter.State.Error) {
            ImagePainter.State.Error errorState = (ImagePainter.State.Error) state;
            state = errorState;
            // A request without data shows the fallback painter, any other failure the error painter
            if (errorState.getResult().getThrowable() instanceof NullRequestDataException) {
                // With no fallback, the error state is returned as is; the error painter is not
                // used for this case.
                if (fallback != null) {
                    return ImagePainter.State.Error.copy$default(errorState, fallback, null, 2, null);
                }
            } else if (error != null) {
                return ImagePainter.State.Error.copy$default(errorState, error, null, 2, null);
            }
        }
        return state;
    }
}

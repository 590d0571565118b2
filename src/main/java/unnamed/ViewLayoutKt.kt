/*
 * Turns style percentages into pixel sizes, margins and paddings for in-app views. percentOf
 * applies each percentage to a ViewDimension's b() or a(). calculateContentSize subtracts the
 * resulting margins, plus viewCreationMeta.c(), from the view's dimension.
 */
package unnamed

import android.view.ViewGroup

/**
 * Truncates toward zero. For example, 33.5 percent of 200 gives 67, and 12.5 percent of 10 gives
 * 1.25, which becomes 1.
 */
internal fun percentOf(percent: Double, value: Int): Int {
    return ((percent * value) / 100.0).toInt()
}

/**
 * Twice the container's border width scaled by [density], plus [containerToExclude].
 */
internal fun calculateContainerSize(
    container: InAppContainer,
    containerToExclude: ViewDimension,
    density: Float,
): ViewDimension {
    val containerStyle = container.c() as ContainerStyle
    // The border counts only when both i() and j() are non-null. For example, a j().c() of 2 at
    // density 2.75 gives 5.5, truncated to 5, and doubled to 10 below.
    val borderSize =
        if (containerStyle.i() != null && containerStyle.j() != null) {
            (containerStyle.j()!!.c() * density).toInt()
        } else {
            0
        }
    val size = borderSize * 2

    // Both fields start at twice the border; d and c then receive the sums of b() and a() with the
    // matching values of containerToExclude.
    return ViewDimension(size, size).apply {
        d(b() + containerToExclude.b())
        c(a() + containerToExclude.a())
    }
}

// Width and height as percentages of the given dimension
internal fun calculateStyledSize(viewDimension: ViewDimension, style: ViewStyle): ViewDimension {
    // When style.b() is -2.0, the second value is WRAP_CONTENT instead of a percentage.
    return ViewDimension(
        percentOf(style.f(), viewDimension.b()),
        if (style.b() != -2.0) percentOf(style.b(), viewDimension.a()) else ViewGroup.LayoutParams.WRAP_CONTENT
    )
}

internal fun calculateMargin(viewDimension: ViewDimension, margin: Margin): Spacing {
    // Zero percentages skip percentOf and yield 0. margin.b() and c() scale by the dimension's
    // b(), while d() and a() scale by its a().
    return Spacing(
        if (margin.b() != 0.0) percentOf(margin.b(), viewDimension.b()) else 0,
        if (margin.c() != 0.0) percentOf(margin.c(), viewDimension.b()) else 0,
        if (margin.d() != 0.0) percentOf(margin.d(), viewDimension.a()) else 0,
        if (margin.a() != 0.0) percentOf(margin.a(), viewDimension.a()) else 0
    )
}

internal fun calculatePadding(padding: Padding2, viewDimension: ViewDimension): Spacing {
    // Follows the same pattern as calculateMargin, but the padding comes first in the parameter
    // order.
    return Spacing(
        if (padding.b() != 0.0) percentOf(padding.b(), viewDimension.b()) else 0,
        if (padding.c() != 0.0) percentOf(padding.c(), viewDimension.b()) else 0,
        if (padding.d() != 0.0) percentOf(padding.d(), viewDimension.a()) else 0,
        if (padding.a() != 0.0) percentOf(padding.a(), viewDimension.a()) else 0
    )
}

internal fun calculateContentSize(
    viewCreationMeta: ViewCreationMeta,
    primaryContainerStyle: ViewStyle
): ViewDimension {
    val margin = calculateMargin(viewCreationMeta.a(), primaryContainerStyle.c())
    // For example, a b() of 1000 with 5 percent in each of margin.b() and c() leaves 900.
    return ViewDimension(
        viewCreationMeta.a().b() - margin.b() - margin.c(),
        viewCreationMeta.a().a() - margin.d() - margin.a() - viewCreationMeta.c()
    )
}

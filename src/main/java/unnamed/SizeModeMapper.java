/*
 * Singleton that maps a Placement to a ResizeMode: Placement.Start gives EXPAND, and any other
 * placement gives WRAP.
 */
package unnamed;

import androidx.annotation.DoNotInline;

import org.jetbrains.annotations.NotNull;

final class SizeModeMapper {
    public static final SizeModeMapper INSTANCE = new SizeModeMapper();

    private SizeModeMapper() {
    }

    @DoNotInline
    @NotNull
    public final ResizeMode toSizeMode(@NotNull Placement placement) {
        if (placement instanceof Placement.Start) {
            return ResizeMode.EXPAND;
        }
        return ResizeMode.WRAP;
    }
}

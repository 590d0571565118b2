/*
 * Chains two InputTransformation instances so they act as one. R and S hand the same receiver or
 * buffer to first and then to second, so second sees the buffer as first left it. T merges the two
 * filters, and equals and hashCode take both parts and that merged filter into account.
 */
package unnamed;

import androidx.compose.foundation.text.input.InputTransformation;
import androidx.compose.foundation.text.input.TextFieldBuffer;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import kotlin.jvm.internal.Intrinsics;

public final class CombinedInputTransformation implements InputTransformation {

    public final InputTransformation first;
    public final InputTransformation second;

    public CombinedInputTransformation(InputTransformation first, InputTransformation second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public void R(SemanticsPropertyReceiver semanticsPropertyReceiver) {
        first.R(semanticsPropertyReceiver);
        second.R(semanticsPropertyReceiver);
    }

    @Override
    public void S(TextFieldBuffer textFieldBuffer) {
        first.S(textFieldBuffer);
        second.S(textFieldBuffer);
    }

    @Override
    public InputTransformationFilter T() {
        // When second has a filter, it is combined with first's filter. If second has none, or
        // combine gives null, first's filter alone is returned and may be null. Example: second
        // null and first F gives F.
        InputTransformationFilter filter = second.T();
        if(filter != null) {
            InputTransformationFilter filterL1;
            if((filterL1 = filter.combine(first.T())) != null) {
                return filterL1;
            }
        }
        return first.T();
    }

    @Override
    public boolean equals(Object other) {
        if(this == other) return true;
        if(other == null) return false;

        if(CombinedInputTransformation.class != other.getClass()) return false;
        CombinedInputTransformation copy = (CombinedInputTransformation)other;
        if(!Intrinsics.areEqual(this.first, copy.first)) return false;
        if(!Intrinsics.areEqual(this.second, copy.second)) return false;
        if(!Intrinsics.areEqual(T(), copy.T())) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int code = first.hashCode();
        code = code * 31 + this.second.hashCode();
        InputTransformationFilter filter = T();
        return code * 32 + (filter != null ? filter.hashCode() : 0);
    }

    @Override
    public String toString() {
        return first + ".then(" + second + ")";
    }
}

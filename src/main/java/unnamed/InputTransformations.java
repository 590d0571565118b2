package unnamed;

import androidx.compose.foundation.text.input.InputTransformation;

public abstract class InputTransformations {
    /**
     * The length limit runs after the given transformation, so it bounds that transformation's
     * output.
     */
    public static final InputTransformation maxLength(InputTransformation transformation, int maxLength) {
        return then(transformation, new MaxLengthTransformation(maxLength));
    }

    /**
     * Chains this transformation with [other]. First this transformation is applied, then [other] is
     * applied.
     */
    public static final InputTransformation then(InputTransformation transformation, InputTransformation other) {
        return new ChainedTransformation(transformation, other);
    }
}

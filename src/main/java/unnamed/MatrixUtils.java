/*
 * Checks whether a float array begins with a 4x4 identity matrix.
 */
package unnamed;

public abstract class MatrixUtils {
    public static final boolean isIdentityMatrix(float[] matrix) {
        // Shorter arrays return false, and a null array throws NullPointerException.
        if(matrix.length < 16) {
            return false;
        }

        // Indices 0, 5, 10 and 15 must be exactly 1 and the other twelve exactly 0. -0f counts as
        // 0, any NaN fails, and elements past index 15 are ignored.
        return matrix[0] == 1f && matrix[1] == 0f && matrix[2] == 0f && matrix[3] == 0f && matrix[4] == 0f && matrix[5] == 1f && matrix[6] == 0f && matrix[7] == 0f && matrix[8] == 0f && matrix[9] == 0f && matrix[10] == 1f && matrix[11] == 0f && matrix[12] == 0f && matrix[13] == 0f && matrix[14] == 0f && matrix[15] == 1f;
    }
}

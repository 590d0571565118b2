/*
 * Converts between Android's 3x3 Matrix and a 16-value array read as a column-major 4x4 matrix,
 * where index = column * 4 + row. The 4x4 third row and third column, which hold z, are dropped
 * going to 3x3 and filled as identity going back.
 */
package unnamed;

import android.graphics.Matrix;

public abstract class MatrixUtil {
   // Loads a 4x4 value array into a 3x3 Matrix, then puts the array's first nine values back
   public static final void transposeAndSet(Matrix matrix, float[] values) {
      // values must hold at least 16 elements. The nine originals are saved first, because the
      // first nine slots are overwritten with the 3x3 layout that setValues reads.
      float v0 = values[0];
      float v1 = values[1];
      float v2 = values[2];
      float v3 = values[3];
      float v4 = values[4];
      float v5 = values[5];
      float v6 = values[6];
      float v7 = values[7];
      float v8 = values[8];
      float v12 = values[12];
      float v13 = values[13];
      float v15 = values[15];
      // Row-major 3x3 built from 4x4 entries: row 0 is v0, v4, v12; row 1 is v1, v5, v13; row 2 is
      // v3, v7, v15. E.g. values[12] = 10 lands in Matrix slot 2, the x translation.
      values[0] = v0;
      values[1] = v4;
      values[2] = v12;
      values[3] = v1;
      values[4] = v5;
      values[5] = v13;
      values[6] = v3;
      values[7] = v7;
      values[8] = v15;
      matrix.setValues(values);
      // Putting the saved values back leaves the caller's array as it was passed in.
      values[0] = v0;
      values[1] = v1;
      values[2] = v2;
      values[3] = v3;
      values[4] = v4;
      values[5] = v5;
      values[6] = v6;
      values[7] = v7;
      values[8] = v8;
   }

   // Expands a 3x3 Matrix into a 4x4 value array
   public static final void toMatrix4x4Values(float[] values, Matrix matrix) {
      // getValues fills only slots 0 to 8, row-major; values must hold at least 16 elements.
      matrix.getValues(values);
      float v0 = values[0];
      float v1 = values[1];
      float v2 = values[2];
      float v3 = values[3];
      float v4 = values[4];
      float v5 = values[5];
      float v6 = values[6];
      float v7 = values[7];
      float v8 = values[8];
      // Lays the 3x3 out column-major with z as identity: values[10] is 1 and the rest of row 2
      // and column 2 are 0. E.g. a Matrix with x translation 10 has v2 = 10, which ends up in
      // values[12].
      values[0] = v0;
      values[1] = v3;
      values[2] = 0.0F;
      values[3] = v6;
      values[4] = v1;
      values[5] = v4;
      values[6] = 0.0F;
      values[7] = v7;
      values[8] = 0.0F;
      values[9] = 0.0F;
      values[10] = 1.0F;
      values[11] = 0.0F;
      values[12] = v2;
      values[13] = v5;
      values[14] = 0.0F;
      values[15] = v8;
   }
}

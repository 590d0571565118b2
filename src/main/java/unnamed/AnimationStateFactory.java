/*
 * Builds Compose AnimationState objects, either from new arguments or by taking the type converter
 * of an existing state. The float variants use the float vector converter and wrap the velocity
 * with AnimationVectors.vectorOf. The generic variants get their velocity vector from the
 * converter's a() function. Each $default bridge fills in the arguments its mask marks and then
 * calls the matching main factory.
 */
package unnamed;

import androidx.compose.animation.core.TwoWayConverter;
import androidx.compose.animation.core.AnimationState;

public abstract class AnimationStateFactory {
   public static final AnimationState createFloatState(float value, float velocity, long lastFrameTimeNanos, long finishedTimeNanos, boolean running) {
      return new AnimationState(VectorConverters.getVectorConverter(FloatCompanion.INSTANCE), (Object)value, AnimationVectors.vectorOf(velocity), lastFrameTimeNanos, finishedTimeNanos, running);
   }

   // Default-argument bridge: each set bit in defaultsMask replaces the matching argument with its default.
   public static AnimationState createFloatState$default(float value, float velocity, long lastFrameTimeNanos, long finishedTimeNanos, boolean running, int defaultsMask, Object marker) {
      // Bit 1 (value) is never checked, so value is always used as passed. For example, a mask of
      // 18 (2 and 16) sets velocity to 0 and running to false but keeps both given time stamps.
      if ((defaultsMask & 2) != 0) {
         velocity = 0.0F;
      }

      if ((defaultsMask & 4) != 0) {
         // Long.MIN_VALUE is the default for both time stamps in every creating bridge.
         lastFrameTimeNanos = Long.MIN_VALUE;
      }

      if ((defaultsMask & 8) != 0) {
         finishedTimeNanos = Long.MIN_VALUE;
      }

      if ((defaultsMask & 16) != 0) {
         running = false;
      }

      return createFloatState(value, velocity, lastFrameTimeNanos, finishedTimeNanos, running);
   }

   public static final AnimationState createState(TwoWayConverter converter, Object value, Object velocity, long lastFrameTimeNanos, long finishedTimeNanos, boolean running) {
      // The velocity is passed through the converter's a() function and the result is cast to
      // Vector, so a different return type throws ClassCastException.
      Vector velocityVector = (Vector)converter.a().invoke(velocity);
      return new AnimationState(converter, value, velocityVector, lastFrameTimeNanos, finishedTimeNanos, running);
   }

   // Default-argument bridge: each set bit in defaultsMask replaces the matching argument with its default.
   public static AnimationState createState$default(TwoWayConverter converter, Object value, Object velocity, long lastFrameTimeNanos, long finishedTimeNanos, boolean running, int defaultsMask, Object marker) {
      // The masks are shifted one bit compared with the float bridge because converter takes bit
      // 1. Bits 1, 2 and 4 (converter, value, velocity) are not checked. For example, a mask of 48
      // gives finishedTimeNanos Long.MIN_VALUE and running false.
      if ((defaultsMask & 8) != 0) {
         lastFrameTimeNanos = Long.MIN_VALUE;
      }

      if ((defaultsMask & 16) != 0) {
         finishedTimeNanos = Long.MIN_VALUE;
      }

      if ((defaultsMask & 32) != 0) {
         running = false;
      }

      return createState(converter, value, velocity, lastFrameTimeNanos, finishedTimeNanos, running);
   }

   public static final AnimationState copyFloatState(AnimationState state, float value, float velocity, long lastFrameTimeNanos, long finishedTimeNanos, boolean running) {
      // Only the type converter is read from state; value, velocity and times all come from the
      // arguments.
      return new AnimationState(state.getTypeConverter(), (Object)value, AnimationVectors.vectorOf(velocity), lastFrameTimeNanos, finishedTimeNanos, running);
   }

   // Default-argument bridge: each set bit in defaultsMask keeps the matching value of the copied state.
   public static AnimationState copyFloatState$default(AnimationState state, float value, float velocity, long lastFrameTimeNanos, long finishedTimeNanos, boolean running, int defaultsMask, Object marker) {
      if ((defaultsMask & 1) != 0) {
         // Keeping the old value requires the copied state to hold a Number.
         value = ((Number)state.getValue()).floatValue();
      }

      if ((defaultsMask & 2) != 0) {
         // Keeping the old velocity requires the state's velocity vector to be a FloatVector.
         velocity = ((FloatVector)state.getVelocityVector()).getValue();
      }

      if ((defaultsMask & 4) != 0) {
         lastFrameTimeNanos = state.getLastFrameTimeNanos();
      }

      if ((defaultsMask & 8) != 0) {
         finishedTimeNanos = state.getFinishedTimeNanos();
      }

      if ((defaultsMask & 16) != 0) {
         running = state.isRunning();
      }

      return copyFloatState(state, value, velocity, lastFrameTimeNanos, finishedTimeNanos, running);
   }

   public static final AnimationState copyState(AnimationState state, Object value, Vector velocityVector, long lastFrameTimeNanos, long finishedTimeNanos, boolean running) {
      return new AnimationState(state.getTypeConverter(), value, velocityVector, lastFrameTimeNanos, finishedTimeNanos, running);
   }

   // Default-argument bridge: each set bit in defaultsMask keeps the matching value of the copied state.
   public static AnimationState copyState$default(AnimationState state, Object value, Vector velocityVector, long lastFrameTimeNanos, long finishedTimeNanos, boolean running, int defaultsMask, Object marker) {
      if ((defaultsMask & 1) != 0) {
         value = state.getValue();
      }

      if ((defaultsMask & 2) != 0) {
         // The old velocity vector goes through AnimationVectors.copy instead of being handed on
         // directly.
         velocityVector = AnimationVectors.copy(state.getVelocityVector());
      }

      if ((defaultsMask & 4) != 0) {
         lastFrameTimeNanos = state.getLastFrameTimeNanos();
      }

      if ((defaultsMask & 8) != 0) {
         finishedTimeNanos = state.getFinishedTimeNanos();
      }

      if ((defaultsMask & 16) != 0) {
         running = state.isRunning();
      }

      return copyState(state, value, velocityVector, lastFrameTimeNanos, finishedTimeNanos, running);
   }

   /**
    * Produces a vector of the converter's output type for value, and calls reset() on it before
    * returning it.
    */
   public static final Vector createVector(TwoWayConverter converter, Object value) {
      Vector vector = (Vector)converter.a().invoke(value);
      vector.reset();
      return vector;
   }
}

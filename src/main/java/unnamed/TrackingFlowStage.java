/*
 * Pipeline Stage that casts its input to ApiResponse and returns the Flow from
 * SubmitPaymentCoroutine.productDetailsFlow.
 */
package unnamed;

import au.com.obvelix.pubapps.core.utils.pipeline.Stage;

import kotlinx.coroutines.flow.Flow;

public final class TrackingFlowStage implements Stage {
  @Override
  public final Flow execute(Object obj) {
    return SubmitPaymentCoroutine.productDetailsFlow((ApiResponse) obj);
  }
}

/*
 * Static facade over Compose runtime state helpers: every method forwards its arguments unchanged
 * to one of five support classes and returns that result, keeping no state of its own. The methods
 * that take a Composer and change flags are composable calls and must run inside composition. The
 * policy getters return values meant for the policy-taking state builders here.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.SnapshotMutationPolicy;
import androidx.compose.runtime.State;
import androidx.compose.runtime.snapshots.SnapshotStateList;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public abstract class ComposeStateUtils {
   /**
    * Needs an initial value because a plain Flow has nothing to show before its first emission;
    * collection runs in the given context.
    */
   public static final State collectFlowAsState(Flow flow, Object initial, CoroutineContext context, Composer composer, int changed, int changed1) {
      return SnapshotFlowSupport.collectAsState(flow, initial, context, composer, changed, changed1);
   }

   /**
    * Takes no initial value, unlike the Flow variant, because a StateFlow always carries a current
    * value.
    */
   public static final State collectStateFlowAsState(StateFlow flow, CoroutineContext context, Composer composer, int changed, int changed1) {
      return SnapshotFlowSupport.collectAsState(flow, context, composer, changed, changed1);
   }

   public static final RefList getDefaultPolicyHolder() {
      return DerivedStateSupport.getDefaultPolicyHolder();
   }

   /**
    * The policy decides whether a recalculated value counts as a change; derivedState below leaves
    * that choice to the support class.
    */
   public static final State derivedStateWithPolicy(SnapshotMutationPolicy policy, Function0 calculation) {
      return DerivedStateSupport.derivedStateOf(policy, calculation);
   }

   public static final State derivedState(Function0 calculation) {
      return DerivedStateSupport.derivedStateOf(calculation);
   }

   public static final SnapshotStateList mutableStateListOf() {
      return SnapshotStateSupport.mutableStateListOf();
   }

   public static final MutableState mutableStateWithPolicy(Object initialValue, SnapshotMutationPolicy policy) {
      return SnapshotStateSupport.mutableStateOf(initialValue, policy);
   }

   /**
    * Default-argument entry point: mask and marker reach the support class untouched, so that
    * class decides which arguments fall back to defaults.
    */
   public static MutableState mutableStateWithPolicy$default(Object initialValue, SnapshotMutationPolicy policy, int mask, Object marker) {
      return SnapshotStateSupport.mutableStateOf$default(initialValue, policy, mask, marker);
   }

   public static final SnapshotMutationPolicy structuralEqualityPolicy() {
      return MutationPolicies.structuralEqualityPolicy();
   }

   /**
    * The overloads differ only in how keys are given: three fixed keys here, one key in the next,
    * or a first key plus an array of more in the last.
    */
   public static final State produce(Object key1, Object key2, Object key3, Function2 producer, Composer composer, int changed) {
      return ProduceStateSupport.produceState(key1, key2, key3, producer, composer, changed);
   }

   public static final State produce(Object key1, Function2 producer, Composer composer, int changed) {
      return ProduceStateSupport.produceState(key1, producer, composer, changed);
   }

   public static final State produce(Object key1, Object[] keys, Function2 producer, Composer composer, int changed) {
      return ProduceStateSupport.produceState(key1, keys, producer, composer, changed);
   }

   public static final SnapshotMutationPolicy referentialEqualityPolicy() {
      return MutationPolicies.referentialEqualityPolicy();
   }

   public static final State rememberUpdatedState(Object newValue, Composer composer, int changed) {
      return SnapshotStateSupport.rememberUpdatedState(newValue, composer, changed);
   }

   public static final Flow snapshotFlow(Function0 block) {
      return SnapshotFlowSupport.snapshotFlow(block);
   }

   public static final SnapshotMutationPolicy neverEqualPolicy() {
      return MutationPolicies.neverEqualPolicy();
   }
}

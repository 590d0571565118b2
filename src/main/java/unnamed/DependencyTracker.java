/*
 * Records the dependencies read during a tracking pass, keeping the first in singleDependency and
 * switching to a DependencySet once a second arrives, so the one-dependency case needs no set.
 * addDependency also reports whether a dependency is new compared with earlier state, checking
 * observedSet when it is set and otherwise previousDependency. The static accessors expose every
 * field to outside code, which is expected to turn tracking on before adding.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class DependencyTracker {
   public Dependency2 previousDependency;

   public DependencySet dependencySet;

   public Dependency2 singleDependency;

   public DependencySet observedSet;

   public boolean tracking;

   // Returns true if the dependency was not already observed
   public final boolean addDependency(Dependency2 dependency) {
      // Adding outside a pass is only reported through Logger2; the dependency is still recorded
      // below.
      if(!this.tracking) {
         Logger2.report("Only add dependencies during a tracking");
      }
      if(this.dependencySet != null) {
         DependencySet tempDependencySet = this.dependencySet;
         Intrinsics.checkNotNull(tempDependencySet);
         tempDependencySet.add(dependency);
      }
      else if(this.singleDependency != null) {
         // On the second add the stored single dependency and the new one move into a fresh set
         // and singleDependency is cleared, so after this branch only dependencySet holds them.
         DependencySet newSet = ObjectSets.newSet();
         Dependency2 tempPrevDep = this.singleDependency;
         Intrinsics.checkNotNull(tempPrevDep);
         newSet.add(tempPrevDep);
         newSet.add(dependency);
         this.dependencySet = newSet;
         this.singleDependency = null;
      }
      else {
         this.singleDependency = dependency;
      }
      DependencySet observed = this.observedSet;
      if(observed != null) {
         Intrinsics.checkNotNull(observed);
         return !observed.contains(dependency);
      }
      // Without an observed set, only a match with previousDependency counts as already seen, and
      // that match clears it: with previous = A, add(A) returns false, and a second add(A) returns
      // true.
      if(this.previousDependency != dependency) {
         return true;
      }
      this.previousDependency = null;
      return false;
   }

   public static final void setTracking(DependencyTracker $this, boolean value) {
      $this.tracking = value;
   }

   public static final DependencySet getDependencySet(DependencyTracker $this) {
      return $this.dependencySet;
   }

   public static final void setSingleDependency(DependencyTracker $this, Dependency2 value) {
      $this.singleDependency = value;
   }

   public static final Dependency2 getSingleDependency(DependencyTracker $this) {
      return $this.singleDependency;
   }

   public static final void setObservedSet(DependencyTracker $this, DependencySet value) {
      $this.observedSet = value;
   }

   public static final DependencySet getObservedSet(DependencyTracker $this) {
      return $this.observedSet;
   }

   public static final void setPreviousDependency(DependencyTracker $this, Dependency2 value) {
      $this.previousDependency = value;
   }

   public static final Dependency2 getPreviousDependency(DependencyTracker $this) {
      return $this.previousDependency;
   }
}

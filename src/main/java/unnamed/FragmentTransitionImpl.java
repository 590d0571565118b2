/*
 * Serves as an abstract base for transition adapters used by fragment transitions; transitions are
 * passed as opaque Objects and subclasses supply the abstract operations. The shown helpers
 * compute a view's on-screen bounds, collect views that carry transition names, and swap
 * shared-element transition names from source views to target views before queuing their
 * restoration on the container. Several hooks have empty default bodies.
 */
package unnamed;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.os.CancellationSignal;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public abstract class FragmentTransitionImpl {

    public abstract void A(Object transition, ArrayList oldTargets, ArrayList newTargets);

    public abstract Object B(Object transition);

    public abstract void a(Object transition, View view);

    public abstract void b(Object transition, ArrayList views);

    public abstract void e(ViewGroup sceneRoot, Object transition);

    public abstract boolean g(Object transition);

    public abstract Object h(Object transition);

    public abstract boolean m();

    public abstract boolean n(Object transition);

    public abstract Object o(Object first, Object second, Object third);

    public abstract Object p(Object first, Object second, Object third);

    public abstract void r(Object transition, View view, ArrayList views);

    public abstract void s(Object transition, Object first, ArrayList firstViews, Object second, ArrayList secondViews, Object third, ArrayList thirdViews);

    public abstract void u(Object transition, Rect rect);

    public abstract void v(Object transition, View view);

    public abstract void w(Fragment fragment, Object transition, CancellationSignal signal, Runnable callback);

    public abstract void z(Object transition, View view, ArrayList views);

    public void c(Object transitionObject) {
    }

    public void d(Object transitionObject, Runnable completionCallback) {
    }

    public void t(Object transitionObject, float progress) {
    }

    /**
     * Only runnable2 is run, and it runs at once; the other arguments, including the first
     * runnable, are ignored.
     */
    public void x(Fragment inFragment, Object transition, CancellationSignal signal, Runnable runnable, Runnable runnable2) {
        runnable2.run();
    }

    // Computes the view's bounds on screen, applying the matrices and scroll offsets of all parents.
    public void k(View view, Rect epicenter) {
        // A detached view leaves epicenter unchanged.
        if (view.isAttachedToWindow()) {
            RectF bounds2 = new RectF();
            bounds2.set(0.0f, 0.0f, (float) view.getWidth(), (float) view.getHeight());
            // The view's own matrix is applied in its local space before the offset by left and
            // top. For example, a view at left 10 inside a parent scrolled by 4 ends up 6 to the
            // right in that parent.
            view.getMatrix().mapRect(bounds2);
            bounds2.offset((float) view.getLeft(), (float) view.getTop());
            ViewParent parent = view.getParent();
            while (parent instanceof View) {
                View parentView = (View) parent;
                bounds2.offset((float) (-parentView.getScrollX()), (float) (-parentView.getScrollY()));
                parentView.getMatrix().mapRect(bounds2);
                bounds2.offset((float) parentView.getLeft(), (float) parentView.getTop());
                parent = parentView.getParent();
            }
            int[] location = new int[2];
            // The root view's screen location is added last, turning window-relative coordinates
            // into screen coordinates.
            view.getRootView().getLocationOnScreen(location);
            bounds2.offset((float) location[0], (float) location[1]);
            // Each edge is rounded to the nearest pixel, so 10.5 becomes 11.
            epicenter.set(Math.round(bounds2.left), Math.round(bounds2.top), Math.round(bounds2.right), Math.round(bounds2.bottom));
        }
    }

    public static boolean l(List list) {
        return list == null || list.isEmpty();
    }

    // Swaps transition names to the target views and restores the original names before the next draw.
    public void y(final View fragmentContainer, final ArrayList fromSharedElements, final ArrayList toSharedElements, final ArrayList sharedElementTransitionNames, final Map sharedElementContexts) {
        // toSharedElements sets the loop count, so fromSharedElements and
        // sharedElementTransitionNames need at least that many entries.
        final int numSharedElements = toSharedElements.size();
        final ArrayList<String> tempNames = new ArrayList<>();
        for (int i = 0; i < numSharedElements; i++) {
            View view = (View) fromSharedElements.get(i);
            String transitionName = ViewCompat.I(view);
            // Null names are stored too, so tempNames stays index-aligned with fromSharedElements
            // for the restore.
            tempNames.add(transitionName);
            if (transitionName != null) {
                ViewCompat.B0(view, (String) null);
                // Every non-null source name must be a key in sharedElementContexts, because the
                // value is dereferenced below.
                String targetName = (String) sharedElementContexts.get(transitionName);
                for (int j = 0; j < numSharedElements; j++) {
                    // Only the first target whose listed name matches receives the source's name.
                    if (targetName.equals(sharedElementTransitionNames.get(j))) {
                        ViewCompat.B0((View) toSharedElements.get(j), transitionName);
                        break;
                    }
                }
            }
        }
        jgb.a(fragmentContainer, new Runnable() {
            @Override
            public void run() {
                // Each target gets back its listed name, and each source gets back the name saved
                // in tempNames.
                for (int i = 0; i < numSharedElements; i++) {
                    ViewCompat.B0((View) toSharedElements.get(i), (String) sharedElementTransitionNames.get(i));
                    ViewCompat.B0((View) fromSharedElements.get(i), (String) tempNames.get(i));
                }
            }
        });
    }

    public Object j(ViewGroup sceneRoot, Object transition) {
        return null;
    }

    // Checks whether the view is among the first maxIndex entries of the list.
    public static boolean i(List list, View view, int maxIndex) {
        // Views are compared by identity, and maxIndex must not exceed the list size.
        for (int i2 = 0; i2 < maxIndex; i2++) {
            if (list.get(i2) == view) {
                return true;
            }
        }
        return false;
    }

    // Returns the current transition names and clears them on the views.
    public ArrayList q(ArrayList arrayList) {
        ArrayList sharedElementTransitionNames = new ArrayList();
        int size = arrayList.size();
        for (int i2 = 0; i2 < size; i2++) {
            View view = (View) arrayList.get(i2);
            // Null names are kept so that the returned list lines up with the input by index.
            sharedElementTransitionNames.add(ViewCompat.I(view));
            ViewCompat.B0(view, (String) null);
        }
        return sharedElementTransitionNames;
    }

    // Adds the view and its descendants that have a transition name to the list.
    public static void f(List transitioningViews, View view) {
        // Only entries added in this call are walked. A view already present before startIndex is
        // skipped along with its subtree.
        final int startIndex = transitioningViews.size();
        if (!i(transitioningViews, view, startIndex)) {
            if (ViewCompat.I(view) != null) {
                transitioningViews.add(view);
            }
            // The size is re-read on each pass, so appended views are scanned too, giving a
            // breadth-first walk. Only children that have a name get appended. For example, a
            // named root with a named child A and an unnamed group B holding a named C collects
            // the root and A, but not C.
            for (int index = startIndex; index < transitioningViews.size(); index++) {
                View child = (View) transitioningViews.get(index);
                if (child instanceof ViewGroup) {
                    ViewGroup group = (ViewGroup) child;
                    int count = group.getChildCount();
                    for (int childIndex = 0; childIndex < count; childIndex++) {
                        View child2 = group.getChildAt(childIndex);
                        if (!i(transitioningViews, child2, startIndex) && ViewCompat.I(child2) != null) {
                            transitioningViews.add(child2);
                        }
                    }
                }
            }
        }
    }
}

// Stand-in for the aglibs skeleton-loading library, which no registry serves: a view that draws a loading placeholder.
package aglibs.loading.skeleton.drawer;

public interface ISkeletonDrawer {
    /** Stops drawing the placeholder (named as the app code calls it). */
    void c();
}

/*
 * Data binding for the registration layout. Two static tables assign included layouts and
 * id-bearing views to slots in a 16-entry array, which mapBindings fills and the second
 * constructor passes to the base class by slot number. The binding holds one included credentials
 * binding. h executes it, q polls it and s invalidates it, so dirty state covers both levels.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbevel.ink.metro.common.ui.views.AppleSignInButton;
import com.calbevel.ink.metro.common.ui.views.GoogleSignInButton;

public class RegisterActivityBinding extends RegisterActivityBindingBase {

  public static final ViewDataBinding.IncludedLayouts sIncludes;

  public static final SparseIntArray sViewsWithIds;

  static {
    // 16 is the slot count that mapBindings also receives. The view in slot 3 hosts the
    // layout_credentials include, and that include's binding goes into slot 6.
    sIncludes = new ViewDataBinding.IncludedLayouts(16);
    sIncludes.setIncludes(3, new String[]{"layout_credentials"}, new int[]{6}, new int[]{LayoutResources.layout_credentials});
    // Each id maps to its slot in the bindings array. Slots 4, 5 and 7 to 15 are looked up by view
    // id, while slots 0 to 3 and the include slot 6 are not listed here.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(IdResources.registerToolbar, 4);
    sViewsWithIds.put(IdResources.progressBarLayout, 5);
    sViewsWithIds.put(IdResources.registerScrollView, 7);
    sViewsWithIds.put(IdResources.registerAccountIntro, 8);
    sViewsWithIds.put(IdResources.agreementText, 9);
    sViewsWithIds.put(IdResources.registerSubmitButton, 10);
    sViewsWithIds.put(IdResources.googleSignInDivider, 11);
    sViewsWithIds.put(IdResources.registerWithGoogle, 12);
    sViewsWithIds.put(IdResources.registerWithApple, 13);
    sViewsWithIds.put(IdResources.registerAccountAlready, 14);
    sViewsWithIds.put(IdResources.registerAccountLogin, 15);
  }

  public final CoordinatorLayout coordinatorLayout;

  public final LinearLayout linearLayout;

  public final FrameLayout frameLayout;

  /**
   * Starts at -1, with every bit set. The constructor's call to s() then sets it to 2, and h()
   * later clears it to 0.
   */
  public long dirtyFlags = -1;

  public RegisterActivityBinding(DataBindingComponent bindingComponent, View root) {
    // mapBindings walks root once and fills a 16-slot array using sIncludes and sViewsWithIds. The
    // other constructor reads that array by the same slot numbers.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
  }
  public RegisterActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Arguments must follow the base constructor's order. Slots 5 and 4 hold plain views that are
    // wrapped with ProgressLayoutBinding.bind and ToolbarBinding.bind, and null is passed when a
    // view is absent.
    super(bindingComponent, root, 1
        , (TextView) bindings[9]
        , (CredentialsBinding) bindings[6]
        , (android.view.View) bindings[11]
        , bindings[5] != null ? ProgressLayoutBinding.bind((View) bindings[5]) : null
        , (TextView) bindings[14]
        , (TextView) bindings[8]
        , (TextView) bindings[15]
        , (LinearLayout) bindings[3]
        , (android.widget.ScrollView) bindings[7]
        , (Button) bindings[10]
        , bindings[4] != null ? ToolbarBinding.bind((View) bindings[4]) : null
        , (AppleSignInButton) bindings[13]
        , (GoogleSignInButton) bindings[12]
        );
    // Registers the included credentials binding as a child of this one.
    setContainedBinding(this.credentialsLayout);
    this.coordinatorLayout = (CoordinatorLayout) bindings[0];
    // Slots 0 to 2 are stored as typed fields here, and their tags, along with
    // registerContainer's, are set to null once mapping is done.
    this.coordinatorLayout.setTag(null);
    this.linearLayout = (LinearLayout) bindings[1];
    this.linearLayout.setTag(null);
    this.frameLayout = (FrameLayout) bindings[2];
    this.frameLayout.setTag(null);
    this.registerContainer.setTag(null);
    // Data binding's setRootTag links this binding to root so it can be found from the view later.
    setRootTag(root);
    // invalidate all pending expressions
    s();
  }


  @Override
  public void h() {
    synchronized(this) {
      dirtyFlags = 0;
    }
    ViewDataBinding.executeBindingsOn(credentialsLayout);
  }

  @Override
  public boolean q() {
    synchronized (this) {
      if (dirtyFlags != 0)
      {
        return true;
      }
    }
    if (credentialsLayout.q())
    {
      return true;
    }
    return false;
  }

  @Override
  public void s()
  {
    synchronized(this)
    {
      dirtyFlags = 2;
    }
    this.credentialsLayout.s();
    z();
  }
}

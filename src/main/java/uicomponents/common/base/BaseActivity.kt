/*
 * Base activity that wraps the context through LocaleWrapper, inflates a data binding from
 * layoutId in onCreate, then calls the onBindingReady hook and the orientation policy. Both
 * disposable groups are created there; viewDisposables is cleared on every pause and
 * lifecycleDisposables on destroy.
 */
package uicomponents.common.base

import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.ViewDataBinding
import javax.inject.Inject
import uicomponents.common.dependencies.DeviceInfo
import unnamed.CompositeDisposable
import unnamed.DataBindings
import unnamed.LocaleWrapper

abstract class BaseActivity<B : ViewDataBinding> : AppCompatActivity() {

  /**
   * Subclasses must set this before onCreate runs, since it is read once there to inflate the
   * layout.
   */
  var layoutId: Int = 0

  @Inject internal lateinit var deviceInfo: DeviceInfo

  lateinit var viewDisposables: CompositeDisposable
  lateinit var lifecycleDisposables: CompositeDisposable

  lateinit var binding: B

  open fun applyOrientationPolicy() {
    lockPortraitIfNeeded()
  }

  override fun attachBaseContext(newBase: Context) {
    super.attachBaseContext(LocaleWrapper.wrap(newBase))
  }

  open fun B.onBindingReady() {}

  override fun onCreate(savedInstanceState: Bundle?) {
    enableEdgeToEdge()
    super.onCreate(savedInstanceState)

    binding = DataBindings.setContentView(this, layoutId)

    lifecycleDisposables = CompositeDisposable()
    viewDisposables = CompositeDisposable()
    binding.onBindingReady()
    applyOrientationPolicy()
  }

  override fun onDestroy() {
    super.onDestroy()
    lifecycleDisposables.clear()
  }

  override fun onPause() {
    super.onPause()
    viewDisposables.clear()
  }

  private fun lockPortraitIfNeeded() {
    // Phones are locked to portrait while tablets keep the system orientation; deviceInfo must be
    // injected before onCreate reaches this.
    if (!deviceInfo.isTablet()) {
      requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }
  }
}

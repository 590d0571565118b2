/*
 * Base activity that enables edge-to-edge drawing before the superclass onCreate runs, for every
 * subclass that calls super.onCreate.
 */
package au.com.obvelix.pubapps.core.utils.app

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.enableEdgeToEdge

open class AppActivity: AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        // Enable edge-to-edge
        enableEdgeToEdge()
        super.onCreate(savedInstanceState)
    }
}

package unnamed

import android.app.Application
import com.sollario.reader_sdk.ReaderManager

/**
 * The reader manager the publication screens start when no host SDK has set one: ReaderManager
 * with its own default managers, bound to the application.
 */
open class ApplicationWrapper(application: Application?) : ReaderManager(application)

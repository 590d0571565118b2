/*
 * Internal data source with two factories: no arguments gives DefaultHeadlessSource, while a
 * source and target pair gives HeadlessSourceImpl.
 */
package au.com.obvelix.pubapps.article.headless.internal

import au.com.obvelix.pubapps.core.utils.data.DataSource
import unnamed.DefaultHeadlessSource
import unnamed.HeadlessSourceImpl

internal interface HeadlessSource : DataSource {

    companion object {

        operator fun invoke(): HeadlessSource = DefaultHeadlessSource()

        operator fun invoke(source: String, target: String): HeadlessSource =
            HeadlessSourceImpl(source, target)
    }
}

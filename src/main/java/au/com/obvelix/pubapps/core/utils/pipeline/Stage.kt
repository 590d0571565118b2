package au.com.obvelix.pubapps.core.utils.pipeline

import kotlinx.coroutines.flow.Flow

/**
 * IN and OUT are not enforced by process; pipelines check types through Class pairs instead.
 */
interface Stage<IN, OUT> {

    // Process the input and return OUT
    fun process(data: Any?): Flow<Any?>

    companion object
}

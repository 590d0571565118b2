package au.com.obvelix.pubapps.core.utils.pipeline

import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flow

internal class ParallelPipeline(
    private val inputType: Class<*>,
    private val outputType: Class<*>,
) : Pipeline() {

    /**
     * With no stages this emits an empty list.
     */
    override fun process(data: Any?): Flow<Any?> = flow {
        // Launch all branches simultaneously by looping through the Pair list
        val results = coroutineScope {
            // awaitAll keeps stage order, so results line up with registration order, minus
            // dropped entries. If any branch throws, coroutineScope cancels the rest and rethrows.
            getStages().map { (branchData, item) ->
                async {
                    // We take the firstOrNull since we expect one result from the branch
                    item.process(unwrapInput(branchData, data)).firstOrNull()
                }
            }.awaitAll().filterNotNull() // Wait for all branches to finish
        }

        // filterNotNull drops branches that emitted nothing or null, so the list can be shorter
        // than the stage count. Exactly one list is emitted per call.
        emit(results)
    }

    override fun addStage(stage: Stage<*, *>, input: Data<*>, inClass: Class<*>, outClass: Class<*>) {
        checkStage(stage, input, inClass, outClass)
        super.addStage(stage, input, inClass, outClass)
    }

    /**
     * Every branch gets the same pipeline input, so there is no chaining between stages here.
     */
    private fun checkStage(stage: Stage<*, *>, input: Data<*>, inClass: Class<*>, outClass: Class<*>) {

        // 1. Parallel Input Check
        // In a sequence, stage N should accept stage N-1's output.
        // In a parallel block, ALL stages in this pipeline receive the same input.
        // They should all accept the original 'input' that hit the pipeline.

        if (!inClass.isAssignableFrom(inputType)) {
            fail("Parallel Pipeline Type Mismatch: This parallel stage (${inClass.simpleName}) " +
                    "cannot consume the shared pipeline input (${inputType.simpleName}). " +
                    "The stage must accept ${inputType.simpleName} or one of its supertypes.")
        }

        // 2. Parallel Output Check
        // Each of the tasks that are executed in parallel should produce that output type
        // The pipeline emits the list of their outputs
        if (!outputType.isAssignableFrom(outClass)) {
            fail("Parallel Pipeline Output Mismatch: The stage output (${outClass.simpleName}) " +
                    "is not compatible with the pipeline's result list type (${outputType.simpleName}).")
        }
    }
}

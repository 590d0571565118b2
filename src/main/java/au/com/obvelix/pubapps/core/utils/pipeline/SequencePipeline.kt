package au.com.obvelix.pubapps.core.utils.pipeline

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

internal class SequencePipeline(
    private val inputType: Class<*>,
    private val outputType: Class<*>,
) : Pipeline() {

    var lastOutputType : Class<*>? = null

    /**
     * These checks run when process is called, not when the flow is collected, so a bad setup
     * throws here.
     */
    override fun process(data: Any?): Flow<Any?> {

        // Single Empty pass through
        val noStages = getStages().isEmpty()
        // With no stages the input is passed through unchanged, so it must already fit the output
        // type.
        val sameIO = outputType.isAssignableFrom(inputType)
        if(noStages && !sameIO){
            fail("Empty Sequence Pipeline error: Input type ${inputType.simpleName} cannot be cast to Output type ${outputType.simpleName}")
        }

        // Check the last stage output type matches the pipeline output type
        if(lastOutputType != null && !outputType.isAssignableFrom(lastOutputType!!)){
            fail("Sequence Pipeline error: Last stage output type ${lastOutputType!!.simpleName} " +
                    "must be compatible with ${outputType.simpleName}")
        }

        // Start with the initial data emitted as a flow
        var currentFlow = flowOf(data)

        // flatMapConcat feeds each value from the previous stage into this one in order. All
        // outputs for one value come before the next value is handled. A stage emitting three
        // values makes the next stage run three times.
        getStages().forEach { (branchData, stage) ->

            // Replace currentFlow by subscribing the previous stage to this stage
            currentFlow = currentFlow.flatMapConcat { input ->
                stage.process(unwrapInput(branchData, input))
            }

        }

        return currentFlow.map { it }
    }

    override fun addStage(stage: Stage<*, *>, input: Data<*>, inClass: Class<*>, outClass: Class<*>) {
        checkStage(stage, input, inClass, outClass)
        super.addStage(stage, input, inClass, outClass)
    }

    /**
     * Some strict type matching between consecutive stages.
     */
    private fun checkStage(stage : Stage<*,*>, input: Data<*>, inClass : Class<*>, outClass : Class<*> ){

        // Case 1: First Stage. It must accept standard pipeline input.
        if (getStages().isEmpty()) {
            if (!inClass.isAssignableFrom(inputType)) {
                fail("Sequence Pipeline Type Mismatch: The first stage (${inClass.simpleName}) " +
                        "cannot consume the pipeline's input type (${inputType.simpleName}). " +
                        "The stage must accept ${inputType.simpleName} or one of its supertypes.")
            }
        }

        // Case 2: Subsequent Stages. It must accept the output of the previous stage.
        else {

            // Get last Output Type
            val lastOutput = lastOutputType
                ?: fail("Sequence Pipeline append error: No last output type found.")

            if (!inClass.isAssignableFrom(lastOutput)) {
                fail("Sequence Pipeline Append Error: This stage (${inClass.simpleName}) " +
                        "cannot consume the output of the previous stage (${lastOutput.simpleName}). " +
                        "Expected a stage that accepts ${lastOutput.simpleName} or one of its supertypes.")
            }

        }

        // Track the current end of the chain
        lastOutputType = outClass
    }
}

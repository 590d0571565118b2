package au.com.obvelix.pubapps.core.utils.pipeline

import kotlinx.coroutines.flow.Flow

abstract class Pipeline : Stage<Any?, Any?> {

    private val stages = mutableListOf<Pair<Data<*>, Stage<*, *>>>()

    // Execute the pipeline

    abstract override fun process(data: Any?): Flow<Any?>

    /**
     * Records the stage in insertion order with no checks; subclasses validate the types before
     * calling this.
     */
    open fun addStage(stage : Stage<*,*>, input: Data<*>, inClass: Class<*>, outClass: Class<*> ){
        stages.add(input to stage)
    }

    /**
     * Returns Nothing, so it can end an elvis expression, as the sequence check does.
     */
    fun fail(message : String) : Nothing {
        throw IllegalArgumentException(message)
    }

    /**
     * execute the Pipeline
     */
    fun execute(firstData: Any? = null) : Flow<Any?> {
        return process(firstData)
    }

    fun getStages() : List<Pair<Data<*>, Stage<*, *>>>{
        return stages
    }

    /**
     * Unwrap the data
     */
    fun unwrapInput(data : Data<*>, input: Any?) : Any?{
       // Exhaustive over the sealed Data type, so a new Data subtype must add a branch here.
       return when(data){
            is Data.Default -> input
        }
    }

    sealed interface Data<out V> {
        // The stage consumes the data handed to it by the pipeline
        object Default : Data<Any?>
    }

    companion object
}

package unnamed

/** 
 * An event which triggers when your application returns to focus.
 * Set values for the application event. 
 *   foregroundIndex Index of application foreground
 * 
 */
class ApplicationForegroundEvent : SelfDescribingEvent() {

    /** 
     * Index of application foreground 
     */
    @JvmField
    var foregroundIndex: Int? = null

    companion object

    override fun getPayload(): MutableMap<String,Any> {
        val parameters: MutableMap<String,Any> = HashMap<String,Any>()
        // A null index leaves the key out, because the map cannot hold null values.
        foregroundIndex?.let { parameters["foregroundIndex"] = it }
        return parameters
    }

    override fun getSchema(): String {
        return "iglu:com.snowplowanalytics.snowplow/application_foreground/jsonschema/1-0-0"
    }

    /** 
     * Setter for index of application foreground 
     */
    fun setForegroundIndex(foregroundIndex: Int?): ApplicationForegroundEvent{
        this.foregroundIndex = foregroundIndex

        // Returning this lets setter calls be chained on one event.
        return this
    }
    /** 
     * Getter for index of application foreground 
     */
    fun getForegroundIndex(): Int? {
        return foregroundIndex
    }
}

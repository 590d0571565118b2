// Stand-in for the stories SDK's region setting (the SDK itself can't be had): the region the app hands to the SDK's start call.
package unnamed

enum class StoryConfig {
    EU,
}

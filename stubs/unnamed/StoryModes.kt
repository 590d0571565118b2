// Stand-in for the stories SDK's option values (the SDK itself can't be had): the answer to a tapped story and the widget's presentation and sound modes.
package unnamed

enum class StoryAction {
    OPEN_STORY_BY_DEFAULT,
    IGNORE_PRESENTING_STORY,
}

enum class PresentationMode {
    APPLY_CHANGE_FOR_PRESENTED_STORIES,
    APPLY_CHANGE_FOR_SINGLE_STORY,
}

enum class AudioMode {
    MUTED,
    UNMUTED,
}

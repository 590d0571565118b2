package unnamed

/**
 * One header of the profile: the page of the header animator it fills, and how it binds.
 */
abstract class BaseHolder {
    abstract val layoutIndex: Int

    abstract fun bind(viewModel: UserProfileViewModel)
}

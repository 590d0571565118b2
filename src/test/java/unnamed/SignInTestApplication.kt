package unnamed

/** The application as the account library sees it: it holds the activity in front. */
class SignInTestApplication : NineApplication()

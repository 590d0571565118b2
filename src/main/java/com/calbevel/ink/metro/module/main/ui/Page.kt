package com.calbevel.ink.metro.module.main.ui

/**
 * The bottom-navigation pages of MainActivity; tag names each page's fragment in PageContainer.
 */
enum class Page(val tag: String) {
    HOME("home"),
    MY_NEWS("my_news"),
    BROWSE("browse"),
    PODCASTS("podcasts"),
    TODAYS_PAPER("todays_paper")
}

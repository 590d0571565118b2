/*
 * Builds the full ConfigModel from a configuration JSON root by handing each top-level key to a
 * dedicated sub-parser and passing all of their results to one constructor call. Every sub-parser
 * comes from an overridable factory method that receives the configuration instance, so a subclass
 * can swap in its own parser for a single section without touching parse. The factories create a
 * fresh parser on each call, and parse calls each factory once, except the toolbar factory, which
 * it calls twice. Any throwable raised during parsing is reported through ReaderManager, and parse
 * then returns null rather than a partial model.
 */
package com.sollario.configlib.parser

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.parser.config.AdvertisingConfigParser
import com.sollario.configlib.parser.config.AppConfigParser
import com.sollario.configlib.parser.config.ApplicationAdvertConfigParser
import com.sollario.configlib.parser.config.ArchiveConfigParser
import com.sollario.configlib.parser.config.EditionRulesParser
import com.sollario.configlib.parser.config.EditionsConfigParser
import com.sollario.configlib.parser.config.FontsConfigParser
import com.sollario.configlib.parser.config.IAdvertisingConfigParser
import com.sollario.configlib.parser.config.IAppConfigParser
import com.sollario.configlib.parser.config.IApplicationAdvertConfigParser
import com.sollario.configlib.parser.config.IArchiveConfigParser
import com.sollario.configlib.parser.config.IConfigParser
import com.sollario.configlib.parser.config.IEditionRulesParser
import com.sollario.configlib.parser.config.IEditionsConfigParser
import com.sollario.configlib.parser.config.IFontsConfigParser
import com.sollario.configlib.parser.config.IKioskConfigParser
import com.sollario.configlib.parser.config.IMastheadConfigParser
import com.sollario.configlib.parser.config.IMenuConfigParser
import com.sollario.configlib.parser.config.IPortalSettingsConfigParser
import com.sollario.configlib.parser.config.IReplicaConfigParser
import com.sollario.configlib.parser.config.ISubscriptionsConfigParser
import com.sollario.configlib.parser.config.ITabsConfigParser
import com.sollario.configlib.parser.config.IToolbarConfigParser
import com.sollario.configlib.parser.config.IWidgetsConfigParser
import com.sollario.configlib.parser.config.KioskConfigParser
import com.sollario.configlib.parser.config.MastheadConfigParser
import com.sollario.configlib.parser.config.MenuConfigParser
import com.sollario.configlib.parser.config.PortalSettingsConfigParser
import com.sollario.configlib.parser.config.ReplicaConfigParser
import com.sollario.configlib.parser.config.SectionsConfigParser
import com.sollario.configlib.parser.config.SettingsConfigParser
import com.sollario.configlib.parser.config.SubscriptionsConfigParser
import com.sollario.configlib.parser.config.TabsConfigParser
import com.sollario.configlib.parser.config.ToolbarConfigParser
import com.sollario.configlib.parser.config.WidgetsConfigParser
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import unnamed.BaseParser

/**
 * Because configInstance is open, a subclass override of the property is the value parse hands to
 * every factory below.
 */
open class ConfigParser(open val configInstance: ConfigInstance) : BaseParser<ConfigModel>(), IConfigParser {
    /**
     * Each factory returns a new parser on every call; since parse obtains all parsers through
     * these methods, overriding one replaces the parser for that section only.
     */
    override fun getAppConfigParser(configInstance: ConfigInstance): IAppConfigParser = AppConfigParser(configInstance)
    override fun getAdvertisingConfigParser(configInstance: ConfigInstance): IAdvertisingConfigParser = AdvertisingConfigParser(configInstance)
    override fun getArchiveConfigParser(configInstance: ConfigInstance): IArchiveConfigParser = ArchiveConfigParser(configInstance)
    override fun getEditionConfigParser(configInstance: ConfigInstance): IEditionsConfigParser = EditionsConfigParser(configInstance)
    override fun getEditionRulesParser(configInstance: ConfigInstance): IEditionRulesParser =  EditionRulesParser(configInstance)
    override fun getFontsConfigParser(configInstance: ConfigInstance): IFontsConfigParser = FontsConfigParser(configInstance)
    override fun getToolbarConfigParser(configInstance: ConfigInstance): IToolbarConfigParser = ToolbarConfigParser(configInstance)
    override fun getMastheadConfigParser(configInstance: ConfigInstance): IMastheadConfigParser = MastheadConfigParser(configInstance)
    override fun getKioskConfigParser(configInstance: ConfigInstance): IKioskConfigParser = KioskConfigParser(configInstance)
    override fun getMenuConfigParser(configInstance: ConfigInstance): IMenuConfigParser = MenuConfigParser(configInstance)
    override fun getPortalSettingsConfigParser(configInstance: ConfigInstance) : IPortalSettingsConfigParser = PortalSettingsConfigParser(configInstance)
    override fun getReplicaConfigParser(configInstance: ConfigInstance): IReplicaConfigParser = ReplicaConfigParser(configInstance)
    /**
     * Unlike the other factories, the sections and settings factories declare concrete parser
     * classes as their return types, so any override must return those classes or subclasses of
     * them.
     */
    override fun getSectionsConfigParser(configInstance: ConfigInstance): SectionsConfigParser = SectionsConfigParser(configInstance)
    override fun getSettingsConfigParser(configInstance: ConfigInstance): SettingsConfigParser = SettingsConfigParser(configInstance)
    override fun getTabsConfigParser(configInstance: ConfigInstance): ITabsConfigParser = TabsConfigParser(configInstance)
    override fun getSubscriptionsConfigParser(configInstance: ConfigInstance): ISubscriptionsConfigParser = SubscriptionsConfigParser(configInstance)
    override fun getApplicationAdvertConfigParser(configInstance: ConfigInstance): IApplicationAdvertConfigParser = ApplicationAdvertConfigParser(configInstance)
    override fun getWidgetsConfigParser(configInstance: ConfigInstance): IWidgetsConfigParser = WidgetsConfigParser(configInstance)

    /**
     * position is only forwarded to the base parse; every section below is read from the inherited
     * mRootJson.
     */
    override fun parse(input: Any?, position: Int): ConfigModel? {
        try {
            super.parse(input, position)

            // When mRootJson is null, this block is skipped and parse falls through to return null
            // without reporting anything.
            mRootJson?.let{
                // optJSONObject returns null for a missing or wrongly typed key, so absent
                // sections reach their sub-parsers as null, and each sub-parser decides how to
                // handle that.
                val appModel = getAppConfigParser(configInstance).parseApp(it.optJSONObject("app"))
                val advertisingModel = getAdvertisingConfigParser(configInstance).parseAdvertising(it.optJSONObject("advertising"))
                // archive, editions, sections and tabs are read as arrays; an object stored under
                // any of these keys reaches its parser as null, just as an array stored under an
                // object key does.
                val archiveModel = getArchiveConfigParser(configInstance).parseArchive(it.optJSONArray("archive"))
                // cache and id are plain strings rather than nested sections; when they are
                // missing, optString yields its fallback text, not null.
                val cache = it.optString("cache")
                val editionRulesModel = getEditionRulesParser(configInstance).parseEditionRules(it.optJSONObject("editionrules"))
                val editionsModel = getEditionConfigParser(configInstance).parseEditions(it.optJSONArray("editions"))
                val fontsModel = getFontsConfigParser(configInstance).parseFonts(it.optJSONObject("fonts"))
                // A separate toolbar parser instance serves footer and header; the footer passes
                // false as the second argument, while the header call leaves that argument at its
                // default.
                val footerModel = getToolbarConfigParser(configInstance).parseToolbar(it.optJSONObject("footer"), false)
                val headerModel = getToolbarConfigParser(configInstance).parseToolbar(it.optJSONObject("header"))
                val id = it.optString("id")
                val kioskModel = getKioskConfigParser(configInstance).parseKiosk(it.optJSONObject("kiosk"))
                val mastheadModel = getMastheadConfigParser(configInstance).parseMasthead(it.optJSONObject("masthead"))
                val menuModel = getMenuConfigParser(configInstance).parseMenu(it.optJSONObject("menu"))
                val portalSettingsModel = getPortalSettingsConfigParser(configInstance).parsePortalSettings(it.optJSONObject("portalsettings"))
                val replicaModel = getReplicaConfigParser(configInstance).parseReplica(it.optJSONObject("replica"))
                val sectionsModel = getSectionsConfigParser(configInstance).parseSections(it.optJSONArray("sections"))
                val settingsModel = getSettingsConfigParser(configInstance).parseSettings(it.optJSONObject("settings"))
                val tabsModel = getTabsConfigParser(configInstance).parseTabs(it.optJSONArray("tabs"))
                val subscriptions = getSubscriptionsConfigParser(configInstance).parseSubscriptions(it.optJSONObject("subscriptions"))
                val adverts = getApplicationAdvertConfigParser(configInstance).parseApplicationAdvert(it.optJSONObject("adverts"))
                // All sections are parsed before the constructor runs, so an exception in any
                // sub-parser, this last one included, discards every earlier result and makes the
                // whole parse return null.
                val widgets = getWidgetsConfigParser(configInstance).parseWidgets(it.optJSONObject("widgets"))

               // The first eighteen arguments are positional and must follow ConfigModel's
               // parameter order, which puts advertising before app, unlike the parsing order
               // above; the last three are named, so their position does not matter.
               return ConfigModel(
                    advertisingModel,
                    appModel,
                    archiveModel,
                    cache,
                    editionRulesModel,
                    editionsModel,
                    fontsModel,
                    footerModel,
                    headerModel,
                    id,
                    kioskModel,
                    mastheadModel,
                    menuModel,
                    portalSettingsModel,
                    replicaModel,
                    sectionsModel,
                    settingsModel,
                    tabsModel,
                    subscriptionsConfig = subscriptions,
                    adverts = adverts,
                    widgets = widgets
                )
            }
        } catch (t: Throwable) {
            //It fails, report it
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this::class.java.simpleName, t))
        }
        // Reached both when mRootJson is null and after a reported failure, so the return value
        // alone does not tell a caller which of the two happened.
        return null
    }

    /**
     * Parsers are created fresh on each factory call and no other fields are kept between parses,
     * so there is nothing here to reset.
     */
    override fun clearState() {
        //Clear any static... none to clear
    }
}

package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance

/**
 * Factory for every config parser, each getter receiving the config instance the returned parser
 * is built for. The sections and settings getters return the concrete SectionsConfigParser and
 * SettingsConfigParser types rather than interfaces, so an implementation must return those
 * classes or subclasses of them. All getters take a non-null instance, even though
 * ArchiveConfigParser itself also accepts null.
 */
interface IConfigParser {

    //region Parser Getters
    /**
     * Gets the advertising config parser.
     *
     * @param configInstance the config instance
     * @return               the advertising config parser
     */
    fun getAdvertisingConfigParser(configInstance: ConfigInstance) : IAdvertisingConfigParser
    /**
     * Gets the app config parser.
     *
     * @param configInstance the config instance
     * @return               the app config parser
     */
    fun getAppConfigParser(configInstance: ConfigInstance) : IAppConfigParser
    /**
     * Gets the application advert config parser.
     *
     * @param configInstance the config instance
     * @return               the advert config parser
     */
    fun getApplicationAdvertConfigParser(configInstance: ConfigInstance) : IApplicationAdvertConfigParser
    /**
     * Gets the archive config parser.
     *
     * @param configInstance the config instance
     * @return               the archive config parser
     */
    fun getArchiveConfigParser(configInstance: ConfigInstance) : IArchiveConfigParser
    /**
     * Gets the edition config parser.
     *
     * @param configInstance the config instance
     * @return               the edition config parser
     */
    fun getEditionConfigParser(configInstance: ConfigInstance) : IEditionsConfigParser
    /**
     * Gets the edition rules parser.
     *
     * @param configInstance the config instance
     * @return               the edition rules parser
     */
    fun getEditionRulesParser(configInstance: ConfigInstance) : IEditionRulesParser
    /**
     * Gets the fonts config parser.
     *
     * @param configInstance the config instance
     * @return               the fonts config parser
     */
    fun getFontsConfigParser(configInstance: ConfigInstance) : IFontsConfigParser
    /**
     * Gets the kiosk config parser.
     *
     * @param configInstance the config instance
     * @return               the kiosk config parser
     */
    fun getKioskConfigParser(configInstance: ConfigInstance) : IKioskConfigParser
    /**
     * Gets the masthead config parser.
     *
     * @param configInstance the config instance
     * @return               the masthead config parser
     */
    fun getMastheadConfigParser(configInstance: ConfigInstance) : IMastheadConfigParser
    /**
     * Gets the menu config parser.
     *
     * @param configInstance the config instance
     * @return               the menu config parser
     */
    fun getMenuConfigParser(configInstance: ConfigInstance) : IMenuConfigParser
    /**
     * Gets the portal settings config parser.
     *
     * @param configInstance the config instance
     * @return               the portal settings config parser
     */
    fun getPortalSettingsConfigParser(configInstance: ConfigInstance) : IPortalSettingsConfigParser

    /**
     * Gets replica config parser.
     *
     * @param configInstance the config instance
     * @return               the replica config parser
     */
    fun getReplicaConfigParser(configInstance: ConfigInstance) : IReplicaConfigParser

    /**
     * Gets the section config parser.
     *
     * @param configInstance the config instance
     * @return               the section config parser
     */
    fun getSectionsConfigParser(configInstance: ConfigInstance) : SectionsConfigParser

    /**
     * Gets the settings config parser.
     *
     * @param configInstance the config instance
     * @return               the settings config parser
     */
    fun getSettingsConfigParser(configInstance: ConfigInstance) : SettingsConfigParser

    /**
     * Gets the subscription config parser.
     *
     * @param configInstance the config instance
     * @return               the subscription config parser
     */
    fun getSubscriptionsConfigParser(configInstance: ConfigInstance) : ISubscriptionsConfigParser
    /**
     * Gets the tabs config parser.
     *
     * @param configInstance the config instance
     * @return               the tabs config parser
     */
    fun getTabsConfigParser(configInstance: ConfigInstance) : ITabsConfigParser
    /**
     * Gets the toolbar config parser.
     *
     * @param configInstance the config instance
     * @return               the toolbar config parser
     */
    fun getToolbarConfigParser(configInstance: ConfigInstance) : IToolbarConfigParser
    /**
     * Gets the widgets config parser.
     *
     * @param configInstance the config instance
     * @return               the widgets config parser
     */
    fun getWidgetsConfigParser(configInstance: ConfigInstance) : IWidgetsConfigParser
    //endregion
}

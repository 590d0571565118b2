/*
 * Contract for reading the subscriptions node into a SubscriptionsConfig, with separate methods
 * for its hero and login parts.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Login
import com.sollario.configlib.model.SubscriptionsConfig
import com.sollario.configlib.model.SubscriptionsHeroConfig
import org.json.JSONObject

/**
 * Parser contract implemented by SubscriptionsConfigParser.
 */
interface ISubscriptionsConfigParser {
    fun parseHero(node: JSONObject?): SubscriptionsHeroConfig?

    fun parseLogin(node: JSONObject?): Login?

    fun parseSubscriptions(node: JSONObject?): SubscriptionsConfig?
}

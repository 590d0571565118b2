/*
 * Declares storage for the environment, a configuration string, an encoded encryption key and Long
 * time values. Several getters return nullable results that callers must check.
 */
package com.moengage.core.internal.repository.local.configuration

import unnamed.Environment

interface ConfigurationLocalRepository {
    fun A0(): Environment?
    fun D0(configurationString: String)
    fun F(environment: Environment)
    fun H0(time: Long)
    fun L0(encryptionEncodedKey: String)
    fun O0()
    fun P0(): String?
    fun R(): String?
    fun y0(): Long
}

/*
 * Empty generic marker interface whose bound Any? lets T be a nullable type.
 */
package com.moengage.core.listeners

interface SuccessCallback<T : Any?>

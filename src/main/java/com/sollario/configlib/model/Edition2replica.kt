/*
 * Wraps replica publications in a list that may be null and may hold nulls.
 */
package com.sollario.configlib.model

data class Edition2replica(
    val replicaPublications: List<ReplicaPublication?>?
)

package com.sollario.configlib.model

/**
 * Publication customisations of the portal settings; the config parser reads none of its keys yet.
 */
class Customisations

package com.sollario.reader_sdk.component.provider;

import android.content.SearchRecentSuggestionsProvider;

/**
 * Search provider class to allow for recent search suggestions
 */
public class EditionSearchProvider extends SearchRecentSuggestionsProvider {
    /**
     * Null until onCreate runs; other code must read it only after the provider is created.
     */
    public static String authority;
    @Override
    public boolean onCreate() {
        // Set the authority from the package name
        authority = getContext().getPackageName() + ".EditionSearchProvider";
        // For package "com.example.app" this gives "com.example.app.EditionSearchProvider", which
        // must match the manifest authority.
        setupSuggestions(authority, DATABASE_MODE_QUERIES);
        return super.onCreate();
    }
}

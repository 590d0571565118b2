/*
 * Builds the variable sets for authentication GraphQL requests: request-id lookups, email
 * registration, email brand lookup, and Google sign-in by ID token or by auth code. Each method
 * creates a fresh QueryBuilder, adds variables and returns it, so the caller owns the builder and
 * nothing is kept between calls. A null site key is left out. A null or empty newsletter list is
 * left out. Required values such as email, password, token and code are put as given.
 */
package unnamed;

import au.com.obvelix.pubapps.core.network.Network;
import au.com.obvelix.pubapps.core.network.graphql.QueryBuilder;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * GraphQL query builders for authentication operations.
 *
 * Pure query construction — no side effects, no state.
 */
public final class AuthQueries {

    public final QueryBuilder buildRequestIdVariables(String requestId) {
        QueryBuilder builder = new QueryBuilder(null, 1, null);
        // A null requestId gives a builder with no variables rather than one holding a null value.
        if (requestId != null) {
            builder.putVariable("requestId", requestId);
        }
        return builder;
    }

    /**
     * Puts the same single requestId variable as buildRequestIdVariables, under the same null
     * rule.
     */
    public final QueryBuilder buildRequestIdQuery(String requestId) {
        QueryBuilder builder = new QueryBuilder(null, 1, null);
        if (requestId != null) {
            builder.putVariable("requestId", requestId);
        }
        return builder;
    }

    /**
     * Email and password go in as given, even when null. Missing first or last names become empty
     * strings. siteKey is added under its own name only when it is non-null.
     */
    public final QueryBuilder buildRegisterMutation(String email, String password, String firstName, String lastName, List selectedNewsletters, String siteKey) {
        QueryBuilder builder = new QueryBuilder(null, 1, null);
        if (siteKey != null) {
            builder.putVariable("siteKey", siteKey);
        }
        builder.putVariable("email", email);
        builder.putVariable("password", password);
        builder.putVariable("firstName", firstName != null ? firstName : "");
        builder.putVariable("lastName", lastName != null ? lastName : "");

        // A null or empty selection is folded into null, so the newsletters variable is left out
        // entirely rather than sent as an empty list.
        List newsletterList = selectedNewsletters == null || selectedNewsletters.isEmpty()
                ? null
                : selectedNewsletters;
        if (newsletterList != null) {
            ArrayList newsletters = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newsletterList, 10));
            Iterator iterator = newsletterList.iterator();
            // Each selected newsletter goes into the list as it is
            while (iterator.hasNext()) {
                Object newsletter = iterator.next();
                // Each element passes through TypeChecks.checkType before it is added.
                TypeChecks.checkType(newsletter);
                newsletters.add(newsletter);
            }
            builder.putVariable("newsletters", newsletters);
            return builder;
        }
        return builder;
    }

    /**
     * Here the site key is sent under the name brand, not siteKey as in the registration mutation.
     * The email is put even if it is null.
     */
    public final QueryBuilder buildEmailBrandQuery(String email, String siteKey) {
        QueryBuilder builder = new QueryBuilder(null, 1, null);
        builder.putVariable("email", email);
        if (siteKey != null) {
            builder.putVariable("brand", siteKey);
        }
        return builder;
    }

    public final QueryBuilder buildGoogleSignInMutation(String idToken, String redirectUrl, String siteKey) {
        QueryBuilder builder = new QueryBuilder(null, 1, null);
        builder.putVariable("idToken", idToken);
        // The redirect URL is stored in the form returned by Network.Companion.encodeUrl, not as
        // the raw argument.
        builder.putVariable("redirectURL", Network.Companion.encodeUrl(redirectUrl));
        if (siteKey != null) {
            builder.putVariable("brand", siteKey);
        }
        // provider is set to AuthProvider.GOOGLE in every case; this method has no parameter for
        // another provider.
        builder.putVariable("provider", AuthProvider.GOOGLE);
        return builder;
    }

    /**
     * This form sends code instead of idToken and adds legacyAuthDomain as given. Newsletters
     * follow the same null-or-empty rule as buildRegisterMutation.
     */
    public final QueryBuilder buildGoogleAuthCodeMutation(String authCode, String redirectUrl, String siteKey, boolean legacyAuthDomain, List newsletters) {
        QueryBuilder builder = new QueryBuilder(null, 1, null);
        builder.putVariable("code", authCode);
        builder.putVariable("redirectURL", Network.Companion.encodeUrl(redirectUrl));
        if (siteKey != null) {
            builder.putVariable("brand", siteKey);
        }
        builder.putVariable("legacyAuthDomain", legacyAuthDomain);
        builder.putVariable("provider", AuthProvider.GOOGLE);

        // For example, an empty list gives no newsletters variable, while a list of two entries
        // gives a two-element newsletters variable.
        List newsletterList = newsletters == null || newsletters.isEmpty()
                ? null
                : newsletters;
        if (newsletterList != null) {
            ArrayList newsletterInputs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newsletterList, 10));
            Iterator iterator = newsletterList.iterator();
            // Each selected newsletter goes into the list as it is
            while (iterator.hasNext()) {
                Object newsletter = iterator.next();
                TypeChecks.checkType(newsletter);
                newsletterInputs.add(newsletter);
            }
            builder.putVariable("newsletters", newsletterInputs);
            return builder;
        }
        return builder;
    }
}

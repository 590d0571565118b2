package unnamed;

import au.com.obvelix.pubapps.core.network.cookies.Cookies;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.text.l;

import okhttp3.Cookie;

/**
 * Parses cookie parts from a cookie string and writes cookies to a jar.
 */
public abstract class CookieUtils {

  /**
   * Parses a single cookie part such as "name=value" into a cookie name/value pair.
   *
   * Returns null when the input is invalid.
   */
  public static Pair parseCookie(String cookie) {
    return parseCookiePart(cookie);
  }

  private static final Pair parseCookiePart(String cookiePart) {
    Intrinsics.h(cookiePart, "part");

    String part = l.z1(cookiePart).toString();
    if (l.v0(part)) return null;

    int equalsIndex = l.t0(part, "=", 0, false, 6, null);
    // Skip parts without a name before or a value after the first "="
    boolean isValidEqualsIndex = equalsIndex > 0 && equalsIndex != l.n0(part);
    if (!isValidEqualsIndex) return null;

    String name = l.z1(part.substring(0, equalsIndex)).toString();
    // Everything after the matched "=" is kept, so with the first "=" matched, "t=a=b" yields the
    // value "a=b".
    String rawValue = part.substring(equalsIndex + 1);
    String value = l.z1(rawValue).toString();

    if (l.v0(name) || l.v0(value)) return null;

    return PairBuilder.of(name, value);
  }

  private static final Cookie buildCookie(
      String name,
      String value,
      String domain,
      long nowMillis,
      long maxAgeSeconds
  ) {
    // Expiry is now plus max age in milliseconds; for example, 86,400 s puts it 86,400,000 ms
    // ahead. The cookie matches the domain and its subdomains, is sent only over HTTPS and is
    // hidden from scripts.
    return new Cookie.Builder()
        .name(name)
        .value(value)
        .expiresAt(nowMillis + maxAgeSeconds * 1000)
        .domain(domain)
        .path("/")
        .httpOnly()
        .secure()
        .build();
  }

  private static final Map<String, String> parseCookieMap(String str) {
    // Parts for which the parser yields null are skipped rather than failing the whole string.
    Iterable parts = l.c1(str, new String[]{";"}, false, 0, 6, null);

    Map genericMap = kotlin.collections.b0.y(
        SequenceUtils.mapNotNull(
            kotlin.collections.m.a0(parts),
            new CookiePartParser()
        )
    );

    return genericMap;
  }

  /**
   * Parses a cookie string ("name=value; name=value") and adds the member and access cookies
   * to a Cookies jar, each expiring after its max age in seconds.
   *
   * If either cookie is missing, nothing is written.
   */
  public static final void applyMemberAndAccessCookies(
      Cookies cookies,
      String domain,
      String rawCookies,
      String memberCookieName,
      long memberMaxAgeSeconds,
      String accessCookieName,
      long accessMaxAgeSeconds
  ) {
    Intrinsics.h(cookies, "<this>");
    Intrinsics.h(domain, "domain");
    Intrinsics.h(rawCookies, "cookies");
    Intrinsics.h(memberCookieName, "memberKey");
    Intrinsics.h(accessCookieName, "accessKey");

    Map<String, String> cookieMap = parseCookieMap(rawCookies);

    String member = cookieMap.get(memberCookieName);
    String access = cookieMap.get(accessCookieName);

    boolean hasMember = member != null;
    boolean hasAccess = access != null;

    if (!hasMember || !hasAccess) {
      return;
    }

    // Both cookies share one timestamp, so their expiries differ by exactly the difference in max
    // ages.
    long now = System.currentTimeMillis();

    Collection cookiesToApply = kotlin.collections.m.o(new Cookie[]{
        buildCookie(memberCookieName, member, domain, now, memberMaxAgeSeconds),
        buildCookie(accessCookieName, access, domain, now, accessMaxAgeSeconds)
    });
    // The jar is saved only after both cookies have been added.
    cookies.addCookies(cookiesToApply);
    cookies.save();
  }

  /**
   * Defaults: "ffx-member" for 42 days and "ffx-access" for 24 hours.
   */
  public static void applyMemberAndAccessCookies$default(
      Cookies cookies,
      String domain,
      String rawCookies,
      String memberCookieName,
      long memberMaxAgeSeconds,
      String accessCookieName,
      long accessMaxAgeSeconds,
      int mask,
      Object obj
  ) {
    // Bit 4 defaults the member name, 8 its age, 16 the access name and 32 its age, so mask 60
    // defaults all four. 42 days is 3,628,800 s and 24 hours is 86,400 s.
    if ((mask & 4) != 0) memberCookieName = "ffx-member";
    if ((mask & 8) != 0) memberMaxAgeSeconds = TimeUnit.DAYS.toSeconds(42L);
    if ((mask & 16) != 0) accessCookieName = "ffx-access";
    if ((mask & 32) != 0) accessMaxAgeSeconds = TimeUnit.HOURS.toSeconds(24L);

    applyMemberAndAccessCookies(
        cookies,
        domain,
        rawCookies,
        memberCookieName,
        memberMaxAgeSeconds,
        accessCookieName,
        accessMaxAgeSeconds
    );
  }
}

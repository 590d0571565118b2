/*
 * Acts as a Coil mapper that turns string data into a Uri with Uri.parse. The options are ignored,
 * and input that is not a String fails the cast in a.
 */
package unnamed;

import android.net.Uri;

import coil.map.Mapper;

public final class StringToUriMapper  implements Mapper {

    @Override
    public Object a(final Object obj, final MapperOptions mapperOptions) {
        return this.parseUri((String) obj, mapperOptions);
    }

    public Uri parseUri(final String str, final MapperOptions mapperOptions) {
        return Uri.parse(str);
    }
}

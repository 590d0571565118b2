/*
 * Turns a platform WebSettings into a WebSettingsAdapter. The boundary converter transforms the
 * settings, ProxyHelper.newProxy wraps the result for WebSettingsBoundaryInterface, and the
 * adapter is built around it.
 */
package unnamed;

import androidx.webkit.internal.WebSettingsAdapter;

import android.webkit.WebSettings;

import org.chromium.support_lib_boundary.WebSettingsBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

public class WebSettingsConverter {
    public final WebkitToCompatConverterBoundaryInterface converter;

    public WebSettingsConverter(WebkitToCompatConverterBoundaryInterface webkitToCompatConverterBoundaryInterface) {
        this.converter = webkitToCompatConverterBoundaryInterface;
    }

    public WebSettingsAdapter toSettingsAdapter(WebSettings webSettings) {
        // Every call builds a new proxy and adapter; nothing is cached.
        return new WebSettingsAdapter((WebSettingsBoundaryInterface) ProxyHelper.newProxy(WebSettingsBoundaryInterface.class, this.converter.convertSettings(webSettings)));
    }
}

package unnamed;

import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.IConfigItem;

import java.io.Serializable;

/**
 * Settings of one navigation bar, as parsed by NavigationBarConfigParser. backgroundColor is a
 * colour int.
 */
public class NavigationBarSettings implements Serializable {

    public boolean exists;
    public boolean showsOnLaunch;
    public boolean isHeader;
    public boolean requiresShadow;
    public int backgroundColor;
    public int bkgCornerRadius;
    public IConfigItem toolbarToggle;
    public PSNavigationBarView.ConfigHideType navBarHideType;
    public TabColors tabBarSettings;
    public RadiusStyle radiusStyle;

    /**
     * The configured background, used where the styling has no colour for the bar.
     */
    public int getDefaultBackgroundColor() {
        return backgroundColor;
    }
}

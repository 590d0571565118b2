/*
 * Builds a font variation settings string of quoted axis names and values, such as "'wght' 700.0".
 * The system font weight adjustment is read from the configuration on API 31 and above and added
 * to any "wght" axis. The result is clamped to 1..1000. When no weight axis exists, one based on
 * 400 is appended.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

import androidx.compose.ui.text.font.FontVariation;
import androidx.compose.ui.unit.Density;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.ranges.RangesKt;

public abstract class FontVariationUtils {
    /**
     * Returns 0 for a null context, below API 31, or when the configuration holds
     * Integer.MAX_VALUE, which the platform uses for an undefined adjustment.
     */
    public static final int getSystemFontWeightAdjustment(Context context) {
        int fontWeightAdjustment = 0;
        if (context != null && Build.VERSION.SDK_INT >= 31) {
            if (!(context.getResources().getConfiguration().fontWeightAdjustment != Integer.MAX_VALUE)) {
                return fontWeightAdjustment;
            } else {
                fontWeightAdjustment = context.getResources().getConfiguration().fontWeightAdjustment;
                return fontWeightAdjustment;
            }
        } else {
            return 0;
        }
    }

    /**
     * Convenience overload that takes the density and the weight adjustment from the context.
     */
    public static final String buildVariationSettings(FontSettingsSource settings, Context context) {
        return buildVariationSettings(settings,
                DensityUtils.fromContext(context),
                getSystemFontWeightAdjustment(context));
    }

    public static final String buildVariationSettings(FontSettingsSource settings, Density density, int systemWeightAdjustment) {
        // With no adjustment, every setting is formatted by formatSetting and joined with
        // joinToString's default separator, and no "wght" axis is appended.
        if (systemWeightAdjustment == 0) {
            return CollectionsKt.joinToString$default(settings.getSettings(), null, null, null, 0, null,
                    setting -> formatSetting(density, setting), 31, null);
        }
        List settingsList = settings.getSettings();
        int size = settingsList.size();
        String result = "";
        int weightFound = 0;
        for (int index = 0; index < size; index++) {
            FontVariation.Setting setting = (FontVariation.Setting) settingsList.get(index);
            float value;
            if (Intrinsics.areEqual(setting.getAxisName(), "wght")) {
                // For example, a weight of 400 with an adjustment of 300 gives 700.0, while 900
                // with 300 is clamped to 1000.0.
                value = clampFontWeight(setting.toVariationValue(density) + systemWeightAdjustment);
                weightFound = 1;
            } else {
                value = setting.toVariationValue(density);
            }
            // A comma goes before every entry except the first.
            if (index != 0) {
                result = result + ",";
            }
            result = result + "'" + setting.getAxisName() + "' " + value;
        }
        // Without an explicit weight axis, append one carrying the system adjustment
        if (weightFound == 0) {
            // For example, empty settings and an adjustment of 100 give "'wght' 500.0". Non-empty
            // settings get a comma before the appended axis.
            float weight = clampFontWeight(systemWeightAdjustment + 400.0F);
            return (!settings.getSettings().isEmpty() ? result + "," : result) + "'wght' " + weight;
        }
        return result;
    }

    /**
     * Keeps weights within the 1..1000 range.
     */
    public static final float clampFontWeight(float weight) {
        return RangesKt.coerceIn(weight, 1.0F, 1000.0F);
    }

    /**
     * Writes one axis as a quoted name, a space and its density-resolved float, for example
     * "'wdth' 100.0".
     */
    public static final CharSequence formatSetting(Density density, FontVariation.Setting setting) {
        StringBuilder builder = new StringBuilder();
        builder.append("'");
        builder.append(setting.getAxisName());
        builder.append("' ");
        builder.append(setting.toVariationValue(density));
        String result = builder.toString();
        return (CharSequence) result;
    }
}

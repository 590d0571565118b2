/*
 * Describes how one config item looks and behaves in one state: colors, font, size, margins,
 * label, image url, click action and per-device orientation visibility. Fields are public and set
 * directly; clone copies each of them and equals compares each of them, so a new field must be
 * added to both and, apart from action, to hashCode. The static helpers turn an orientation string
 * into OrientationVisibility and test whether a state is hidden for a given orientation, and
 * isVisibleFor combines the device kind, the current orientation and enabled. Each helper catches
 * failures, reports them through ReaderManager and returns a fallback.
 */
package com.sollario.reader_sdk.component.object.config;

import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import androidx.room.Ignore;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.object.content.ContentException;

import java.io.Serializable;
import java.util.Objects;

import unnamed.ActionConfig;
import unnamed.DisplayUtils;

public class ConfigItemState implements Serializable {
    /** Fixed at its value before hashCode was added, so configs saved earlier still load. */
    private static final long serialVersionUID = -7286247532148443980L;
    @Ignore
    private static final String TAG = "b";

    /**
     * Which orientations a state is shown in; BOTH is the starting value for both device kinds and
     * the result for any string parseOrientation does not recognise.
     */
    public enum OrientationVisibility {
        BOTH,
        NEITHER,
        LANDSCAPEONLY,
        PORTRAITONLY
    }
    /**
     * Keys of the state map held by ConfigItem; a new ConfigItem starts on DEFAULT.
     */
    public enum ConfigItemStateType {
        DEFAULT,
        ACTIVE,
        INACTIVE,
        REMOVED,
        OVERFLOWED,
        CUSTOM
    }

    /**
     * New instances start with these initial values; equals, hashCode and clone treat them like
     * any other value.
     */
    public int backgroundColor    = -999;
    public boolean enabled;
    public String font;
    public int fontSize           = -1;
    public int fontStyle          = 0;
    public int heightPercentage   = -1;
    public boolean isSquare;
    public String label;
    public boolean overflow;
    public boolean hidden;
    public boolean clickable      = true;
    /**
     * Only one of these two applies at a time, chosen by DisplayUtils.isPhone in isVisibleFor and
     * isHiddenInOrientation.
     */
    public OrientationVisibility tabletDOO = OrientationVisibility.BOTH;
    public OrientationVisibility phoneDOO = OrientationVisibility.BOTH;
    public int priority           = -1;
    public int size               = -1;
    public int minWidth           = -1;
    public int textColor;
    public int tintColor;
    public String url;
    public String mTextAlignment;
    public int mMarginLeft = 0;
    public int mMarginRight = 0;
    public int mMarginTop = 0;
    public int mMarginBottom = 0;
    public boolean isCustom = false;
    /**
     * The only field cloned deeply, and the only compared field left out of hashCode.
     */
    public ActionConfig action;

    /**
     * Matches ignoring case, so "LandscapeOnly" gives LANDSCAPEONLY; null, empty, "both" and any
     * unknown text all give BOTH.
     */
    public static OrientationVisibility parseOrientation(String ori) {
        OrientationVisibility visibility=OrientationVisibility.BOTH;
        try{
            if (!TextUtils.isEmpty(ori)) {
                if(ori.equalsIgnoreCase("neither")) visibility=OrientationVisibility.NEITHER;
                else if(ori.equalsIgnoreCase("portraitonly")) visibility=OrientationVisibility.PORTRAITONLY;
                else if(ori.equalsIgnoreCase("landscapeonly")) visibility=OrientationVisibility.LANDSCAPEONLY;
            }
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return visibility;
    }
    /**
     * True only when the device's current orientation differs from the given one and the applying
     * setting is LANDSCAPEONLY or PORTRAITONLY; it does not check which of the two. Example: a
     * phone in portrait, asked about landscape, with phoneDOO PORTRAITONLY gives true, while
     * NEITHER or BOTH give false. A null context or state is caught, reported and gives false.
     */
    public static boolean isHiddenInOrientation(Context context, int orientation, ConfigItemState state) {
        try{
            if (context.getResources().getConfiguration().orientation != orientation) {
                OrientationVisibility tablet = state.tabletDOO;
                OrientationVisibility phone  = state.phoneDOO;
                if (DisplayUtils.isPhone(context)) {
                    return phone == OrientationVisibility.LANDSCAPEONLY || phone == OrientationVisibility.PORTRAITONLY;
                }
                return tablet == OrientationVisibility.LANDSCAPEONLY || tablet == OrientationVisibility.PORTRAITONLY;
            }
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        return false;
    }

    @Override
    public ConfigItemState clone() {
        try{
            // Built field by field rather than through Object.clone, so the copy has the runtime
            // type ConfigItemState.
            ConfigItemState clone = new ConfigItemState();

            // action gets its own clone call; each other field is a primitive, an enum or a String
            // and is assigned directly.
            clone.action =action!=null?action.clone():null;
            clone.backgroundColor =backgroundColor;
            clone.enabled =enabled;
            clone.font =font;
            clone.fontSize =fontSize;
            clone.fontStyle =fontStyle;
            clone.heightPercentage =heightPercentage;
            clone.isSquare =isSquare;
            clone.label =label;
            clone.overflow =overflow;
            clone.hidden =hidden;
            clone.clickable =clickable;
            clone.tabletDOO =tabletDOO;
            clone.phoneDOO =phoneDOO;
            clone.priority =priority;
            clone.size =size;
            clone.minWidth =minWidth;
            clone.textColor =textColor;
            clone.tintColor =tintColor;
            clone.url=url;
            clone.mTextAlignment=mTextAlignment;
            clone.mMarginLeft=mMarginLeft;
            clone.mMarginRight=mMarginRight;
            clone.mMarginTop=mMarginTop;
            clone.mMarginBottom=mMarginBottom;
            clone.isCustom=isCustom;
            return clone;
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        // Null is returned only after a failure has been reported.
        return null;
    }
    public String getUrl() {
        return url;
    }
    /**
     * Returns enabled unless orientation rules hide the state: LANDSCAPEONLY hides it outside
     * landscape, PORTRAITONLY outside portrait, and NEITHER always. Example: a phone in portrait
     * with phoneDOO LANDSCAPEONLY gives false even when enabled is true.
     */
    public boolean isVisibleFor(Context context) {
        try{
            final Configuration configuration = context.getResources().getConfiguration();
            // The tablet setting applies to any device not reported as a phone.
            OrientationVisibility visibility = tabletDOO;
            // Apply phone setting, when device in phone mode.
            if (DisplayUtils.isPhone(context)) {
                visibility = phoneDOO;
            }
            // An orientation that is neither landscape nor portrait hides both single-orientation
            // values.
            if (configuration.orientation != Configuration.ORIENTATION_LANDSCAPE &&
                    visibility == OrientationVisibility.LANDSCAPEONLY) {
                return false;
            }
            if (configuration.orientation != Configuration.ORIENTATION_PORTRAIT &&
                    visibility == OrientationVisibility.PORTRAITONLY) {
                return false;
            }
            if (visibility == OrientationVisibility.NEITHER) {
                return false;
            }
        }catch(Throwable t){
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
        // Also reached after a reported failure, so a failing check falls back to enabled alone.
        return enabled;
    }
    /**
     * Equal only for the same runtime class and the same value in each field, action included.
     */
    @Override public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }
        try {
            if (getClass() != obj.getClass()) {
                return false;
            }
            final ConfigItemState other = (ConfigItemState) obj;
            // Objects.equals lets two null actions match; otherwise ActionConfig.equals decides.
            if (!Objects.equals(other.action, this.action)) {
                return false;
            }
            // Boxing and then calling equals compares the int values, the same as ==.
            if (!Integer.valueOf(other.backgroundColor).equals(this.backgroundColor)) {
                return false;
            }
            if (!Boolean.valueOf(other.enabled).equals(this.enabled)) {
                return false;
            }
            if (!Objects.equals(other.font, this.font)) {
                return false;
            }
            if (!Integer.valueOf(other.fontSize).equals(this.fontSize)) {
                return false;
            }
            if (!Integer.valueOf(other.fontStyle).equals(this.fontStyle)) {
                return false;
            }
            if (!Integer.valueOf(other.heightPercentage).equals(this.heightPercentage)) {
                return false;
            }
            if (!Boolean.valueOf(other.isSquare).equals(this.isSquare)) {
                return false;
            }
            if (!Objects.equals(other.label, this.label)) {
                return false;
            }
            if (!Boolean.valueOf(other.overflow).equals(this.overflow)) {
                return false;
            }
            if (!Boolean.valueOf(other.hidden).equals(this.hidden)) {
                return false;
            }
            if (!Boolean.valueOf(other.clickable).equals(this.clickable)) {
                return false;
            }
            if (!Objects.equals(other.tabletDOO, this.tabletDOO)) {
                return false;
            }
            if (!Objects.equals(other.phoneDOO, this.phoneDOO)) {
                return false;
            }
            if (!Integer.valueOf(other.priority).equals(this.priority)) {
                return false;
            }
            if (!Integer.valueOf(other.size).equals(this.size)) {
                return false;
            }
            if (!Integer.valueOf(other.minWidth).equals(this.minWidth)) {
                return false;
            }
            if (!Integer.valueOf(other.textColor).equals(this.textColor)) {
                return false;
            }
            if (!Integer.valueOf(other.tintColor).equals(this.tintColor)) {
                return false;
            }
            if (!Objects.equals(other.url, this.url)) {
                return false;
            }
            if (!Objects.equals(other.mTextAlignment, this.mTextAlignment)) {
                return false;
            }
            if (!Integer.valueOf(other.mMarginLeft).equals(this.mMarginLeft)) {
                return false;
            }
            if (!Integer.valueOf(other.mMarginRight).equals(this.mMarginRight)) {
                return false;
            }
            if (!Integer.valueOf(other.mMarginTop).equals(this.mMarginTop)) {
                return false;
            }
            if (!Integer.valueOf(other.mMarginBottom).equals(this.mMarginBottom)) {
                return false;
            }
            if (!Boolean.valueOf(other.isCustom).equals(this.isCustom)) {
                return false;
            }
            return true;
        }
        catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
            // After a reported failure, equality falls back to identity.
            return super.equals(obj);
        }
    }
    /**
     * Hashes the fields compared in equals, except action, so the result does not depend on
     * ActionConfig's hashCode.
     */
    @Override public int hashCode() {
        return Objects.hash(backgroundColor, enabled, font, fontSize, fontStyle, heightPercentage,
                isSquare, label, overflow, hidden, clickable, tabletDOO, phoneDOO, priority, size,
                minWidth, textColor, tintColor, url, mTextAlignment, mMarginLeft, mMarginRight,
                mMarginTop, mMarginBottom, isCustom);
    }
}

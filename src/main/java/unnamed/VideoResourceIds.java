/*
 * Holds integer identifiers for the named video, ad-pause and layout elements. The fields are
 * static but not final, so code that reads them gets the current value rather than a constant
 * fixed at compile time.
 */
package unnamed;

public abstract class VideoResourceIds {
    public static int adPauseButton = 0x7F0A0096;
    public static int adPauseClickableLayout = 0x7F0A0097;
    public static int adPauseLayout = 0x7F0A0098;
    public static int articleVideoLayout = 0x7F0A00F9;
    public static int brightCoveLayout = 0x7F0A0143;
    public static int metadataLayout = 0x7F0A062F;
    public static int videoDescriptionText = 0x7F0A0BAB;
    public static int videoLoadingIcon = 0x7F0A0BAC;
    public static int videoLoadingText = 0x7F0A0BAD;
    public static int videoNameText = 0x7F0A0BAE;
    public static int videoPlaceholder = 0x7F0A0BAF;
    public static int videoPlayButton = 0x7F0A0BB0;
    public static int videoPlayLayout = 0x7F0A0BB1;
}

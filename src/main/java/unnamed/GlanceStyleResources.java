/*
 * Int style resource ids for Glance app-widget styles, kept in static fields so code can pass a
 * style by name wherever Android expects a style resource id.
 */
package unnamed;

public abstract class GlanceStyleResources {
   /**
    * The Base entry stands apart from the run of Glance_AppWidget ids that starts on the next
    * line.
    */
   public static int Base_Glance_AppWidget_Background = 2132082770;
   /**
    * From here to the VerticalGrid entry the values rise by exactly one per field, in declaration
    * order.
    */
   public static int Glance_AppWidget_Background = 2132083232;
   public static int Glance_AppWidget_Background_Error = 2132083233;
   public static int Glance_AppWidget_Background_Loading = 2132083234;
   public static int Glance_AppWidget_Box = 2132083235;
   public static int Glance_AppWidget_Button = 2132083236;
   public static int Glance_AppWidget_CheckBox = 2132083237;
   /**
    * The Backport entries for CheckBox and Switch have their own ids, separate from the plain
    * CheckBox and Switch ids.
    */
   public static int Glance_AppWidget_CheckBoxBackport = 2132083238;
   public static int Glance_AppWidget_CheckBoxIcon = 2132083239;
   public static int Glance_AppWidget_CheckBoxText = 2132083240;
   public static int Glance_AppWidget_CircularProgressIndicator = 2132083241;
   public static int Glance_AppWidget_Column = 2132083242;
   public static int Glance_AppWidget_LinearProgressIndicator = 2132083243;
   public static int Glance_AppWidget_List = 2132083244;
   public static int Glance_AppWidget_RadioButton = 2132083245;
   public static int Glance_AppWidget_RadioButtonIcon = 2132083246;
   public static int Glance_AppWidget_RadioButtonText = 2132083247;
   public static int Glance_AppWidget_Row = 2132083248;
   public static int Glance_AppWidget_Switch = 2132083249;
   public static int Glance_AppWidget_SwitchBackport = 2132083250;
   public static int Glance_AppWidget_SwitchText = 2132083251;
   public static int Glance_AppWidget_SwitchThumb = 2132083252;
   public static int Glance_AppWidget_SwitchTrack = 2132083253;
   public static int Glance_AppWidget_Text = 2132083254;
   /**
    * The TextAppearance entries are ids of their own and sit in the same consecutive run as the
    * widget styles.
    */
   public static int Glance_AppWidget_TextAppearance_Bold = 2132083255;
   public static int Glance_AppWidget_TextAppearance_DeviceDefaultFontFamily = 2132083256;
   public static int Glance_AppWidget_TextAppearance_Medium = 2132083257;
   public static int Glance_AppWidget_TextAppearance_Normal = 2132083258;
   public static int Glance_AppWidget_Theme = 2132083259;
   public static int Glance_AppWidget_Theme_GridChildren = 2132083260;
   public static int Glance_AppWidget_Theme_ListChildren = 2132083261;
   public static int Glance_AppWidget_VerticalGrid = 2132083262;
   /**
    * Falls outside the consecutive run above, like the Base entry at the top.
    */
   public static int Widget_Glance_AppWidget_CallbackTrampoline = 2132084283;
}

package unnamed;

/**
 * Non-final static view ids; they are not compile-time constants, so reassigning one changes what
 * every later read sees.
 */
public abstract class ViewIds {
   public static int action_share = 2131361922;
   public static int debuggerRoot = 2131362602;
   public static int deviceIdTextView = 2131362620;
   public static int endTimeTextView = 2131362736;
   public static int environmentTextView = 2131362747;
   public static int errorMessageTextView = 2131362759;
   public static int extendButtonView = 2131362822;
   public static int infoSectionView = 2131363072;
   public static int logLevelTextView = 2131363231;
   public static int progressIndicatorView = 2131363729;
   public static int startButtonView = 2131364227;
   public static int startTimeTextView = 2131364231;
   public static int stopButtonView = 2131364248;
   public static int toolbar = 2131364472;
   public static int uniqueIdTextView = 2131364641;
   public static int workspaceIdTextView = 2131364718;
}

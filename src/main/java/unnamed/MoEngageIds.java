/*
 * Holds eight integer values as public static fields that are not final, so any code can reassign
 * them and readers see the latest value.
 */
package unnamed;

public abstract class MoEngageIds {
   public static int com_moengage_cards_ui_date_format = 2132017563;
   public static int com_moengage_core_encryption_encoded_debug_key = 2132017564;
   public static int com_moengage_core_encryption_encoded_release_key = 2132017565;
   public static int com_moengage_core_environment = 2132017566;
   public static int com_moengage_core_integration_partner = 2132017567;
   public static int com_moengage_core_project_id = 2132017568;
   public static int com_moengage_core_workspace_id = 2132017569;
   public static int moe_core_rich_landing_title = 2132018495;
}

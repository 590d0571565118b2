/*
 * Extends MenuPresenter with one extra match rule. The rule works in one direction only, and every
 * path that does not return true ends in the base comparison.
 */
package unnamed;

import com.sollario.reader_sdk.component.object.config.IConfigMenu;

/**
 * Treats a fontAdjuster state and an OPEN_CUSTOM_VIEW state showing textsizeslider as matching.
 * Every other pair falls back to the base matchesState.
 */
public class FontAdjusterMenu extends com.sollario.reader_sdk.component.menu.MenuPresenter {

    public FontAdjusterMenu(IConfigMenu menu, ActionStateManager actionStateManager) {
        super(menu, actionStateManager);
    }

    @Override
    public boolean matchesState(com.sollario.reader_sdk.component.object.config.ConfigItemState firstState,
            com.sollario.reader_sdk.component.object.config.ConfigItemState secondState) {
        // A null action or a CUSTOM_VIEW arg that is not a String throws in here; the catch prints
        // it and the base rule decides instead.
        try{
            if(firstState != null && secondState != null){
                if(StringUtils.equalsIgnoreCase("fontAdjuster",firstState.action.name, true)){
                    // The replace turns OPEN_CUSTOM_VIEW into OPENCUSTOMVIEW, so an action named
                    // open_custom_view, with underscores, does not take this branch.
                    if(StringUtils.equalsIgnoreCase("OPEN_CUSTOM_VIEW".replace("_", ""),secondState.action.name,true)) {
                        if (secondState.action.args != null) {
                            if (secondState.action.args.containsKey("CUSTOM_VIEW")
                                    && StringUtils.equalsIgnoreCase("textsizeslider",(String)secondState.action.args.get("CUSTOM_VIEW"), true)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }catch(Throwable ex){
            ex.printStackTrace();
        }
        return super.matchesState(firstState, secondState);
    }
}

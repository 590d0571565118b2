/*
 * Action that adds no state; it rejects a null actionType after passing it to super and prefixes
 * toString.
 */
package unnamed;

/**
 * NavigateToSettings Action Class
 */
public final class NavigateToSettingsAction extends BaseAction {

  public NavigateToSettingsAction(ActionType actionType) {
    super(actionType);
    NullChecks.checkParameterNotNull(actionType, "actionType");
  }

  @Override
  public String toString() {
    return "NavigateToSettingsAction() " + super.toString();
  }
}

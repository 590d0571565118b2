// Stand-in for the PDF SDK's action parameter (its native core can't be had): the action a tapped link carries, as handed to the action intercept callback.
package com.soldebex.pdf;

public class ActionParameter {

    private final Action action;

    public ActionParameter(Action action) {
        this.action = action;
    }

    public Action getAction() {
        return action;
    }
}

/*
 * Holds the home activity inside an Owner, so a dialog listener can reach it.
 */
package com.dalsafen.systemoptimizer.simpleui;

/**
 * The way from a dialog's close button (DialogDismissListener) back to the home activity whose
 * preferences decide whether the rating dialog is offered.
 */
class RateDialogHandler {
    final Owner owner;

    RateDialogHandler(MenuPlacerActivity activity) {
        owner = new Owner(activity);
    }

    /**
     * A plain holder; its activity is set once, in the constructor.
     */
    static class Owner {
        final MenuPlacerActivity activity;

        Owner(MenuPlacerActivity activity) {
            this.activity = activity;
        }
    }
}

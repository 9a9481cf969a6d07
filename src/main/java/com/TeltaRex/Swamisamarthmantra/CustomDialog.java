/*
 * Accepts a PlayActivity in its constructor, but keeps no state and does nothing.
 */
package com.TeltaRex.Swamisamarthmantra;

public class CustomDialog {

    public CustomDialog(PlayActivity activity) {
    }

}

/*
 * Adapts a Kotlin no-argument function to a dialog button listener and runs it on every click,
 * whatever the dialog or button.
 */
package unnamed;

import android.content.DialogInterface;
import kotlin.jvm.functions.Function0;

public final class GrantClickListener implements DialogInterface.OnClickListener {
    public final Function0 listener;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.listener.invoke();
    }

    public GrantClickListener(Function0 listener) {
        this.listener = listener;
    }
}

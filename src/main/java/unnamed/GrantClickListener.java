package unnamed;

import android.content.DialogInterface;

public final class GrantClickListener implements DialogInterface.OnClickListener {
    public final NoArgFunction listener;
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        this.listener.invoke();
    }

    public GrantClickListener(NoArgFunction function0) {
        this.listener = function0;
    }
}

package dialog;

import android.view.View;

public final class DismissClickListener
  implements android.view.View.OnClickListener
{

    public final int action;
    public final ChangePhoneDialog fragment;

    @Override
    public final void onClick(View view)
    {
        // Both branches call dismiss(), so the action code has no effect on the outcome here.
        switch (action)
        {
            case 0:
            {
                fragment.dismiss();
                return;
            }
            default:
            {
                fragment.dismiss();
                return;
            }
        }
    }

    /**
     * One listener class serves several buttons, told apart by action.
     */
    public DismissClickListener(ChangePhoneDialog fragment, int action)
    {
        this.action = action;
        this.fragment = fragment;
    }
}

// Stand-in for the obfuscated click listener whose kind picks the act: dismiss a sheet, subscribe, expand errors.
package androidx.mediarouter.app;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import ads.AdManager;
import errors.ErrorViewController;
import nemosofts.online.live.activity.SignInActivity;

public class c_2 implements View.OnClickListener {
    private final Object target;
    private final int kind;

    public c_2(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        switch (kind) {
            case 13:
                ((Dialog) target).dismiss();
                break;
            case 14: {
                // Subscribing needs an account: the sheet's subscribe button opens sign-in.
                AdManager adManager = (AdManager) target;
                Intent intent = new Intent(adManager.context, SignInActivity.class);
                intent.putExtra("from", "app");
                adManager.context.startActivity(intent);
                break;
            }
            case 15:
                ((ErrorViewController) target).expand();
                break;
            default:
                throw new kotlin.NoWhenBranchMatchedException();
        }
    }
}

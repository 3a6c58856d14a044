/*
 * On move events (action 2, ACTION_MOVE) returns true to consume them. Any other action gives the
 * view focus if it lacks it and returns false, so the view's own handling still runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

final class FocusOnTouchListener
    implements android.view.View.OnTouchListener
{

    public final boolean onTouch(View view, MotionEvent motionevent)
    {
        boolean flag;
        if(motionevent.getAction() == 2)
            flag = true;
        else
            flag = false;
        if(!flag)
        {
            if(!view.hasFocus())
                view.requestFocus();
            flag = false;
        }
        return flag;
    }

    FocusOnTouchListener(AdWebView adwebview)
    {
        webView = adwebview;
    }

    final AdWebView webView;
}

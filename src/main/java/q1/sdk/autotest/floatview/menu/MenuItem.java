/*
 * Pairs a drawable icon with an abstract action that each concrete menu item supplies.
 */
package q1.sdk.autotest.floatview.menu;

import android.graphics.drawable.Drawable;

public abstract class MenuItem {


    public Drawable mDrawable;

    public MenuItem(Drawable drawable) {
        mDrawable = drawable;
    }

    public abstract void action();
}

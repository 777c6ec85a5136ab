// Stand-in for the OpenFeint SDK (not rebuilt): the dashboard, where the player signs in.
package com.openfeint.api.ui;

import com.openfeint.api.OpenFeint;
import com.openfeint.api.resource.CurrentUser;

public class Dashboard
{
    /** The first open signs a player in; each open then tells the delegate that it appears. */
    public static void open()
    {
        if (!OpenFeint.isUserLoggedIn())
        {
            OpenFeint.currentUser = new CurrentUser();
            OpenFeint.delegate.userLoggedIn(OpenFeint.currentUser);
        }
        OpenFeint.delegate.onDashboardAppear();
    }
}

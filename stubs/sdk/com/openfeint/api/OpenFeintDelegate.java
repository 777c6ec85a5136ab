// Stand-in for the OpenFeint SDK (not rebuilt): the callbacks a game overrides.
package com.openfeint.api;

import com.openfeint.api.resource.CurrentUser;
import com.openfeint.api.resource.User;

public abstract class OpenFeintDelegate
{
    public void onDashboardAppear() {}
    public void onDashboardDisappear() {}
    public void userLoggedIn(CurrentUser currentUser) {}
    public void userLoggedOut(User user) {}
}

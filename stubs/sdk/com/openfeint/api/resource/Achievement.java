// Stand-in for the OpenFeint SDK (not rebuilt): an achievement on the in-memory server, by id.
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class Achievement
{
    public static abstract class UnlockCB
    {
        public abstract void onSuccess(boolean newUnlock);
        public abstract void onFailure(String exceptionMessage);
    }

    final String id;

    public Achievement(String id)
    {
        this.id = id;
    }

    /** Unlocks it for the signed-in player; newUnlock is true only the first time. */
    public void unlock(UnlockCB cb)
    {
        if (!OpenFeint.isUserLoggedIn())
        {
            cb.onFailure("No player is signed in");
            return;
        }
        cb.onSuccess(OpenFeint.unlockedAchievements.add(id));
    }
}

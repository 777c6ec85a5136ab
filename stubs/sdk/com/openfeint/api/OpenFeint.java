// Stand-in for the OpenFeint SDK (a sign-in service and game server, not rebuilt): the session and
// what the server holds are kept in memory.
package com.openfeint.api;

import android.content.Context;

import com.openfeint.api.resource.CurrentUser;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class OpenFeint
{
    /** What the server holds: the player's unlocked achievement ids and each leaderboard's best score. */
    public static final Set<String> unlockedAchievements = new HashSet<String>();
    public static final Map<String, Long> bestScores = new HashMap<String, Long>();

    public static OpenFeintSettings settings;
    public static OpenFeintDelegate delegate;
    /** The signed-in player, null while nobody is. */
    public static CurrentUser currentUser;

    /** Starts a session with no player signed in. */
    public static void initialize(Context ctx, OpenFeintSettings settings, OpenFeintDelegate delegate)
    {
        OpenFeint.settings = settings;
        OpenFeint.delegate = delegate;
        currentUser = null;
    }

    public static boolean isUserLoggedIn()
    {
        return currentUser != null;
    }
}

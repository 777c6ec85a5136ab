// Stand-in for the OpenFeint SDK (not rebuilt): a score, submitted to the in-memory server.
package com.openfeint.api.resource;

import com.openfeint.api.OpenFeint;

public class Score
{
    public static abstract class SubmitToCB
    {
        public abstract void onSuccess(boolean newHighScore);
        public abstract void onFailure(String exceptionMessage);
    }

    final long score;

    public Score(long score)
    {
        this.score = score;
    }

    /** The server keeps each leaderboard's best score. */
    public void submitTo(Leaderboard leaderboard, SubmitToCB cb)
    {
        if (!OpenFeint.isUserLoggedIn())
        {
            cb.onFailure("No player is signed in");
            return;
        }
        Long best = OpenFeint.bestScores.get(leaderboard.id);
        boolean newHighScore = best == null || score > best;
        if (newHighScore)
            OpenFeint.bestScores.put(leaderboard.id, score);
        cb.onSuccess(newHighScore);
    }
}

// Stand-in for the OpenFeint SDK (not rebuilt): a leaderboard on the server, by id.
package com.openfeint.api.resource;

public class Leaderboard
{
    final String id;

    public Leaderboard(String id)
    {
        this.id = id;
    }
}

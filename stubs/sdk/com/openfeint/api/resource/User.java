// Stand-in for the OpenFeint SDK (not rebuilt): a player.
package com.openfeint.api.resource;

public class User
{
}

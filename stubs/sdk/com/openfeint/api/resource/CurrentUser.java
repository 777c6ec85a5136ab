// Stand-in for the OpenFeint SDK (not rebuilt): the signed-in player.
package com.openfeint.api.resource;

public class CurrentUser extends User
{
}

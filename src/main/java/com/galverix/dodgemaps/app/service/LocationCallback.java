/*
 * Receives search results; a timeout may deliver null.
 */
package com.galverix.dodgemaps.app.service;

import android.location.Location;

public abstract class LocationCallback
{
    public abstract void onLocationFound(Location location);
}

// Plain stand-in for Play Games events: the app records none.
package com.google.android.gms.games;

public class EventsClient {
    EventsClient() {
    }
}

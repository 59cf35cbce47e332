// Plain stand-in for the StartApp ad SDK's Ad type (no registry serves that SDK): the app only
// receives it in listener callbacks, which the stand-in never makes.
package com.startapp.android.publish.adsCommon;

public class Ad {
}

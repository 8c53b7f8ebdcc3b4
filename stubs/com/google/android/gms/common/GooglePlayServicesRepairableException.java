// Stand-in for Google Play services, which no machine here has: Play services need repair.
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}

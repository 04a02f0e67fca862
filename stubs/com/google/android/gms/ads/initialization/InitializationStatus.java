// Stand-in for the mobile ads library (not served here): the state handed on after initialising.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}

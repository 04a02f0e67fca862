package com.albelio.hd.nature;

import android.content.Context;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

/* Custom Application class to enable the multiDex */
public class MyApplication extends MultiDexApplication {

  /* Installs MultiDex once the base context is attached. */
  @Override
  public void attachBaseContext(Context base) {
    super.attachBaseContext(base);
    // Runs after super.attachBaseContext, so the base context is in place for install.
    MultiDex.install(this);
  }
}

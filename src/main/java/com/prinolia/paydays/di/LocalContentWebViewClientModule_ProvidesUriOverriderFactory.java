/*
 * Supplies the UriOverrider from LocalContentWebViewClientModule. The module method takes no
 * inputs, so this factory has no fields, and one shared factory instance serves every caller.
 */
package com.prinolia.paydays.di;

import com.prinolia.paydays.webview.UriOverrider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class LocalContentWebViewClientModule_ProvidesUriOverriderFactory implements Factory<UriOverrider> {
  @Override
  public UriOverrider get() {
    return providesUriOverrider();
  }

  public static LocalContentWebViewClientModule_ProvidesUriOverriderFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UriOverrider providesUriOverrider() {
    return Preconditions.checkNotNullFromProvides(LocalContentWebViewClientModule.INSTANCE.providesUriOverrider());
  }

  /**
   * The holder class is initialized only on first access, so the shared factory is created lazily,
   * and the JVM's class initialization makes that creation thread-safe.
   */
  private static final class InstanceHolder {
    private static final LocalContentWebViewClientModule_ProvidesUriOverriderFactory INSTANCE = new LocalContentWebViewClientModule_ProvidesUriOverriderFactory();
  }
}

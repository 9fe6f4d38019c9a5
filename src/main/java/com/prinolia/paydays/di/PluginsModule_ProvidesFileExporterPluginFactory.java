/*
 * Supplies the FileExporterPlugin through PluginsModule from an Activity, a function that yields a
 * Handler and an ErrorReporter. The constructor or create() stores the three providers. get()
 * resolves them on each call and passes them to the static providesFileExporterPlugin, which
 * rejects a null result with NullPointerException.
 */
package com.prinolia.paydays.di;

import android.app.Activity;
import android.os.Handler;

import com.prinolia.paydays.errorreporter.ErrorReporter;
import com.prinolia.paydays.plugins.FileExporterPlugin;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import kotlin.jvm.functions.Function0;

public final class PluginsModule_ProvidesFileExporterPluginFactory implements Factory<FileExporterPlugin> {
  private final Provider<Activity> activityProvider;

  /**
   * This provider yields a Function0 rather than a Handler, so a Handler is made only when the
   * plugin calls that function.
   */
  private final Provider<Function0<Handler>> handlerProvider;

  private final Provider<ErrorReporter> errorReporterProvider;

  public PluginsModule_ProvidesFileExporterPluginFactory(Provider<Activity> activityProvider,
      Provider<Function0<Handler>> handlerProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    this.activityProvider = activityProvider;
    this.handlerProvider = handlerProvider;
    this.errorReporterProvider = errorReporterProvider;
  }

  @Override
  public FileExporterPlugin get() {
    // Arguments are evaluated left to right. If the activity provider throws, the handler and
    // error reporter providers are never queried and the module is not called.
    return providesFileExporterPlugin(activityProvider.get(), handlerProvider.get(), errorReporterProvider.get());
  }

  public static PluginsModule_ProvidesFileExporterPluginFactory create(
      Provider<Activity> activityProvider, Provider<Function0<Handler>> handlerProvider,
      Provider<ErrorReporter> errorReporterProvider) {
    return new PluginsModule_ProvidesFileExporterPluginFactory(activityProvider, handlerProvider, errorReporterProvider);
  }

  public static FileExporterPlugin providesFileExporterPlugin(Activity activity,
      Function0<Handler> handlerProvider, ErrorReporter errorReporter) {
    return Preconditions.checkNotNullFromProvides(PluginsModule.INSTANCE.providesFileExporterPlugin(activity, handlerProvider, errorReporter));
  }
}

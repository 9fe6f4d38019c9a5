/*
 * Supplies an UpdateService from an activity, a ConnectionEnricher and an UpdateModelResolver.
 * get() takes all three from their Providers and passes them to UpdateServiceModule's
 * providesUpdateService, so building the service also resolves its resolver through that Provider.
 * A null result is turned into a NullPointerException before it can reach a caller.
 */
package com.prinolia.paydays.di;

import androidx.activity.ComponentActivity;

import com.prinolia.paydays.network.ConnectionEnricher;
import com.prinolia.paydays.updatechecker.UpdateModelResolver;
import com.prinolia.paydays.updatechecker.UpdateService;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class UpdateServiceModule_ProvidesUpdateServiceFactory implements Factory<UpdateService> {
  private final Provider<ComponentActivity> activityProvider;

  private final Provider<ConnectionEnricher> connectionEnricherProvider;

  private final Provider<UpdateModelResolver> updateModelResolverProvider;

  public UpdateServiceModule_ProvidesUpdateServiceFactory(
      Provider<ComponentActivity> activityProvider,
      Provider<ConnectionEnricher> connectionEnricherProvider,
      Provider<UpdateModelResolver> updateModelResolverProvider) {
    this.activityProvider = activityProvider;
    this.connectionEnricherProvider = connectionEnricherProvider;
    this.updateModelResolverProvider = updateModelResolverProvider;
  }

  @Override
  public UpdateService get() {
    // Dependencies are resolved left to right on every call: activity, then enricher, then
    // resolver.
    return providesUpdateService(activityProvider.get(), connectionEnricherProvider.get(), updateModelResolverProvider.get());
  }

  public static UpdateServiceModule_ProvidesUpdateServiceFactory create(
      Provider<ComponentActivity> activityProvider,
      Provider<ConnectionEnricher> connectionEnricherProvider,
      Provider<UpdateModelResolver> updateModelResolverProvider) {
    // Stores the three Providers without calling them; nothing is resolved until get().
    return new UpdateServiceModule_ProvidesUpdateServiceFactory(activityProvider, connectionEnricherProvider, updateModelResolverProvider);
  }

  public static UpdateService providesUpdateService(ComponentActivity componentActivity,
      ConnectionEnricher connectionEnricher, UpdateModelResolver updateModelResolver) {
    // Takes instances directly, for callers that resolved the dependencies already.
    return Preconditions.checkNotNullFromProvides(UpdateServiceModule.INSTANCE.providesUpdateService(componentActivity, connectionEnricher, updateModelResolver));
  }
}

/*
 * Declares the app's Dagger/Hilt component tree. SingletonC is the root @Component and holds the
 * application-wide modules; each nested subcomponent owns one narrower Hilt scope. A parent
 * reaches a child by installing one of the small builder modules at the bottom: the module's
 * subcomponents attribute names the child, and its @Binds maps the child's Builder to Hilt's
 * generic builder type. Hilt's component managers then obtain that builder through the entry-point
 * interfaces the parent implements. The resulting chains are SingletonC → ActivityRetainedC →
 * ActivityC → FragmentC → ViewWithFragmentC, plus ActivityC → ViewC, ActivityRetainedC →
 * ViewModelC and SingletonC → ServiceC.
 */
package com.prinolia.paydays;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.prinolia.paydays.di.ActivityModule;
import com.prinolia.paydays.di.AnalyticsModule;
import com.prinolia.paydays.di.AppModule;
import com.prinolia.paydays.di.BranchModule;
import com.prinolia.paydays.di.DownloadModule;
import com.prinolia.paydays.di.GlobalPluginsModule;
import com.prinolia.paydays.di.HardwareModule;
import com.prinolia.paydays.di.LocalContentWebViewClientModule;
import com.prinolia.paydays.di.NetworkModule;
import com.prinolia.paydays.di.PluginsModule;
import com.prinolia.paydays.di.PushNotificationModule;
import com.prinolia.paydays.di.UnzipModule;
import com.prinolia.paydays.di.UpdateModule;
import com.prinolia.paydays.di.UpdateServiceModule;
import com.prinolia.paydays.di.UpdateSingletonModule;
import com.prinolia.paydays.di.WebViewActivityModule;
import com.prinolia.paydays.di.WebViewSingletonModule;
import com.prinolia.paydays.downloader.DownloadWorker_HiltModule;
import com.prinolia.paydays.downloader.UnzipWorker_HiltModule;
import com.prinolia.paydays.service.BackgroundActionButtonHandler_GeneratedInjector;
import com.prinolia.paydays.service.FirebaseCloudMessagingService_GeneratedInjector;
import com.prinolia.paydays.service.PushHandlerActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

/**
 * A collection of Hilt components and builders for the application.
 */
public final class WagestreamApplication_HiltComponents {
  /**
   * Only the nested types are used, so the holder class itself is never instantiated.
   */
  private WagestreamApplication_HiltComponents() {
  }

  /**
   * Has no modules of its own, so it sees only what its parent FragmentC offers; it is reached
   * through FragmentC's ViewWithFragmentCBuilderModule.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Installs ViewWithFragmentCBuilderModule and implements
   * ViewWithFragmentComponentBuilderEntryPoint, so ViewComponentManager can build view components
   * that sit under a fragment. FragmentEntryPoint exposes the default view model factories to
   * fragments.
   */
  @Subcomponent(modules = ViewWithFragmentCBuilderModule.class)
  @FragmentScoped
  public abstract static class FragmentC implements FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint, ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Child of ActivityC, through ViewCBuilderModule, for views attached directly to an activity
   * rather than to a fragment; it declares no modules.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Hangs off ActivityRetainedC, not ActivityC, so view model bindings share the retained
   * lifetime. Its one module plus ViewModelFactoriesEntryPoint give HiltViewModelFactory the view
   * model providers it reads.
   */
  @Subcomponent(modules = HiltWrapper_HiltViewModelFactory_ViewModelModule.class)
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  @Subcomponent(modules = {
      ActivityModule.class,
      AnalyticsModule.class,
      BranchModule.class,
      HiltWrapper_ActivityModule.class,
      HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      LocalContentWebViewClientModule.class,
      PluginsModule.class,
      UpdateModule.class,
      UpdateServiceModule.class,
      FragmentCBuilderModule.class,
      ViewCBuilderModule.class,
      WebViewActivityModule.class
  })
  @ActivityScoped
  public abstract static class ActivityC implements MainActivity_GeneratedInjector, PushHandlerActivity_GeneratedInjector, ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint, HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint, FragmentComponentManager.FragmentComponentBuilderEntryPoint, ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  @Subcomponent(modules = {
      HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
      HiltWrapper_SavedStateHandleModule.class,
      ActivityCBuilderModule.class,
      ViewModelCBuilderModule.class
  })
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent, ActivityComponentManager.ActivityComponentBuilderEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Declares no modules, so a service sees only singleton bindings plus whatever Hilt adds for
   * ServiceComponent. Implementing the FirebaseCloudMessagingService injector lets that service be
   * injected here.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements FirebaseCloudMessagingService_GeneratedInjector, ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(modules = {
      AppModule.class,
      ApplicationContextModule.class,
      DownloadModule.class,
      DownloadWorker_HiltModule.class,
      GlobalPluginsModule.class,
      HardwareModule.class,
      HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
      HiltWrapper_WorkerFactoryModule.class,
      NetworkModule.class,
      PushNotificationModule.class,
      UnzipModule.class,
      UnzipWorker_HiltModule.class,
      UpdateSingletonModule.class,
      ActivityRetainedCBuilderModule.class,
      ServiceCBuilderModule.class,
      WebViewSingletonModule.class
  })
  @Singleton
  public abstract static class SingletonC implements WagestreamApplication_GeneratedInjector, BackgroundActionButtonHandler_GeneratedInjector, FragmentGetContextFix.FragmentGetContextFixEntryPoint, HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint, ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent, GeneratedComponent {
  }

  /**
   * Each builder module below follows the same pattern; removing one from its parent's module list
   * cuts off that child scope, and Hilt can no longer build it.
   */
  @dagger.Module(subcomponents = ViewWithFragmentC.class)
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  @dagger.Module(subcomponents = FragmentC.class)
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  @dagger.Module(subcomponents = ViewC.class)
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  @dagger.Module(subcomponents = ViewModelC.class)
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  @dagger.Module(subcomponents = ActivityC.class)
  interface ActivityCBuilderModule {
    /**
     * Without this alias, ActivityComponentManager, which asks for ActivityComponentBuilder, would
     * have no way to build ActivityC.
     */
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  @dagger.Module(subcomponents = ActivityRetainedC.class)
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  @dagger.Module(subcomponents = ServiceC.class)
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}

package com.prinolia.paydays;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.prinolia.paydays";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "wagestream";
  public static final int VERSION_CODE = 60014;
  public static final String VERSION_NAME = "23.27.2";
  public static final boolean EXCLUDE_BRANCH = false;
  public static final boolean EXCLUDE_IXSAFEN = false;
  public static final boolean EXCLUDE_STRIPE = false;
  public static final String PARTNERSHIP = "wagestream";
  public static final String TARGET_URL = "https://localhost/index.html";
  public static final String VERSION_MANIFEST_URL = "https://api.app-config.example/api/v1/configuration/version";
  public static final String CSS_PREFIX = "--safe-area-inset";
  public static final boolean DISABLE_JS_ERROR_REPORTING = true;
  public static final String WEB_APP_FOLDER = "www";
  public static final String ANALYTICS_URL = "https://prod.gateway.app-service.example/analytics/log-json";
}

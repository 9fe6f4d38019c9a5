package com.prinolia.paydays;

public final class R {
  private R() {}

  public static final class color {
    public static final int background=0x7f06001d;

    public static final int black=0x7f060023;

    public static final int core_1=0x7f060041;

    public static final int core_2=0x7f060042;

    public static final int core_5=0x7f060043;

    public static final int default_foreground=0x7f060044;

    public static final int default_lighten_20=0x7f060045;

    public static final int icon_background=0x7f060076;

    public static final int ixsafenColorAccent=0x7f060307;

    public static final int ixsafenColorPrimary=0x7f060308;

    public static final int ixsafenColorPrimaryDark=0x7f060309;

    public static final int ixsafenPrimaryButtonColor=0x7f06030a;

    public static final int ixsafenPrimaryButtonColorPressed=0x7f06030b;

    public static final int ixsafenPrimaryButtonTextColor=0x7f06030c;

    public static final int ixsafenSecondaryButtonTextColor=0x7f06030d;

    public static final int ixsafenTextColorPrimary=0x7f06030e;

    public static final int ixsafenTextColorSecondary=0x7f06030f;

    public static final int primary=0x7f06034e;

    public static final int purple_500=0x7f060357;

    public static final int purple_700=0x7f060358;

    public static final int teal_200=0x7f060365;

    public static final int teal_700=0x7f060366;

    public static final int white=0x7f060369;

    private color() {}
  }

  public static final class drawable {
    public static final int no_connection_icon=0x7f0800ec;

    public static final int notification_icon=0x7f0800f4;

    public static final int splash=0x7f08016b;

    public static final int update_error_icon=0x7f08016f;

    public static final int update_warning_background=0x7f080170;

    public static final int updating_icon=0x7f080171;

    public static final int warning_icon=0x7f080172;

    private drawable() {}
  }

  public static final class font {
    public static final int metropolis_black=0x7f090000;

    public static final int metropolis_bold=0x7f090001;

    public static final int metropolis_regular=0x7f090002;

    public static final int metropolis_semi_bold=0x7f090003;

    private font() {}
  }

  public static final class id {
    public static final int app_update_error_body=0x7f0a0059;

    public static final int app_update_error_container=0x7f0a005a;

    public static final int app_update_error_icon=0x7f0a005b;

    public static final int app_update_error_title=0x7f0a005c;

    public static final int app_update_guide_end=0x7f0a005d;

    public static final int app_update_guide_start=0x7f0a005e;

    public static final int app_update_indicator=0x7f0a005f;

    public static final int app_update_subtitle=0x7f0a0060;

    public static final int app_update_title=0x7f0a0061;

    public static final int fatal_error_body=0x7f0a010e;

    public static final int fatal_error_error_icon=0x7f0a010f;

    public static final int fatal_error_guide_end=0x7f0a0110;

    public static final int fatal_error_guide_start=0x7f0a0111;

    public static final int fatal_error_retry_button=0x7f0a0112;

    public static final int fatal_error_title=0x7f0a0113;

    public static final int fatal_error_update_button=0x7f0a0114;

    public static final int main_splash=0x7f0a017e;

    public static final int main_splash_error=0x7f0a017f;

    public static final int main_webview=0x7f0a0180;

    public static final int splash_error_start_guide=0x7f0a0298;

    public static final int splash_error_subtitle=0x7f0a0299;

    public static final int splash_error_title=0x7f0a029a;

    public static final int wrapper_update_button=0x7f0a0326;

    public static final int wrapper_update_guide_end=0x7f0a0327;

    public static final int wrapper_update_guide_start=0x7f0a0328;

    public static final int wrapper_update_subtitle=0x7f0a0329;

    public static final int wrapper_update_title=0x7f0a032a;

    private id() {}
  }

  public static final class layout {
    public static final int activity_main=0x7f0d001c;

    public static final int view_app_update=0x7f0d00e7;

    public static final int view_fatal_error=0x7f0d00e8;

    public static final int view_splash_error=0x7f0d00e9;

    public static final int view_wrapper_update=0x7f0d00ea;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher=0x7f100000;

    public static final int ic_launcher_foreground=0x7f100001;

    private mipmap() {}
  }

  public static final class string {
    public static final int app_configuration_error_body=0x7f13001c;

    public static final int app_configuration_error_title=0x7f13001d;

    public static final int app_name=0x7f13001e;

    public static final int app_update_error_fatal_message=0x7f13001f;

    public static final int app_update_error_fatal_title=0x7f130020;

    public static final int app_update_error_icon_hint=0x7f130021;

    public static final int app_update_error_network_message=0x7f130022;

    public static final int app_update_error_network_title=0x7f130023;

    public static final int app_update_error_no_space_message=0x7f130024;

    public static final int app_update_error_no_space_title=0x7f130025;

    public static final int app_update_error_unknown_message=0x7f130026;

    public static final int app_update_error_unknown_title=0x7f130027;

    public static final int app_update_subtitle=0x7f130028;

    public static final int app_update_title=0x7f130029;

    public static final int asset_statements=0x7f13002b;

    public static final int default_web_client_id=0x7f130055;

    public static final int fatal_error_error_icon_hint=0x7f130061;

    public static final int fatal_error_retry_button_label=0x7f130062;

    public static final int fatal_error_update_button_label=0x7f130063;

    public static final int firebase_database_url=0x7f13006f;

    public static final int gcm_defaultSenderId=0x7f130070;

    public static final int google_api_key=0x7f130074;

    public static final int google_app_id=0x7f130075;

    public static final int google_crash_reporting_api_key=0x7f130076;

    public static final int google_play_url=0x7f130077;

    public static final int google_storage_bucket=0x7f130078;

    public static final int loading=0x7f13007d;

    public static final int no_connection_icon_hint=0x7f1300e2;

    public static final int no_connection_subtitle=0x7f1300e3;

    public static final int no_connection_title=0x7f1300e4;

    public static final int no_connection_to_host_subtitle=0x7f1300e5;

    public static final int no_connection_to_host_title=0x7f1300e6;

    public static final int project_id=0x7f1302e8;

    public static final int sentry_dsn=0x7f1302ee;

    public static final int wrapper_update_button_label=0x7f1302fe;

    public static final int wrapper_update_subtitle=0x7f1302ff;

    public static final int wrapper_update_title=0x7f130300;

    private string() {}
  }

  public static final class style {
    public static final int IxsafenActivityTheme=0x7f140139;

    public static final int Theme_Wagestream=0x7f1402f4;

    private style() {}
  }

  public static final class xml {
    public static final int file_paths=0x7f160000;

    private xml() {}
  }
}

package com.pelnelor.library;

public final class R {
  public static final class drawable {
    public static final int umeng_common_gradient_green=0x7f0200ff;
    public static final int umeng_common_gradient_orange=0x7f020100;
    public static final int umeng_common_gradient_red=0x7f020101;
    public static final int umeng_socialize_back_icon=0x7f020104;
    public static final int umeng_socialize_btn_bg=0x7f020105;
    public static final int umeng_socialize_copy=0x7f020106;
    public static final int umeng_socialize_copyurl=0x7f020107;
    public static final int umeng_socialize_delete=0x7f020108;
    public static final int umeng_socialize_edit_bg=0x7f020109;
    public static final int umeng_socialize_file_copy=0x7f02010a;
    public static final int umeng_socialize_menu_default=0x7f02010b;
    public static final int umeng_socialize_more=0x7f02010c;
    public static final int umeng_socialize_share_music=0x7f02010d;
    public static final int umeng_socialize_share_video=0x7f02010e;
    public static final int umeng_socialize_share_web=0x7f02010f;
    public static final int umeng_update_btn_check_off_focused_holo_light=0x7f020110;
    public static final int umeng_update_btn_check_off_holo_light=0x7f020111;
    public static final int umeng_update_btn_check_off_pressed_holo_light=0x7f020112;
    public static final int umeng_update_btn_check_on_focused_holo_light=0x7f020113;
    public static final int umeng_update_btn_check_on_holo_light=0x7f020114;
    public static final int umeng_update_btn_check_on_pressed_holo_light=0x7f020115;
    public static final int umeng_update_button_cancel_bg_focused=0x7f020116;
    public static final int umeng_update_button_cancel_bg_normal=0x7f020117;
    public static final int umeng_update_button_cancel_bg_selector=0x7f020118;
    public static final int umeng_update_button_cancel_bg_tap=0x7f020119;
    public static final int umeng_update_button_check_selector=0x7f02011a;
    public static final int umeng_update_button_close_bg_selector=0x7f02011b;
    public static final int umeng_update_button_ok_bg_focused=0x7f02011c;
    public static final int umeng_update_button_ok_bg_normal=0x7f02011d;
    public static final int umeng_update_button_ok_bg_selector=0x7f02011e;
    public static final int umeng_update_button_ok_bg_tap=0x7f02011f;
    public static final int umeng_update_close_bg_normal=0x7f020120;
    public static final int umeng_update_close_bg_tap=0x7f020121;
    public static final int umeng_update_dialog_bg=0x7f020122;
    public static final int umeng_update_title_bg=0x7f020123;
    public static final int umeng_update_wifi_disable=0x7f020124;
    public static final int gjj_launcher=0x7f020064;
    public static final int gjj_umeng_share_icon=0x7f020075;
  }
  public static final class id {
    public static final int umeng_back=0x7f0e00f7;
    public static final int umeng_common_icon_view=0x7f0e00ed;
    public static final int umeng_common_notification=0x7f0e00f1;
    public static final int umeng_common_notification_controller=0x7f0e00ee;
    public static final int umeng_common_progress_bar=0x7f0e00f4;
    public static final int umeng_common_progress_text=0x7f0e00f3;
    public static final int umeng_common_rich_notification_cancel=0x7f0e00f0;
    public static final int umeng_common_rich_notification_continue=0x7f0e00ef;
    public static final int umeng_common_title=0x7f0e00f2;
    public static final int umeng_share_btn=0x7f0e00f8;
    public static final int umeng_socialize_follow=0x7f0e00f9;
    public static final int umeng_socialize_follow_check=0x7f0e00fa;
    public static final int umeng_socialize_titlebar=0x7f0e00f5;
    public static final int umeng_title=0x7f0e00f6;
    public static final int progress_bar_parent=0x7f0e00fc;
    public static final int webView=0x7f0e00fb;
  }
  public static final class layout {
    public static final int umeng_common_download_notification=0x7f040044;
    public static final int umeng_socialize_oauth_dialog=0x7f040045;
  }
  public static final class string {
    public static final int UMAppUpdate=0x7f080016;
    public static final int UMBreak_Network=0x7f080017;
    public static final int UMDialog_InstallAPK=0x7f080018;
    public static final int UMGprsCondition=0x7f080019;
    public static final int UMIgnore=0x7f08001a;
    public static final int UMNewVersion=0x7f08001b;
    public static final int UMNotNow=0x7f08001c;
    public static final int UMTargetSize=0x7f08001d;
    public static final int UMToast_IsUpdating=0x7f08001e;
    public static final int UMUpdateCheck=0x7f08001f;
    public static final int UMUpdateContent=0x7f080020;
    public static final int UMUpdateNow=0x7f080021;
    public static final int UMUpdateSize=0x7f080022;
    public static final int UMUpdateTitle=0x7f080023;
    public static final int umeng_common_icon=0x7f08006c;
    public static final int umeng_common_info_interrupt=0x7f08006d;
    public static final int umeng_common_pause_notification_prefix=0x7f080070;
    public static final int umeng_common_silent_download_finish=0x7f080071;
    public static final int umeng_common_patch_finish=0x7f08006f;
    public static final int umeng_common_download_failed=0x7f080069;
    public static final int umeng_common_start_patch_notification=0x7f080073;
    public static final int umeng_common_action_pause=0x7f080068;
    public static final int umeng_common_network_break_alert=0x7f08006e;
    public static final int umeng_common_download_finish=0x7f08006a;
    public static final int umeng_common_action_continue=0x7f080066;
    public static final int umeng_common_download_notification_prefix=0x7f08006b;
    public static final int umeng_common_action_info_exist=0x7f080067;
    public static final int umeng_common_start_download_notification=0x7f080072;
    public static final int umeng_common_action_cancel=0x7f080065;
  }
  public static final class style {
    public static final int Theme_UMDefault=0x7f0a0124;
    public static final int Transparent=0x7f0a012c;
    public static final int umeng_socialize_popup_dialog=0x7f0a0179;
  }
  public static final class anim {
    public static final int umeng_fb_slide_in_from_right=0x7f05001c;
    public static final int umeng_fb_slide_out_from_left=0x7f05001d;
    public static final int umeng_socialize_shareboard_animation_in=0x7f050021;
    public static final int umeng_socialize_shareboard_animation_out=0x7f050022;
    public static final int umeng_fb_slide_out_from_right=0x7f05001e;
    public static final int umeng_socialize_fade_in=0x7f05001f;
    public static final int umeng_fb_slide_in_from_left=0x7f05001b;
    public static final int umeng_socialize_slide_out_from_bottom=0x7f050024;
    public static final int umeng_socialize_fade_out=0x7f050020;
    public static final int umeng_socialize_slide_in_from_bottom=0x7f050023;
  }
  public static final class raw {
    public static final int umeng_push_notification_default_sound=0x7f070009;
  }
}

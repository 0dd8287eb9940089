package com.selvinor.tomahawk;

public final class R {
    public static final class array {
        public static final int backgroundId=0x7f080002;
        public static final int backgroundName=0x7f080001;
        public static final int thanksArray=0x7f080000;
        public static final int wallpaperId=0x7f080004;
        public static final int wallpaperName=0x7f080003;
        public static final int weaponId=0x7f080006;
        public static final int weaponName=0x7f080005;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
    }
    public static final class drawable {
        public static final int about=0x7f020000;
        public static final int axe=0x7f020001;
        public static final int background=0x7f020002;
        public static final int baston=0x7f020003;
        public static final int blood_axe=0x7f020004;
        public static final int blood_wall=0x7f020005;
        public static final int blood_wallpaper_halloween=0x7f020006;
        public static final int compo1=0x7f020007;
        public static final int compo2=0x7f020008;
        public static final int fondo_compo=0x7f020009;
        public static final int fondo_navidad=0x7f02000a;
        public static final int hacha2=0x7f02000b;
        public static final int hacha2sangre=0x7f02000c;
        public static final int halloween=0x7f02000d;
        public static final int ic_action_search=0x7f02000e;
        public static final int icon=0x7f02000f;
        public static final int kunai=0x7f020010;
        public static final int selvinor_tipo=0x7f020011;
        public static final int navidad_wall=0x7f020012;
        public static final int wallpaper_halloween=0x7f020013;
    }
    public static final class id {
        public static final int BANNER=0x7f060000;
        public static final int IAB_BANNER=0x7f060002;
        public static final int IAB_LEADERBOARD=0x7f060003;
        public static final int IAB_MRECT=0x7f060001;
        public static final int aboutMenuButton=0x7f060013;
        public static final int about_layout=0x7f060004;
        public static final int activity_info=0x7f06000b;
        public static final int admob=0x7f060012;
        public static final int changeMenuButton=0x7f060015;
        public static final int configMenuButton=0x7f060014;
        public static final int helpMenuButton=0x7f060016;
        public static final int imageButtonAxe=0x7f060008;
        public static final int imageButtonBaston=0x7f060009;
        public static final int imageButtonBrutal=0x7f06000a;
        public static final int imageView1=0x7f060005;
        public static final int imageView2=0x7f06000e;
        public static final int listView1=0x7f060006;
        public static final int mainView=0x7f060010;
        public static final int menuButton=0x7f060011;
        public static final int menu_info=0x7f060018;
        public static final int menu_settings=0x7f060017;
        public static final int scrollView=0x7f060007;
        public static final int scrollView1=0x7f06000c;
        public static final int textView1=0x7f06000d;
        public static final int textView2=0x7f06000f;
        public static final int weapon_settings=0x7f060019;
    }
    public static final class layout {
        public static final int activity_about=0x7f030000;
        public static final int activity_floating_prop=0x7f030001;
        public static final int activity_info=0x7f030002;
        public static final int activity_main=0x7f030003;
        public static final int options=0x7f030004;
    }
    public static final class menu {
        public static final int activity_floating_prop=0x7f0a0000;
        public static final int activity_main=0x7f0a0001;
        public static final int activity_settings=0x7f0a0002;
        public static final int activity_settings_wallpaper=0x7f0a0003;
    }
    public static final class raw {
        public static final int choque=0x7f050000;
        public static final int m_swing=0x7f050001;
        public static final int swosh=0x7f050002;
        public static final int tin=0x7f050003;
    }
    public static final class string {
        public static final int aboutText1Box=0x7f070015;
        public static final int again=0x7f070006;
        public static final int alwaysTouchChangeScreenBox_desc=0x7f07000f;
        public static final int alwaysTouchChangeScreenBox_title=0x7f07000e;
        public static final int app_name=0x7f070000;
        public static final int backgroundList_title=0x7f070011;
        public static final int displayInitialMsgBox_desc=0x7f07000b;
        public static final int displayInitialMsgBox_title=0x7f07000a;
        public static final int enabledEffectSoundBox_desc=0x7f07000d;
        public static final int enabledEffectSoundBox_title=0x7f07000c;
        public static final int generalProperties_title=0x7f070010;
        public static final int infoText1Box=0x7f070012;
        public static final int infoText2Box=0x7f070013;
        public static final int selviNor=0x7f070014;
        public static final int loading=0x7f070018;
        public static final int menu_about_title=0x7f070009;
        public static final int menu_info=0x7f070002;
        public static final int menu_settings=0x7f070001;
        public static final int menu_weapon_title=0x7f070019;
        public static final int move_it=0x7f070004;
        public static final int nail_it=0x7f070005;
        public static final int selectWeaponInic_desc=0x7f07001b;
        public static final int selectWeaponInic_title=0x7f07001a;
        public static final int title_activity_about=0x7f070008;
        public static final int title_activity_info=0x7f070007;
        public static final int title_activity_settings=0x7f070003;
        public static final int wallpaperList_title=0x7f070016;
        public static final int weaponList_title=0x7f070017;
    }
    public static final class style {
        public static final int AppTheme=0x7f090000;
    }
    public static final class styleable {
        public static final int[] com_google_ads_AdView = { 0x7f010000, 0x7f010001 };
        public static final int com_google_ads_AdView_adSize = 0;
        public static final int com_google_ads_AdView_adUnitId = 1;
    }
    public static final class xml {
        public static final int activity_settings=0x7f040000;
        public static final int activity_wallpaper_settings=0x7f040001;
        public static final int wallpaper=0x7f040002;
    }
}
